/*
 * Marker subtype of ResourceEventListener with no members of its own.
 */
package unnamed;

public interface MaxChangeListener extends ResourceEventListener {
}
