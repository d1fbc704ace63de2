/*
 * Chains a second animation after the one it listens to: when that one ends, the tab container's
 * first child slides in from slideDistance pixels to the left back to its place.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;

public class SlideInAnimationListener implements Animation.AnimationListener{

	final SpiritTodayNewsActivity2 activity;
	
	public SlideInAnimationListener(SpiritTodayNewsActivity2 spiritTodayNewsActivity) {
		this.activity = spiritTodayNewsActivity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// Moves from x = -slideDistance to 0 over 500 ms, decelerating, and fillAfter keeps the
		// end position; with slideDistance 120 the child travels from -120 to 0.
		TranslateAnimation animationIn = new TranslateAnimation(activity.slideDistance * (-1), 0, 0, 0);		
		animationIn.setInterpolator(new DecelerateInterpolator());
		animationIn.setDuration(500);
		animationIn.setFillAfter(true);
		SpiritTodayNewsActivity2.getTabContainer(activity).getChildAt(0).startAnimation(animationIn);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	

}
