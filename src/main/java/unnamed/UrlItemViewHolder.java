/*
 * View holder for one URL grid cell: its title, logo and clickable root.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UrlItemViewHolder {
	TextView title; // 标题
	ImageView logo; // 图标
	RelativeLayout root;
}
