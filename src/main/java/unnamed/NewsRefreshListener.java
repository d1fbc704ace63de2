/*
 * Forwards the list's pull-to-refresh gesture to the fragment's refresh(), which asks for newer
 * items.
 */
package unnamed;

class NewsRefreshListener implements PullRefreshListener {
   final NewsListFragment fragment;

   NewsRefreshListener(NewsListFragment newsListFragment) {
      fragment = newsListFragment;
   }

   @Override
   public void onRefresh() {
      fragment.refresh();
   }
}
