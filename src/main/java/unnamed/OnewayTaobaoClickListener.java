/*
 * Opens CPWebViewActivity on a URL built by TrainUrlBuilder from the one-way start and arrival
 * city ids and the date, with "taobao" as the last argument.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.browse.CPWebViewActivity;

import java.text.SimpleDateFormat;

/**
 * 启动 淘宝
 */
class OnewayTaobaoClickListener implements View.OnClickListener {
	final OneWayFragment host;

	OnewayTaobaoClickListener(OneWayFragment searchActivity) {
		host = searchActivity;
	}

	@Override
	public void onClick(View v) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startDate = sdf.format(AppState.oneWayDate);
		// One-way searches have no return date, so an empty string fills that slot.
		String dateString = "";

		Uri uri = Uri.parse(new TrainUrlBuilder().buildUrl(AppState.oneWayStartCityId,
				AppState.oneWayArriveCityId, startDate, dateString, "taobao"));
		Intent qingqiu = new Intent(host.getActivity(),
				CPWebViewActivity.class);
		qingqiu.setData(uri);
		host.startActivity(qingqiu);
	}
}
