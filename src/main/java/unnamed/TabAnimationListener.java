/*
 * Selects the history screen's tab once the cursor slide animation ends. It reads the current
 * index that TabChangeListener set before starting the animation and passes it to
 * HistroyActivity.selectTab.
 */
package unnamed;

import android.view.animation.Animation;

import com.jalvaza.navigate.browse.HistroyActivity;

class TabAnimationListener
  implements Animation.AnimationListener
{
  final TabChangeListener owner;

  TabAnimationListener(TabChangeListener listener)
  {
    this.owner = listener;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    HistroyActivity activity = this.owner.activity;
    // Read when the animation ends, so it is the index stored by onPageSelected.
    int i = HistroyActivity.getCurrentIndex(this.owner.activity);
    HistroyActivity.selectTab(activity, i);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
