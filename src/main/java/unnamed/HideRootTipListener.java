/*
 * Hides rootTipLayout only, writing no preference, unlike DismissRootInstallTipListener, which
 * also records the dismissal.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.disc.DiscActivity;

public class HideRootTipListener implements View.OnClickListener {
	final DiscActivity activity;
	public HideRootTipListener(DiscActivity discActivity) {
		activity=discActivity;
	}

	@Override
	public void onClick(View v) {
		activity.rootTipLayout.setVisibility(View.GONE);
	}
}
