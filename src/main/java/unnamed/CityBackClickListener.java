package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearchCityList;

/**
 * The older city list's back image closes it without a pick.
 */
public class CityBackClickListener implements View.OnClickListener {
	final MutiSearchCityList cityList;

	public CityBackClickListener(MutiSearchCityList cityList) {
		this.cityList = cityList;
	}

	@Override
	public void onClick(View view) {
		cityList.finish();
	}
}
