/*
 * A click sets the shared showInputBarcode flag, opens CaptureActivity marked as a second launch,
 * and closes the barcode input screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_IputBarcode;

/**
 * The barcode picture beside the number field: scan the number instead of typing it. The
 * scanner then offers its "input barcode" button to come back.
 */
public class BarcodeClickListener implements View.OnClickListener {
	final MutiSearch_IputBarcode barcodeActivity;

	public BarcodeClickListener(MutiSearch_IputBarcode barcode) {
		barcodeActivity = barcode;
	}

	@Override
	public void onClick(View view) {
		AppState.showInputBarcode = true;
		Intent intent = new Intent(barcodeActivity, CaptureActivity.class);
		// The extra is the string "true", not a boolean, so it has to be read back with
		// getStringExtra.
		intent.putExtra("isSecond", "true");
		barcodeActivity.startActivity(intent);
		// Finishing removes this screen from the back stack, so going back from the scanner does
		// not land here.
		barcodeActivity.finish();
	}
}
