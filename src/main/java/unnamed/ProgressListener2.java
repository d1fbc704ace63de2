/*
 * Forwards a CountEvent's value to its owning view as message 1, which OwnerHandler delivers as an
 * onProgressChange call.
 */
package unnamed;

import java.util.EventObject;

class ProgressListener2 implements ProgressChangeListener {

	final ResourceViewBase owner;

	ProgressListener2(ResourceViewBase resourceviewbase) {
		super();
		owner = resourceviewbase;
	}

	@Override
	public void onEvent(EventObject eventobject) {
		owner.postMessage(1,
				Integer.valueOf(((CountEvent) eventobject).getValue()));
	}
}
