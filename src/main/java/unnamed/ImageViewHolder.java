/*
 * Holds one item's two image views and two text views together.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
	ImageView iconView;
	ImageView thumbView;
	TextView titleView;
	TextView subtitleView;
}
