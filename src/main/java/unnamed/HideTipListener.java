/*
 * Hides discTipLayout only, writing no preference, unlike DismissTipPreferenceListener, which also
 * records the dismissal.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.disc.DiscActivity;

public class HideTipListener implements View.OnClickListener {
	final DiscActivity activity;

	public HideTipListener(DiscActivity discActivity) {
		activity=discActivity;
	}

	@Override
	public void onClick(View v) {
		activity.discTipLayout.setVisibility(View.GONE);
	}

}
