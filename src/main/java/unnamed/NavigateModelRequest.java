/*
 * Default model request with no added fields or behaviour.
 */
package unnamed;

import com.jalvaza.navigate.model.request.DefaultModelRequest;

public class NavigateModelRequest extends DefaultModelRequest {
	public NavigateModelRequest() {
	}
	
}
