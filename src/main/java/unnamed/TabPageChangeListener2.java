/*
 * Page change listener that slides the tab cursor to the selected page and, after the slide, lets
 * the fragment recolor the tabs.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {
	final AppManageFragment fragment;
	int stepWidth;
	
	int scrollWidth; // 全屏的光标移动距离
	
	public TabPageChangeListener2(AppManageFragment fr){
		this.fragment = fr;
		// Copied once, so setupCursor must have run first: offset 130 and cursor 100 give a step
		// of 130*2+100 = 360 px per page.
		stepWidth = fragment.cursorOffset*2+fragment.cursorWidth;
		scrollWidth = stepWidth * 2;
	}
	
	public void onPageScrollStateChanged(int state) {
		
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		// The start point is the old page, because currentPage is updated only after the animation
		// is built.
		Animation an = new TranslateAnimation(stepWidth * fragment.currentPage, stepWidth * position, 0, 0);
		an.setAnimationListener(new CursorAnimationListener2(this, position));
		
		fragment.currentPage = position;
		// Keeps the cursor at its end position once the 300 ms slide is over.
		an.setFillAfter(true);
		an.setDuration(300);
		fragment.cursor.startAnimation(an);
	}

}
