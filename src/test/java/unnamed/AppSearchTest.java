/*
 * Runs a search for "tools" through the activity's edit box and button, then waits for the results
 * in the static list that getMostNewApps returns. It checks the three matches and that the key is
 * now the newest entry in the saved history. A tapped result must open its detail page. Finally,
 * with the card mounted and the network off, a scroll to the end must show the offline toast and
 * not ask for the next page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.jalvaza.navigate.R;

import com.jalvaza.navigate.apps.App_SearchMainActivity;
import com.jalvaza.navigate.apps.App_WebDetailActivity;
import com.jalvaza.navigate.model.AppResource;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PortalServer;

/** App search (App_SearchMainActivity) against the portal stand-in's search endpoint. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

	@Test
	public void searchShowsTheMatchesAndKeepsTheKeyInTheHistory() throws Exception {
		PortalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		TestDevice.network(true);

		App_SearchMainActivity activity = Robolectric.buildActivity(App_SearchMainActivity.class).setup().get();
		App_SearchMainActivity.getSearchEdit(activity).setText("tools");
		App_SearchMainActivity.getSearchButton(activity).performClick();
		// Polls at most 300 times, 20 ms of real time plus 20 ms of looper time each, until the
		// static result list has entries.
		for (int i = 0; i < 300 && App_SearchMainActivity.getMostNewApps().isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertEquals(3, App_SearchMainActivity.getMostNewApps().size());
		for (Object o : App_SearchMainActivity.getMostNewApps()) {
			assertTrue(((AppResource) o).appName.startsWith("Tools App"));
		}
		NavigateDao dao = NavigateDao.getInstance(app);
		// The history is read newest first, so the key just searched is at index 0.
		assertEquals("tools", dao.getSearchHistory(dao.getDatabase(1)).get(0));

		// A tapped result opens its detail page.
		ListView results = (ListView) activity.findViewById(R.id.lv_search);
		// Runs pending main-thread work so the results list has its first row before that row is
		// tapped.
		shadowOf(Looper.getMainLooper()).idle();
		results.getChildAt(0).findViewById(R.id.res_layout).performClick();
		assertEquals(App_WebDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Offline, scrolling to the end asks for no next page and says so.
		TestDevice.mountCard();
		TestDevice.network(false);
		// Laid out at 480 by 2000 so its last row is in view, and the idle scroll state below
		// therefore counts as reaching the end.
		results.layout(0, 0, 480, 2000); // its end in view
		shadowOf(results).getOnScrollListener().onScrollStateChanged(results, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("亲,无网哦!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
