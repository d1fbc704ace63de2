/*
 * Relays a progress event to the owner as dispatchEvent(1, value); the event must be a CountEvent,
 * or the cast throws.
 */
package unnamed;

import java.util.EventObject;

class ClassifyCallbackAdapter implements ProgressChangeListener {
    final AppEventListener owner;

    ClassifyCallbackAdapter(AppEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(EventObject event) {
        owner.dispatchEvent(1, ((CountEvent) event).getValue());
    }
}
