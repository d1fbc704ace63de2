/*
 * Passes every message on to the DiscActivity's handleMessage, so threads such as
 * ProgressAnimationThread can update that activity on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.disc.DiscActivity;

public class DiscMessageHandler extends Handler { // 用于接收线程中的更新UI的信息
	final DiscActivity activity;

	public DiscMessageHandler(DiscActivity discActivity) {
		activity=discActivity;
	}

    @Override
    public void handleMessage(Message msg) {
     	super.handleMessage(msg);
    	activity.handleMessage(msg);
    	
    }

}
