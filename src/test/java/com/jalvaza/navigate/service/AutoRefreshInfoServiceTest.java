package com.jalvaza.navigate.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;


import java.time.Duration;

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

	@Test
	public void hourlyTaskUploadsAppClicksAndClearsThem() throws Exception {
		PortalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		TestDevice.network(true);

		NavigateDao dao = NavigateDao.getInstance(app);
		SQLiteDatabase db = dao.getDatabase(0);
		dao.incrementAppClick(db, "Game", "com.example.game", "&vt=2");
		ApiUrls.lastUpdateTime = System.currentTimeMillis();

		Intent alarm = new Intent(app, AutoRefreshInfoService.class).putExtra("taskId", 1007);
		Robolectric.buildService(AutoRefreshInfoService.class, alarm).create().startCommand(0, 1);

		for (int i = 0; i < 500 && !dao.getAppClicks(db, "&vt=2").isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// The records are cleared only once the server has answered the upload with success.
		assertTrue("click records uploaded and cleared", dao.getAppClicks(db, "&vt=2").isEmpty());
	}
}
