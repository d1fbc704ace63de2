/*
 * Callback receiving one item count after a page of items is set up.
 */
package unnamed;

/**
 * Told how many items a page setup produced (App_CategoryNavigateActivity draws its page dots
 * from it).
 */
public interface ProgressListener {
	void onProgress(int numItems);
}
