package unnamed;

import android.view.animation.Animation;

import com.jalvaza.navigate.browse.HistroyActivity;

/**
 * When the cursor slide ends, selects the tab for the activity's current index. That index may be
 * newer than the page that started this animation.
 */
class TabAnimationListener
  implements Animation.AnimationListener
{
  final TabChangeListener owner;

  TabAnimationListener(TabChangeListener paramTabChangeListener)
  {
    this.owner = paramTabChangeListener;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    HistroyActivity localHistroyActivity = this.owner.activity;
    int i = HistroyActivity.getCurrentIndex(this.owner.activity);
    HistroyActivity.selectTab(localHistroyActivity, i);
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
