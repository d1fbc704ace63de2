/*
 * Opens CaptureActivity from the launcher when the scan button is clicked, calling markLeaving on
 * the launcher first.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * The launcher's scan button opens the barcode scanner.
 */
public class ScanClickListener3 implements View.OnClickListener {
	final MainNavigateActivity activity;

	public ScanClickListener3(MainNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// markLeaving runs before startActivity, so the flag is already set when the launcher's
		// own pause callbacks run.
		MainNavigateActivity.markLeaving(activity);
		Intent intent = new Intent(activity, CaptureActivity.class);
		activity.startActivity(intent);
	}
}
