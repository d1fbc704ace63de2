/*
 * Runs on its own thread only to post code 2100 to the fragment's handler after 500 ms; a Handler
 * accepts posts from any thread.
 */
package unnamed;

	//显示正在加载
	class NecessaryShowLoadingTask implements Runnable {
		final NecessaryScrollListener listener;

		NecessaryShowLoadingTask(final NecessaryScrollListener listener) {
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
