/*
 * Shows one category of news in a pull-to-refresh list, with a footer that reports load-more
 * progress. The first view creation requests a fresh page; later ones use the database cache when
 * it is usable and refresh otherwise. Loaders report back through handler to handleMessage, which
 * drops stale replies and then replaces or merges rows (showNews) or appends older ones
 * (appendNews). The timestamp cursors newestNid and oldestNid steer the next requests. The list's
 * tag holds the load state that NewsScrollListener reads, and the scroll position is kept per
 * category in preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.news.BaseFragmentActivity;
import com.jalvaza.navigate.news.TodayNewsContentActivity;
import com.jalvaza.navigate.news.listview.PullToRefreshListView;
import com.jalvaza.navigate.view.NoNetworkShow;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class NewsListFragment extends Fragment implements FragmentCallbacks {
   private NewsListAdapter adapter;
   private Activity activity;
   /**
    * Inflated in onCreate; NewsItemClickListener compares taps against it.
    */
   View footerView;
   TextView footerText;
   ProgressBar footerProgress;
   /**
    * Its tag is the load state: NewsScrollListener starts a load-more only at 1 and sets 2 while
    * one runs, and appendNews sets 3 when a short batch shows the end.
    */
   PullToRefreshListView listView;
   private LinearLayout refreshLayout;
   private NoNetworkShow noNetworkView;
   private NavigateDao dataManager;
   private SQLiteDatabase database;
   /**
    * Stays -1 unless the constructor or the "category" argument sets it; only category 0 shows the
    * focus image and routes position 1 to openNewsDetailForUpdate.
    */
   int category = -1;
   /**
    * Read by NewsScrollListener, whose emptiness check must never see null.
    */
   LinkedList<NewsItem> newsList = new LinkedList<NewsItem>();
   /**
    * These are the lower cursor for load-more and the upper cursor for refresh; both stay "0"
    * until items arrive.
    */
   private String oldestNid = "0";
   private String newestNid = "0";
   private boolean scrollToTopPending = false;
   /**
    * Holds one past the first visible row; NewsScrollListener writes it and onDestroy persists it
    * per category.
    */
   int savedPosition = 0;
   /**
    * Stamp of the latest refresh; handleMessage keeps only replies whose arg1 equals it, and
    * loadMoreRequestTime does the same for load-more.
    */
   private int refreshRequestTime = -1;
   private int loadMoreRequestTime = -1;
   /**
    * Counts loadData calls over the fragment's life, so a recreated view reads the cache instead.
    */
   int loadCount = 0;

   public Handler handler = new NewsListHandler(this);

   public NewsListFragment() {
   }

   public NewsListFragment(int cate) {
      this.category = cate;
   }

   private void loadData() {
      // Because of the post-increment, only the very first call sees 0 and goes to the network.
      if ((loadCount++) == 0) {
         refresh();
      } else {
         List<NewsItem> news = dataManager.getNewsByCategory(database, category + "");
         NewsItem image = dataManager.getNewsImage(database);
         // The cache is used only when it has at least one item and a focus image; otherwise this
         // refreshes.
         if (news != null && news.size() > 0 && image != null) {
            NewsListData data = new NewsListData();
            data.items = news;
            data.focus = image;

            showNews(data);
         } else {
            refresh();
         }
      }
   }

   final void refresh() {
      if (ApiUrls.networkTypeNone == -1) {
         // With the list already on screen a toast is enough and finishLoading restores the list;
         // otherwise the no-network view replaces the spinner screen.
         if (refreshLayout.getVisibility() == View.GONE && listView.getVisibility() == View.VISIBLE) {
            ToastUtil.showLongToast(getActivity(), "无法连接到网络，请检查网络！");
            finishLoading((String) null);
         } else {
            noNetworkView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
         }
      } else {
         noNetworkView.setVisibility(View.GONE);
         if (listView.getVisibility() == View.GONE) { // 正在显示非“网络状态不好”界面，需要显示带滚轮的refresh屏
            refreshLayout.setVisibility(View.VISIBLE);
         }
         // The int cast keeps only the low 32 bits of the clock, which is enough because the value
         // is used only for equality with msg.arg1.
         refreshRequestTime = (int) System.currentTimeMillis();
         // A page is requested when hosted by a news screen (the floating menu's or the
         // launcher's tab); both are BaseFragmentActivity.
         if (activity instanceof BaseFragmentActivity) {
            NewsPageLoader loader = new NewsPageLoader(activity, NewsListFragment.this, 20001);
            loader.loadPage(refreshRequestTime, category + "", newestNid);
         }
      }
   }

   final void loadMore() {
      if (ApiUrls.networkTypeNone == -1) {
         ToastUtil.showLongToast(getActivity(), "无法连接到网络，请检查网络！");
         // Setting the footer back to idle puts the tag back to 1, so the next scroll near the
         // bottom retries.
         showLoadMoreIdle((String) null);
      } else {
         loadMoreRequestTime = (int) System.currentTimeMillis();
         if (activity instanceof BaseFragmentActivity) {
            NewsMorePageLoader loader = new NewsMorePageLoader(activity, NewsListFragment.this, 20002);
            loader.loadMorePage(loadMoreRequestTime, category + "", oldestNid);
         }
      }
   }

   /**
    * The category also goes into the arguments, so onCreate restores it when the fragment is
    * recreated through the no-argument constructor.
    */
   public static NewsListFragment newInstance(int i) {
      NewsListFragment f = new NewsListFragment(i);
      Bundle args = new Bundle();
      args.putInt("category", i);
      f.setArguments(args);
      return f;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.today_listview, container, false);
      refreshLayout = (LinearLayout) rootView.findViewById(R.id.today_refresh);
      noNetworkView = (NoNetworkShow) rootView.findViewById(R.id.today_nonetwork);
      noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
      listView = (PullToRefreshListView) rootView.findViewById(R.id.zixun_listview);
      listView.setDivider(null);
      // The footer is inflated in onCreate(), so onCreate() must have run first. The footer is added before
      // setAdapter so the list wraps the adapter with it.
      listView.addFooterView(footerView);
      listView.setAdapter(this.adapter);
      adapter.setListView(listView);
      listView.setOnItemClickListener(new NewsItemClickListener(this));
      listView.setOnScrollListener(new NewsScrollListener(this));
      listView.setOnRefreshListener(new NewsRefreshListener(this));
      // Data is loaded only while the adapter reports no rows.
      if (adapter.getCount() == 0) {
         loadData();
      }
      return rootView;
   }

   @Override
   public void onTaskStart() {
   }

   @Override
   public void handleMessage(Message msg) {
      // A String payload is an error text and any other payload is a response object; 20001
      // answers refresh and 20002 answers load-more, matching what those methods pass to their
      // loaders.
      if (msg.obj != null) {
         if (msg.what == 20001) {
            if (msg.obj instanceof String) {
               finishLoading((String) msg.obj);
            } else {
               NewsListData data = ((NewsListResponse) msg.obj).getData();
               if (data != null && listView != null) {
                  // ignore responses of older requests
                  if (refreshRequestTime == msg.arg1) {
                     showNews(data);
                  }
               } else {
                  // A response without data, or one arriving after the view is gone, still ends
                  // the loading state.
                  finishLoading((String) null);
               }
            }
         }
         if (msg.what == 20002) {
            if (msg.obj instanceof String) {
               finishLoading((String) msg.obj);
            } else {
               NewsItemList moreData = ((NewsMoreListResponse) msg.obj).getData();
               if (moreData != null && listView != null) {
                  if (loadMoreRequestTime == msg.arg1) {
                     appendNews(moreData);
                  }
               } else {
                  finishLoading((String) null);
               }
            }
         }
      } else {
         // A message with no payload only shows a toast, and the loading indicators stay as they
         // are.
         ToastUtil.showLongToast(getActivity(), "加载数据有误，请重新再试！");
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      activity = getActivity();
      if (getArguments() != null) {
         category = getArguments().getInt("category", category);
      }
      footerView = getActivity().getLayoutInflater().inflate(R.layout.today_listview_footer, null);
      footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
      footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
      dataManager = NavigateDao.getInstance(activity);
      database = NavigateDao.getInstance(activity).getDatabase(1);
      adapter = new NewsListAdapter(activity, newsList, category == 0);
      String netWorkSite = "news_save_site" + category;
      // This reads back the scroll position that onDestroy() stored for this category, with "0" as the
      // default.
      String siteInfo = (String) PreferenceUtil.getValue(activity, "sys_parameter", netWorkSite, "0");
      // parseInt throws on a non-numeric value; onDestroy writes an int string under this key.
      savedPosition = Integer.parseInt(siteInfo);
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onResume() {
      // The second block runs after this one, so whenever the adapter has at least savedPosition
      // rows the saved position overrides the jump to row 1.
      if (scrollToTopPending) {
         listView.setSelection(1);
         scrollToTopPending = false;
      }

      if (listView != null && adapter != null) {
         if (adapter.getCount() >= savedPosition) {
            listView.setSelection(savedPosition);
         }
      }

      super.onResume();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   /**
    * Frees the adapter's data and detaches it from the list. It also marks the list to jump near
    * the top when onResume() runs next.
    */
   @Override
   public void onDestroyView() {
      if (adapter != null) {
         adapter.release();
         if (newsList != null) {
            newsList = null;
         }
         // A new empty list is used rather than null, because NewsScrollListener calls
         // newsList.isEmpty().
         newsList = new LinkedList<NewsItem>();
         listView.setAdapter(null);
         System.gc();
      }
      scrollToTopPending = true;
      super.onDestroyView();
   }

   @Override
   public void onDestroy() {
      String netWorkSite = "news_save_site" + category;
      // The key is "news_save_site" plus the category, which onCreate reads back.
      PreferenceUtil.putValue(activity, "sys_parameter", netWorkSite, savedPosition + "");
      super.onDestroy();
   }

   /**
    * Ends any loading state: it hides the spinner screen and both progress bars, shows the list,
    * sets tag 1 so load-more can run again, stamps the update time and scrolls to the top.
    */
   public void finishLoading(String errorMsg) {
      this.footerProgress.setVisibility(View.GONE);
      if (listView != null) {
         if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
         }
         listView.setVisibility(View.VISIBLE);
         listView.getHeadProgressBar().setVisibility(View.GONE);
         listView.setTag(1);
         listView.setLastUpdated("最近更新:" + NewsTimeFormatter.formatTime(new Date()));
         listView.setSelection(0);
      }
   }

   public void openNewsDetail(String nid, String category) {
      Logger.log("ly", "打开新闻详情页：nid--->" + nid);
      Intent intent = new Intent(activity, TodayNewsContentActivity.class);
      intent.putExtra("nid", nid);
      intent.putExtra("category", category);
      startActivity(intent);
   }

   public void updateOldestNid(List<NewsItem> list) {
      if (list.size() > 0) {
         // Takes the last item's timestamp minus 1, so "1500" becomes "1499" and the cursor sits
         // just below the oldest item shown. A non-numeric timestamp is kept unchanged, and an
         // empty list leaves the cursor alone.
         oldestNid = list.get(list.size() - 1).timestamp;
         try {
            long time = Long.parseLong(oldestNid) - 1;
            oldestNid = new StringBuilder(String.valueOf(time)).toString();
         } catch (Exception e) {
         }
      }
   }

   public void appendNews(NewsItemList moreData) {
      LinkedList<NewsItem> items = (LinkedList<NewsItem>) moreData.items;
      if (items == null) {
         items = new LinkedList<NewsItem>();
      }

      // A batch shorter than DEFAULT_ROWS means the end was reached, and tag 3 keeps the scroll
      // listener from asking again; a full batch sets tag 1 so it can.
      if (items.size() < Integer.parseInt(NewsListRequest.DEFAULT_ROWS)) {
         if (listView != null) {
            listView.setTag(3);
         }
         footerText.setText(R.string.load_full);
      } else if (items.size() == Integer.parseInt(NewsListRequest.DEFAULT_ROWS)) {
         if (listView != null) {
            listView.setTag(1);
         }
         footerText.setText(R.string.load_more);
      }

      footerProgress.setVisibility(View.GONE);
      updateOldestNid(items);

      if (listView != null) {
         // Rows are appended only when the adapter already holds more than one row, and then the
         // list returns to savedPosition.
         if (adapter != null && adapter.getCount() > 1) {
            adapter.appendItems(items);
            listView.setSelection(savedPosition);
         }
      }
   }

   public void showNews(NewsListData data) {
      refreshLayout.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);

      if ((data.focus != null) && category == 0) {
         adapter.setFocusItem(data.focus);
      }

      // If DEFAULT_ROWS is "20": no items shows the empty text, 7 items are merged into the
      // current list and move only newestNid, and 20 or more replace the list and reset both
      // cursors.
      if (data.items == null || data.items.size() == 0) {
         listView.setTag(4);
         footerText.setText(R.string.load_empty);
      } else if (data.items.size() > 0 && data.items.size() < Integer.parseInt(NewsListRequest.DEFAULT_ROWS)) {
         newsList = adapter.mergeData(data);
         updateNewestNid(newsList);
      } else if (data.items.size() >= Integer.parseInt(NewsListRequest.DEFAULT_ROWS)) {
         newsList = (LinkedList<NewsItem>) data.items;
         adapter.setData(data);
         updateOldestNid(newsList);
         updateNewestNid(newsList);
      }

      footerProgress.setVisibility(View.GONE);
      listView.getHeadProgressBar().setVisibility(View.GONE);
      // Every branch ends with tag 1, so load-more stays enabled even after the empty case set 4.
      listView.setTag(1);
      listView.setLastUpdated("最近更新:" + NewsTimeFormatter.formatTime(new Date()));
   }

   @Override
   public Handler getHandler() {
      return handler;
   }

   @Override
   public void onTaskFinish() {
   }

   /**
    * Puts the footer back to idle after a failed load-more; tag 1 lets the scroll listener trigger
    * again.
    */
   public void showLoadMoreIdle(String errorMsg) {
      if (listView != null) {
         listView.setTag(1);
      }
      footerText.setText(R.string.load_more);
      footerProgress.setVisibility(View.GONE);
   }

   /**
    * Same as openNewsDetail plus the extra "datu" set to "1"; NewsItemClickListener uses it for
    * position 1 in category 0.
    */
   public void openNewsDetailForUpdate(String nid, String category) {
      Logger.log("ly", "打开新闻详情页：nid--->" + nid);
      Intent intent = new Intent(activity, TodayNewsContentActivity.class);
      intent.putExtra("nid", nid);
      intent.putExtra("category", category);
      intent.putExtra("datu", "1");
      startActivity(intent);
   }

   public void updateNewestNid(List<NewsItem> list) {
      if (list.size() > 0) {
         // Treats the first item as newest and takes its timestamp plus 1, so "1500" becomes
         // "1501". A non-numeric timestamp stays as it is, and an empty list changes nothing.
         newestNid = list.get(0).timestamp;
         try {
            long time = Long.parseLong(newestNid) + 1;
            newestNid = new StringBuilder(String.valueOf(time)).toString();
         } catch (Exception e) {
         }
      }
   }
}
