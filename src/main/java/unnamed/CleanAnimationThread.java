/*
 * Drives the memory-clean gauge animation on a background thread. It first snaps the stored memory
 * percent to the displayed one, counts it down to zero, and then counts back up to the post-clean
 * percent. Each value goes to the disc's handler as a what=3 message, and a final what=4 message
 * ends the animation. The countdown steps every 15 ms and the climb every 10 ms.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.jalvaza.navigate.disc.MyDisc;

public class CleanAnimationThread extends Thread {
	int delay = 10;
	final MyDisc disc;

	public CleanAnimationThread(MyDisc disc) {
		super();
		this.disc = disc;
	}

	@Override
	public void run() {
		int i;
		Log.i("lyz5", "CleanAnimationThread start");
		// Starting from the displayed value keeps the countdown from jumping if the gauge was
		// showing something other than the stored percent.
		MyDisc.setMemoryPercent(disc, MyDisc.getDisplayedPercent(disc));
		for (i = MyDisc.getMemoryPercent(disc); i >= 0; i--) {
			Message msg = Message.obtain();
			msg.what = 3;
			msg.arg1 = i;
			disc.handler.sendMessage(msg);
			try {
				sleep(delay + 5);
			} catch (InterruptedException e) {
				interrupt();
			}
		}
		// When no other animation has set a target, the climb returns to the starting percent.
		if(!disc.animating){
			disc.cleanPercent = MyDisc.getMemoryPercent(disc);
			disc.animating = false;
		}
		// Clamp so the climb never ends above where the countdown began, e.g. start 60 with
		// cleanPercent 75 climbs only to 60.
		if(disc.cleanPercent > MyDisc.getMemoryPercent(disc)){
			disc.cleanPercent = MyDisc.getMemoryPercent(disc);
		}
		Log.i("lyz5", "2---cacheNewClean:"+disc.cleanPercent+"totalMemory:"+MyDisc.getTotalMemory(disc)+"---->"+System.currentTimeMillis());
		for (i = 0; i < disc.cleanPercent; i++) {
			Message msg = Message.obtain();
			msg.what = 3;
			msg.arg1 = i;
			disc.handler.sendMessage(msg);
			try {
				sleep(delay);
			} catch (InterruptedException e) {
				interrupt();
			}
		}
		// what=4 makes the handler fix the final percent and clear the pressed, finishing and
		// animating flags.
		Message msg = Message.obtain();
		msg.what = 4;
		disc.handler.sendMessage(msg);
		Log.i("lyz5", "CleanAnimationThread end");
	}

}
