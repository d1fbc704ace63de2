/*
 * Opens the folder activity for class 3 with one installed app filed under that class, and checks
 * the app list and the recommended grid that PortalServer fills. It then turns on edit mode and
 * taps the app. The app must leave the folder, and a delete record keyed by its package's hash
 * must be written, so the app stays out when the folder is next loaded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.model.AppResource;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PortalServer;

/** An app folder (App_CategoryNavigateActivity): its installed apps and the stand-in's recommendations. */
@RunWith(RobolectricTestRunner.class)
public class AppFolderTest {

	@Test
	public void folderShowsItsInstalledAppsAndTheRecommendedOnes() throws Exception {
		PortalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		TestDevice.network(true);

		// An installed app with a launcher entry, filed by the classifier under class 3.
		NavigateDao dao = TestDevice.installClassifiedApps("3", "Chat");

		// The activity reads the class to show from "classId"; "position" is passed along as 2.
		Intent open = new Intent(app, App_CategoryNavigateActivity.class).putExtra("classId", 3).putExtra("position", 2);
		App_CategoryNavigateActivity folder = Robolectric.buildActivity(App_CategoryNavigateActivity.class, open).setup().get();
		assertEquals(1, App_CategoryNavigateActivity.getAppAdapter(folder).getAppCount());
		assertEquals("Chat", ((AppResource) App_CategoryNavigateActivity.getAppAdapter(folder).getApps().get(0)).appName);

		GridView recommended = (GridView) folder.findViewById(R.id.lv_recom);
		// Polls for at most 300 × 20 ms, advancing the main looper each pass, until the
		// recommendations arrive; it gives no failure of its own, and the count check after it
		// catches a timeout.
		for (int i = 0; i < 300 && recommended.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertEquals(3, recommended.getAdapter().getCount());
		// The first recommendation is one of PortalServer's "Social App" entries.
		assertTrue(((AppResource) recommended.getAdapter().getItem(0)).appName.startsWith("Social App"));

		// Edit mode: tapping the app takes it out of the folder, and a delete record keeps it out.
		folder.findViewById(R.id.leveltwoedit).performClick();
		AppGridAdapter page = App_CategoryNavigateActivity.getPageLoader(folder);
		// The page loader builds row 0 directly; in edit mode a click on it takes the app out of
		// the folder. The recommended grid is passed only as the parent for inflating the row.
		page.getView(0, null, recommended).performClick();
		assertEquals(0, App_CategoryNavigateActivity.getAppAdapter(folder).getAppCount());
		// Delete records are looked up by class "3" in database 1 and keyed by String.hashCode()
		// of the package name.
		assertTrue(dao.loadDeletedHashes(dao.getDatabase(1), "3").containsKey("com.example.chat".hashCode()));
	}
}
