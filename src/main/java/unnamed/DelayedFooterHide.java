/*
 * Runs on its own thread and posts code 2100 to the list fragment's handler 500 ms later; any
 * exception is only printed.
 */
package unnamed;

class DelayedFooterHide implements Runnable {

	final ListScrollListener listener;

	DelayedFooterHide(ListScrollListener listScrollListener) {
		listener = listScrollListener;
	}

	@Override
	public void run() {
		try {
			listener.fragment.handler.sendEmptyMessageDelayed(2100, 500);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
