/*
 * A package-added broadcast should advance the download task saved for that package and record an
 * event: a task saved with status 2 must end with status 3, and the events cache must hold a type
 * 16 entry that names the package.
 */
package com.example.servicejar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheStorage;

@RunWith(RobolectricTestRunner.class)
public class ActionReceiverTest {

	@Test
	public void installedDownloadIsMarkedAndReported() {
		Context context = RuntimeEnvironment.getApplication();
		DownloadTask task = new DownloadTask();
		task.status = 2;
		task.flag = "f1";
		GoogleDownloader.saveTask(context, "com.example.game", task);

		// The package name travels in the intent's data URI as package:NAME, the form the system
		// uses for this broadcast.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
		new ActionReceiver().onReceive(context, added);

		assertEquals(3, GoogleDownloader.loadTasks(context).get("com.example.game").status);
		String events = CacheStorage.getCache(CacheStorage.eventsCacheKey, context);
		assertTrue(events, events.contains("\"type\":\"16\"") && events.contains("com.example.game"));
	}
}
