/*
 * Handles the barcode input screen's search button. It builds a delivery-tracking URL from the
 * shared company code and the typed number, and opens that URL with a VIEW intent. Then it clears
 * the shared open flag and finishes the screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_IputBarcode;

public class BarcodeSearchClickListener implements android.view.View.OnClickListener {
    final MutiSearch_IputBarcode barcodeActivity;

    public BarcodeSearchClickListener(MutiSearch_IputBarcode barcode) {
        barcodeActivity = barcode;
    }

    @Override
    public void onClick(View view) {
        // An empty input does nothing, so the screen stays open and no intent is sent.
        if (MutiSearch_IputBarcode.getBarcodeInput(barcodeActivity).getText().toString().length() > 0) {
            String s = new HttpUtil().buildDeliveryUrl(AppState.deliveryCompanyCode, MutiSearch_IputBarcode.getBarcodeInput(barcodeActivity)
                .getText().toString());
            Uri uri = Uri.parse(s);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            barcodeActivity.startActivity(intent);
            AppState.barcodeInputOpen = false;
            barcodeActivity.finish();
        }
    }
}
