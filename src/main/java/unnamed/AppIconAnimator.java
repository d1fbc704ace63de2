/*
 * Animates the SpiritImage children of a group out of view. Each child whose id is not 2 shrinks
 * to half size, fades to half opacity and slides so that its margin-based position moves to (skew,
 * offsetY). The child with id 2 is only shown or hidden according to its visible field. Start
 * times are staggered by child index, and a listener on each slide hides the child and, given a
 * handler, posts to it when the slide ends.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.jalvaza.navigate.view.SpiritImage;

public class AppIconAnimator {
	public static void animateChildrenOut(ViewGroup group, int duration, int skew, int offsetY, Handler handler) {
		for (int index = 0; index < group.getChildCount(); index++) {
			SpiritImage image = (SpiritImage) group.getChildAt(index);
			if (image.getId() == 2) {
				if (image.visible) {
					image.setVisibility(View.VISIBLE);
				} else {
					image.setVisibility(View.GONE);
				}
			} else {
				SpiritImage image2 = (SpiritImage) group.getChildAt(index);
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) image2.getLayoutParams();
				// Deltas are measured from the child's margins: a child with leftMargin 40 and
				// topMargin 10, moved toward skew 100 and offsetY 0, travels +60 on x and -10 on
				// y.
				TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) (skew - layoutParams.leftMargin), 0.0f, (float) (offsetY - layoutParams.topMargin));
				translateAnimation.setFillAfter(true);
				translateAnimation.setDuration((long) duration);
				// Later children start sooner: with 5 children, index 0 waits (5-0)*100/4 = 125 ms
				// and index 4 waits (5-4)*100/4 = 25 ms.
				translateAnimation.setStartOffset((long) (((group.getChildCount() - index) * 100) / (group.getChildCount() - 1)));
				translateAnimation.setAnimationListener(new HideOnAnimationEndListener(image2, handler));
				// Pivot type 1 (relative to self) with pivots of 0.5 scales around the child's own
				// centre, from full to half size.
				Animation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, 1, 0.5f, 1, 0.5f);
				scaleAnimation.setDuration((long) duration);
				scaleAnimation.setFillAfter(true);
				// The fade runs for twice the given duration, so it is still going when the slide
				// and the scale finish.
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
				alphaAnimation.setDuration((long) (duration * 2));
				alphaAnimation.setFillAfter(true);
				// false lets each part keep its own interpolator; setFillAfter on each part keeps
				// the moved, shrunk and faded state after it ends.
				AnimationSet animationSet = new AnimationSet(false);
				animationSet.addAnimation(scaleAnimation);
				animationSet.addAnimation(translateAnimation);
				animationSet.addAnimation(alphaAnimation);
				image2.startAnimation(animationSet);
			}
		}
	}
}
