/*
 * Sets the activity window's brightness from a seek bar's position while the user drags it; the
 * start and stop of tracking are ignored.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.jalvaza.navigate.url.Url_NavigateActivity;

public class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
	final Url_NavigateActivity activity;
	
	public BrightnessChangeListener(Url_NavigateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The offset of 10 keeps brightness above zero: progress 0 gives 10, applied below as
		// 0.1f, and progress 90 gives 100, applied as 1.0f.
		ApiUrls.currentBrightness=progress + 10;
		WindowManager.LayoutParams params = Url_NavigateActivity.getWindowParams(activity);
		params.screenBrightness=ApiUrls.currentBrightness / 100.0f;
		Window window = Url_NavigateActivity.getActivityWindow(activity);
		window.setAttributes(Url_NavigateActivity.getWindowParams(activity));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
