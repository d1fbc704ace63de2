/*
 * Adds no methods to ResourceEventListener; its type alone marks this kind of listener.
 */
package unnamed;

public interface ProgressChangeListener extends ResourceEventListener {
}
