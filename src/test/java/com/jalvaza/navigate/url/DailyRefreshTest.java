/*
 * Runs NavigateLoadTask's type 5 refresh against the stub PortalServer and checks that it swaps
 * the seeded homeLinksData categories for the server's. The test first seeds one bundled category
 * and marks the device online through ApiUrls.networkTypeNone. It then passes a FragmentCallbacks
 * whose main-looper Handler records each message it receives. The wait loop ends when the first
 * message arrives, after which the categories and famous sites are read back from the database.
 */
package com.jalvaza.navigate.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PortalServer;
import unnamed.ApiUrls;
import unnamed.AssetLoader;
import unnamed.FragmentCallbacks;
import unnamed.NavigateClassGroup;
import unnamed.NavigateDao;
import unnamed.NavigateLoadTask;
import unnamed.TestDevice;

/** The website home's daily refresh (type 5) replaces the bundled site categories with the server's. */
@RunWith(RobolectricTestRunner.class)
public class DailyRefreshTest {

	/**
	 * Maps each NavigateClassGroup to its className, keeping list order, so the result can be
	 * compared as one string.
	 */
	private List classNames(List groups) {
		List names = new ArrayList();
		for (Object g : groups) {
			names.add(((NavigateClassGroup) g).className);
		}
		return names;
	}

	/** NavigateDao is a singleton holding this test's database: the next test gets its own. */
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	@Test
	public void refreshReplacesTheCategories() throws Exception {
		PortalServer.start();
		Context context = RuntimeEnvironment.getApplication();
		NavigateDao dao = NavigateDao.getInstance(context);
		SQLiteDatabase db = dao.getDatabase(0);
		// Guards the seed: the bundled data of type 2 must contain the homeLinksData key that the
		// seeded category uses.
		assertTrue(AssetLoader.loadData(context, 2).contains("homeLinksData"));
		NavigateClassGroup bundled = new NavigateClassGroup();
		bundled.className = "生活服务";
		bundled.classId = "homeLinksData";
		bundled.subClasses = new ArrayList();
		List seed = new ArrayList();
		seed.add(bundled);
		dao.insertUrlSorts(db, seed);
		// 1 is the online value here; the other tests set -1 to stay offline.
		ApiUrls.networkTypeNone = 1;
		final List done = new ArrayList();
		FragmentCallbacks home = new FragmentCallbacks() {
			final Handler handler = new Handler(Looper.getMainLooper()) {
				public void handleMessage(android.os.Message msg) {
					done.add(msg.obj);
				}
			};

			public Handler getHandler() {
				return handler;
			}
		};
		new NavigateLoadTask(context, home, 5, 1).execute();
		// Waits up to 500 rounds of 20 ms sleep plus 20 ms of looper time, about 10 s in all. done
		// fills only when the main looper delivers the handler's message, so the idling is what
		// lets the loop end.
		for (int i = 0; i < 500 && done.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		List groups = dao.loadUrlSorts(db, "homeLinksData");
		// The seeded 生活服务 is gone, and exactly the two server categories remain, in this order.
		assertEquals("[Daily life, Leisure]", classNames(groups).toString());
		// With 12 passed, exactly 6 famous sites must be stored under homeFamousData after the
		// refresh.
		assertEquals(6, dao.getFamousUrls(db, "homeFamousData", 12).size());
	}
}
