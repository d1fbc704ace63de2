/*
 * Holds a row's views, found once in getView and stored as the row's tag, so a recycled row is
 * rebound without another findViewById call for each view.
 */
package unnamed;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder2 {
	ImageView icon;
	TextView name;
	TextView titleText;
	TextView sizeText;
	TextView downloadCountText;
	Button actionButton;
	RelativeLayout titleLayout;
	RelativeLayout itemLayout;
	LinearLayout downloadLayout;
	FrameLayout topLine;
	FrameLayout bottomLine;

	final AppListAdapter adapter;

	ViewHolder2(final AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
