/*
 * A model task whose response object is an AppResourceListResponse, created by the base
 * constructor before the request is built.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;
import com.jalvaza.navigate.model.response.AppResourceListResponse;

public class AppResourceListTask extends BaseModelTask {
    public AppResourceListTask(ResponseHandler listener, DefaultModelRequest request, String params, int type) {
        super(listener, request, params, type);
    }

    @Override // unnamed.ModelTaskCallback
    public void createResponse() {
        this.response = new AppResourceListResponse();
    }
}
