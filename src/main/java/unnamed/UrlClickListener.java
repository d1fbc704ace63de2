/*
 * Holds one url fixed at construction and, on a tap, hands it to openUrl of whichever screen built
 * the listener.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * Opens one site of the websites tab in the browser.
 */
public class UrlClickListener implements View.OnClickListener {
	final UrlNavigateActivity2 activity;
	final SpiritUrlNavigateActivity spirit;
	private final String url;

	public UrlClickListener(UrlNavigateActivity2 activity, String url) {
		this.activity = activity;
		this.spirit = null;
		this.url = url;
	}

	public UrlClickListener(SpiritUrlNavigateActivity spirit, String url) {
		this.activity = null;
		this.spirit = spirit;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		// Each constructor sets only its own owner, so the null test picks the screen.
		if (spirit != null) {
			spirit.openUrl(url);
		} else {
			activity.openUrl(url);
		}
	}
}
