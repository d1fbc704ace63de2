/*
 * Exercises MainNavigateActivity, the launcher screen, under Robolectric. It covers the starting
 * tab and page scroll, tab switching, the first-run guide, the two-press exit, the apps tab's
 * upload of installed apps (which leads to an update badge and row), and the application's crash
 * handler. Before each test the static tab and back-press state are reset and the database is
 * dropped, since statics persist across tests in one JVM. launch builds the screen from the
 * package's launch intent and idles a second. idleUntil polls a condition and fails if it never
 * holds.
 */
package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.StartTest;
import com.jalvaza.navigate.apps.App_ManageMainActivity;
import com.jalvaza.navigate.appli.BSApplication;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.appli.TestBSApplication;
import com.jalvaza.navigate.view.TabViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import stubs.PortalServer;
import unnamed.AppConfig;
import unnamed.AppResourceHelper;
import unnamed.MenuConfig;
import unnamed.CrashHandler;
import unnamed.PreferenceUtil;
import unnamed.TabState;
import unnamed.TestDevice;

@RunWith(RobolectricTestRunner.class)
public class MainNavigateActivityTest {

	@Before
	public void allowTabs() throws Exception {
		StartTest.allowTabActivities();
		// 2 is the websites tab's code, the tab the screen should open on. It is set explicitly
		// because TabState.currentTab is static and a previous test may have switched tabs.
		TabState.currentTab = 2;
		// Static flag, cleared so that the first back press in firstBackPressOnlyArmsTheExit
		// starts unarmed.
		AppConfig.backPressedOnce = false;
	}

