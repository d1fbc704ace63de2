/*
 * Click handler for the scanner's flash toggle, working through the CameraManager singleton.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.model.zxing.CaptureActivity;

/**
 * The scanner's flash button: switches the torch on or off.
 */
public class FlashClickListener implements View.OnClickListener {
	final CaptureActivity activity;

	public FlashClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Reads the current torch state and sets the opposite.
		CameraManager.get().setTorch(!CameraManager.get().isTorchOn());
	}
}
