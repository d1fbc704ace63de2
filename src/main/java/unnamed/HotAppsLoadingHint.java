/*
 * Posts an empty message with code 2100 to the fragment's handler, delayed by 500 ms; any
 * exception is only printed.
 */
package unnamed;

class HotAppsLoadingHint implements Runnable {
	final HotAppsScrollListener listener;

	HotAppsLoadingHint(HotAppsScrollListener listener) {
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
