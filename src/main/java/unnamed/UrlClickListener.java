package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * Opens one site of the websites tab in the browser.
 */
public class UrlClickListener implements View.OnClickListener {
	final UrlNavigateActivity2 activity;
	private final String url;

	public UrlClickListener(UrlNavigateActivity2 activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		activity.openUrl(url);
	}
}
