/*
 * Each title gets its own listener, with its page index fixed when the listener is built; a tap
 * moves the owner's pager to that page.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

/** A tab title of the engine search page turns the pager to its page. */
public class TabClickListener3 implements View.OnClickListener {
	final MutiSearch_SubInput_Main activity;
	private final int index;

	public TabClickListener3(MutiSearch_SubInput_Main activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		MutiSearch_SubInput_Main.getViewPager(activity).setCurrentItem(index);
	}
}
