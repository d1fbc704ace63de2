/*
 * Checks that the service's task 1007 uploads stored click counts to PortalServer and clears them
 * once the upload succeeds. The first test stores one app click and waits for its rows to vanish.
 * The second starts the launcher offline so that it counts one main-icon click, then brings the
 * network back, runs the task, and checks that the count was cleared and that one upload body
 * carried appID 3 with count 1. Each test opens a fresh database because NavigateDao keeps one
 * across tests.
 */
package com.jalvaza.navigate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.jalvaza.navigate.StartTest;
import com.jalvaza.navigate.ui.MainNavigateActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PortalServer;
import unnamed.ApiUrls;
import unnamed.NavigateDao;
import unnamed.TestDevice;

@RunWith(RobolectricTestRunner.class)
public class AutoRefreshInfoServiceTest {

	/** NavigateDao is a singleton holding the last test's database: each test opens its own. */
	@Before
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	@Test
	public void hourlyTaskUploadsAppClicksAndClearsThem() throws Exception {
		PortalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		TestDevice.network(true);

		NavigateDao dao = NavigateDao.getInstance(app);
		SQLiteDatabase db = dao.getDatabase(0);
		// One click is stored for com.example.game under the key "&vt=2", and getAppClicks reads
		// it back by the same key.
		dao.incrementAppClick(db, "Game", "com.example.game", "&vt=2");
		ApiUrls.lastUpdateTime = System.currentTimeMillis();

		Intent alarm = new Intent(app, AutoRefreshInfoService.class).putExtra("taskId", 1007);
		// startCommand hands the alarm intent to the service; the upload then runs off the main
		// thread, which is why the loop below polls.
		Robolectric.buildService(AutoRefreshInfoService.class, alarm).create().startCommand(0, 1);

		// Polls for up to about 10 s, sleeping so the upload thread can run and idling the looper
		// so its posted replies are handled.
		for (int i = 0; i < 500 && !dao.getAppClicks(db, "&vt=2").isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// The records are cleared only once the server has answered the upload with success.
		assertTrue("click records uploaded and cleared", dao.getAppClicks(db, "&vt=2").isEmpty());
	}

	@Test
	public void launcherStartsCountedOfflineGoUpAsMainIconClicks() throws Exception {
		PortalServer.start();
		StartTest.allowTabActivities();
		Application app = RuntimeEnvironment.getApplication();
		ApiUrls.lastUpdateTime = ApiUrls.mainIconStatisticsTime = 0; // a new process
		TestDevice.network(false);
		// screens left by earlier tests hear that broadcast and may open the database for their own app
		TestDevice.releaseDatabase();
		Robolectric.buildActivity(MainNavigateActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		NavigateDao dao = NavigateDao.getInstance(app);
		SQLiteDatabase db = dao.getDatabase(0);
		// The launcher start made offline was counted once; the count is kept as the string "1".
		assertEquals("1", dao.getMainiconClickCount(db));

		TestDevice.network(true);
		// Earlier bodies for this path are dropped, so the check below sees only this run's
		// upload.
		PortalServer.received.remove("hotrecommend");
		Intent alarm = new Intent(app, AutoRefreshInfoService.class).putExtra("taskId", 1007);
		Robolectric.buildService(AutoRefreshInfoService.class, alarm).create().startCommand(0, 1);
		// The count turns null once the successful reply has cleared it.
		for (int i = 0; i < 500 && dao.getMainiconClickCount(db) != null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// uploaded as the launcher uploads them (appID 3), and that reply cleared them
		assertNull(dao.getMainiconClickCount(db));
		boolean uploaded = false;
		for (String body : PortalServer.received.get("hotrecommend")) {
			JSONObject upload = new JSONObject(body);
			// Any one upload body with appID "3" and count "1" satisfies the check; other bodies
			// for this path are allowed.
			uploaded |= "3".equals(upload.getString("appID")) && "1".equals(upload.getString("count"));
		}
		assertTrue("main-icon count uploaded", uploaded);
	}
}
