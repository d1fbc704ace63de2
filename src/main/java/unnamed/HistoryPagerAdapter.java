package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

import com.jalvaza.navigate.browse.HistroyActivity;

import java.util.ArrayList;

/**
 * Serves one page per fragment from the given list.
 */
public class HistoryPagerAdapter extends FragmentPagerAdapter
{
  final HistroyActivity activity;
  ArrayList fragments = null;

  public HistoryPagerAdapter(HistroyActivity paramHistroyActivity, FragmentManager paramFragmentManagerBase, ArrayList paramArrayList)
  {
    super(paramFragmentManagerBase);
    this.activity = paramHistroyActivity;
    this.fragments = paramArrayList;
  }

  @Override
  public int getCount()
  {
    return this.fragments.size();
  }

  @Override
  public Fragment getItem(int paramInt)
  {
    Fragment localFragment;
    // Positions past the end fall back to the first fragment instead of throwing; an empty list
    // still throws.
    if (paramInt < this.fragments.size())
      localFragment = (Fragment)this.fragments.get(paramInt);
    else
      localFragment = (Fragment)this.fragments.get(0);
    return localFragment;
  }
}
