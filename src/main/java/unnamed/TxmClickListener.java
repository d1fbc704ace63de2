/*
 * Starts CaptureActivity from the search screen; that screen is not finished, so Back from the
 * scanner returns to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

/**
 * The search dialog's barcode button: opens the scanner.
 */
public class TxmClickListener implements View.OnClickListener {
	final BaiduSearchActivity activity;

	public TxmClickListener(BaiduSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, CaptureActivity.class));
	}
}
