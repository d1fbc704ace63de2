/*
 * Swaps the start and arrival of the train route. City names are taken from the two buttons and
 * station codes from AppState; both trade places, and the button labels are swapped to match.
 */
package unnamed;

import android.view.View;

class SwapPlacesClickListener3 implements View.OnClickListener{

	final TrainTicketsFragment fragment;
	
	SwapPlacesClickListener3(TrainTicketsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String string1 = fragment.startPlaceButton.getText().toString();
		// Chained assignment: the arrival label becomes both the new start city in AppState and
		// string2.
		String string2 = AppState.trainStartCity = fragment.arrivePlaceButton.getText().toString();
		AppState.trainArriveCity = string1;
		int int1 = AppState.trainStartCode;
		int int2 = AppState.trainArriveCode;
		AppState.trainArriveCode = int1;
		AppState.trainStartCode = int2;
		fragment.startPlaceButton.setText(string2);
		fragment.arrivePlaceButton.setText(string1);
	}

}
