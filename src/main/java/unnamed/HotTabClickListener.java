/*
 * Selects the left button of HotAppsFragment2. It shows the shared NewestAppFragment in the
 * content area, gives the left button the focus background and white text, and resets the other
 * two buttons.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalvaza.navigate.R;

class HotTabClickListener implements View.OnClickListener
{
	final HotAppsFragment2 owner;

	HotTabClickListener(HotAppsFragment2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		FragmentTransaction transaction = this.owner.getChildFragmentManager().beginTransaction();
		// Creates the content fragment only if it is missing, so every switch back reuses the same
		// instance.
		if (this.owner.contentFragment == null)
		{
			this.owner.contentFragment = new NewestAppFragment();
		}

		transaction.replace(R.id.view_content, this.owner.contentFragment);
		transaction.commit();
		this.owner.allButton.setBackgroundResource(R.drawable.app_left_focus);
		this.owner.monthButton.setBackgroundResource(R.drawable.app_middle_normal);
		this.owner.weekButton.setBackgroundResource(R.drawable.app_right_normal);
		this.owner.allButton.setTextColor(-1);
		this.owner.monthButton.setTextColor(this.owner.context.getResources().getColor(R.color.daohang_jingping_text));
		this.owner.weekButton.setTextColor(this.owner.context.getResources().getColor(R.color.daohang_jingping_text));
	}
}
