/*
 * Keeps the engine search page's tab strip in step with its ViewPager. Each selected page sets the
 * current tab, slides the cursor frame and recolours the two tab labels.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

/**
 * A page turn on the engine search page moves the tab cursor under its tab (each tab is half the
 * screen), marks that tab and puts the keyboard away.
 */
public class PageChangeListener3 implements ViewPager.OnPageChangeListener {
	final MutiSearch_SubInput_Main activity;

	public PageChangeListener3(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		MutiSearch_SubInput_Main.setCurrentTab(activity, position);
		View frame = MutiSearch_SubInput_Main.getCursorFrame(activity);
		// The cursor moves by whole frame widths: page 0 sits at offset 0 and page 1 one frame
		// width to the right.
		frame.setTranslationX(position * frame.getWidth());
		// A label takes the highlight colour only when its page is selected, so for positions 0
		// and 1 exactly one label is highlighted.
		MutiSearch_SubInput_Main.getLocalTab(activity).setTextColor(position == 0 ? 0xFF2962FF : 0xFF222222);
		MutiSearch_SubInput_Main.getInternetTab(activity).setTextColor(position == 1 ? 0xFF2962FF : 0xFF222222);
		MutiSearch_SubInput_Main.hideKeyboard();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
