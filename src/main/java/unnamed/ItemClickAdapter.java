/*
 * Relays a status event to the owner as dispatchEvent(2, value); the event must be an ItemEvent,
 * or the cast throws.
 */
package unnamed;

import java.util.EventObject;

class ItemClickAdapter implements StatusChangeListener {
    final AppEventListener owner;

    ItemClickAdapter(AppEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(EventObject event) {
        owner.dispatchEvent(2, ((ItemEvent) event).getValue());
    }
}
