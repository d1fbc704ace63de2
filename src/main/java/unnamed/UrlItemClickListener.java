/*
 * Click listener for one grid cell. An item whose className is "add1" opens the add-site screen.
 * Any other item opens its URL in CPWebViewActivity, with the common tracking query appended and
 * the item's name passed along.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.url.Url_AddUrlActivity;

class UrlItemClickListener implements View.OnClickListener {
	 NavigateItem item ;
	 final UrlGridAdapter adapter ;
	 String url ;
	 public UrlItemClickListener(final UrlGridAdapter adapter,NavigateItem item) {
		 this.adapter=adapter;
		 // The empty string is immediately replaced by item.url, which is read once when the
		 // listener is built.
		 url="";
		this.item = item ;
		this.url = item.url ;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when adapter.context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (item.className.equals("add1")) {
			intent.setClass(adapter.context, Url_AddUrlActivity.class);

			adapter.context.startActivity(intent);
		} else {

			intent.setClass(adapter.context, CPWebViewActivity.class);
			if ("爱妹子".equals(item.name)) {
				// Only the item named "爱妹子" gets a "browse" value of true.
				intent.putExtra("browse", true);
			} else {
				intent.putExtra("browse", false);
			}
			// Chooses the separator. A URL without "?" starts a query with "?"; one that already
			// has a query gets "&". Either way "from=clickcustomlink&" comes next, then
			// ApiUrls.commonParams and ApiUrls.vtSuffix.
			if (url.indexOf("?") == -1) {
				intent.setData(Uri.parse(url + "?" + "from=clickcustomlink&"
						+ ApiUrls.commonParams + ApiUrls.vtSuffix));
				intent.putExtra("name", item.name);
			} else {
				intent.setData(Uri.parse(url + "&" + "from=clickcustomlink&"
						+ ApiUrls.commonParams + ApiUrls.vtSuffix));
				intent.putExtra("name", item.name);
			}
			adapter.context.startActivity(intent);
		}
		
	}
}
