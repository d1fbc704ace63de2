/*
 * Sends progress counts from the navigate handler's setup run on to the activity's onProgress.
 */
package unnamed;

class CategoryHandlerProgress implements ProgressListener {
	final CategoryNavigateHandler handler;
	
	CategoryHandlerProgress(CategoryNavigateHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onProgress(int numItems) {
		this.handler.activity.onProgress(numItems);
	}
	
}
