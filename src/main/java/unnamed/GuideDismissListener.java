/*
 * Click handler that takes the first-run guide out of its parent layout and stores the shown flag.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * A tap on the first-run guide removes it and records that it was shown, so it shows only once.
 */
public class GuideDismissListener implements View.OnClickListener {
	final MainNavigateActivity activity;
	private final FrameLayout parent;
	private final RelativeLayout guide;

	public GuideDismissListener(MainNavigateActivity activity, FrameLayout parent, RelativeLayout guide) {
		this.activity = activity;
		this.parent = parent;
		this.guide = guide;
	}

	@Override
	public void onClick(View view) {
		parent.removeView(guide);
		// Storing false under isfirstStartTishi in the first preferences is what keeps the guide
		// from being added again.
		PreferenceUtil.put(activity, "first", "isfirstStartTishi", false);
	}
}
