package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;

public class ScanClickListener implements View.OnClickListener {
	final Url_NavigateActivity activity;
	
	public ScanClickListener(Url_NavigateActivity url) {
		activity = url;
	}
	
	@Override
	public void onClick(View view) {
		// The flag is set before the scanner starts. "isSecond" is passed as the string "true",
		// not a boolean.
		Url_NavigateActivity.setKeepOnStop(activity, true);
		Intent intent = new Intent(activity,CaptureActivity.class);
		intent.putExtra("isSecond", "true");
		activity.startActivity(intent);
	}
	
}
