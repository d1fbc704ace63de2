/*
 * Callback that receives the chosen query text as a plain string.
 */
package unnamed;

/**
 * Told the query a history row (or the result list) picked, to search it.
 */
public interface QuerySelectListener {
	void onQuerySelected(String query);
}
