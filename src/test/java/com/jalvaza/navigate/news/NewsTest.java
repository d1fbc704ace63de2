/*
 * Runs the today-news screen against PortalServer, whose JSON is static and drives what each
 * category returns. Each test first waits for the headlines page, then pages it, refreshes it,
 * shows it from cache or opens an article. Background loads are waited out with await, which
 * sleeps and advances the main looper in turns. Rows are read through the list's adapter, which
 * holds a pull header and a footer; in the headlines, row 0 is the focus story. Story 24 shows at
 * row 0 and again at row 1, and rows 1–15 run from story 24 down to story 10.
 */
package com.jalvaza.navigate.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.news.listview.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.PortalServer;
import unnamed.NewsItem;
import unnamed.TestDevice;

/** Today's news against the portal stand-in: a category's pages, refresh, the cache, an article. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	private SpiritTodayNewsActivity2 activity;

	@Before
	public void setUp() throws Exception {
		// Starts PortalServer, whose category JSON the tests read and change through newsCategory.
		PortalServer.start();
		// Each test has its own database files; the DAO singleton must not keep the last test's.
		TestDevice.releaseDatabase();
		TestDevice.network(true);
		// The activity is built after the network is switched on, so its first load reaches the
		// server.
		activity = Robolectric.buildActivity(SpiritTodayNewsActivity2.class).setup().get();
	}

	/**
	 * Polls up to 500 times at 20 ms, about 10 s. The sleep gives background threads time to run,
	 * and idleFor runs the main-thread work they post. The check at the end fails the test if the
	 * condition never came true.
	 */
	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		assertTrue("no result in time", done.getAsBoolean());
	}

	/** The list of the page showing the category at that tab position. */
	private PullToRefreshListView list(int position) {
		// The pager adapter tags each page's fragment "android:switcher:<pager id>:<position>", so
		// the fragment is found by its tab position.
		return (PullToRefreshListView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.spirit_news_pager + ":" + position).getView()
				.findViewById(R.id.zixun_listview);
	}

	/** Rows are counted without the pull header and the footer; the headlines' first row is the focus. */
	private int rows(int position) {
		ListAdapter adapter = list(position).getAdapter();
		// Gives -1 while the page has no adapter yet, so await keeps polling instead of failing.
		return adapter == null ? -1 : adapter.getCount() - 2;
	}

	private String title(int position, int row) {
		// Row numbers skip the pull header at adapter index 0, so title(0, 0) is the focus story.
		return ((NewsItem) list(position).getAdapter().getItem(row + 1)).title;
	}

	private void headlinesFirstPage() throws InterruptedException {
		await(() -> rows(0) == 16);
		assertEquals("Headlines story 24", title(0, 0));
		assertEquals("Headlines story 10", title(0, 15));
	}

	@Test
	public void categoryShowsTheFirstPageOfItsNews() throws Exception {
		headlinesFirstPage();
		// The second tab is category 4: its first page of 15.
		await(() -> rows(1) == 15);
		// This category has no focus row: its 15 rows start directly with the newest story, 18.
		assertEquals("Finance story 18", title(1, 0));
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPage() throws Exception {
		headlinesFirstPage();
		PullToRefreshListView list = list(0);
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The scroll listener is fired by hand with SCROLL_STATE_IDLE while the last row is
		// selected; that is the point at which the list loads its next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 24 headlines in all: the 9 older ones follow, and the footer says there are no more.
		await(() -> rows(0) == 25);
		// The 9 older stories take rows 16 to 24, from story 9 down to story 1.
		assertEquals("Headlines story 1", title(0, 24));
		assertEquals(activity.getString(R.string.load_full),
				((TextView) activity.findViewById(R.id.listview_foot_more)).getText().toString());
	}

	@Test
	public void pullingDownReplacesTheListWithTheNewestPage() throws Exception {
		headlinesFirstPage();
		JSONObject headlines = newsCategory(0);
		int count = headlines.getInt("count");
		// Raising the count by 15 makes the server report 15 newer stories, so the newest becomes
		// story 39.
		headlines.put("count", count + 15);
		try {
			PullToRefreshListView list = list(0);
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
			// A 390-pixel drag down from near the top, followed by the release, sets off the
			// list's pull-to-refresh.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
			await(() -> title(0, 0).equals("Headlines story 39"));
			assertEquals(16, rows(0));
			// The refreshed list replaces the old one: the focus row plus stories 39 down to 25,
			// still 16 rows.
			assertEquals("Headlines story 25", title(0, 15));
		} finally {
			// The JSON is static, so the count is put back even if an assertion above fails.
			headlines.put("count", count);
		}
	}

	@Test
	public void offlineTheCachedListShows() throws Exception {
		headlinesFirstPage();
		// With the network off, only the cache can supply the list when the page is rebuilt.
		TestDevice.network(false);
		// Paging away drops the headlines' view; coming back builds it again from the cache.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.spirit_news_pager);
		// Page 3 is far enough away that the pager destroys page 0's view, which forces the
		// rebuild.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> rows(0) == 16);
		assertEquals("Headlines story 24", title(0, 1));
	}

	@Test
	public void tappingAnItemOpensTheArticleWithItsText() throws Exception {
		headlinesFirstPage();
		PullToRefreshListView list = list(0);
		// Position 2 is past the header and the focus row, so the tap opens the first listed
		// story, 24.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		TodayNewsContentActivity article = Robolectric.buildActivity(TodayNewsContentActivity.class, intent).setup().get();
		// The article text arrives by a posted load, so the looper is run before the views are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Headlines story 24", ((TextView) article.findViewById(R.id.news_content_title)).getText().toString());
		assertEquals("Headlines story 24 from Example Daily.",
				((TextView) article.findViewById(R.id.news_content_text)).getText().toString().trim());
	}

	@Test
	public void aReplyToAnOlderRequestIsDropped() throws Exception {
		headlinesFirstPage();
		unnamed.NewsListFragment fragment = (unnamed.NewsListFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.spirit_news_pager + ":0");
		unnamed.NewsListData data = new unnamed.NewsListData();
		// Fifteen copies of one empty item would replace the page if the reply were accepted.
		data.items = new java.util.LinkedList<NewsItem>(java.util.Collections.nCopies(15, new NewsItem()));
		android.os.Message late = fragment.getHandler().obtainMessage(20001, new unnamed.NewsListResponse(data));
		// The reply carries an arg1 the fragment's current request does not match, so the list
		// keeps story 24 at the top.
		late.arg1 = 12345;
		late.sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Headlines story 24", title(0, 0));
	}

	/** The stand-in's data for one category (its item count says how many news it has). */
	private static JSONObject newsCategory(int id) throws Exception {
		// The server's news data sits in a private static field, read by reflection; the returned
		// object is the live one, so changes reach the server.
		Field field = PortalServer.class.getDeclaredField("news");
		field.setAccessible(true);
		org.json.JSONArray cats = ((JSONObject) field.get(null)).getJSONArray("categories");
		for (int i = 0; i < cats.length(); i++) {
			if (cats.getJSONObject(i).getInt("id") == id) {
				return cats.getJSONObject(i);
			}
		}
		// An id missing from the categories is a mistake in the test, so it fails loudly here.
		throw new IllegalArgumentException("no category " + id);
	}
}
