/*
 * Runs on a background thread and starts a PagedLoadTask with id 201 and the fragment's
 * requestTime, which handleMessage later matches.
 */
package unnamed;

class ListLoadTask implements Runnable {
    final NecessaryAppFragment2 fragment;

    ListLoadTask(NecessaryAppFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PagedLoadTask task = new PagedLoadTask(fragment.context, fragment,
                201, fragment.requestTime);
        task.loadAll();
    }
}
