/*
 * Hosts TrainTicketsFragment in a bare FragmentActivity and fills its two stations through the
 * domestic city picker. Each station button starts MutiSearch_Citylist_gn, and the helper pick
 * builds that picker from the same intent and taps a row. The picked names and ids land in
 * AppState. A swap exchanges them, and the 12306 button then opens CPWebViewActivity with a URL
 * that carries the swapped ids.
 */
package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.browse.CPWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiUrls;
import unnamed.AppState;
import unnamed.TrainTicketsFragment;

/** The train tab: two stations from the picker, a swap, then a site opens its address with them. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {

	@After
	public void tearDown() {
		AppState.reset();
		// Both AppState and networkType are static, so they go back to their starting values for
		// the next test.
		ApiUrls.networkType = ApiUrls.networkTypeWifi;
	}

	/** Follows the picker the tab started and taps the city at the given row. */
	private void pick(FragmentActivity host, int row) {
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(MutiSearch_Citylist_gn.class.getName(), intent.getComponent().getClassName());
		// The picker is built from the tab's own intent, so it sees the extras the tab set, and a
		// null view works for its row click.
		MutiSearch_Citylist_gn picker = Robolectric.buildActivity(MutiSearch_Citylist_gn.class, intent).setup().get();
		((ListView) picker.findViewById(R.id.citylist_gn)).performItemClick(null, row, row);
	}

	@Test
	public void pickedStationsAreSwappedAndOpenedOnTheSite() {
		ApiUrls.networkType = ApiUrls.networkTypeMobile; // storage mounted
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		Fragment tab = new TrainTicketsFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		// Running the commit at once makes tab.getView() non-null on the next line.
		host.getSupportFragmentManager().executePendingTransactions();

		tab.getView().findViewById(R.id.button_startplace).performClick();
		pick(host, 7); // 北京, id 1 (the B group follows the 7 cities of A)
		tab.getView().findViewById(R.id.button_arriveplace).performClick();
		pick(host, 122); // 上海, id 2 (first of the S group)
		// Resuming the tab by hand lets it take up the two picks before the swap is tapped.
		tab.onResume();
		// The swap turns 北京 → 上海 into 上海 → 北京.
		tab.getView().findViewById(R.id.button_change).performClick();
		assertEquals("上海", AppState.trainStartCity);
		assertEquals("北京", AppState.trainArriveCity);

		tab.getView().findViewById(R.id.button_12306).performClick();
		Intent site = shadowOf(host).getNextStartedActivity();
		assertEquals(CPWebViewActivity.class.getName(), site.getComponent().getClassName());
		// from=2&to=1 are the ids of 上海 and 北京, so the URL follows the swapped order, not the
		// order of picking.
		assertTrue(site.getDataString().contains("name=train&site=12306&from=2&to=1"));
	}
}
