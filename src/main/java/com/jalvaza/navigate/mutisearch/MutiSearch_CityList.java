/*
 * Lets the user pick a city for the flight search from a hot-city grid, a full list with a letter
 * index, or typed search results, and stores the choice in AppState. The page that opens it sets
 * either selectingStartCity or selectingArriveCity. onItemClick writes the chosen name and its
 * code into both the one-way and the round-trip fields for that side, clears both flags and
 * finishes. The static getters give helper listeners such as SearchBoxFocusListener access to the
 * views.
 */
package com.jalvaza.navigate.mutisearch;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.CityDataSource;
import unnamed.CityEntry;
import unnamed.CityItem;
import unnamed.CityListAdapter;
import unnamed.OnTouchingLetterChangedListener;
import unnamed.SearchBoxFocusListener;

/**
 * City picker of the flight pages: hot cities and all cities, and a search box that switches the
 * screen to its results (SearchBoxFocusListener). The picked city becomes the flights' start or
 * arrival city (whichever the page asked for), for one-way and round trips alike. The letter bar
 * (MutiSearch_MySideBar) jumps the list to the first city of the touched letter.
 */
public class MutiSearch_CityList extends Activity implements AdapterView.OnItemClickListener, TextWatcher,
		OnTouchingLetterChangedListener {

	private View headerView;
	private TextView currentCityView;
	private GridView hotCityView;
	private ListView allCityView;
	private View letterIndexView;
	private EditText searchEdit;
	private ListView searchResultView;
	private View cancelSearchView;
	private List<CityEntry> cities;
	private final List results = new ArrayList();

	public static View getHeaderView(MutiSearch_CityList c) { return c.headerView; }
	public static TextView getCurrentCityView(MutiSearch_CityList c) { return c.currentCityView; }
	public static GridView getHotCityView(MutiSearch_CityList c) { return c.hotCityView; }
	public static ListView getAllCityView(MutiSearch_CityList c) { return c.allCityView; }
	public static View getLetterIndexView(MutiSearch_CityList c) { return c.letterIndexView; }
	public static EditText getSearchEdit(MutiSearch_CityList c) { return c.searchEdit; }
	public static ListView getSearchResultView(MutiSearch_CityList c) { return c.searchResultView; }
	public static View getCancelSearchView(MutiSearch_CityList c) { return c.cancelSearchView; }

	/**
	 * Wraps each entry as a CityItem for the adapters, with the entry's value as the item's code.
	 */
	private static List items(List<CityEntry> entries) {
		List list = new ArrayList();
		for (CityEntry entry : entries) {
			CityItem item = new CityItem();
			item.setCode(entry.value);
			item.setName(entry.name);
			list.add(item);
		}
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mutisearch_citylist_air);
		headerView = findViewById(R.id.citylist_header);
		currentCityView = (TextView) findViewById(R.id.textview_currentcity);
		hotCityView = (GridView) findViewById(R.id.gridview_hotcity);
		allCityView = (ListView) findViewById(R.id.listview_allcity);
		letterIndexView = findViewById(R.id.citylist_letters);
		searchEdit = (EditText) findViewById(R.id.edittext_citysearch);
		searchResultView = (ListView) findViewById(R.id.listview_searchresult);
		cancelSearchView = findViewById(R.id.button_cancelsearch);

		CityDataSource data = new CityDataSource();
		cities = data.getCities();
		List<CityEntry> hot = data.getHotCities();
		// If either list is missing, both become one empty list, so the adapters and the lookups
		// below never see null.
		if (cities == null || hot == null) {
			cities = hot = new ArrayList<CityEntry>();
		}
		// Shows the round-trip city of the side being chosen: the start city unless the arrival
		// side was requested.
		currentCityView.setText(AppState.selectingArriveCity ? AppState.roundTripArriveCity : AppState.roundTripStartCity);
		hotCityView.setAdapter(new CityListAdapter(this, items(hot)));
		allCityView.setAdapter(new CityListAdapter(this, items(cities)));
		searchResultView.setAdapter(new CityListAdapter(this, results));
		hotCityView.setOnItemClickListener(this);
		allCityView.setOnItemClickListener(this);
		searchResultView.setOnItemClickListener(this);
		searchEdit.setOnFocusChangeListener(new SearchBoxFocusListener(this));
		searchEdit.addTextChangedListener(this);
		((MutiSearch_MySideBar) letterIndexView).setOnTouchingLetterChangedListener(this);
	}

	@Override
	public void onTouchingLetterChanged(int index) {
		// Lowercased for matching against the start of each city's value.
		String letter = MutiSearch_MySideBar.latters[index].toLowerCase();
		for (int i = 0; i < cities.size(); i++) {
			// Index 0 jumps to the first city whatever its letter; a letter with no matching city
			// leaves the list where it is.
			if (index == 0 || cities.get(i).value.startsWith(letter)) {
				allCityView.setSelection(i);
				return;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps from the hot grid, the full list and the search results all arrive here and are
		// resolved by name.
		String name = ((CityItem) parent.getAdapter().getItem(position)).getName();
		int code = 0;
		// The code comes from the full list only. If several entries share the name the last one
		// wins, and a name not found there keeps code 0.
		for (CityEntry entry : cities) {
			if (entry.name.equals(name)) {
				code = entry.code;
			}
		}
		// The chosen city fills the one-way and round-trip fields together, so both trip types
		// show it.
		if (AppState.selectingStartCity) {
			AppState.fromCity = AppState.roundTripStartCity = name;
			AppState.oneWayStartCityId = AppState.roundTripStartCityId = code;
		} else if (AppState.selectingArriveCity) {
			AppState.toCity = AppState.roundTripArriveCity = name;
			AppState.oneWayArriveCityId = AppState.roundTripArriveCityId = code;
		}
		// Both flags are cleared, so the side chosen on the next opening depends only on what its
		// caller sets.
		AppState.selectingStartCity = AppState.selectingArriveCity = false;
		finish();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Search is a prefix match on name or value after trimming and lowercasing, so typing "sh"
		// lists every city whose name or value starts with sh. An empty box leaves no results.
		String text = s.toString().trim().toLowerCase();
		results.clear();
		for (CityEntry entry : cities) {
			if (text.length() > 0 && (entry.name.startsWith(text) || entry.value.startsWith(text))) {
				CityItem item = new CityItem();
				item.setCode(entry.value);
				item.setName(entry.name);
				results.add(item);
			}
		}
		((CityListAdapter) searchResultView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
