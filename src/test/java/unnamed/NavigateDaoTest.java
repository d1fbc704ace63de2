/*
 * Checks search history and the database flag through NavigateDao's shared instance. History
 * written through database 0 is read back through both flags 0 and 1. A repeated key must keep one
 * entry and move to the front, deleting a null key must change nothing, and the list must keep
 * only the ten newest keys. Any flag other than 0 or 1, here 2, must be refused with a runtime
 * exception.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's database as the screens use it: created by NavigateDatabaseHelper through NavigateDao. */
@RunWith(RobolectricTestRunner.class)
public class NavigateDaoTest {

	@Test
	public void searchHistoryIsSavedOnceAndReadNewestFirst() {
		NavigateDao dao = NavigateDao.getInstance(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = dao.getDatabase(0);
		// Each save gets its own timestamp one millisecond or more apart, so the newest-first
		// order is fixed.
		long now = System.currentTimeMillis();
		dao.saveSearchHistory(db, "weather", now);
		dao.saveSearchHistory(db, "maps", now + 1);
		// Saving "weather" again with a later time moves it ahead of "maps" instead of adding a
		// second entry.
		dao.saveSearchHistory(db, "weather", now + 2);
		assertEquals(Arrays.asList("weather", "maps"), dao.getSearchHistory(dao.getDatabase(1)));

		// A null key is ignored; the history stays as it was.
		assertEquals(0, dao.deleteSearchHistory(db, (String) null));
		dao.deleteSearchHistory(db, "maps");
		assertEquals(Arrays.asList("weather"), dao.getSearchHistory(db));

		// Twelve more keys with later times: only the ten newest are read back, newest first, so
		// key11 comes first.
		for (int i = 0; i < 12; i++) {
			dao.saveSearchHistory(db, "key" + i, now + 10 + i);
		}
		ArrayList history = dao.getSearchHistory(db);
		assertEquals(10, history.size());
		assertEquals("key11", history.get(0));
	}

	@Test
	public void anUnknownDatabaseFlagIsRefused() {
		NavigateDao dao = NavigateDao.getInstance(RuntimeEnvironment.getApplication());
		try {
			// Flag 2 must throw a RuntimeException with a non-empty message; if no exception is
			// thrown, the AssertionError below fails the test.
			dao.getDatabase(2);
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().length() > 0);
			return;
		}
		throw new AssertionError("flag 2 was accepted");
	}
}
