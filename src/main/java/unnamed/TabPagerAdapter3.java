/*
 * Serves a fixed list of prebuilt views to a pager, attaching a view when its page is needed and
 * detaching it when the pager releases it.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

import java.util.List;

/** The engine search page's two pages: the views of the history and the app-list screens. */
public class TabPagerAdapter3 extends PagerAdapter {
	final MutiSearch_SubInput_Main activity;
	private final List<View> pages;

	public TabPagerAdapter3(MutiSearch_SubInput_Main activity, List<View> pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's view is also its key object, so identity decides the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		// A view can have only one parent, so this relies on destroyItem having removed the view
		// before the pager asks for it again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
