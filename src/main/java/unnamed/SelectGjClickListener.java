/*
 * Switches the older city list to its second list. That list's data is loaded on the first
 * successful click only, and the rows are rebuilt through SelectGnClickListener.showGroups.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jalvaza.navigate.mutisearch.MutiSearchCityList;

/**
 * The older city list's "abroad" button: lists the cities abroad (the second list), read once.
 */
public class SelectGjClickListener implements View.OnClickListener {
	final MutiSearchCityList cityList;

	public SelectGjClickListener(MutiSearchCityList cityList) {
		this.cityList = cityList;
	}

	@Override
	public void onClick(View view) {
		// The loaded flag is set only after a successful load. A failed load shows a toast, leaves
		// the rows unchanged and is retried on the next click.
		if (!MutiSearchCityList.isDataLoaded(cityList)) {
			if (!MutiSearchCityList.loadSecondCityData(cityList)) {
				Toast.makeText(cityList.getApplicationContext(), "获取列表失败，请检查网络！", Toast.LENGTH_SHORT).show();
				return;
			}
			MutiSearchCityList.markDataLoaded(cityList);
		}
		SelectGnClickListener.showGroups(cityList, MutiSearchCityList.getSecondGroupedNames(cityList));
		MutiSearchCityList.setUseFirstList(cityList, false);
	}
}
