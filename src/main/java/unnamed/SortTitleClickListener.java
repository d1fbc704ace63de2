/*
 * Opens SortUrlDetailActivity for the tapped subclass and reads the subclass from the arrow view's
 * tag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.navigate.ui.SortUrlDetailActivity;
import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.view.WebsiteGridView;

/**
 * A tap on a site subclass's name opens the subclass's own list; its arrow carries the name.
 */
public class SortTitleClickListener implements View.OnClickListener {
	final SpiritUrlNavigateActivity activity;
	private final ImageView down;

	/**
	 * The grid view argument is accepted but not kept.
	 */
	public SortTitleClickListener(SpiritUrlNavigateActivity activity, WebsiteGridView gridView, ImageView down) {
		this.activity = activity;
		this.down = down;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SortUrlDetailActivity.class);
		// The arrow's tag must hold a String, or the cast throws ClassCastException before
		// anything starts.
		intent.putExtra("className", (String) down.getTag());
		intent.putExtra("classId", (String) down.getTag());
		activity.startActivity(intent);
	}
}
