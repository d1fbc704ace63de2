/*
 * Starts MutiSearch_MainActivity and finishes the current screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

/** The search screen's second title opens the full multi-search home and closes this screen. */
public class Title2ClickListener implements View.OnClickListener {
	final BaiduSearchActivity activity;

	public Title2ClickListener(BaiduSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MutiSearch_MainActivity.class));
		// finish runs after startActivity, so the search screen leaves the back stack and Back
		// from the new screen skips it.
		activity.finish();
	}
}
