/*
 * Holds one list row's views: icon, arrow, title, subtitle, time and the row's layout.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    public ImageView arrowView;
    public ImageView iconView;
    public RelativeLayout itemLayout;
    public TextView subtitleView;
    public TextView timeView;
    public TextView titleView;
}
