/*
 * Background thread that stores the current epoch time in milliseconds under key disc_7_tishi, in
 * the preferences file of the same name.
 */
package unnamed;

import com.jalvaza.navigate.disc.DiscActivity;

public class TipTimestampThread extends Thread{
	final DiscActivity activity;

	public TipTimestampThread(DiscActivity discActivity) {
		activity=discActivity;
	}
	@Override
    public void run() {
        // 记录提示显示的时间
        long cTime= System.currentTimeMillis();
        PreferenceUtil.putLong(activity.getApplicationContext(), "disc_7_tishi", "disc_7_tishi", cTime);
    }
}
