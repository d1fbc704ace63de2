package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Passes every message to the fragment's onResult on this handler's thread.
 */
class NewsListHandler extends Handler {
   final NewsListFragment fragment;

   NewsListHandler(NewsListFragment news) {
      fragment = news;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      fragment.onResult(msg);
   }
}
