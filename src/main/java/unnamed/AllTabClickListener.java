/*
 * Handles a click on HotTabsFragment's all button. It shows that fragment's allFragment in
 * view_content and marks the left button selected: focus drawable and white text, while the other
 * two revert to normal. It reads and writes the fragment's fields directly, so the buttons and
 * mContext must already be set.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.graphics.Color;
import android.view.View;

import com.jalvaza.navigate.R;

class AllTabClickListener implements View.OnClickListener {

	final HotTabsFragment hotTabs;

	AllTabClickListener(HotTabsFragment hotTabs) {
		this.hotTabs = hotTabs;
	}

	@Override
	public void onClick(View view) {
		FragmentTransaction transaction = hotTabs.getChildFragmentManager().beginTransaction();
		// This shares the instance that showDefaultContent may have built, so repeat clicks reuse
		// one NewAppsFragment.
		if (hotTabs.allFragment == null) {
			hotTabs.allFragment = new NewAppsFragment(100001);
		}
		transaction.replace(com.jalvaza.navigate.R.id.view_content, hotTabs.allFragment);
		transaction.commit();
		hotTabs.allButton.setBackgroundResource(R.drawable.app_left_focus);
		hotTabs.monthButton.setBackgroundResource(R.drawable.app_middle_normal);
		hotTabs.weekButton.setBackgroundResource(R.drawable.app_right_normal);
		hotTabs.allButton.setTextColor(Color.WHITE);
		hotTabs.monthButton.setTextColor(hotTabs.mContext.getResources().getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
		hotTabs.weekButton.setTextColor(hotTabs.mContext.getResources().getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
	}
}
