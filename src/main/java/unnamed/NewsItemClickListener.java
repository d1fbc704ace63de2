/*
 * Opens the detail screen for a tapped row of a NewsListFragment's list, reading the NewsItem from
 * a view tag. Position 0 and the footer are ignored. In category 0 the row at position 1 goes
 * through openNewsDetailForUpdate, and every other row goes through openNewsDetail.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
   final NewsListFragment fragment;

   NewsItemClickListener(NewsListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (position == 0) {
         return;
      }

      if (view == fragment.footerView) {
         return;
      }

      if ((fragment.category == 0) && (position == 1)) {
         NewsItem item = null;
         // A row may itself be a TextView carrying the tag; otherwise the tag sits on a child text
         // view.
         if (view instanceof TextView) {
            item = (NewsItem) view.getTag();
         } else {
            TextView firstText = (TextView) view.findViewById(R.id.news_listitem_first_text);
            item = (NewsItem) firstText.getTag();
         }

         // This path needs a non-null newsId, while the other path passes whatever id the item
         // holds.
         if (item != null && item.newsId != null) {
            fragment.openNewsDetailForUpdate(item.newsId, fragment.category + "");
         }
      } else {
         NewsItem item = null;
         if (view instanceof TextView) {
            item = (NewsItem) view.getTag();
         } else {
            TextView title = (TextView) view.findViewById(R.id.news_listitem_title);
            item = (NewsItem) title.getTag();
         }

         if (item != null) {
            fragment.openNewsDetail(item.newsId, fragment.category + "");
         }
      }
   }

}
