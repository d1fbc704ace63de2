/*
 * Builds the one-way flight form and keeps it in step with the shared AppState fields:
 * onCreateView wires the buttons, onClick swaps cities or opens a picker, and onResume redraws the
 * city and date texts from AppState. The pickers are separate activities, so returning from one
 * calls onResume and shows whatever they wrote into AppState. Each site button gets its own
 * listener, handed this fragment.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarAcitivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_CityList;

import java.text.SimpleDateFormat;

/**
 * One-way flights: start and arrival city (the flight city picker), the date (the date picker,
 * "oneway"), a swap button, and the sites' buttons (Oneway*ClickListener).
 */
public class OneWayFragment extends Fragment implements View.OnClickListener {

	Button startPlaceButton;
	Button arrivePlaceButton;
	private TextView startDayText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mutisearch_airtickets_oneway, null);
		startPlaceButton = (Button) v.findViewById(R.id.Button_startplace);
		arrivePlaceButton = (Button) v.findViewById(R.id.button_arriveplace);
		startDayText = (TextView) v.findViewById(R.id.button_startday);
		startPlaceButton.setOnClickListener(this);
		arrivePlaceButton.setOnClickListener(this);
		v.findViewById(R.id.button_change).setOnClickListener(this);
		v.findViewById(R.id.rq).setOnClickListener(this);
		v.findViewById(R.id.Button_qunaer).setOnClickListener(new OnewayQunarClickListener(this));
		v.findViewById(R.id.button_taobao).setOnClickListener(new OnewayTaobaoClickListener(this));
		v.findViewById(R.id.button_elong).setOnClickListener(new OnewayElongClickListener(this));
		return v;
	}

	@Override
	public void onClick(View v) {
		// The swap exchanges the city names and their ids together so each name stays paired with
		// its id. onResume is then called directly to redraw the buttons without leaving the
		// screen.
		if (v.getId() == R.id.button_change) {
			String start = AppState.fromCity;
			AppState.fromCity = AppState.toCity;
			AppState.toCity = start;
			int id = AppState.oneWayStartCityId;
			AppState.oneWayStartCityId = AppState.oneWayArriveCityId;
			AppState.oneWayArriveCityId = id;
			onResume();
		} else if (v.getId() == R.id.rq) {
			AppState.roundTrip = false;
			startActivity(new Intent(getActivity(), MutiSearch_CalendarAcitivity.class).putExtra("Type", "oneway"));
		} else if (ApiUrls.networkType == ApiUrls.networkTypeWifi) {
			ToastUtil.showLongToast(getActivity(), "SD卡不可用，请检查");
		} else {
			// Only the two city buttons reach this branch, so one flag is true and the other false
			// when the city list opens.
			AppState.selectingStartCity = v == startPlaceButton;
			AppState.selectingArriveCity = v == arrivePlaceButton;
			startActivity(new Intent(getActivity(), MutiSearch_CityList.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startPlaceButton.setText(AppState.fromCity);
		arrivePlaceButton.setText(AppState.toCity);
		// The date is formatted as zero-padded month and day plus the weekday in the default
		// locale, e.g. month 5, day 9 gives 05月09日 followed by the weekday.
		startDayText.setText(new SimpleDateFormat("MM月dd日 EEE").format(AppState.oneWayDate));
	}
}
