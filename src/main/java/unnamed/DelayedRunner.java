/*
 * Queues a Runnable as message 1000 on one static handler, delivered 16 ms later;
 * DelayedMessageHandler decides what happens to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class DelayedRunner {
	private static final Handler handler;
	
	static {
		handler = new DelayedMessageHandler();
	}
	
	public static void post(Runnable task) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = task;
	    handler.sendMessageDelayed(msg, 16);
	}

}
