/*
 * Implements ViewFinder by passing each id lookup to the wrapped FragmentActivity's findViewById.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class ActivityViewFinder implements ViewFinder {
	final FragmentActivity activity;

	public ActivityViewFinder(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public View findView(int id) {
		return activity.findViewById(id);
	}

}
