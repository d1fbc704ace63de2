/*
 * Handles the barcode input screen's cancel button. It clears the shared barcodeInputOpen flag and
 * then closes the screen without running any search.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_IputBarcode;

public class BarcodeCancelClickListener implements android.view.View.OnClickListener {
    final MutiSearch_IputBarcode barcodeActivity;

    public BarcodeCancelClickListener(MutiSearch_IputBarcode barcode) {
        barcodeActivity = barcode;
    }

    @Override
    public void onClick(View view) {
        AppState.barcodeInputOpen = false;
        barcodeActivity.finish();
    }
}
