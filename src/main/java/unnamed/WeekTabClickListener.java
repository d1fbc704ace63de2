/*
 * Switches HotTabsFragment to its week tab. A click places weekFragment in view_content, creating
 * a HotAppsFragment with id 100001 the first time. It gives the right button the focus drawable
 * and white text, and resets the other two. The fields it sets are shared with the all and month
 * listeners, which reverse this styling on their own clicks.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.graphics.Color;
import android.view.View;

import com.jalvaza.navigate.R;

class WeekTabClickListener implements View.OnClickListener {
	final HotTabsFragment hotTabs;
	WeekTabClickListener(HotTabsFragment hotTabs) {
		this.hotTabs = hotTabs;
	}

	@Override
	public void onClick(View view) {
		FragmentTransaction transaction = hotTabs.getChildFragmentManager().beginTransaction();
		if (hotTabs.weekFragment == null) {
			hotTabs.weekFragment = new HotAppsFragment(100001);
		}
		transaction.replace(com.jalvaza.navigate.R.id.view_content,
				hotTabs.weekFragment);
		transaction.commit();
		hotTabs.allButton.setBackgroundResource(R.drawable.app_left_normal);
		hotTabs.monthButton.setBackgroundResource(R.drawable.app_middle_normal);
		hotTabs.weekButton.setBackgroundResource(R.drawable.app_right_focus);
		hotTabs.allButton.setTextColor(hotTabs.mContext.getResources()
				.getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
		hotTabs.monthButton.setTextColor(hotTabs.mContext.getResources()
				.getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
		hotTabs.weekButton.setTextColor(Color.WHITE);
	}
}
