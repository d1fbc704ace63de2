/*
 * Runs on its own thread only to post code 2100 to the fragment's handler after 500 ms; a Handler
 * accepts posts from any thread.
 */
package unnamed;

	//显示--最新应用
	class NewestShowLoadingTask implements Runnable {
		final NewestScrollListener listener;

		NewestShowLoadingTask(final NewestScrollListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			try
			{
				listener.fragment.handler
						.sendEmptyMessageDelayed(
								2100, 500*1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
