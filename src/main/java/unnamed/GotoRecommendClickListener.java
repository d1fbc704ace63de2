/*
 * Click handler that finishes the hosting App_ManageMainActivity, only outside update mode, where
 * the button is also hidden.
 */
package unnamed;

import android.view.View;

class GotoRecommendClickListener implements View.OnClickListener{

	final DownloadManageFragment fragment;
	
	GotoRecommendClickListener(DownloadManageFragment f) {
		this.fragment = f;
	}
	
	public void onClick(View v) {
		if(!fragment.isUpdateMode()) { //非更新模式,走进来
			fragment.activity.finish();
		}
		
	}

}
