/*
 * Issues app list requests through a new AppResourceListTask2 for each call: the catalog, a page
 * of apps, search results, or a page within a catalog. Each request is tagged with this task's
 * type and passes this task as the TaskHost.
 */
package unnamed;

import android.content.Context;

public class PagedLoadTask extends BaseTask {
    public PagedLoadTask(Context context, FragmentCallbacks host, int type, int param) {
        super(context, host, type);
        // The constructor's param becomes the pending arg1, so only the first result carries it.
        this.pendingArg = param;
    }

    public void loadAll() {
        new AppResourceListTask2(this.context, this).requestCatalog(this.what);
    }

    public void loadPage(int page, int size) {
        new AppResourceListTask2(this.context, this).requestAppList(page, size, this.what);
    }

    public void refresh() {
        new AppResourceListTask2(this.context, this).requestCatalog(this.what);
    }

    public void loadSearch(String query, int page, int size, int filter) {
        new AppResourceListTask2(this.context, this).requestSearchResults(query, page, size, filter, this.what);
    }

    public void loadPageOfCategory(int rank, int page, int size) {
        new AppResourceListTask2(this.context, this).requestAppsByCatalog(rank, page, size, this.what);
    }
}
