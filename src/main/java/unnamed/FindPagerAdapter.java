/*
 * Supplies FindTabFragment's ViewPager with fragments from a fixed list, one page per entry.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FindPagerAdapter extends FragmentPagerAdapter
{
	final FindTabFragment owner;
	ArrayList fragments;

	public FindPagerAdapter(FindTabFragment owner, FragmentManager fragmentManager, ArrayList fragments)
	{
		super(fragmentManager);
		this.fragments = null;
		this.owner = owner;
		this.fragments = fragments;
	}

	@Override
	public int getCount()
	{
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		// A position past the end falls back to the first fragment instead of throwing.
		return position < this.fragments.size() ? (Fragment) this.fragments.get(position) : (Fragment) this.fragments.get(0);
	}
}
