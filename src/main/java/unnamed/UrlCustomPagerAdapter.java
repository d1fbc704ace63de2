/*
 * Pages the custom link tiles in a ViewPager, eight per page. Each page is a grid driven by its
 * own UrlCustomAdapter over the shared AppState.customQueries list. loadItems reloads that list
 * from the database, appends an add-query tile while fewer than 24 queries exist, updates the
 * activity's page dots and sets the pager height. Page views are created once per position and
 * kept in pageViews. refreshPages reloads the list and pushes it into every kept page adapter
 * before notifying the pager.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.mutisearch.MutiSearch_GridView;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import java.util.ArrayList;
import java.util.List;

public class UrlCustomPagerAdapter extends PagerAdapter{
  private Context context;
  private List pageViews;
  private LayoutInflater inflater;
  private UrlCustomAdapter pageAdapter;
  private int pageLayoutRes;
  private SQLiteDatabase database;
  private MutiSearch_MainActivity activity;
  private ViewPager viewPager;

  public UrlCustomPagerAdapter(Context context, MutiSearch_MainActivity mainActivity, int pageLayoutRes, ViewPager viewPager){
    this.context = context;
    pageViews = new ArrayList();
    inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.pageLayoutRes = pageLayoutRes;
    database = NavigateDao.getInstance(context).getDatabase(0);
    this.viewPager = viewPager;
    activity = mainActivity;

    // Runs in the constructor so getCount is already right when the pager first asks.
    loadItems();
  }

  /**
   * Rounds up to whole pages of eight. Example: 9 items give 9 / 8 + 1 = 2 pages, 16 give exactly
   * 2, and 0 give 0.
   */
  private int pageCountFor(int i){
    int j;
    if (i % 8 == 0)
      j = i / 8;
    else
      j = 1 + i / 8;
    return j;
  }

  private void loadItems()
  {
    AppState.customQueries.clear();
    List items = NavigateDao.getInstance(this.context).getMsCustomQueries(this.database);
    AppState.customQueries.addAll(items);
    // With 23 stored queries the add tile makes 24 tiles, or three pages. At 24 or more stored
    // queries no add tile is appended.
    if(AppState.customQueries.size() < 24){
    	NavigateItem item = new NavigateItem();
        item.className = "addquery";
        item.name = "添加查询";
        item.img = "";
        AppState.customQueries.add(item);
    }

    // The count passed here includes the add tile when one was appended.
    activity.updateCustomDots(AppState.customQueries.size());
    ViewGroup.LayoutParams params = viewPager.getLayoutParams();
    int lens = AppState.customQueries.size();
    // 85dp of height for up to four tiles, 170dp for more.
    if(lens<=4){
    	params.height = DensityUtil.dpToPx(context, 85f);
    }
    else if(lens>4){
    	params.height = DensityUtil.dpToPx(context, 170f);  	
    }
    viewPager.setLayoutParams(params);
  }

  public void refreshPages() {
    loadItems();
    // Each page adapter keeps its own pageOffset; only its list is replaced, and setItems notifies
    // its grid.
    for (int i = 0; i < this.pageViews.size(); i++) {
      MutiSearch_GridView pageView = (MutiSearch_GridView)this.pageViews.get(i);
      UrlCustomAdapter adapter = pageView.getmBaseAdapter1();
      adapter.setItems(AppState.customQueries);
    }

    super.notifyDataSetChanged();
  }

  /**
   * The page view stays in pageViews after it is removed from the container.
   */
  public void destroyItem(ViewGroup parent, int position, Object object) {
	 parent.removeViewInLayout((View)this.pageViews.get(position));
  }

  public int getCount()
  {
    return pageCountFor(AppState.customQueries.size());
  }

  public Object instantiateItem(ViewGroup container, int position)
  {
    View pageRoot;
    // Positions must first arrive in increasing order: the new grid is appended, then read back at
    // index position, which only matches when position equals the list size.
    if (position >= this.pageViews.size()){
      View pageView = this.inflater.inflate(this.pageLayoutRes, null);

      MutiSearch_GridView gridView = (MutiSearch_GridView)pageView.findViewById(R.id.url_custom_gridview);
      gridView.setParentView(pageView);  
      
      // pageAdapter ends up holding the adapter of the most recently created page.
      this.pageAdapter = new UrlCustomAdapter(this.context, this.activity, R.layout.url_custom_item, AppState.customQueries, false);
      this.pageAdapter.setPage(position);
      gridView.setAdapter(this.pageAdapter);
      gridView.setmBaseAdapter1(this.pageAdapter);
      this.pageViews.add(gridView);
      container.addView(((MutiSearch_GridView)this.pageViews.get(position)).getParentView(), position);
      pageRoot = ((MutiSearch_GridView)this.pageViews.get(position)).getParentView();
    }
    else{
      ((MutiSearch_GridView)this.pageViews.get(position)).getmBaseAdapter1().notifyDataSetChanged();
      // An existing page only has its adapter re-notified before its root view is returned.
      pageRoot = ((MutiSearch_GridView)this.pageViews.get(position)).getParentView();
    }
    return pageRoot;
  }

  public boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the page root view itself as the key, so identity comparison is
    // enough.
    return view == object;
  }
}
