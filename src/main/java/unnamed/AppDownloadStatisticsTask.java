/*
 * A model task whose response object is an AppDownloadStatisticsRespones, created by the base
 * constructor before the request is built around it.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;
import com.jalvaza.navigate.model.response.AppDownloadStatisticsRespones;

public class AppDownloadStatisticsTask extends BaseModelTask {
    public AppDownloadStatisticsTask(ResponseHandler listener, DefaultModelRequest request, String params, int type) {
        super(listener, request, params, type);
    }

    @Override // unnamed.ModelTaskCallback
    public void createResponse() {
        this.response = new AppDownloadStatisticsRespones();
    }
}
