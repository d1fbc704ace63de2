/*
 * Drives AppNavigateActivity, the folder screen for one app class, under Robolectric. The first
 * test reaches it the way a user would: it builds MainNavigateActivity from the package's launch
 * intent, taps the class-3 folder, and builds the folder from the intent that tap recorded. It
 * then checks the title, the one installed app, and the three recommendations fetched from
 * PortalServer and cached in the database. The second test opens the folder directly and empties
 * its shelf in edit mode. Background work is awaited in bounded loops that sleep in real time and
 * idle the main looper.
 */
package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.StartTest;
import com.jalvaza.navigate.model.AppResource;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.PortalServer;
import unnamed.AppGridAdapter;
import unnamed.DataRegistry;
import unnamed.NavigateDao;
import unnamed.PreferenceUtil;
import unnamed.ShelfPagerAdapter;

import com.jalvaza.navigate.apps.App_GridView;
import unnamed.TestDevice;

/** The launcher's folder tap opens the older folder screen: its class's installed apps and the stand-in's recommendations. */
@RunWith(RobolectricTestRunner.class)
public class AppNavigateActivityTest {

	/**
	 * Runs both before and after each test, so a test never opens a database left by another and
	 * leaves none behind.
	 */
	@Before
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	@Test
	public void folderTapShowsTheClassAppsAndTheRecommendedOnes() throws Exception {
		StartTest.allowTabActivities();
		PortalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		TestDevice.network(true);

		// An installed app with a launcher entry, filed by the classifier under class 3.
		NavigateDao dao = TestDevice.installClassifiedApps("3", "Chat");

		// The launcher's third folder (class 3), once the first-run classification is done.
		PreferenceUtil.put(app, "sys_parameter", "isShowAutoClassified", false);
		// Uses the package's own launch intent, so the main screen starts as the launcher would
		// start it.
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainNavigateActivity home = Robolectric.buildActivity(MainNavigateActivity.class, start).setup().get();
		// Gives posted start-up work up to one second of looper time before the folder view is
		// looked up and clicked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		home.findViewById(R.id.app_column_sj).performClick();
		// Robolectric records the intent instead of starting the activity, so the folder screen is
		// built from it by hand on the next lines.
		Intent tap = shadowOf(home).getNextStartedActivity();
		assertEquals(AppNavigateActivity.class.getName(), tap.getComponent().getClassName());

		AppNavigateActivity folder = Robolectric.buildActivity(AppNavigateActivity.class, tap).setup().get();
		// Polls at most 300 rounds of 20 ms (about six seconds) until the app adapter exists and
		// holds three or more entries. The real sleep lets background threads progress, and
		// idleFor runs what they posted. On timeout the loop just ends and the asserts below fail.
		for (int i = 0; i < 300 && (AppNavigateActivity.appAdapterOf(folder) == null
				|| AppNavigateActivity.appAdapterOf(folder).getData().size() < 3); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertEquals("社交", ((android.widget.TextView) folder.findViewById(R.id.leveltwotitle)).getText().toString());
		// Exactly one installed app is on the shelf: the one installClassifiedApps filed under
		// class 3.
		assertEquals(1, AppNavigateActivity.classAdapterOf(folder).getAppCount());
		assertEquals("Chat", ((AppResource) AppNavigateActivity.classAdapterOf(folder).getApps().get(0)).appName);
		assertEquals(3, DataRegistry.recommendMap.size());
		assertTrue(((AppResource) DataRegistry.recommendMap.values().iterator().next()).appName.startsWith("Social App"));
		// The recommendations are cached for the next visit.
		assertEquals(3, dao.loadRecommendResources(dao.getDatabase(1), "3").size());
	}

	/** Edit mode needs two apps or more; taking them all out ends it (this screen has no edit icon to reset), and delete records keep them out. */
	@Test
	public void editModeTakesAppsOut() throws Exception {
		PortalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		NavigateDao dao = TestDevice.installClassifiedApps("3", "Chat", "Mail");

		// Opens the class-3 folder directly with the extras it reads, skipping the main screen and
		// its first-run classification.
		Intent open = new Intent(app, AppNavigateActivity.class).putExtra("classId", 3).putExtra("position", 2);
		AppNavigateActivity folder = Robolectric.buildActivity(AppNavigateActivity.class, open).setup().get();
		// Waits at most 100 rounds of 20 ms for the shelf adapter to be created by the folder's
		// loading work.
		for (int i = 0; i < 100 && AppNavigateActivity.classAdapterOf(folder) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		ShelfPagerAdapter shelf = AppNavigateActivity.classAdapterOf(folder);
		assertEquals(2, shelf.getAppCount());
		// Edit mode is only entered here because the shelf holds two apps.
		folder.findViewById(R.id.leveltwoedit).performClick();
		assertTrue(shelf.isEditMode());
		// The same position is clicked twice. After the first app leaves, the other moves to
		// position 0, and getView is called anew each time, so each click binds whatever is first
		// at that moment.
		App_GridView page = (App_GridView) folder.findViewById(R.id.appgrid);
		((AppGridAdapter) page.getAdapter()).getView(0, null, page).performClick();
		((AppGridAdapter) page.getAdapter()).getView(0, null, page).performClick();
		// Emptying the shelf turns edit mode off by itself.
		assertEquals(0, shelf.getAppCount());
		assertFalse(shelf.isEditMode());
		// The delete record for class 3 is keyed by String.hashCode of the removed package name.
		assertTrue(dao.loadDeletedHashes(dao.getDatabase(1), "3").containsKey("com.example.mail".hashCode()));
	}
}
