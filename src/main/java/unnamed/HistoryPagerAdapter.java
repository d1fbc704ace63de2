/*
 * Feeds HistroyActivity's ViewPager from a fixed list of fragments given at construction. The page
 * count is the list size, and each position maps to the fragment at that index.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

import com.jalvaza.navigate.browse.HistroyActivity;

import java.util.ArrayList;

public class HistoryPagerAdapter extends FragmentPagerAdapter
{
  final HistroyActivity activity;
  ArrayList fragments = null;

  public HistoryPagerAdapter(HistroyActivity activity, FragmentManager fragmentManager, ArrayList fragments)
  {
    super(fragmentManager);
    this.activity = activity;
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
    Fragment fragment;
    // A position past the end falls back to the first fragment; with two fragments, position 5
    // returns index 0.
    if (position < this.fragments.size())
      fragment = (Fragment)this.fragments.get(position);
    else
      fragment = (Fragment)this.fragments.get(0);
    return fragment;
  }
}
