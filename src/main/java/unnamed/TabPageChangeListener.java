/*
 * Slides FindTabFragment's cursor container to the selected page and, when the slide ends, has the
 * fragment highlight the matching tab.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final FindTabFragment owner;
	int stepWidth;
	int scrollDistance;

	public TabPageChangeListener(FindTabFragment owner)
	{
		this.owner = owner;
		// One tab slot wide: an offset of 78 and a cursor of 60 give 2 * 78 + 60 = 216. The value
		// is read once here, so later changes to the fragment's fields are not seen.
		this.stepWidth = 2 * owner.cursorOffset + owner.cursorWidth;
		this.scrollDistance = 2 * this.stepWidth;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// Moves from the old page's slot to the new one. For example, going from page 1 to page 3
		// slides from 216 to 648 pixels.
		Animation animation = new TranslateAnimation((float)(this.stepWidth * this.owner.currentPage), (float)(this.stepWidth * position), 0.0F, 0.0F);
		animation.setAnimationListener(new CursorAnimationListener(this, position));
		// Stored before the animation runs, so the next selection starts from this page.
		this.owner.currentPage = position;
		// Keeps the container at its end position after the animation finishes.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		this.owner.cursorContainer.startAnimation(animation);
	}
}
