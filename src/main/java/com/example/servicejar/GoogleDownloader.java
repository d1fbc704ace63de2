/*
 * Stores each download task as a JSON string under its package name in one private preference
 * file, and rebuilds all of them at once. loadTasks reads every entry and maps it back to a
 * DownloadTask, and saveTask writes or replaces a single entry. Both go through prefs, so they
 * always work on the same file.
 */
package com.example.servicejar;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the download helper's tasks, one JSON record per package name, in its own preference
 * file.
 */
public class GoogleDownloader {

	private static final String TASK_FILE = "servicejar_tasks";

	public static HashMap<String, DownloadTask> loadTasks(Context context) {
		HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
		// Every key in the file is taken as a package name. A value that is not JSON text is
		// dropped by the catch below, so one bad record never stops the others from loading.
		for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
			try {
				JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
				DownloadTask task = new DownloadTask();
				task.packageName = entry.getKey();
				// Missing keys fall back to defaults: url and flag become null, and status becomes
				// 0.
				task.url = json.optString("url", null);
				task.status = json.optInt("status");
				task.flag = json.optString("flag", null);
				tasks.put(entry.getKey(), task);
			} catch (JSONException e) {
				// a damaged record is skipped
			}
		}
		return tasks;
	}

	public static void saveTask(Context context, String packageName, DownloadTask task) {
		try {
			JSONObject json = new JSONObject();
			// org.json drops a key whose value is null, so a null url or flag is not written and
			// reads back as null through optString.
			json.put("url", task.url);
			json.put("status", task.status);
			json.put("flag", task.flag);
			// The key is the packageName argument, not task.packageName. Saving under an existing
			// key replaces that record.
			prefs(context).edit().putString(packageName, json.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(TASK_FILE, Context.MODE_PRIVATE);
	}
}
