/*
 * Reads the tapped DefaultUrlNavigate from the grid's adapter and opens its url, either through
 * the site screen's openUrl or, from the subclass list, with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.navigate.model.response.DefaultUrlNavigate;
import com.jalvaza.navigate.ui.SortUrlDetailActivity;
import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;

/** A tap on a site in a subclass's grid opens the site. */
public class SortItemClickListener implements AdapterView.OnItemClickListener {
	final SpiritUrlNavigateActivity spirit;
	final SortUrlDetailActivity detail;

	public SortItemClickListener(SpiritUrlNavigateActivity spirit) {
		this.spirit = spirit;
		this.detail = null;
	}

	public SortItemClickListener(SortUrlDetailActivity detail) {
		this.spirit = null;
		this.detail = detail;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter's items must be DefaultUrlNavigate, or this cast throws.
		DefaultUrlNavigate site = (DefaultUrlNavigate) parent.getItemAtPosition(position);
		if (spirit != null) {
			spirit.openUrl(site.url);
			return;
		}
		// No package is set, so the system picks the app that handles the url's scheme.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site.url));
		SortUrlDetailActivity.getActivityContext(detail).startActivity(intent);
	}
}
