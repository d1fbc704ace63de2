/*
 * BaseModelTask subclass supplying a plain DefaultModelResponse. SimpleUrlLoader uses it to send
 * requests with an empty DefaultModelRequest and null JSON text.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;
import com.jalvaza.navigate.model.response.DefaultModelResponse;

public class SimpleLoadRequest extends BaseModelTask {

	public SimpleLoadRequest(ResponseHandler reponseHandler,
			DefaultModelRequest request, String jsonText, int type) {
		super(reponseHandler, request, jsonText, type);
	}

	@Override
	public void createResponse() {
		response = new DefaultModelResponse();
	}

}
