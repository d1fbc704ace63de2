/*
 * Hides rootTipLayout and stores "0" under root_install in the disc_tishi preferences, so the
 * dismissal persists beyond the current screen.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.disc.DiscActivity;

public class DismissRootInstallTipListener implements View.OnClickListener {
	final DiscActivity activity;

	public DismissRootInstallTipListener(DiscActivity discActivity) {
		activity=discActivity;
	}

	@Override
	public void onClick(View v) {
		 PreferenceUtil.putString(activity, "disc_tishi", "root_install", "0");
		activity.rootTipLayout.setVisibility(View.GONE);
	}

}
