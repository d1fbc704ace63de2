/*
 * Highlights the tab for a page only after the cursor slide ends, so the tab text colour changes
 * once the 300 ms movement set by TabPageChangeListener has finished.
 */
package unnamed;

import android.view.animation.Animation;

class CursorAnimationListener implements Animation.AnimationListener
{
	final TabPageChangeListener owner;
	private final int position;

	CursorAnimationListener(TabPageChangeListener owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.owner.owner.selectTab(this.position);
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
