/*
 * Handles taps on a grid cell's download area and its detail area. It finds the tapped app in the
 * tag of the sibling res_icon view, which AppListAdapter2.bindItem sets, and stores it in the
 * adapter's shared selectedResource. Download taps reach onAppAction after status, network and
 * SD-card checks. Detail taps hand the app over through ApiUrls.selectedApp and open
 * App_WebDetailActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_WebDetailActivity;
import com.jalvaza.navigate.model.AppResource;

public class AppItemClickListener2 implements View.OnClickListener {
    final AppListAdapter2 adapter;

    public AppItemClickListener2(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tapped layout's parent holds the res_icon view whose tag carries the bound
        // AppResource.
        RelativeLayout layout = (RelativeLayout) v.getParent();
        if (layout != null) {
            adapter.selectedResource = (AppResource) layout.findViewById(
                    R.id.res_icon).getTag();
        } else {
            adapter.selectedResource = null;
        }
        if (adapter.selectedResource != null) {
            if (v.getId() == R.id.down_layout) {
                // Statuses 6 and 5 skip the network and SD-card checks. Any other status, such as
                // 3, must pass both checks, and then onAppAction acts only on 0, 5 and 6.
                if (adapter.selectedResource.appStatus == 6
                        || adapter.selectedResource.appStatus == 5) {
                    adapter.onAppAction(adapter.selectedResource);
                } else {
                    if (ApiUrls.networkTypeNone == -1) {
                        ToastUtil.showShortToast(adapter.context, "没有可用网络无法下载！");
                    } else if (AppConfig.sdCardState != AppConfig.sdCardMounted) {
                        ToastUtil.showLongToast(adapter.context,
                                "SD卡不可用，请检查");
                    } else {
                        adapter.onAppAction(adapter.selectedResource);
                    }

                }
            } else if (v.getId() == R.id.res_layout) {
                if (ApiUrls.networkTypeNone == -1) {
                    ToastUtil.showShortToast(adapter.context, "无网络,无法显示详情！");
                } else {
                    ApiUrls.selectedApp = adapter.selectedResource;
                    // The intent carries no extras, so the app reaches the detail screen only
                    // through the static field set above.
                    Intent intent = new Intent();
                    intent.setClass(adapter.context,
                            App_WebDetailActivity.class);
                    adapter.context.startActivity(intent);
                }
            }

        }
    }

}
