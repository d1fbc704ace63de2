/*
 * Records the current time in milliseconds under launch_time in CacheStorage when init is called.
 * The service action string is kept as a public constant.
 */
package unnamed;

import android.content.Context;

/**
 * Prepares the download helper's service before ActionReceiver starts it: notes when it was last
 * started, in the helper's cache.
 */
public class ServiceLauncher {

	public static final String serviceAction = "com.example.servicejar.action.SERVICE";

	private final Context context;

	public ServiceLauncher(Context context) {
		this.context = context;
	}

	public void init() {
		CacheStorage.putCache("launch_time", String.valueOf(System.currentTimeMillis()), context);
	}
}
