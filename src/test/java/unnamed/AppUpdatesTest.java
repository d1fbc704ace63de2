/*
 * Tests the update list in the manage activity. Installed packages are registered in the shadow
 * PackageManager with a version code, and the offered updates are saved in the database before the
 * activity starts, which reads them at startup. The first test checks that only an installed app
 * with an older version code is listed, and that ignoring it moves it to the ignore list. The
 * second test checks that "update all" downloads the update from PortalServer and opens the
 * installer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_ManageMainActivity;
import com.jalvaza.navigate.apps.DownLoader;

import java.io.File;
import java.time.Duration;
import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.PortalServer;

/** The update list of App_ManageMainActivity: updates of installed apps, and the ignore list. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdatesTest {
	/**
	 * Set at the start of each test, before install() uses its package manager.
	 */
	private Application app;

	/**
	 * Registers the package with its version code in the shadow PackageManager, and also as a
	 * launcher app through TestDevice.
	 */
	private void install(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		TestDevice.installLauncherApp(pkg);
	}

	/**
	 * Builds an offered update whose resource id, name and package are all the package name, with
	 * version name "v" plus the code and size 2048.
	 */
	private AppResource update(String pkg, int newVersionCode) {
		AppResource r = new AppResource();
		r.resourceId = pkg;
		r.appName = pkg;
		r.appPackName = pkg;
		r.newVersionCode = newVersionCode;
		r.newVersionName = "v" + newVersionCode;
		r.newVersionSize = 2048;
		return r;
	}

	/**
	 * The id alone doesn't pick the list: it also needs a parent that holds R.id.btn_ignore, which
	 * only the update list's page has.
	 */
	private ListView list(View v) {
		if (v instanceof ListView && v.getId() == R.id.downlistview && v.getParent() != null
				&& ((View) v.getParent()).findViewById(R.id.btn_ignore) != null) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = list(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	@Test
	public void updatesListInstalledOlderAppsAndIgnoringMovesOneToTheIgnoreList() {
		app = RuntimeEnvironment.getApplication();
		install("com.example.old", 1);
		install("com.example.current", 9);
		// Cleared before the activity starts, so it holds no entries from earlier setup.
		AppResourceHelper.installedHashes.clear();
		NavigateDao dao = NavigateDao.getInstance(app);
		List updates = new ArrayList();
		// Only com.example.old qualifies: 4 beats the installed 1, current's offered 5 is below
		// the installed 9, and missing isn't installed at all.
		updates.add(update("com.example.old", 4));
		updates.add(update("com.example.current", 5));
		updates.add(update("com.example.missing", 7));
		dao.saveAppUpdates(dao.getDatabase(0), updates);

		App_ManageMainActivity activity = Robolectric.buildActivity(App_ManageMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = list(activity.getWindow().getDecorView());
		assertEquals(1, list.getAdapter().getCount());
		AppResource shown = (AppResource) list.getAdapter().getItem(0);
		assertEquals("com.example.old", shown.appPackName);

		View row = list.getAdapter().getView(0, null, list);
		// The row's button ignores that update, which empties the update list.
		row.findViewById(R.id.btn).performClick();
		assertEquals(0, list.getAdapter().getCount());
		((View) list.getParent()).findViewById(R.id.btn_ignore).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("com.example.old", ((AppResource) list.getAdapter().getItem(0)).appPackName);
	}

	@Test
	public void updateAllDownloadsEachUpdateAndOpensTheInstaller() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PortalServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestDevice.network(true);
		install("com.example.tools1", 1);
		AppResourceHelper.installedHashes.clear();
		NavigateDao dao = NavigateDao.getInstance(app);
		List updates = new ArrayList();
		AppResource tools1 = update("com.example.tools1", 4);
		// Without a download URL the update would have no address to fetch.
		tools1.appDownloadUrl = "http://d2.cdn.example/apk/com.example.tools1.apk";
		updates.add(tools1);
		dao.saveAppUpdates(dao.getDatabase(0), updates);

		App_ManageMainActivity activity = Robolectric.buildActivity(App_ManageMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View page = (View) list(activity.getWindow().getDecorView()).getParent();
		page.findViewById(R.id.btn_allupdate).performClick();
		// DownLoader names its files with filePrefix before the package's APK name, unlike the row
		// downloads in AppCenterTest.
		File file = new File(AppStorageDirs.getDownloadDir(), DownLoader.filePrefix + "com.example.tools1.apk");
		Intent install = null;
		// getNextStartedActivity returns null until something starts an activity, so it ends the
		// poll once the installer is opened.
		for (int i = 0; i < 300 && install == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(Uri.fromFile(file), install.getData());
		// PortalServer served 12 KiB for this APK: 12 * 1024 = 12288 bytes.
		assertEquals(12 * 1024, file.length());
	}
}
