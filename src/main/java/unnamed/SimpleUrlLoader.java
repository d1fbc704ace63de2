/*
 * Sends a SimpleLoadRequest for the given mode with an empty DefaultModelRequest and no JSON text.
 * parseResponse returns null and handleResult does nothing, so the request only triggers the
 * server call.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.model.request.DefaultModelRequest;

public class SimpleUrlLoader extends BaseRequestHandler {

	public SimpleUrlLoader(Context context, TaskHost host) {
		super(context, host);

	}

	public void load(int mode) {
		SimpleLoadRequest loader = new SimpleLoadRequest(this,
				new DefaultModelRequest(), null, mode);
		loader.execute();

	}

	@Override
	public void handleResult(Object result) {
	}

	@Override
	public Object parseResponse(String body) {
		return null;
	}

}
