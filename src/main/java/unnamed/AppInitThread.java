/*
 * Background thread that loads the application's resource data through AppResourceHelper, using
 * BSApplication's shared context, so that work stays off the thread that starts it.
 */
package unnamed;

import com.jalvaza.navigate.appli.BSApplication;

public class AppInitThread extends Thread {

	final BSApplication application;

	private AppInitThread(BSApplication  application) {
		this.application = application;
	}

	public AppInitThread(BSApplication  application,AppInitThread appInitThread) {
		this(application);
	}

	@Override
	public void run() {
		AppResourceHelper.loadAppResources(BSApplication.appContext);
		super.run();
	}

}
