/*
 * Handles clicks on a row's update and ignore controls. It takes the AppResource stored as the tag
 * of the row's res_icon view and saves it as adapter.selectedApp. A click on up_layout or up_btn
 * may start a download; a click on ignore_layout or btn ignores the app.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

/**
 * 下载view的点击事件
 */
public class ItemClickListener2 implements View.OnClickListener {
    final AppUpdateAdapter adapter;

    AppEventListener callback;

    public ItemClickListener2(AppUpdateAdapter adapter, AppEventListener callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's parent must be the row's RelativeLayout, or this cast throws.
        RelativeLayout itemLayout = (RelativeLayout) v.getParent();
        if (itemLayout != null) {
            adapter.selectedApp = (AppResource) itemLayout.findViewById(R.id.res_icon).getTag();
        } else {
            adapter.selectedApp = null;
        }
        if (adapter.selectedApp != null) {
            if (v.getId() == R.id.up_layout || v.getId() == R.id.up_btn) {
                // A loadedCount of 5 starts the download with no checks. Every other state needs a
                // network and a mounted SD card, and shows a toast for whichever is missing.
                switch (adapter.selectedApp.loadedCount) {
                    case 5:
                        adapter.startDownload(adapter.selectedApp, callback);
                        break;
                    default:
                        if (ApiUrls.networkTypeNone == -1) {
                            ToastUtil.showShortToast(adapter.context, "没有可用网络无法下载！");
                        } else {
                            if (AppConfig.sdCardState != AppConfig.sdCardMounted) {
                                ToastUtil.showLongToast(adapter.context, "SD卡不可用，请检查");
                            } else {
                                adapter.startDownload(adapter.selectedApp, callback);
                            }
                        }
                        break;
                }
            } else {
                // Clicks on any view id other than these four do nothing.
                if (v.getId() == R.id.ignore_layout || v.getId() == R.id.btn) {
                    adapter.ignoreApp(adapter.selectedApp);
                }
            }
        }
    }
}
