/*
 * Switches HotTabsFragment to its month tab. A click places monthFragment in view_content,
 * building an AppListFragment with id 100001 on first use. It marks the middle button selected
 * while the outer two go back to their normal look. The fragment and button fields it touches are
 * shared with the other two tab listeners, which undo this styling when clicked.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.graphics.Color;
import android.view.View;

import com.jalvaza.navigate.R;

class MonthTabClickListener implements View.OnClickListener {
	final HotTabsFragment hotTabs;
	MonthTabClickListener(HotTabsFragment hotTabs) {
		this.hotTabs = hotTabs;
	}

	@Override
	public void onClick(View view) {
		FragmentTransaction transaction = hotTabs.getChildFragmentManager().beginTransaction();
		if (hotTabs.monthFragment == null) {
			hotTabs.monthFragment = new AppListFragment(100001);
		}
		transaction.replace(com.jalvaza.navigate.R.id.view_content,
				hotTabs.monthFragment);
		transaction.commit();
		hotTabs.allButton.setBackgroundResource(R.drawable.app_left_normal);
		hotTabs.monthButton.setBackgroundResource(R.drawable.app_middle_focus);
		hotTabs.weekButton.setBackgroundResource(R.drawable.app_right_normal);
		hotTabs.allButton.setTextColor(hotTabs.mContext.getResources()
				.getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
		hotTabs.monthButton.setTextColor(Color.WHITE);
		hotTabs.weekButton.setTextColor(hotTabs.mContext.getResources().getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
	}
}
