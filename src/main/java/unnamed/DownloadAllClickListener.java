/*
 * Handles the update-all button. With a network, it starts a DownLoader for each listed app that
 * is not in DataRegistry.pendingList and whose loadedCount is not 5, sets that app's loadedCount
 * to 3, and then hides the update-all bar. Without a network it only shows a toast. In single mode
 * the list is the fragment's filtered updateList; otherwise it is DataRegistry.downloadList.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.List;

class DownloadAllClickListener implements View.OnClickListener {
    final UpdateManageFragment fragment;

    DownloadAllClickListener(UpdateManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ApiUrls.networkTypeNone != -1) { // 有网络的情况下
            if (fragment.isSingleMode()) { // 拆分更新->获取拆分更新列表
                // A null updateList returns before anything starts, so the update-all bar stays as
                // it was.
                if (fragment.updateList == null) {
                    return;
                }
                for (AppResource app : (ArrayList<AppResource>) fragment.updateList) {
                    // 跳过已在下载队列中的应用
                    if (!DataRegistry.pendingList.contains(app.appName)) {
                        // Setting loadedCount to 3 right after start marks the app, so it is
                        // treated differently from unstarted apps on a later pass.
                        if (app.loadedCount != 5) {
                            new DownLoader(fragment.appContext, app.appDownloadUrl, app.appName, app.appPackName, null).start();
                            app.loadedCount = 3;
                        }
                    }
                }
            } else {// 完全更新->获取所有更新列表
                for (AppResource app : (List<AppResource>)DataRegistry.downloadList) {
                    // 跳过已在下载队列中的应用
                    if (!DataRegistry.pendingList.contains(app.appName)) {
                        if (app.loadedCount != 5) {
                            new DownLoader(fragment.appContext, app.appDownloadUrl, app.appName, app.appPackName, null).start();
                            app.loadedCount = 3;
                        }
                    }
                }
            }
            fragment.allUpdateLayout.setVisibility(View.GONE);
            // Clearing this flag keeps refreshAllUpdateBar from showing the bar again for this
            // fragment.
            fragment.allUpdateVisible = false;
        } else {
            ToastUtil.showShortToast(fragment.context, "请检查网络");
        }
    }
}
