/*
 * Opens the calendar activity in round-trip mode after setting the AppState flags for choosing
 * round-trip dates.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarAcitivity;

/**
 * 启动往返日历点击监听器
 */
class RoundTripDateClickListener implements View.OnClickListener {

	final RoundTripFragment fragment;

	RoundTripDateClickListener(RoundTripFragment s) {
		fragment = s;
	}

	@Override
	public void onClick(View v) {
		AppState.selectingRoundTripDate = true;//选择往返
		AppState.roundTrip = true;//往返
		Intent intent = new Intent(fragment.getActivity(),
				MutiSearch_CalendarAcitivity.class);
		// "roundtrip" is the type string CalendarCellListener checks when pairing two dates.
		intent.putExtra("Type", "roundtrip");
		fragment.startActivity(intent);
	}

}
