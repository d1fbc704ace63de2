package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;

public class ScanClickListener implements View.OnClickListener {
	final Url_NavigateActivity activity;
	
	public ScanClickListener(Url_NavigateActivity activity) {
		this.activity = activity;
		spirit = null;
		result = null;
	}

	final SpiritUrlNavigateActivity spirit;

	public ScanClickListener(SpiritUrlNavigateActivity spirit) {
		activity = null;
		this.spirit = spirit;
		result = null;
	}

	/** The parcel result screen's "scan again" button. */
	final com.jalvaza.navigate.mutisearch.MutiSearchDeliResult result;

	public ScanClickListener(com.jalvaza.navigate.mutisearch.MutiSearchDeliResult result) {
		activity = null;
		spirit = null;
		this.result = result;
	}
	
	@Override
	public void onClick(View view) {
		// The flag is set before the scanner starts. Only the parcel result's "scan again" passes
		// "isSecond" (the string "true", not a boolean): the scanner then reads the picked company.
		if (spirit != null) {
			SpiritUrlNavigateActivity.markEditOpened(spirit);
		} else if (activity != null) {
			Url_NavigateActivity.setKeepOnStop(activity, true);
		}
		android.app.Activity host = spirit != null ? spirit : activity != null ? activity : result;
		Intent intent = new Intent(host,CaptureActivity.class);
		if (result != null)
			intent.putExtra("isSecond", "true");
		host.startActivity(intent);
	}
	
}
