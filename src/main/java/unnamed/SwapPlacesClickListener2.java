/*
 * Swaps the round-trip start and arrival cities. The names taken from the two buttons and the ids
 * held in AppState are exchanged, then the buttons show the new order.
 */
package unnamed;

import android.view.View;

/**
 * 交换起飞城市和到达城市的地点监听器
 */
class SwapPlacesClickListener2 implements View.OnClickListener {
	final RoundTripFragment fragment;

	SwapPlacesClickListener2(RoundTripFragment s) {
		fragment = s;
	}

	@Override
	public void onClick(View v) {
		// Both texts are read before anything is written, so neither is lost.
		String start = fragment.startPlaceButton.getText().toString();
		String arrive = fragment.arrivePlaceButton.getText().toString();
		AppState.roundTripStartCity = arrive;
		AppState.roundTripArriveCity = start;
		int temp1 = AppState.roundTripStartCityId;
		int temp2 = AppState.roundTripArriveCityId;
		AppState.roundTripArriveCityId = temp1;
		AppState.roundTripStartCityId = temp2;
		fragment.startPlaceButton.setText(arrive);
		fragment.arrivePlaceButton.setText(start);
	}

}
