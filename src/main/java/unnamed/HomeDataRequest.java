/*
 * BaseModelTask subclass whose only change is that createResponse supplies a NavigateResponse as
 * the task's response object.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;

public class HomeDataRequest extends BaseModelTask {

	public HomeDataRequest(ResponseHandler reponseHandler,
			DefaultModelRequest request, String jsonText, int type) {
		super(reponseHandler, request, jsonText, type);
	}

	@Override
	public void createResponse() {
		response = new NavigateResponse();
	}

}
