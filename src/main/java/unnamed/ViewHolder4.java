/*
 * Holds the logo, name and root views of one UrlCustomAdapter cell, so the adapter and its image
 * callback can reach them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder4 {
	ImageView logoView;
	TextView nameView;
	RelativeLayout rootView;
}
