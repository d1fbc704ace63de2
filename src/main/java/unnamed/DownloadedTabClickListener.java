/*
 * Click handler for the downloaded tab. When that tab is not current, it reloads the finished list
 * and then records tab 2 as current.
 */
package unnamed;

import android.view.View;

class DownloadedTabClickListener implements View.OnClickListener{

	final DownloadManageFragment fragment;
	
	DownloadedTabClickListener(DownloadManageFragment f){
		this.fragment = f;
	}
	
	public void onClick(View v) {
		if(fragment.currentTab != 2) { //已完成Tab中再次点击不做处理
			fragment.showDownloadedList(); //显示已完成下载列表
			fragment.currentTab = 2;
		}
	}

}
