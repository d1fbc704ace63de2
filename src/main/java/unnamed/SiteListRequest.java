/*
 * Model task for a site list; createResponse sets the inherited response to a new
 * CustomModelResponse.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;

public class SiteListRequest extends BaseModelTask {
	public SiteListRequest(ResponseHandler handler, DefaultModelRequest requestModel, String cacheKey, int whichApp) {
		super(handler, requestModel, cacheKey, whichApp);
	}

	@Override
	public void createResponse() {
		response = new CustomModelResponse();
	}
}
