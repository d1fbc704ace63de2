/*
 * Taps engine labels on MutiSearchMainActivity. The tpsg label stores its channel in
 * AppConfig.currentEngine and finishes the picker. The cxkd label instead starts MutiSearchKDlist.
 */
package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalvaza.navigate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.ChannelNames;

/** The launcher's engine picker: a tapped engine is what the launcher's search box then uses. */
@RunWith(RobolectricTestRunner.class)
public class EnginePickerTest {

	@Test
	public void tappedEngineIsStoredAndThePickerCloses() {
		MutiSearchMainActivity picker = Robolectric.setupActivity(MutiSearchMainActivity.class);
		picker.findViewById(R.id.textView_tpsg).performClick();
		assertEquals(ChannelNames.tpSogouChannel, AppConfig.currentEngine);
		assertTrue(picker.isFinishing());

		// A new picker is needed because the first one is already finishing after its tap.
		picker = Robolectric.setupActivity(MutiSearchMainActivity.class);
		picker.findViewById(R.id.textView_cxkd).performClick();
		assertEquals(MutiSearchKDlist.class.getName(),
				shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
	}
}
