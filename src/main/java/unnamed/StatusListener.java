/*
 * Forwards an ItemEvent's value to its owning view as message 2, which OwnerHandler delivers as an
 * onStatusChange call.
 */
package unnamed;

import java.util.EventObject;

class StatusListener implements StatusChangeListener {

	final ResourceViewBase owner;

	StatusListener(ResourceViewBase resourceviewbase) {
		super();
		owner = resourceviewbase;
	}

	@Override
	public void onEvent(EventObject eventobject) {
		owner.postMessage(2,
				Integer.valueOf(((ItemEvent) eventobject).getValue()));
	}

}
