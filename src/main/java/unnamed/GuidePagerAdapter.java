/*
 * Pager adapter for the guide screen. It shows two pages when Build.MODEL contains "MI" or "2013",
 * and one page otherwise. Each page is a PageItemFragment that is told its page number.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class GuidePagerAdapter extends FragmentPagerAdapter {
  public GuidePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    // For example, a model string containing "MI" gives 2, so position 1 and its "第2页" title
    // become reachable.
    return (Build.MODEL.contains("MI") || Build.MODEL.contains("2013")) ? 2 : 1;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    String title = null;
    switch (position) {
      case 0:
        title = "第1页";
        break;
      case 1:
        title = "第2页";
        break;
    }
    // Any position other than 0 or 1 returns a null title.
    return title;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = new PageItemFragment();
    Bundle b = new Bundle();
    // The "no" key is what PageItemFragment.onCreateView reads to choose its layout and margins.
    b.putInt("no", position);
    fragment.b(b);
    return fragment;
  }

}
