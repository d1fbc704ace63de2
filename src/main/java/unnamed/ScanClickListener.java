package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;

public class ScanClickListener implements View.OnClickListener {
	final Url_NavigateActivity activity;
	
	public ScanClickListener(Url_NavigateActivity url) {
		activity = url;
		spirit = null;
	}

	final SpiritUrlNavigateActivity spirit;

	public ScanClickListener(SpiritUrlNavigateActivity spirit) {
		activity = null;
		this.spirit = spirit;
	}
	
	@Override
	public void onClick(View view) {
		// The flag is set before the scanner starts. "isSecond" is passed as the string "true",
		// not a boolean.
		if (spirit != null) {
			SpiritUrlNavigateActivity.markEditOpened(spirit);
		} else {
			Url_NavigateActivity.setKeepOnStop(activity, true);
		}
		Intent intent = new Intent(spirit != null ? spirit : activity,CaptureActivity.class);
		intent.putExtra("isSecond", "true");
		(spirit != null ? spirit : activity).startActivity(intent);
	}
	
}
