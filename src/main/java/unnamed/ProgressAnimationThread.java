/*
 * Runs on a background thread and drives a progress display. Every 250 ms it posts message 1010 to
 * the activity's handler with arg1 set to 0, 10 and so on up to 100, then posts 1011 after the
 * last step, so a full run takes about 2.75 s.
 */
package unnamed;

import android.os.Message;

import com.jalvaza.navigate.disc.DiscActivity;

public class ProgressAnimationThread extends Thread {
	final DiscActivity activity;

	public ProgressAnimationThread(DiscActivity discActivity) {
		activity=discActivity;
	}

	@Override
	public void run() {
		for (int i = 0; i < 11; i++) {
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				e.printStackTrace();

			}

			Message sub = activity.handler.obtainMessage();
			sub.what = 1010;
			sub.arg1 = i * 10;
			activity.handler.sendMessage(sub);
			if (i == 10) {
				Message ma = activity.handler.obtainMessage();
				ma.what = 1011;
				activity.handler.sendMessage(ma);

			}
		}

		super.run();

	}
}
