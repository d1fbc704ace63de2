/*
 * Opens a site in the in-app web view. Before the page starts it counts the click, stamps an
 * update time and starts a background load tied to the site's URL.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;

public class SiteClickListener implements View.OnClickListener {
	final Url_NavigateActivity activity;
	String name;
	NavigateItem site;
	
	public SiteClickListener(Url_NavigateActivity activity, String appname,
			NavigateItem site) {
		this.activity = activity;
		name = "";
		this.site = site;
		this.name = appname;
	}
	
	@Override
	public void onClick(View view) {
		AppScanner.clickCount++;
		Intent intent = new Intent();
		intent.setClass(Url_NavigateActivity.getActivityContext(activity),
				CPWebViewActivity.class);
		// A site without an surl does nothing, but the click count above has already risen.
		if (site.surl != null) {
			intent.setData(Uri.parse(site.surl));
			intent.putExtra("name", name);
			// The cast keeps only the low 32 bits of the current millisecond time, and the same
			// stored value is read back for load() below.
			Url_NavigateActivity.setUpdateTime(activity,
					(int) System.currentTimeMillis());
			// siteClickUrl gets the site url while the page opens surl.
			ApiUrls.siteClickUrl = site.url;
			new SimpleLoadTask2(Url_NavigateActivity.getActivityContext(activity), activity,
					4001)
					.load(Url_NavigateActivity.getUpdateTime(activity));
			activity.startActivity(intent);
		}
	}
}
