/*
 * Callback with one method that receives the touched label's index.
 */
package unnamed;

/**
 * Hears the older pickers' letter bar (MySideBar): the index of the label touched.
 */
public interface SideBarListener {
	void onSectionSelected(int section);
}
