/*
 * Row views and icon URL cached on each OftenUsedAdapter row through setTag.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class OftenViewHolder {
	// 显示网址名称
	TextView titleView;
	LinearLayout itemLayout;
	String iconUrl = ""; // 每一个item中保存的图片url
}
