/*
 * Handler that passes each message it receives to SettingActivity.handleMessage. It uses the
 * no-argument constructor, which binds it to the Looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.ui.SettingActivity;

public  class SettingMessageHandler extends Handler {
 final SettingActivity activity ;
 public SettingMessageHandler (SettingActivity activity){
	 super(); 
	this.activity = activity ;
 }	
@Override 
public void handleMessage(final Message msg){
	super.handleMessage(msg);
	// The base handleMessage runs first, then the activity's own handling.
	activity.handleMessage(msg);
 }
}
