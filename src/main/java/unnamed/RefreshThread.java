package unnamed;

import com.jalvaza.navigate.url.Url_NavigateActivity;

public class RefreshThread extends Thread{
	final Url_NavigateActivity activity;
	
	public RefreshThread(Url_NavigateActivity url) {
		activity = url;
	}
	
	@Override
	public void run() {
		super.run();
		// loadData runs on this background thread, not the UI thread.
		activity.syncRemoteData();
	}
}
