/*
 * On a click, shows tabHost's rankFragment in view_content, building a MostNewFragment the first
 * time. It then restyles the three buttons so the middle one has the focus drawable and white
 * text, and the outer two use normal drawables and daohang_jingping_text. It works through
 * HotAppsFragment2's fields, whose buttons and context must be set before any click.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.graphics.Color;
import android.view.View;

import com.jalvaza.navigate.R;

class MiddleTabClickListener implements View.OnClickListener {
	final HotAppsFragment2 tabHost;

	MiddleTabClickListener(HotAppsFragment2 tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public void onClick(View view) {
		FragmentTransaction transaction = tabHost.getChildFragmentManager().beginTransaction();
		if (tabHost.rankFragment == null) {
			tabHost.rankFragment = new MostNewFragment();
		}
		transaction.replace(com.jalvaza.navigate.R.id.view_content,
				tabHost.rankFragment);
		transaction.commit();
		tabHost.allButton.setBackgroundResource(R.drawable.app_left_normal);
		tabHost.monthButton.setBackgroundResource(R.drawable.app_middle_focus);
		tabHost.weekButton.setBackgroundResource(R.drawable.app_right_normal);

		tabHost.allButton.setTextColor(tabHost.context.getResources().getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
		tabHost.monthButton.setTextColor(Color.WHITE);
		tabHost.weekButton.setTextColor(tabHost.context.getResources().getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
	}
}
