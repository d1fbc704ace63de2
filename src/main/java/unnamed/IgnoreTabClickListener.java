/*
 * Switches the fragment to the ignored tab. It reloads ignored updates from the database, and in
 * single mode keeps only those whose package is among the fragment's installed-resource list. It
 * then shows the result through ignoreAdapter, restyles both tab buttons, and hides the update-all
 * bar.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.jalvaza.navigate.R;

/**
 * 已忽略列表的切换
 */
class IgnoreTabClickListener implements View.OnClickListener {
    final UpdateManageFragment fragment;

    IgnoreTabClickListener(UpdateManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.currentTab = fragment.ignoreButton;
        // The list is reloaded on every click, so the in-place filtering below never runs on an
        // already filtered list.
        fragment.ignoredList = NavigateDao.getInstance(fragment.context).getIgnoredUpdates(fragment.database);
        if (fragment.isSingleMode()) {
            fragment.filterIgnoredList();
        }
        // setData comes after filtering because filterIgnoredList empties and refills the same
        // list object.
        fragment.ignoreAdapter.setData(fragment.ignoredList);
        fragment.listView.setAdapter(fragment.ignoreAdapter);
        // A null list skips the empty message and hides the empty layout, the same as a non-empty
        // list.
        if ((fragment.ignoredList != null && fragment.ignoredList.size() == 0)) {
            fragment.emptyText.setText("没有已忽略应用！");
            fragment.noTaskLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.noTaskLayout.setVisibility(View.GONE);
        }
        fragment.updateButton.setBackgroundResource(R.drawable.app_left_normal);
        fragment.ignoreButton.setBackgroundResource(R.drawable.app_right_focus);
        fragment.updateButton.setTextColor(fragment.appContext.getResources().getColor(
                R.color.daohang_jingping_text));
        fragment.ignoreButton.setTextColor(Color.WHITE);
        fragment.allUpdateLayout.setVisibility(View.GONE);
    }
}
