/*
 * Click listener for a title tab that moves the ViewPager to its fixed page. Tab colors change
 * later, through the page change listener.
 */
package unnamed;

import android.view.View;

class TabClickListener2 implements View.OnClickListener{
	final AppManageFragment page;
	private int pageIndex = 0;
	
	public TabClickListener2(AppManageFragment page, int pageIndex) {
		this.page = page;
		this.pageIndex = pageIndex;
	}
	
	public void onClick(View v) {
		page.viewPager.setCurrentItem(this.pageIndex);
	}
	
}
