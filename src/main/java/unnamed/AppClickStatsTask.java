/*
 * A model task that also creates an AppClickStatisticsRespones as its response, before the base
 * constructor builds the request around that object.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;
import com.jalvaza.navigate.model.response.AppClickStatisticsRespones;

public class AppClickStatsTask extends BaseModelTask {
    public AppClickStatsTask(ResponseHandler listener, DefaultModelRequest request, String params, int type) {
        super(listener, request, params, type);
    }

    @Override // unnamed.ModelTaskCallback
    public void createResponse() {
        this.response = new AppClickStatisticsRespones();
    }
}
