/*
 * Lists every city from CityDataSource, lets the search watcher narrow what is shown, and writes
 * the tapped city into shared AppState fields before closing. Each row carries the entry's value
 * as its code and the entry's name as its name. The numeric code stored for trains is looked up
 * again by name when a row is tapped. The "Type" extra chooses hotel handling; anything else, a
 * missing extra included, falls to the train branches, which depend on the start or arrival flag a
 * caller set in AppState beforehand.
 */
package com.jalvaza.navigate.mutisearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.CityDataSource;
import unnamed.CityEntry;
import unnamed.CityItem;
import unnamed.CityListAdapter;
import unnamed.CitySearchWatcher;

/**
 * City picker of the train and hotel pages (extra "Type": "huoche" or "hotel"). Lists the cities,
 * narrows them as the search box is typed in (CitySearchWatcher), and stores the picked one in
 * AppState: the train start or arrival station (whichever the page asked for), or the hotel city.
 */
public class MutiSearch_Citylist_gn extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Every row, in the order CityDataSource returned them; filled once in onCreate.
	 */
	public List allCities = new ArrayList();
	public List matchedCities = new ArrayList();
	private List<CityEntry> entries;
	private ListView cityListView;
	private CityListAdapter cityAdapter;
	private String type;

	public static ListView getCityListView(MutiSearch_Citylist_gn c) {
		return c.cityListView;
	}

	public static CityListAdapter getCityAdapter(MutiSearch_Citylist_gn c) {
		return c.cityAdapter;
	}

	public static void setCityAdapter(MutiSearch_Citylist_gn c, CityListAdapter adapter) {
		c.cityAdapter = adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mutisearch_citylist_gn);
		type = getIntent().getStringExtra("Type");
		entries = new CityDataSource().getCities();
		// A null result is treated as no cities, so the list simply shows empty.
		if (entries == null) {
			entries = new ArrayList<CityEntry>();
		}
		for (CityEntry entry : entries) {
			CityItem item = new CityItem();
			item.setCode(entry.value);
			item.setName(entry.name);
			allCities.add(item);
		}
		cityListView = (ListView) findViewById(R.id.citylist_gn);
		cityAdapter = new CityListAdapter(this, allCities);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
		((EditText) findViewById(R.id.edittext_citysearch)).addTextChangedListener(new CitySearchWatcher(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads through the cityAdapter field, which setCityAdapter can replace, so the position
		// is taken against whichever adapter is current.
		CityItem city = (CityItem) cityAdapter.getItem(position);
		int code = 0;
		// There is no break: if two entries share the name, the last one's code wins, and with no
		// match the code stays 0.
		for (CityEntry entry : entries) {
			if (entry.name.equals(city.getName())) {
				code = entry.code;
			}
		}
		if ("hotel".equals(type)) {
			AppState.hotelCityName = city.getName();
			AppState.hotelCity = city.getName();
			AppState.cityListRequested = false;
		} else if (AppState.isPickingTrainStart) {
			AppState.trainStartCity = city.getName();
			AppState.trainStartCode = code;
		} else if (AppState.isPickingTrainArrive) {
			AppState.trainArriveCity = city.getName();
			AppState.trainArriveCode = code;
		}
		// Both train flags are cleared on every path, the hotel path included, so the next picker
		// opens with neither set.
		AppState.isPickingTrainStart = AppState.isPickingTrainArrive = false;
		finish();
	}
}
