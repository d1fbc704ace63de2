/*
 * Relays scroll events to the fragment's pull-to-refresh list; after each scroll-state change it
 * records the position and starts a load-more near the bottom.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.jalvaza.navigate.R;

class NewsScrollListener implements AbsListView.OnScrollListener {
   final NewsListFragment fragment;

   NewsScrollListener(NewsListFragment newsListFragment) {
      fragment = newsListFragment;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      fragment.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      fragment.listView.onScrollStateChanged(view, scrollState);

      if (fragment.newsList.isEmpty()) {
         return;
      }

      fragment.savedPosition = view.getFirstVisiblePosition() + 1;
      // This is true within five rows of the end; with 30 rows, once the last visible position
      // reaches 25.
      boolean scroll2bottom = view.getLastVisiblePosition() >= view.getCount() - 5;
      int status = NewsTimeFormatter.toInt(fragment.listView.getTag());
      // Only tag 1 starts a request, and switching to 2 blocks repeats until tag 1 is set again.
      if (scroll2bottom && status == 1) {
         fragment.listView.setTag(2);
         fragment.footerText.setText(R.string.load_ing);
         fragment.footerProgress.setVisibility(View.VISIBLE);
         fragment.loadMore();
      }
   }
}
