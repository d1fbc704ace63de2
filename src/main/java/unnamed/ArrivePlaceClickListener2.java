/*
 * Opens the city list for choosing the round-trip arrival city, unless the network type check
 * sends control to a toast instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_CityList;

/**
 * 启动到达城市列表PS
 */
class ArrivePlaceClickListener2 implements View.OnClickListener {
	final RoundTripFragment fragment;

	ArrivePlaceClickListener2(RoundTripFragment s) {
		fragment = s;
	}

	@Override
	public void onClick(View v) {
		if (ApiUrls.networkType == ApiUrls.networkTypeWifi) {
			ToastUtil.showLongToast(fragment.getActivity(),
					"SD卡不可用，请检查");
		} else {
			// The flag is set before the list starts, so it is already in place when the city list
			// opens.
			AppState.selectingArriveCity = true;
			Intent intent = new Intent(
					fragment.getActivity(), MutiSearch_CityList.class);
			fragment.startActivity(intent);
		}
	}

}
