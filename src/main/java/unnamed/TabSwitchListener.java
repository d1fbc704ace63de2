/*
 * Turns a page index into the matching tab button id and asks the launcher to select that tab; the
 * page order is app, website, ambitus, today.
 */
package unnamed;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * Selects the launcher's tab for the page a swipe moves to.
 */
public class TabSwitchListener implements TabListener {
	final MainNavigateActivity activity;

	public TabSwitchListener(MainNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		switch (index) {
		case 0:
			activity.selectTab(R.id.btnapp);
			break;
		case 1:
			activity.selectTab(R.id.btnwebsite);
			break;
		case 2:
			activity.selectTab(R.id.btnambitus);
			break;
		case 3:
			activity.selectTab(R.id.btntoday);
			break;
		// Indexes outside 0 to 3 select nothing.
		default:
			break;
		}
	}
}
