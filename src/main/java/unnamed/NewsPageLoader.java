/*
 * Same flow as NewsMorePageLoader but through NewsListProvider: records pendingArg, then loads the
 * category from the caller's timestamp.
 */
package unnamed;

import android.content.Context;

public class NewsPageLoader extends BaseTask {

	public NewsPageLoader(Context context, FragmentCallbacks callback, int type) {
		super(context, callback, type);
	}

	public void loadPage(int pageIndex, String categoryId, String timestamp) {
		this.pendingArg = pageIndex;
		new NewsListProvider(context, this).loadNews(what, categoryId,timestamp);
	}
}
