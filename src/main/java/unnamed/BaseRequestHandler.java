/*
 * Base for the request handlers, holding the context and task host that subclasses use when they
 * start tasks and handle results.
 */
package unnamed;

import android.content.Context;

public abstract class BaseRequestHandler implements ResponseHandler {
	public TaskHost callback;
	public Context context;
	public BaseRequestHandler(Context context, TaskHost callback) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public TaskHost getCallback() {
		return callback;
	}
}
