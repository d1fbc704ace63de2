/*
 * Thin wrappers over Context.getSharedPreferences in private mode. Every call opens the named
 * file, and every write uses commit, so each put blocks until its single value is written. put and
 * get dispatch on the runtime type. putValue/getValue and putPreference/getPreference forward to
 * put and get, and saveBoolean/setBoolean forward to putBoolean.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the app's SharedPreferences files: each call names the file
 * and the key. The untyped get/put pick the stored type from the value (or from the default
 * when reading): Boolean, Integer, Long, Float or String.
 */
public class PreferenceUtil {

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * Writes one value, and a null value removes the key. A type not listed, e.g. a Double 1.5, is
	 * stored as its toString text "1.5", so reading it back needs a String default.
	 */
	public static void put(Context context, String file, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context, file).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value == null) {
			// instanceof is false for null, so null falls through the typed checks to here. It
			// must stay ahead of the else, which would call toString on it.
			editor.remove(key);
		} else {
			editor.putString(key, value.toString());
		}
		editor.commit();
	}

	/**
	 * Returns the stored value, read with the type of defaultValue; with a null default, whatever
	 * is stored under the key (or null).
	 */
	public static Object get(Context context, String file, String key, Object defaultValue) {
		SharedPreferences sp = prefs(context, file);
		if (defaultValue instanceof Boolean) {
			// A typed getter on a key stored with another type throws ClassCastException, e.g.
			// getInt on a key written as a Long.
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof String) {
			return sp.getString(key, (String) defaultValue);
		}
		// Without a typed default, getAll returns the stored value with its own type, e.g. a Long
		// if written with putLong. A default of another type, such as a Double, also lands here
		// and is returned only when the key is absent.
		Object stored = sp.getAll().get(key);
		return stored != null ? stored : defaultValue;
	}

	public static void putValue(Context context, String file, String key, Object value) {
		put(context, file, key, value);
	}

	public static Object getValue(Context context, String file, String key, Object defaultValue) {
		return get(context, file, key, defaultValue);
	}

	public static void putPreference(Context context, String file, String key, Object value) {
		put(context, file, key, value);
	}

	public static Object getPreference(Context context, String file, String key, Object defaultValue) {
		return get(context, file, key, defaultValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).commit();
	}

	public static void putLong(Context context, String file, String key, long value) {
		prefs(context, file).edit().putLong(key, value).commit();
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	public static void saveBoolean(Context context, String file, String key, boolean value) {
		putBoolean(context, file, key, value);
	}

	public static void setBoolean(Context context, String file, String key, boolean value) {
		putBoolean(context, file, key, value);
	}

	public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
		return prefs(context, file).getBoolean(key, defaultValue);
	}
}
