/*
 * Stores the page index in pendingArg, then starts a NewsMoreListProvider load for the category
 * from the given timestamp, with what as request id.
 */
package unnamed;

import android.content.Context;

public class NewsMorePageLoader extends BaseTask {

	public NewsMorePageLoader(Context context, FragmentCallbacks callback,
			int type) {
		super(context, callback, type);
	}

	public void loadMorePage(int pageIndex, String categoryId, String timestamp) {
		this.pendingArg = pageIndex;
		new NewsMoreListProvider(context, this).loadNews(what, categoryId, timestamp);
	}
}
