/*
 * When the animation it listens to ends, hides the image and takes away its click and focus. If a
 * handler was given, it also posts code 10000 to that handler 50 ms later.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.jalvaza.navigate.view.SpiritImage;

class HideOnAnimationEndListener implements Animation.AnimationListener {
	private final Handler endHandler;

	private final SpiritImage spiritImage;

	HideOnAnimationEndListener(SpiritImage image, Handler handler) {
		spiritImage = image;
		endHandler = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.spiritImage.setVisibility(View.GONE);
		this.spiritImage.setClickable(false);
		this.spiritImage.setFocusable(false);
		if (this.endHandler != null) {
			this.endHandler.sendEmptyMessageDelayed(10000, 50);
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
