/*
 * A model task whose response object is a plain DefaultModelResponse, created by the base
 * constructor before the request is built.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;
import com.jalvaza.navigate.model.response.DefaultModelResponse;

public class GenericModelTask extends BaseModelTask {
    public GenericModelTask(ResponseHandler listener, DefaultModelRequest request, String params, int type) {
        super(listener, request, params, type);
    }

    @Override // unnamed.ModelTaskCallback
    public void createResponse() {
        this.response = new DefaultModelResponse();
    }
}
