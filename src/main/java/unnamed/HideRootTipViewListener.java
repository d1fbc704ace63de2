/*
 * Hides rootTipLayout only and writes no preference, so the hidden state is not recorded anywhere.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.disc.DiscActivity;

public class HideRootTipViewListener implements View.OnClickListener {
	final DiscActivity activity;

	public HideRootTipViewListener(DiscActivity discActivity) {
		activity=discActivity;
	}

	@Override
	public void onClick(View v) {
		activity.rootTipLayout.setVisibility(View.GONE);

	}

}
