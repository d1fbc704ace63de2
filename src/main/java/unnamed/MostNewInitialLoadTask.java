/*
 * Worker-thread body for the first load: page 1 of 20 items, tagged 204, with the owner's current
 * loadRequestTime.
 */
package unnamed;

class MostNewInitialLoadTask implements Runnable {
	final MostNewFragment owner;
	MostNewInitialLoadTask(final MostNewFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		new PagedLoadTask(owner.activity, owner, 204,owner.loadRequestTime).loadPage(1, 20);
	}
}
