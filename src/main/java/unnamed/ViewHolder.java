/*
 * View holder with a title, an icon, an arrow image and a container frame.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView title;
	ImageView icon;
	ImageView arrow;
	FrameLayout container;
}
