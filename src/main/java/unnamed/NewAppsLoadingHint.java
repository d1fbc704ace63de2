/*
 * Posts an empty message with code 2100 to the fragment's handler after 500 ms; any exception is
 * only printed.
 */
package unnamed;

class NewAppsLoadingHint implements Runnable {
	final NewAppsScrollListener listener;

	NewAppsLoadingHint(NewAppsScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			this.listener.fragment.handler.sendEmptyMessageDelayed(2100, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
