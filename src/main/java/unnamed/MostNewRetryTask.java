/*
 * Posts an empty what-2100 message to the owner's handler 500 ms later; any exception is printed
 * and swallowed.
 */
package unnamed;

class MostNewRetryTask implements Runnable {
	final MostNewScrollListener listener;
	MostNewRetryTask(final MostNewScrollListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		try {
			listener.owner.handler.sendEmptyMessageDelayed(2100, 500L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
