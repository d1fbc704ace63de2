package unnamed;

import android.content.Context;

public class NewsListLoader extends BaseTask {

	public NewsListLoader(Context context, FragmentCallbacks callback, int type) {
		super(context, callback, type);
	}

	/**
	 * Records the page index before handing the load to NewsListProvider, newest first ("0").
	 */
	public void loadPage(int pageIndex, String categoryId) {
		this.pendingArg = pageIndex;
		new NewsListProvider(context, this).loadNews(what, categoryId, "0");
	}
}
