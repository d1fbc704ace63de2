/*
 * Animates the arc menu's children. Opening gives each child a staggered scale, move and fade out
 * of the centre point; closing hands off to AppIconAnimator with the same 300 ms duration.
 */
package unnamed;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The arc menu's entries fly out of its centre when it opens, and back into it when it closes
 * (AppIconAnimator).
 */
public class MenuAnimator {

	/** Each child starts at the centre (x, y), half size and faded, and moves to its place. */
	public static void animateIn(ViewGroup group, int x, int y) {
		for (int index = 0; index < group.getChildCount(); index++) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) group.getChildAt(index).getLayoutParams();
			AnimationSet set = new AnimationSet(false);
			// Pivot type 1 is relative to the view itself, so each child scales about its own
			// centre.
			set.addAnimation(new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, 1, 0.5f, 1, 0.5f));
			// Each child starts offset by the centre minus its margins and ends at zero, its
			// laid-out spot; for example, a centre at 200 with leftMargin 350 starts 150 px to the
			// left.
			set.addAnimation(new TranslateAnimation(x - params.leftMargin, 0.0f, y - params.topMargin, 0.0f));
			set.addAnimation(new AlphaAnimation(0.5f, 1.0f));
			set.setDuration(300);
			// Child n starts 50 ms after child n-1, so the fourth child begins at 150 ms.
			set.setStartOffset(index * 50L);
			group.getChildAt(index).startAnimation(set);
		}
	}

	/** The children go back into the centre; the handler then gets 10000 (close). */
	public static void animateOut(ViewGroup group, int x, int y, Handler handler) {
		AppIconAnimator.animateChildrenOut(group, 300, x, y, handler);
	}
}
