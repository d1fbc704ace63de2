/*
 * Forwards a ValueEvent's value to its owning view as message 3, which OwnerHandler turns into an
 * onMaxChange call.
 */
package unnamed;

import java.util.EventObject;

class MaxSizeListener implements MaxChangeListener {

	final ResourceViewBase owner;

	MaxSizeListener(ResourceViewBase resourceviewbase) {
		super();
		owner = resourceviewbase;
	}

	@Override
	public void onEvent(EventObject eventobject) {
		owner.postMessage(3,
				Integer.valueOf(((ValueEvent) eventobject).getValue()));
	}
}
