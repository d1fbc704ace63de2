/*
 * Base for views tied to a data object that receive resource events through a Handler. When the
 * data is an AppResource with status 0 to 4, the constructor registers each listener the subclass
 * asks for. Those listeners post coded messages through postMessage. OwnerHandler then turns the
 * messages back into ResourceCallback calls on the handler's thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.navigate.model.AppResource;

public abstract class ResourceViewBase implements ResourceCallback {

	/**
	 * Initialized before the constructor body runs, so the handler exists when listeners are
	 * registered.
	 */
	Handler		handler = new OwnerHandler(this);
	public Context	context;
	public View		view;
	public Object	data;

	public ResourceViewBase(Context context1, View view1, Object data1) {

		context = context1;
		view = view1;
		data = data1;
		if (data instanceof AppResource) {
			// Only statuses 0-4 register listeners. A view built for any other status never
			// receives updates.
			if (((AppResource) data).appStatus == 3
					|| ((AppResource) data).appStatus == 1
					|| ((AppResource) data).appStatus == 4
					|| ((AppResource) data).appStatus == 0
					|| ((AppResource) data).appStatus == 2) {
				// Subclass needs* methods run here during construction, before subclass fields are
				// initialized, so their answers must not depend on those fields.
				registerListeners();
			}
		}
	}

	public void postMessage(int what, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Casts data to AppResource, so it throws ClassCastException for any other data type.
	 */
	public void setListener(ResourceEventListener listener) {
		((AppResource) data).addListener(listener);
	}

	public abstract boolean needsMaxListener();

	public abstract boolean needsProgressListener();

	public View findView(int id) {
		return view.findViewById(id);
	}

	public abstract boolean needsStatusListener();

	public void registerListeners() {
		if (needsMaxListener())
			registerMaxListener();
		if (needsProgressListener())
			registerProgressListener();
		if (needsStatusListener())
			registerStatusListener();
	}

	public void registerMaxListener() {
		setListener(new MaxSizeListener(this));
	}

	public void registerProgressListener() {
		setListener(new ProgressListener2(this));
	}

	public void registerStatusListener() {
		setListener(new StatusListener(this));
	}
}
