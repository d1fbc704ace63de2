/*
 * Worker-thread body for the first week load: page 1 of 20 items, tagged 205, with the owner's
 * loadRequestTime.
 */
package unnamed;

class WeekHotInitialLoadTask implements Runnable {
	final WeekHotFragment owner;
	WeekHotInitialLoadTask(final WeekHotFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		new PagedLoadTask(owner.activity, owner, 205,owner.loadRequestTime).loadPage(1, 20);
	}
}
