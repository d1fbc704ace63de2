/*
 * Model task used by both list providers; createResponse always supplies an empty
 * NewsListResponse, whichever provider sent the request.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;

public class NewsListTask extends BaseModelTask {

	public NewsListTask(ResponseHandler handler, DefaultModelRequest _request,String string, int requestId) {
		super(handler, _request, string, requestId);
	}

	@Override
	public void createResponse() {
		response = new NewsListResponse();
	}
}
