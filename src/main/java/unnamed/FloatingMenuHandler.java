/*
 * Handler for the arc menu activity. The back message starts the closing animation, and its end
 * comes back as a second message that finishes the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.ui.FloatingSpiritMenuActivity;

/**
 * The arc menu's messages: 10001 (back) closes it with its animation, 10000 (the animation has
 * ended) finishes it.
 */
public class FloatingMenuHandler extends Handler {
	final FloatingSpiritMenuActivity activity;

	public FloatingMenuHandler(FloatingSpiritMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			// Guards against finishing twice if the end message arrives again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
			break;
		case 10001:
			// Passes itself so the animator can send the end message back here.
			MenuAnimator.animateOut(FloatingSpiritMenuActivity.getMenuLayout(activity),
					FloatingSpiritMenuActivity.getMenuX(activity), FloatingSpiritMenuActivity.getMenuY(activity), this);
			break;
		}
	}
}
