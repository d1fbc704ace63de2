package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Passes every message to the fragment's handleMessage on this handler's thread.
 */
class NewsListHandler extends Handler {
   final NewsListFragment fragment;

   NewsListHandler(NewsListFragment news) {
      fragment = news;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      fragment.handleMessage(msg);
   }
}
