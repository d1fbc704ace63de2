/*
 * Single no-argument callback a pull-to-refresh list invokes when a refresh is requested.
 */
package unnamed;

/**
 * Told by a pull-to-refresh list when the user has pulled its header down and let go.
 */
public interface PullRefreshListener {
	void onRefresh();
}
