/*
 * Covers the floating menu's apps side: SpiritMainNavigateActivity's class grid and the
 * SpiritNavigateActivity folder for one class. onlineWithInstalled starts PortalServer, turns the
 * network on, installs packages with launcher entries and loads the app data. The tests then
 * follow how recommendations from PortalServer fill DataRegistry.recommendMap and the database.
 * They also check how an installed recommendation moves between recommendMap and resourceMap, and
 * that the "more" entry downloads the store's apk. DataRegistry's maps are static and shared, so
 * each wait checks a size that the current screen's load produces.
 */
package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.PortalServer;
import unnamed.AppConfig;
import unnamed.AppResourceHelper;
import unnamed.AppStorageDirs;
import unnamed.DataRegistry;
import unnamed.NavigateDao;
import unnamed.PreferenceUtil;
import unnamed.ShelfPagerAdapter;
import unnamed.TestDevice;

/** The floating menu's "my apps": the class grid (SpiritMainNavigateActivity) and a class's folder (SpiritNavigateActivity). */
@RunWith(RobolectricTestRunner.class)
public class SpiritNavigateTest {

	/**
	 * Polls for about six seconds at most, then returns silently. Callers either assert right
	 * after or depend on the state the wait was for.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The stand-in up, a network, the app data set up, and the packages installed with a launcher entry. */
	private static Application onlineWithInstalled(String... pkgs) {
		PortalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		TestDevice.network(true);
		for (String pkg : pkgs) {
			// Each package gets a launcher entry, which is what makes it count as an installed app
			// here.
			TestDevice.installLauncherApp(pkg);
		}
		// Loaded after the installs so the app data includes the new packages.
		AppResourceHelper.loadAppResources(app);
		PreferenceUtil.put(app, "sys_parameter", "isInitAppData", false);
		return app;
	}

	@Test
	public void myAppsShowsTheClassesAndAClassItsInstalledAndRecommendedApps() throws Exception {
		// Two installed apps with launcher entries. The bundled classification table files one
		// under "通讯" (class 4) and, not knowing the other, that one under the last class (12, "其它").
		Application app = onlineWithInstalled("com.example.chat", "com.tencent.mm");
		PreferenceUtil.put(app, "sys_parameter", "isclearedtuijian", true);
		PreferenceUtil.put(app, "sys_parameter", "year", 9999);
		PreferenceUtil.put(app, "sys_parameter", "month", 99);
		PreferenceUtil.put(app, "sys_parameter", "date", 99);

		Intent toMenu = new Intent(app, FloatingSpiritMenuActivity.class).putExtra("x", 400).putExtra("y", 300).putExtra("taskId", "floating");
		FloatingSpiritMenuActivity menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class, toMenu).setup().get();
		// The apps entry of the floating menu leads to the class grid.
		FloatingSpiritMenuActivity.getAppButton(menu).performClick();
		Intent toClasses = shadowOf(menu).getNextStartedActivity();
		assertEquals(SpiritMainNavigateActivity.class.getName(), toClasses.getComponent().getClassName());

		// First run: the classification runs behind its dialog, then every class gets its folder icon.
		SpiritMainNavigateActivity classes = Robolectric.buildActivity(SpiritMainNavigateActivity.class, toClasses).setup().get();
		ImageView other = (ImageView) classes.findViewById(R.id.app_column_qt);
		// Classification runs in the background on first run. The grid's icons get drawables only
		// once it ends, so that is what the wait watches.
		idleUntil(() -> other.getDrawable() != null);
		assertNotNull(other.getDrawable());

		other.performClick();
		Intent toFolder = shadowOf(classes).getNextStartedActivity();
		// The other-class icon starts the folder with classId 12.
		assertEquals(12, toFolder.getIntExtra("classId", 0));
		SpiritNavigateActivity folder = Robolectric.buildActivity(SpiritNavigateActivity.class, toFolder).setup().get();
		assertEquals("其它", ((TextView) folder.findViewById(R.id.leveltwotitle)).getText().toString());
		ShelfPagerAdapter shelf = SpiritNavigateActivity.getLocalPagerAdapter(folder);
		// Only com.example.chat lands under class 12; the other installed app is filed elsewhere.
		assertEquals(1, shelf.getAppCount());
		assertEquals("com.example.chat", ((AppResource) shelf.getApps().get(0)).appPackName);
		classes.findViewById(R.id.app_column_tx).performClick();
		// The controller is kept so the folder can be torn down through its whole lifecycle below.
		ActivityController<SpiritNavigateActivity> messaging = Robolectric.buildActivity(SpiritNavigateActivity.class, shadowOf(classes).getNextStartedActivity()).setup();
		assertEquals("com.tencent.mm", ((AppResource) SpiritNavigateActivity.getLocalPagerAdapter(messaging.get()).getApps().get(0)).appPackName);
		// Its recommendations (the stand-in's three) arrive before it closes.
		idleUntil(() -> DataRegistry.recommendMap.size() == 3);
		// Closed only after its three recommendations arrived, so its loading work is over before
		// the next folder starts.
		messaging.pause().stop().destroy();

