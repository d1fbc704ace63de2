/*
 * Click handler for the disc screen's tip: it hides the tip layout and opens the system's
 * application-details settings page for this app's package.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.jalvaza.navigate.disc.DiscActivity;

/**
 * The disc tip's settings button: hides the tip and opens this app's page in the system settings,
 * where those phones let the floating window be allowed.
 */
public class OpenSettingListener implements View.OnClickListener {
	final DiscActivity activity;

	public OpenSettingListener(DiscActivity discActivity) {
		activity = discActivity;
	}

	@Override
	public void onClick(View v) {
		activity.discTipLayout.setVisibility(View.GONE);
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + activity.getPackageName()));
		// NEW_TASK starts the settings page in a task of its own rather than on top of this
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
