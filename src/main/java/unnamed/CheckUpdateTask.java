/*
 * A model task whose response object is a CheckUpdateResponse, created by the base constructor
 * before the request is built.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;

public class CheckUpdateTask extends BaseModelTask {
    public CheckUpdateTask(ResponseHandler listener, DefaultModelRequest request, String params, int type) {
        super(listener, request, params, type);
    }

    @Override // unnamed.ModelTaskCallback
    public void createResponse() {
        this.response = new CheckUpdateResponse();
    }
}
