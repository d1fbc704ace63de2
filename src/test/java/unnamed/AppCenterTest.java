/*
 * Exercises the app center (App_SpiritMainActivity) and its downloads against PortalServer, which
 * is started before each test. Tests build the activity and find the list a tab shows by walking
 * the view tree, by id in find or by adapter class in list. They wait for background loads with
 * await, which sleeps and advances the main looper in turns. They then act on rows: scrolling for
 * the next page, reusing a row, tapping for detail, downloading, and installing. setUp clears the
 * cached best list in database 0 and resets the installed flag, so each test loads from the server
 * again. The very tall screen qualifier gives lists room to lay out many rows at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CatAppItemActivity;
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.apps.App_WebDetailActivity;
import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.PortalServer;

/** The app center (App_SpiritMainActivity) and the downloads its rows start, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class AppCenterTest {
	private Application app;

	@Before
	public void setUp() {
		PortalServer.start();
		app = RuntimeEnvironment.getApplication();
		// AppFlags.flagInstalled is static, so it is reset here to keep one test's value from
		// reaching the next.
		AppFlags.flagInstalled = false;
		// External storage is reported as mounted so the download test can write into
		// AppStorageDirs.getDownloadDir().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The best list the previous test cached; each test starts with none.
		NavigateDao.getInstance(app).getDatabase(0).delete("mostbest_resource", null, null);
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		// await runs up to 500 rounds, each sleeping 20 ms in real time for worker threads and
		// advancing the main looper 20 ms for posted results (about 10 s in all). It then checks
		// once more, so a timeout fails with "not in time".
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue("not in time", done.getAsBoolean());
	}

	/** The first tab's grid (NecessaryAppFragment: the stand-in's best list). */
	private GridView find(View v) {
		// find is a depth-first search that returns the first grid with that id in child order, or
		// null when there is none.
		if (v instanceof GridView && v.getId() == R.id.lv_hot) {
			return (GridView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GridView g = find(((ViewGroup) v).getChildAt(i));
				if (g != null) {
					return g;
				}
			}
		}
		return null;
	}

	@Test
	public void listShowsFirstPageAndAppendsTheNextOnScroll() throws Exception {
		TestDevice.network(true);
		App_SpiritMainActivity activity = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
		final GridView grid = find(activity.getWindow().getDecorView());
		await(() -> grid.getAdapter().getCount() == 20);
		// The grid is measured and laid out at 720 by 12000 px so it has child rows before its
		// scroll listener is told that scrolling went idle. The test then waits for more than the
		// first page of 20.
		grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 720, 12000);
		shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> grid.getAdapter().getCount() > 20);
	}

	@Test
	public void aRowReusedForAnotherAppKeepsThatAppsIconWhenTheOldIconArrivesLate() throws Exception {
		TestDevice.network(true);
		App_SpiritMainActivity activity = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
		final GridView grid = find(activity.getWindow().getDecorView());
		await(() -> grid.getAdapter().getCount() == 20);
		ImageCache cache = ImageCache.getInstance(app);
		AppResource first = (AppResource) grid.getAdapter().getItem(0);
		AppResource second = (AppResource) grid.getAdapter().getItem(1);
		// The first app's icon URL is pointed at one not yet in memory, so its load is
		// asynchronous. The second app's icon is placed in the memory cache, so it can be shown at
		// once.
		first.iconUrl = "http://d2.cdn.example/icon/not-loaded-yet.png";
		Bitmap secondIcon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		cache.putToMemory(second.iconUrl, secondIcon);
		// The row starts loading the first app's icon, then is reused for the second app at once.
		View row = grid.getAdapter().getView(0, null, grid);
		// The same row view is passed back for position 1, as a list recycler would, while the
		// first icon's load is still pending.
		grid.getAdapter().getView(1, row, grid);
		await(() -> cache.getFromMemory(first.iconUrl) != null);
		// Once the late icon is in memory, idling runs any callback posted for it; the row must
		// still show the second app's bitmap.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView icon = (ImageView) row.findViewById(R.id.res_icon);
		assertSame(secondIcon, ((BitmapDrawable) icon.getDrawable()).getBitmap());
	}

	/** The app center's list whose rows the given adapter makes, once it has rows. */
	private AbsListView list(View v, Class<?> adapter) {
		// Lists with headers or footers wrap their adapter in HeaderViewListAdapter, so the
		// wrapped one is compared. A list with no rows yet does not match and the search
		// continues.
		Object a = v instanceof AbsListView ? ((AbsListView) v).getAdapter() : null;
		a = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
		if (adapter.isInstance(a) && ((Adapter) a).getCount() > 0) {
			return (AbsListView) v;
		}
		// The ViewGroup check sits in the loop condition, so a leaf view ends with null after its
		// own test.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			AbsListView l = list(((ViewGroup) v).getChildAt(i), adapter);
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	/** That list, laid out tall enough for all its rows. */
	private AbsListView page(Activity activity, Class<?> adapter) throws InterruptedException {
		View root = activity.getWindow().getDecorView();
		// The list is looked up inside await until it has rows, then once more to obtain it for
		// layout.
		await(() -> list(root, adapter) != null);
		AbsListView l = list(root, adapter);
		l.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 720, 12000);
		return l;
	}

	/** Taps the list's first row: its detail page opens. */
	private void tapFirstRow(AbsListView list) {
		list.getChildAt(0).findViewById(R.id.res_layout).performClick();
		// The started intent is read from the application's shadow and must be the detail page.
		assertEquals(App_WebDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTappedRowOfTheBestMustHaveAndCategoryListsOpensItsDetail() throws Exception {
		TestDevice.network(true);
		App_SpiritMainActivity center = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
		// The first tab's list uses AppListAdapter; its first row is tapped before switching tabs.
		tapFirstRow(page(center, AppListAdapter.class));
		center.findViewById(R.id.text4).performClick();
		// The must-have page: four apps a catalog, for the four catalogs of the stand-in that have four.
		AbsListView mustHave = page(center, AppListAdapter2.class);
		// 16 = four catalogs × four apps each.
		assertEquals(16, mustHave.getAdapter().getCount());
		tapFirstRow(mustHave);
		// The category screen is built directly from an intent with id 1 and name "Tools", not
		// reached through a tap.
		Intent toCategory = new Intent(app, App_CatAppItemActivity.class).putExtra("id", 1).putExtra("name", "Tools");
		tapFirstRow(page(Robolectric.buildActivity(App_CatAppItemActivity.class, toCategory).setup().get(), ResourceAdapter.class));
	}

	/** A detail page started with no app selected (its process restarted under it) opens empty, and Back leaves it. */
	@Test
	public void aDetailPageWithNoSelectedAppOpensEmptyAndBackLeavesIt() {
		// selectedApp is static state the detail page reads; null is what it finds after its
		// process restarts.
		ApiUrls.selectedApp = null;
		App_WebDetailActivity detail = Robolectric.buildActivity(App_WebDetailActivity.class).setup().get();
		// onKeyDown returning true means the page handled Back itself, even with no app to show.
		assertTrue(detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));
	}

	/** The adapter of the app list in the given page of the app center's tabs, once it has apps. */
	private Object shownIn(Fragment page) throws InterruptedException {
		// Both the fragment's view and a ResourceAdapter list with rows must exist before the
		// adapter is read.
		await(() -> page.getView() != null && list(page.getView(), ResourceAdapter.class) != null);
		Object a = list(page.getView(), ResourceAdapter.class).getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void theNewestAndRankedTabsEachShowTheirOwnAppsInTheirOwnPage() throws Exception {
		TestDevice.network(true);
		App_SpiritMainActivity center = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
		center.findViewById(R.id.text2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
		// so suffixes 1 and 2 are the second and third pages.
		String pager = "android:switcher:" + R.id.vPager + ":";
		HotAppsFragment2 newest = (HotAppsFragment2) center.getSupportFragmentManager().findFragmentByTag(pager + 1);
		// assertSame requires the visible list to hold exactly the inner fragment's own adapter,
		// not one taken from another page.
		assertSame(newest.contentFragment.adapter, shownIn(newest));
		center.findViewById(R.id.text3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		HotTabsFragment ranked = (HotTabsFragment) center.getSupportFragmentManager().findFragmentByTag(pager + 2);
		assertSame(ranked.allFragment.adapter, shownIn(ranked));
		ranked.monthButton.performClick();
		await(() -> ranked.monthFragment.adapter != null && ranked.monthFragment.adapter.getCount() > 0);
		// After monthButton, the ranked page must show the month adapter. The newest page is
		// rechecked to confirm its list was not replaced.
		assertSame(ranked.monthFragment.adapter, shownIn(ranked));
		assertSame(newest.contentFragment.adapter, shownIn(newest));
	}

	@Test
	public void listWithoutNetworkShowsItsOfflineState() {
		TestDevice.network(false);
		App_SpiritMainActivity activity = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
		GridView grid = find(activity.getWindow().getDecorView());
		View parent = (View) grid.getParent();
		// Offline, the grid is hidden and its sibling no-network view is shown in its place.
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, parent.findViewById(R.id.nonetwork).getVisibility());
	}

	@Test
	public void rowDownloadSavesRecordsAndInstalls() throws Exception {
		TestDevice.network(true);
		App_SpiritMainActivity activity = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
		final GridView grid = find(activity.getWindow().getDecorView());
		await(() -> grid.getAdapter().getCount() > 0);
		AppListAdapter adapter = (AppListAdapter) grid.getAdapter();
		final AppResource app0 = (AppResource) adapter.getItem(0);
		adapter.performAction(app0);
		// The test waits for status 5, then checks that the saved file, the item's sizes and the
		// recorded length all agree.
		await(() -> app0.appStatus == 5);
		File file = new File(AppStorageDirs.getDownloadDir(), app0.appPackName + ".apk");
		// appFileSize is a decimal string multiplied by 1024, so "300" would give 307200 bytes.
		long size = Integer.parseInt(app0.appFileSize) * 1024L;
		assertEquals(size, file.length());
		assertEquals(size, app0.fileMaxSize);
		assertEquals(size, app0.downloadState);
		// The downloaded length is read from database 1 and compared as an int.
		assertEquals((int) size, NavigateDao.getInstance(app).getDownloadedLength(
				NavigateDao.getInstance(app).getDatabase(1), app0.resourceId, 0));
		// After the download, an ACTION_VIEW intent on the file's URI is started so the system can
		// install it.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());

		// The system installs the package and reports it: the row now offers "open".
		PackageInfo installed = new PackageInfo();
		installed.packageName = app0.appPackName;
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = app0.appPackName;
		// The package is registered with the shadow package manager, and then PACKAGE_ADDED is
		// broadcast as the system would. Idling delivers the broadcast before getView refreshes
		// the row to status 6.
		shadowOf(app.getPackageManager()).installPackage(installed);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app0.appPackName)));
		shadowOf(Looper.getMainLooper()).idle();
		adapter.getView(0, null, grid);
		assertEquals(6, app0.appStatus);
	}

	@Test
	public void downloadFromAFailingAddressEndsBackAtDownload() throws Exception {
		TestDevice.network(true);
		App_SpiritMainActivity activity = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
		final AppResource app0 = new AppResource();
		app0.resourceId = "9999";
		app0.appName = "Nowhere";
		app0.appPackName = "com.example.nowhere";
		// The .invalid top-level domain is reserved and never resolves, so the download fails on
		// connection.
		app0.appDownloadUrl = "http://nowhere.invalid/com.example.nowhere.apk";
		new AppDownloadManager(activity, activity, 4).startDownload(app0);
		// The failure must put status back to 0, drop the item from DataRegistry.resourceList, and
		// show a toast of the app's name plus a fixed suffix.
		await(() -> app0.appStatus == 0 && !DataRegistry.resourceList.contains(app0));
		assertEquals(app0.appName + "下载失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
