/*
 * Rebuilds the older city list from its first list on click, through showGroups, which both city
 * buttons share. showGroups rewrites the list's three shared lists in place and notifies the
 * adapter. setUseFirstList records which list is shown.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearchCityList;

import java.util.List;

/**
 * The older city list's "home" button: lists the cities at home again (the first list).
 */
public class SelectGnClickListener implements View.OnClickListener {
	final MutiSearchCityList cityList;

	public SelectGnClickListener(MutiSearchCityList cityList) {
		this.cityList = cityList;
	}

	@Override
	public void onClick(View view) {
		showGroups(cityList, MutiSearchCityList.getGroupedNames(cityList));
		MutiSearchCityList.setUseFirstList(cityList, true);
	}

	/**
	 * Refills the list rows from 27 groups as onCreate does: each group's first row starts a
	 * header (its letter index) and is where the letter bar jumps.
	 */
	static void showGroups(MutiSearchCityList cityList, String[][] groups) {
		List items = MutiSearchCityList.getAllItems(cityList);
		List sectionPositions = MutiSearchCityList.getSectionPositions(cityList);
		List letterPositions = MutiSearchCityList.getLetterPositions(cityList);
		items.clear();
		sectionPositions.clear();
		letterPositions.clear();
		// Section entries line up one to one with rows: a group's first row gets its group number
		// and the other rows get -1. letterPositions keeps each group's first row index. For
		// example, groups {A1,A2},{B1} give sections [0,-1,1] and letters [0,2].
		sectionPositions.add(Integer.valueOf(0));
		int index = 0;
		for (int i = 0; i < groups.length; ++i) {
			for (int k = 0; k < groups[i].length; ++k) {
				if (k == 0) {
					if (i > 0) {
						sectionPositions.add(Integer.valueOf(i));
					}
					letterPositions.add(Integer.valueOf(index));
				} else {
					sectionPositions.add(Integer.valueOf(-1));
				}
				index++;
				items.add(groups[i][k]);
			}
		}
		MutiSearchCityList.getAdapter(cityList).notifyDataSetChanged();
	}
}
