package unnamed;

import android.content.Context;

public class NewsListLoader extends BaseTask {

	public NewsListLoader(Context context, FragmentCallbacks callback, int type) {
		super(context, callback, type);
	}

	/**
	 * Records the page index before handing the load to NewsRequestTask.
	 */
	public void loadPage(int pageIndex, String categoryId) {
		this.page = pageIndex;
		new NewsRequestTask(context, this).loadNews(requestId, categoryId);
	}
}
