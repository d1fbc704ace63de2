/*
 * All entries are strings in the private preference file servicejar_cache, written with commit, so
 * each write has finished when the method returns. Queued events build up as a JSON array of
 * objects under the events key. They survive clearCache, while the network and config entries do
 * not.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The download helper's cache: its network and config entries and the events it has yet to
 * report, in one preference file.
 */
public class CacheStorage {

	public static final String widgetUpdateAction = "com.example.servicejar.action.WIDGET_UPDATE";
	public static final String packageChangedAction = "com.example.servicejar.action.PACKAGE_CHANGED";
	public static final String networkCacheKey = "network";
	public static final String configCacheKey = "config";
	public static final String eventsCacheKey = "events";

	private static final String CACHE_FILE = "servicejar_cache";

	public static String getCache(String key, Context context) {
		return prefs(context).getString(key, null);
	}

	public static void putCache(String key, String value, Context context) {
		prefs(context).edit().putString(key, value).commit();
	}

	/** Drops every cached entry but the events still to be reported. */
	public static void clearCache(Context context) {
		String events = getCache(eventsCacheKey, context);
		// The clear and the put of the saved events go through one editor, so one commit applies
		// both and the events are never missing between them.
		SharedPreferences.Editor editor = prefs(context).edit().clear();
		if (events != null) {
			editor.putString(eventsCacheKey, events);
		}
		editor.commit();
	}

	/** Stores the config; a null config is stored empty, so it counts as present. */
	public static void saveConfig(Context context, CacheConfig config) {
		// Storing "" instead of removing the key makes getCache return "" rather than null after a
		// null config is saved.
		putCache(configCacheKey, config == null || config.value == null ? "" : config.value, context);
	}

	/** Queues one event (its parameters) for the helper to report. */
	public static void reportEvent(Context context, Map<String, String> params) {
		try {
			String stored = getCache(eventsCacheKey, context);
			// Appends to the stored array: a queue holding two events holds three after this call.
			JSONArray events = stored == null ? new JSONArray() : new JSONArray(stored);
			events.put(new JSONObject(params));
			putCache(eventsCacheKey, events.toString(), context);
		} catch (org.json.JSONException e) {
			// If the stored text is not a valid JSON array, it is replaced by a new array holding
			// only this event, and the earlier queued events are dropped.
			putCache(eventsCacheKey, new JSONArray().put(new JSONObject(params)).toString(), context);
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(CACHE_FILE, Context.MODE_PRIVATE);
	}
}
