/*
 * Gives each TabHost tab an empty view with zero minimum size, because TabPagerAdapter2 shows the
 * real page content in a ViewPager.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class DummyTabContentFactory2 implements TabHost.TabContentFactory {

	final TabPagerAdapter2 owner;
	private final Context context;

	public DummyTabContentFactory2(TabPagerAdapter2 owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}

}
