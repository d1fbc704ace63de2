/*
 * Base listener type receiving a java.util.EventObject; sub-interfaces mark which events a
 * listener takes.
 */
package unnamed;

import java.util.EventObject;

/** A listener of an AppResource; fireEvent picks listeners by the sub-interface they implement. */
public interface ResourceEventListener {
	void onEvent(EventObject event);
}
