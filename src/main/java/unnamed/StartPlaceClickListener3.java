/*
 * Opens the city list screen to pick the train start city, with "huoche" as its Type extra; when
 * the network type equals the Wi-Fi constant it shows a long toast and opens nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_Citylist_gn;

class StartPlaceClickListener3 implements View.OnClickListener{

	final TrainTicketsFragment fragment;
	
	StartPlaceClickListener3(TrainTicketsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ApiUrls.networkType==ApiUrls.networkTypeWifi) {
			ToastUtil.showLongToast(fragment.getActivity(), "SD卡不可用，请检查");
		}else {
			// Set before the activity starts so the picker treats the start city as the one being
			// chosen.
			AppState.isPickingTrainStart = true;
			Intent intentSearch = new Intent(fragment.getActivity(), MutiSearch_Citylist_gn.class);
			intentSearch.putExtra("Type", "huoche");
			fragment.startActivity(intentSearch);
		}
	}

}
