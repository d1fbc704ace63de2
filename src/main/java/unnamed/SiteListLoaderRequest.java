/*
 * Task that stores the category as pendingArg and starts a URL list load, passing the inherited
 * what field to loadCategory.
 */
package unnamed;

import android.content.Context;

public class SiteListLoaderRequest extends BaseTask {
	public SiteListLoaderRequest(Context context, FragmentCallbacks callbacks, int requestType) {
		super(context, callbacks, requestType);
	}

	public void setCategory(int category) {
		pendingArg = category;
		UrlListLoader loader = new UrlListLoader(context, this);
		loader.loadCategory(what);
	}
}