		// "社交" (class 3) has no installed app; the stand-in recommends three, kept in the database.
		classes.findViewById(R.id.app_column_sj).performClick();
		SpiritNavigateActivity social = Robolectric.buildActivity(SpiritNavigateActivity.class, shadowOf(classes).getNextStartedActivity()).setup().get();
		idleUntil(() -> DataRegistry.recommendMap.size() == 3);
		// No installed app lands in class 3, so the shelf is empty and only the network adapter
		// has content.
		assertEquals(0, SpiritNavigateActivity.getLocalPagerAdapter(social).getAppCount());
		// The three recommendations show in the network adapter.
		assertEquals(3, SpiritNavigateActivity.getNetPagerAdapter(social).getData().size());
		assertTrue(((AppResource) DataRegistry.recommendMap.values().iterator().next()).appName.startsWith("Social App"));
		// The same singleton DAO the screen wrote through, read back for class 3.
		NavigateDao dao = NavigateDao.getInstance(app);
		assertEquals(3, dao.loadRecommendResources(dao.getDatabase(1), "3").size());
	}

	@Test
	public void anInstalledRecommendationMovesToTheShelfAndBackWhenRemoved() throws Exception {
		Application app = onlineWithInstalled("com.example.social1");
		// Set to false so the folder loads directly without the first-run classification.
		PreferenceUtil.put(app, "sys_parameter", "isShowAutoClassified", false);
		Intent open = new Intent(app, SpiritNavigateActivity.class).putExtra("classId", 3).putExtra("position", 2);
		// The first opening fetches and caches the stand-in's three; the next one reads the cache
		// and finds one of them installed.
		ActivityController<SpiritNavigateActivity> first = Robolectric.buildActivity(SpiritNavigateActivity.class, open).setup();
		// The first opening is done once all three recommendations are in the map. It is then torn
		// down, so the second opening reads the cache.
		idleUntil(() -> DataRegistry.recommendMap.size() == 3);
		first.pause().stop().destroy();
		SpiritNavigateActivity folder = Robolectric.buildActivity(SpiritNavigateActivity.class, open).setup().get();
		// Runs what the second opening posted before the maps are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The installed recommendation is now in resourceMap with appStatus 6.
		assertEquals(6, ((AppResource) DataRegistry.resourceMap.get("com.example.social1")).appStatus);
		// recommendMap drops from 3 to 2 because the installed one left it for the shelf.
		assertEquals(2, DataRegistry.recommendMap.size());

		// The removal broadcast is delivered to the folder's receiver when the looper is next
		// idled.
		folder.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.social1")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!DataRegistry.resourceMap.containsKey("com.example.social1"));
		// Back to three: the removed package returns to the recommendations.
		assertEquals(3, DataRegistry.recommendMap.size());
	}

	@Test
	public void moreOffersTheAppStoreAndItsDownloadIsTheStoresApk() throws Exception {
		Application app = onlineWithInstalled();
		// The apk is saved under the download directory on external storage, so the card must read
		// as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppConfig.initDeviceInfo(app);
		PreferenceUtil.put(app, "sys_parameter", "isShowAutoClassified", false);
		Intent open = new Intent(app, SpiritNavigateActivity.class).putExtra("classId", 3).putExtra("position", 2);
		SpiritNavigateActivity folder = Robolectric.buildActivity(SpiritNavigateActivity.class, open).setup().get();
		folder.findViewById(R.id.jinping_more).performClick();
		// Confirming in the download dialog starts the fetch of the store's apk.
		SpiritNavigateActivity.getDownloadDialog(folder).getWindow().findViewById(R.id.download_confirm).performClick();
		// One-element array so the lambda below can keep the intent it polled.
		Intent[] install = new Intent[1];
		// Each poll pops one recorded activity start. The first non-null one is kept as the
		// install intent.
		idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		File file = new File(AppStorageDirs.getDownloadDir(), DownLoader.filePrefix + "com.jalvaza.appstore.apk");
		assertEquals(Uri.fromFile(file), install[0].getData());
		// 20 × 1024 = 20480 bytes: the file must be complete when the install intent is sent.
		assertEquals(20 * 1024, file.length());
	}
}