	/** NavigateDao is a singleton holding one test's database, closed after it: each test gets its own. */
	@Before
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	private static MainNavigateActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainNavigateActivity activity = Robolectric.buildActivity(MainNavigateActivity.class, intent).setup().get();
		// Lets work posted during start-up run for up to one second of looper time before the test
		// looks at views.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return activity;
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of 20 ms, about six seconds. The real sleep lets background threads
		// run, and idling the looper delivers what they posted.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		// Unlike the loops in the other tests, this one fails outright when time runs out.
		assertTrue("not in time", done.getAsBoolean());
	}

	@Test
	public void startsWithItsApplicationOnTheWebsitesTab() {
		MainNavigateActivity activity = launch();
		assertTrue(activity.getApplication() instanceof BSApplication);
		assertEquals("应用", ((TextView) activity.findViewById(R.id.btnapp)).getText().toString());
		TabViewGroup pages = (TabViewGroup) activity.findViewById(R.id.replaceable_layout);
		// Four tab pages sit side by side in the group.
		assertEquals(4, pages.getChildCount());
		assertEquals(2, TabState.currentTab);
		// A scroll of exactly one page width means page index 1 is showing. eachTabShowsItsPage
		// maps that index to tab code 2.
		assertEquals(pages.getWidth(), pages.getScrollX());
		// Class 5 goes by its folder's name.
		ViewGroup fifth = (ViewGroup) activity.findViewById(R.id.app_column_xt).getParent();
		// categoryNames is zero-based, so index 4 is class 5. Its label is the third child of the
		// folder icon's parent.
		assertEquals(MenuConfig.categoryNames[4], ((TextView) fifth.getChildAt(2)).getText().toString());
	}

	@Test
	public void eachTabShowsItsPage() {
		MainNavigateActivity activity = launch();
		TabViewGroup pages = (TabViewGroup) activity.findViewById(R.id.replaceable_layout);
		int[] tabs = { R.id.btnambitus, R.id.btntoday, R.id.btnwebsite, R.id.btnapp };
		int[] codes = { 4, 3, 2, 1 };
		// Codes and page indexes are paired by position. For example, btnambitus has code 4 and
		// page 2, so scrollX must be 2 × width. btnapp has code 1 and page 0, so scrollX must be
		// 0.
		int[] pageIndexes = { 2, 3, 1, 0 };
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			// Three seconds of looper time lets the tab switch finish. computeScroll is then
			// called by hand because no draw pass runs to call it.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			pages.computeScroll();
			assertEquals(codes[i], TabState.currentTab);
			assertEquals(pageIndexes[i] * pages.getWidth(), pages.getScrollX());
		}
	}

	@Test
	public void firstRunGuideShowsOnce() {
		MainNavigateActivity first = launch();
		assertNotNull(first.findViewById(R.id.guide_text));
		((android.view.View) first.findViewById(R.id.guide_text).getParent()).performClick();
		assertNull(first.findViewById(R.id.guide_text));
		// The default of true makes the check fail if the flag was never written, not only if it
		// was written as true.
		assertFalse((Boolean) PreferenceUtil.get(first, "first", "isfirstStartTishi", true));
		assertNull(launch().findViewById(R.id.guide_text));
	}

	@Test
	public void firstBackPressOnlyArmsTheExit() {
		MainNavigateActivity activity = launch();
		// The first press only sets AppConfig.backPressedOnce; the activity stays.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertTrue(AppConfig.backPressedOnce);
		// A second press while the flag is still set finishes the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theAppsTabUploadsTheInstalledAppsAndAnOlderOneGetsItsBadgeAndAnUpdateRow() throws Exception {
		PortalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		TestDevice.network(true);
		// Installed at version 1; the stand-in has version 5. The classifier files it under 其它 (class 12).
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.social2";
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// Installs the package at version 1 in Robolectric's package manager, so the version sent
		// later is older than the server's.
		shadowOf(app.getPackageManager()).installPackage(info);
		TestDevice.installLauncherApp(info.packageName);
		AppResourceHelper.loadAppResources(app);

		MainNavigateActivity activity = launch();
		activity.findViewById(R.id.btnapp).performClick();
		// Opens the class-12 folder (app_column_qt), which starts the first-run classification.
		activity.findViewById(R.id.app_column_qt).performClick();
		// Once the first-run classification is done, coming back to the tab sends the installed list (type 20).
		idleUntil(() -> !(Boolean) PreferenceUtil.get(app, "sys_parameter", "isShowAutoClassified", true));
		activity.findViewById(R.id.btnwebsite).performClick();
		activity.findViewById(R.id.btnapp).performClick();
		// issendVersion becomes true once the installed list has been sent.
		idleUntil(() -> (Boolean) PreferenceUtil.get(app, "first", "issendVersion", false));
		// A fresh launch reads the stored result: the class-12 folder's badge is now visible.
		assertEquals(View.VISIBLE, launch().findViewById(R.id.floder_tishi_qt).getVisibility());
		App_ManageMainActivity manage = Robolectric.buildActivity(App_ManageMainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		// The update list is found from the ignore button's grandparent, so the lookup stays
		// within that section of the manage screen.
		ListView updates = (ListView) ((View) manage.findViewById(R.id.btn_ignore).getParent().getParent()).findViewById(R.id.downlistview);
		assertEquals("com.example.social2", ((AppResource) updates.getAdapter().getItem(0)).appPackName);
	}

	/** Where the crash handler ends the process, this ends only its thread, so the test JVM goes on. */
	@Implements(Process.class)
	public static class ShadowEndingProcess extends ShadowProcess {
		/**
		 * Records the pid the crash handler asked to end, for the final assert.
		 */
		static int killed;

		@Implementation
		protected static void killProcess(int pid) {
			killed = pid;
			// Throwing ends only the handler's thread at this point, instead of the whole JVM.
			throw new IllegalStateException("process ended");
		}
	}

	@Test
	@Config(shadows = ShadowEndingProcess.class)
	public void theStartedAppsCrashHandlerLogsAnUncaughtExceptionAndEndsTheProcess() throws Exception {
		// The crash log is written to external storage, so the card must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(TestBSApplication.crashHandler instanceof CrashHandler);
		// Installed as the default handler so the background thread's exception reaches it. The
		// finally block clears it again so later tests are not affected.
		Thread.setDefaultUncaughtExceptionHandler(TestBSApplication.crashHandler);
		try {
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("uncaught in the background");
			});
			crash.start();
			// The join is capped at ten seconds, so a handler that never returns cannot hang the
			// test.
			crash.join(10000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		File[] logs = new File(Environment.getExternalStorageDirectory(), "jalvaza_download/3GNavigate/error").listFiles();
		// Exactly one file is expected, which assumes the error directory held no earlier logs.
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("uncaught in the background"));
		// The handler must have asked to end this process, by its own pid.
		assertEquals(Process.myPid(), ShadowEndingProcess.killed);
	}
}
