/*
 * Sends a tap to the static toggleSortGrid of whichever screen built the listener, passing the
 * grid to show or hide and the arrow to turn.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.ui.UrlNavigateActivity2;
import com.jalvaza.navigate.view.WebsiteGridView;

/**
 * Opens or closes the rest of a site subclass's links (its arrow and its name both do).
 */
public class SortDownListener implements View.OnClickListener {
	final UrlNavigateActivity2 activity;
	private final WebsiteGridView gridView;
	private final ImageView down;

	final SpiritUrlNavigateActivity spirit;

	/**
	 * Each constructor leaves the other owner null, so onClick can choose the screen by testing
	 * spirit.
	 */
	public SortDownListener(SpiritUrlNavigateActivity spirit, WebsiteGridView gridView, ImageView down) {
		this.activity = null;
		this.spirit = spirit;
		this.gridView = gridView;
		this.down = down;
	}

	public SortDownListener(UrlNavigateActivity2 activity, WebsiteGridView gridView, ImageView down) {
		this.activity = activity;
		this.spirit = null;
		this.gridView = gridView;
		this.down = down;
	}

	@Override
	public void onClick(View view) {
		// spirit is tested first, and the activity path runs only when it is null.
		if (spirit != null) {
			SpiritUrlNavigateActivity.toggleSortGrid(spirit, gridView, down);
			return;
		}
		UrlNavigateActivity2.toggleSortGrid(activity, gridView, down);
	}
}
