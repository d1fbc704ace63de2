/*
 * Callbacks from a disc: an item was chosen, or its animation finished.
 */
package unnamed;

public abstract interface DiscItemListener {
	
	public abstract void onItemSelected(DiscItem discItem);
	
	public abstract void onAnimationEnd();

}
