/*
 * Writes the fragment's apps list to the DAO off the main thread, reading apps and database only
 * when run() starts.
 */
package unnamed;

	// 线程存储需要应用
	class SaveNecessaryAppsThread extends Thread {
		final NecessaryAppFragment fragment;

		SaveNecessaryAppsThread(final NecessaryAppFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			NavigateDao.getInstance(this.fragment.activity)
					.replaceMostBestResources(this.fragment.database,
							this.fragment.apps, "");
		}
	}
