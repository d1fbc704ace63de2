/*
 * On a click, places tabHost's listFragment in view_content, building a WeekHotFragment on first
 * use. It then restyles the buttons so the right one shows the focus drawable and white text,
 * while the other two revert to normal. It changes HotAppsFragment2's fields directly and needs
 * its buttons and context set before any click.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.graphics.Color;
import android.view.View;

import com.jalvaza.navigate.R;

class RightTabClickListener implements View.OnClickListener {

	final HotAppsFragment2 tabHost;

	RightTabClickListener(HotAppsFragment2 tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public void onClick(View view) {
		FragmentTransaction transaction = tabHost.getChildFragmentManager().beginTransaction();
		if (tabHost.listFragment == null) {
			tabHost.listFragment = new WeekHotFragment();
		}
		transaction.replace(com.jalvaza.navigate.R.id.view_content,
				tabHost.listFragment);
		transaction.commit();

		tabHost.allButton.setBackgroundResource(R.drawable.app_left_normal);
		tabHost.monthButton.setBackgroundResource(R.drawable.app_middle_normal);
		tabHost.weekButton.setBackgroundResource(R.drawable.app_right_focus);

		tabHost.allButton.setTextColor(tabHost.context.getResources().getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
		tabHost.monthButton
				.setTextColor(tabHost.context.getResources().getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
		tabHost.weekButton.setTextColor(Color.WHITE);
	}
}
