/*
 * Hides discTipLayout and stores the string "false" under key disc_tishi in the preferences of the
 * same name, so the dismissal persists.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.disc.DiscActivity;

public class DismissTipPreferenceListener implements View.OnClickListener {
	final DiscActivity activity;

	public DismissTipPreferenceListener(DiscActivity discActivity) {
		activity=discActivity;
	}

	@Override
	public void onClick(View v) {
		 PreferenceUtil.putString(activity, "disc_tishi", "disc_tishi", "false");
		activity.discTipLayout.setVisibility(View.GONE);
	}

}
