/*
 * Shows the flight search form, which switches between a one-way child and a round-trip child.
 * onActivityCreated adds both children to R.id.air_container once, with the round-trip child
 * hidden. After that, each button tap hides one child, shows the other, and records the choice in
 * AppState.roundTrip.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.navigate.R;

/**
 * The flights tab: one-way (OneWayFragment) or round trip (RoundTripFragment), switched by its two
 * buttons.
 */
public class AirTicketsFragment extends Fragment implements View.OnClickListener {

	private Fragment oneWay;
	private Fragment roundTrip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mutisearch_airtickets, null);
		v.findViewById(R.id.button_oneway).setOnClickListener(this);
		v.findViewById(R.id.button_roundtrip).setOnClickListener(this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The pair lives in this fragment's own manager, so a restore or a re-attach finds it there.
		oneWay = getChildFragmentManager().findFragmentByTag("air_oneway");
		roundTrip = getChildFragmentManager().findFragmentByTag("air_roundtrip");
		// If both children are found, they were restored with this fragment; adding new ones would
		// put duplicates into the container.
		if (oneWay != null && roundTrip != null) {
			return;
		}
		oneWay = new OneWayFragment();
		roundTrip = new RoundTripFragment();
		getChildFragmentManager().beginTransaction().add(R.id.air_container, oneWay, "air_oneway")
				.add(R.id.air_container, roundTrip, "air_roundtrip").hide(roundTrip).commit();
	}

	@Override
	public void onClick(View v) {
		// Any view other than the round-trip button counts as one-way.
		boolean round = v.getId() == R.id.button_roundtrip;
		AppState.roundTrip = round;
		getChildFragmentManager().beginTransaction().hide(round ? oneWay : roundTrip)
				.show(round ? roundTrip : oneWay).commit();
	}
}
