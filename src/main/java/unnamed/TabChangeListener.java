/*
 * Reacts to page changes in HistroyActivity's ViewPager. It slides the tab cursor from the old
 * tab's x to the new one's and records the new index. When the slide ends, TabAnimationListener
 * selects the tab. It also reloads the data of the page just shown: bookmarks for page 0, history
 * for any other.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.jalvaza.navigate.browse.HistroyActivity;

public class TabChangeListener
  implements ViewPager.OnPageChangeListener
{
  /**
   * Cursor step between adjacent tabs, three times the activity's cursor offset.
   */
  int offset;
  final HistroyActivity activity;

  @Override
  public void onPageScrollStateChanged(int position)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
        // Starts at the old index times offset and ends at the new one; with offset 120, moving
        // from tab 0 to tab 1 slides x from 0 to 120.
        Animation animation = new TranslateAnimation(this.offset * HistroyActivity.getCurrentIndex(this.activity), this.offset * position, 0.0F, 0.0F);
        // Updated after the start x is computed and before the animation runs, so
        // TabAnimationListener sees the new index.
        HistroyActivity.setCurrentIndex(this.activity,position);
        TabAnimationListener animationListener = new TabAnimationListener(this);
        animation.setAnimationListener(animationListener);
        // Keeps the cursor at its end position instead of snapping back.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        HistroyActivity.getCursorFrame(this.activity).startAnimation(animation);
        if (position == 0)
                HistroyActivity.getBookmarkFragment(this.activity).reloadBookmarks();
        else
        HistroyActivity.getHistoryFragment(this.activity).reloadHistory();

  }

  private TabChangeListener(HistroyActivity activity)
  {
    this.activity = activity;
    // For a cursor offset of 40, each tab step is 120 pixels.
    int i = 3 * HistroyActivity.getCursorOffset(activity);
    this.offset = i;
  }

  // the second parameter is not used
  public TabChangeListener(HistroyActivity activity, TabChangeListener unusedListener)
  {
    this(activity);
  }
}
