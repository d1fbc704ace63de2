/*
 * Forwards each page-selection index to the page control view so that its current indicator
 * follows the selected page.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_PageControlView;

public class PageControlListener implements PageListener {

	final App_PageControlView pageControl;
	public PageControlListener(App_PageControlView pageControl){
		this.pageControl = pageControl;
		
	}
	@Override
	public void onPageSelected(int index) {
		App_PageControlView.setCurrentIndicator(pageControl,index);

	}
	
}
