/*
 * Opens CPWebViewActivity on a URL built by TrainUrlBuilder from the round-trip city ids and the
 * outbound and return dates, with "qunar" as the last argument.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.browse.CPWebViewActivity;

import java.text.SimpleDateFormat;

/**
 * 启动去哪儿网PS
 */
class RoundTripQunarClickListener implements View.OnClickListener {
	final RoundTripFragment fragment;

	RoundTripQunarClickListener(RoundTripFragment s) {
		fragment = s;
	}

	@Override
	public void onClick(View v) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String upStartDate = sdf.format(AppState.roundTripStartDate);
		// The outbound and return dates fill the two date slots in that order, both formatted
		// yyyy-MM-dd.
		String downStartDate = sdf.format(AppState.roundTripReturnDate);

		Uri uri = Uri.parse(new TrainUrlBuilder().buildUrl(AppState.roundTripStartCityId,
				AppState.roundTripArriveCityId, upStartDate, downStartDate, "qunar"));
		Intent qingqiu = new Intent(
				fragment.getActivity(), CPWebViewActivity.class);
		qingqiu.setData(uri);
		fragment.startActivity(qingqiu);
	}

}
