/*
 * Moves FindTabFragment's pager to a fixed tab index; the resulting page change drives the cursor
 * and the tab highlight.
 */
package unnamed;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
	final FindTabFragment owner;
	private int index;

	public TabClickListener(FindTabFragment owner, int index)
	{
		this.owner = owner;
		this.index = 0;
		this.index = index;
	}

	@Override
	public void onClick(View view)
	{
		this.owner.viewPager.setCurrentItem(this.index);
	}
}
