/*
 * Declares nothing itself; all of its methods come from ResourceEventListener.
 */
package unnamed;

public interface StatusChangeListener extends ResourceEventListener {
}
