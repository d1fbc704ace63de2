/*
 * Switches to the updates tab. It reloads DataRegistry.downloadList from the database, rebuilds
 * the filtered updateList in single mode, and attaches updateAdapter. It then shows the empty
 * message or refreshes the update-all bar, and restyles both tab buttons.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.jalvaza.navigate.R;

/**
 * 更新列表的切换
 */
class UpdateTabClickListener implements View.OnClickListener {
    final UpdateManageFragment fragment;

    UpdateTabClickListener(UpdateManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.currentTab = fragment.updateButton;
        // Zeroed before the reload, so any size total rebuilt by filterUpdateList starts from
        // nothing.
        MenuConfig.retryCount = 0;
        DataRegistry.downloadList = NavigateDao.getInstance(fragment.context).getAppUpdates(fragment.database);
        if (fragment.isSingleMode()) {
            fragment.filterUpdateList();
            fragment.updateAdapter.setData(fragment.updateList);
        } else {
            fragment.updateAdapter.setData(DataRegistry.downloadList);
        }
        fragment.listView.setAdapter(fragment.updateAdapter);
        // The tab counts as empty when there are no updates at all, or when single-mode filtering
        // leaves none; the update-all bar is refreshed only when something is listed.
        if (DataRegistry.downloadList.size() == 0||(fragment.isSingleMode() && fragment.updateList.size() == 0)) {
            fragment.emptyText.setText("还没有可更新的,再等等吧!");
            fragment.noTaskLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.noTaskLayout.setVisibility(View.GONE);
            fragment.refreshAllUpdateBar();
        }
        fragment.updateButton.setBackgroundResource(R.drawable.app_left_focus);
        fragment.ignoreButton.setBackgroundResource(R.drawable.app_right_normal);
        fragment.updateButton.setTextColor(Color.WHITE);
        fragment.ignoreButton.setTextColor(fragment.appContext.getResources().getColor(
                R.color.daohang_jingping_text));

    }
}
