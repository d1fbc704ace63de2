/*
 * Caches the views of one grid cell, so AppListAdapter2.getView looks them up once per inflated
 * view and reuses them through the view's tag.
 */
package unnamed;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppItemViewHolder {
    final AppListAdapter2 adapter;

    ImageView iconView;
    TextView nameView;
    Button actionButton;

    TextView sizeView;
    TextView downloadCountView;

    TextView titleView;
    RelativeLayout titleLayout;
    RelativeLayout resLayout;
    LinearLayout downLayout;
    FrameLayout necessaryLine;
    FrameLayout necessaryLine1;

    AppItemViewHolder(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }

}
