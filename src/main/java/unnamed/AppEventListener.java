/*
 * Passes download events, which may arrive on any thread, to the update list. Each event is posted
 * to the main looper. There the row's app state is updated and the adapter redraws.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.jalvaza.navigate.model.AppResource;

/**
 * Follows the download of one update row's app (ClassifyCallbackAdapter passes progress as code 1,
 * ItemClickAdapter the status as code 2) and redraws the update list on the main thread; a
 * finished download (status 5) marks the row "install" (loadedCount 5).
 */
public class AppEventListener {
	private final AppUpdateAdapter adapter;
	private final AppResource app;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AppEventListener(AppUpdateAdapter adapter, AppResource app) {
		this.adapter = adapter;
		this.app = app;
	}

	public void dispatchEvent(final int code, final int value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only a status event with value 5 changes the app; progress events just trigger a
				// redraw, and getView recomputes the percent.
				if (code == 2 && value == 5) {
					app.loadedCount = 5;
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
}
