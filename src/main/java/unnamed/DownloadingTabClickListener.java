/*
 * Click handler for the downloading tab. When that tab is not current, it puts the downloading
 * adapter back on the shared ListView, chooses which layout to show, loads the data and restyles
 * both buttons.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.jalvaza.navigate.R;

class DownloadingTabClickListener implements View.OnClickListener{

	final DownloadManageFragment fragment;
	
	DownloadingTabClickListener(DownloadManageFragment f){
		fragment = f;
	}
	
	public void onClick(View v) {
		if(fragment.currentTab != 1) { // 当前不在这个 Tab上，才允许下一步
			
			fragment.listView.setAdapter(fragment.downloadingAdapter); // 还是原有 listView,只是换了 Adapter
			// Emptiness is judged on the full resourceList, even in update mode.
			if (DataRegistry.resourceList.size() == 0) {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.noTaskLayoutSecond.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);
			} else {
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.noTaskLayoutSecond.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
				if(fragment.isUpdateMode()) { //更新模式下只显示筛选后的任务
					// The adapter gets only tasks whose totalCount is 3, refilled into
					// DataRegistry.historyList just before.
					fragment.filterTaskResources();
					fragment.downloadingAdapter.setData(DataRegistry.historyList);
				} else {
					fragment.downloadingAdapter.setData(DataRegistry.resourceList);
				}
			}
			
			fragment.downloadingTabButton.setBackgroundResource(R.drawable.app_left_focus);
			fragment.downloadedTabButton.setBackgroundResource(R.drawable.app_right_normal);
			fragment.downloadingTabButton.setTextColor(Color.WHITE);
			fragment.downloadedTabButton.setTextColor(fragment.context.getResources().getColor(R.color.daohang_jingping_text));
			
			// Set last, so a repeat click on this tab does nothing.
			fragment.currentTab = 1;
		}
	}

}
