/*
 * Animation listener for the cursor slide started in TabPageChangeListener2.onPageSelected. When
 * the slide ends, it calls selectTab on the owner's fragment with the page that was selected, so
 * tab colors change only after the cursor arrives. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

class CursorAnimationListener2 implements Animation.AnimationListener{
	final TabPageChangeListener2 owner;
	private final int targetPage;
	
	CursorAnimationListener2(TabPageChangeListener2 changeListener, int page){
		this.owner = changeListener;
		this.targetPage = page;
	}
	
	public void onAnimationEnd(Animation animation) { //当光标移动的动画完成后，取消选中其他
		owner.fragment.selectTab(targetPage);
	}
	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
