/*
 * Callback interface whose one method receives the index of the selected page.
 */
package unnamed;

/**
 * Told by view.TabViewGroup which page a swipe moves to (page index, 0 = app folders).
 */
public interface TabListener {
	void onTabSelected(int index);
}
