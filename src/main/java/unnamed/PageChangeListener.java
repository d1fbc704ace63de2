package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.ui.AppNavigateActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;

/**
 * Keeps a page indicator in step with a ViewPager, acting only on page selection. For an app
 * folder it records the page and asks the folder to redraw its dots. For the navigation activity
 * it lights the selected dot, dims the previous one and reports the page back.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
	final Url_NavigateActivity activity;
	/**
	 * Index of the dot lit last; it starts at 0, so the first selection dims dot 0.
	 */
	int currentPage;
	
	/** The recommended-apps pager of an app folder, when this follows one (activity is then null). */
	final AppNavigateActivity folder;

	public PageChangeListener(Url_NavigateActivity activity) {
		this.activity = activity;
		folder = null;
		currentPage = 0;
	}

	public PageChangeListener(AppNavigateActivity folder) {
		activity = null;
		this.folder = folder;
		currentPage = 0;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int page) {
		if (folder != null) {
			// The folder redraws its dot row (8 apps a page) with the selected page active.
			ScreenLayout.netPage = page;
			folder.updateDots(AppNavigateActivity.appAdapterOf(folder).getCount() * 8);
			return;
		}
		// 高亮当前页的指示点，并取消上一页的高亮
		if (Url_NavigateActivity.getDotsLayout(activity).getChildAt(page) != null) {
			((ImageView) Url_NavigateActivity.getDotsLayout(activity).getChildAt(page)).setImageResource(R.drawable.pagecontrol_active);
			int count = Url_NavigateActivity.getDotsLayout(activity).getChildCount();
			// Guards the dim step in case the dot row now has fewer dots than the remembered page.
			if (count > currentPage) {
				((ImageView) Url_NavigateActivity.getDotsLayout(activity).getChildAt(currentPage)).setImageResource(R.drawable.pagecontrol_dim);

			}
			currentPage = page;
		}
		Url_NavigateActivity.setCurrentPage(activity, page);
	}
	
}
