/*
 * Runs two message-driven tasks for TodayNewsContentActivity. Code 10001 cycles a text view
 * through the names of the activity's loop items and re-posts itself every 5 seconds, and code
 * 10002 calls updateContent(). All loop state is read and written through the activity's static
 * accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.news.TodayNewsContentActivity;

public class ArticleSlideHandler extends Handler {
   final TodayNewsContentActivity activity;

   public ArticleSlideHandler(TodayNewsContentActivity todayNewsContentActivity) {
      activity = todayNewsContentActivity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      case 10001:
         // shows the current item's name, advances the index and schedules the next step in 5 seconds
         if (TodayNewsContentActivity.getLoopIndex(activity) >= 0 && TodayNewsContentActivity.getLoopIndex(activity) < TodayNewsContentActivity.getLoopItems(activity).size()) {
            ItemInfo itemInfo = (ItemInfo) TodayNewsContentActivity.getLoopItems(activity).get(TodayNewsContentActivity.getLoopIndex(activity));
            TodayNewsContentActivity.getLoopTextView(activity).setText(itemInfo.getName());
            // The wrap compares with getLoopCount() rather than the list size, so with a count of
            // 3 the index goes 0, 1, 2, 0.
            if (TodayNewsContentActivity.getLoopIndex(activity) == TodayNewsContentActivity.getLoopCount(activity) - 1) {
               TodayNewsContentActivity.setLoopIndex(activity, 0);
            } else {
               TodayNewsContentActivity.setLoopIndex(activity, TodayNewsContentActivity.getLoopIndex(activity) + 1);
            }
         }
         // It is re-posted even when the index is out of range, so the loop keeps ticking.
         TodayNewsContentActivity.getLoopHandler(activity).sendEmptyMessageDelayed(10001, 5000);
         break;
      case 10002:
         activity.updateContent();
         break;
      }
   }
}
