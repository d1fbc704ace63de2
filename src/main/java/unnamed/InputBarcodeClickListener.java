/*
 * Click listener that swaps the scanner for the manual barcode entry screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import com.jalvaza.navigate.mutisearch.MutiSearch_IputBarcode;

import com.jalvaza.navigate.model.zxing.CaptureActivity;

/**
 * The scanner's "input barcode" button: back to typing the number.
 */
public class InputBarcodeClickListener implements View.OnClickListener {
	final CaptureActivity activity;

	public InputBarcodeClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, MutiSearch_IputBarcode.class));
		// Finishing after the start replaces the scanner in the back stack, so pressing back from
		// the entry screen does not return to it.
		activity.finish();
	}
}
