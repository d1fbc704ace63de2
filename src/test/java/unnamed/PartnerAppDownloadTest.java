/*
 * Opens the partner-app activity as a widget would, with the package, type and vt extras, and
 * confirms the download. The activity must finish at once while the download goes on without it.
 * The test polls for the installer intent, then checks that it points at the downloaded file, that
 * the file has the size PortalServer serves, and that no download is left in the pending list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.disc.URLDownloadingActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.PortalServer;

/** The widgets' partner-app entry: URLDownloadingActivity downloads the app with DownLoader and installs it. */
@RunWith(RobolectricTestRunner.class)
public class PartnerAppDownloadTest {

	@Test
	public void widgetEntryDownloadsThePartnerAppAndInstallsIt() throws Exception {
		PortalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppConfig.initDeviceInfo(app);
		TestDevice.network(true);

		// The activity takes the package to fetch from "packageName", "widget" as the entry type,
		// and the vt parameter from "NAVIGATE_VT".
		Intent open = new Intent(app, URLDownloadingActivity.class).putExtra("NAVIGATE_VT", "&vt=6")
				.putExtra("Type", "widget").putExtra("packageName", "cn.ninegame.gamemanager");
		URLDownloadingActivity activity = Robolectric.buildActivity(URLDownloadingActivity.class, open).setup().get();
		activity.findViewById(R.id.download_confirm).performClick();
		// Confirming finishes the activity at once; the download goes on without it, which the
		// rest of the test checks.
		assertTrue(activity.isFinishing());

		File file = new File(AppStorageDirs.getDownloadDir(), DownLoader.filePrefix + "cn.ninegame.gamemanager.apk");
		Intent install = null;
		// Polls for at most 300 × 20 ms; the first activity started must be the installer.
		for (int i = 0; i < 300 && install == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		// PortalServer serves 16 KiB for this package: 16 * 1024 = 16384 bytes.
		assertEquals(16 * 1024, file.length());
		// Once the download is done, nothing is left in DataRegistry.pendingList.
		assertTrue(DataRegistry.pendingList.isEmpty());
	}
}
