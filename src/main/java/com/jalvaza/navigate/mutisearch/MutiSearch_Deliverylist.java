/*
 * Builds the company list from CityDataSource's entry list sorted by value, filling the adapter
 * with rows whose code and name are swapped relative to the entry. It also records where each
 * initial letter begins, so the scroll listener can show that letter in an overlay. The search
 * field, clear button, focus, touch and key listeners all work through the static accessors, and
 * the filter may swap listAdapter through setListAdapter. Tapping a row stores its name as the
 * company code, marks the choice, starts CaptureActivity with isSecond "true" and closes this
 * screen.
 */
package com.jalvaza.navigate.mutisearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppState;
import unnamed.CityDataSource;
import unnamed.CityEntry;
import unnamed.CityFilterWatcher;
import unnamed.CityItem;
import unnamed.CityListAdapter;
import unnamed.DeliveryBackClickListener;
import unnamed.DeliveryFocusListener;
import unnamed.DeliveryScrollListener;
import unnamed.HideViewRunnable;
import unnamed.KeyboardDismissTouchListener;
import unnamed.KeyboardHideTouchListener;
import unnamed.SearchEnterKeyListener;

/**
 * Parcel companies: the list by code, a search box that narrows it (CityFilterWatcher; Enter on an
 * exact name picks it), and a letter overlay while scrolling. Picking a company stores its code
 * (AppState.deliveryCompanyCode) and opens the scanner for the parcel's number.
 */
public class MutiSearch_Deliverylist extends Activity implements AdapterView.OnItemClickListener {

	/** Rows: code = the company's name, name = its key. */
	public List allItems = new ArrayList();
	public List filteredItems = new ArrayList();
	/**
	 * Entry names in sorted order, parallel to allItems and companyKeys by index.
	 */
	private List companyList = new ArrayList();
	/**
	 * Entry values in sorted order, the same length and order as companyList.
	 */
	private String[] companyKeys;
	/** Per row: the row's letter section when it starts one, else -1. */
	private List sectionPositions = new ArrayList();

	private TextView titleView;
	private View titleButton;
	private View searchEntryView;
	private View searchBar;
	private EditText searchInput;
	private View searchClearButton;
	private TextView overlayView;
	private ListView listView;
	private CityListAdapter listAdapter;
	/**
	 * Created on the UI thread, so hideOverlay runs there and may touch the overlay view.
	 */
	private Handler handler = new Handler();
	private HideViewRunnable hideOverlay;

	public static TextView getTitleView(MutiSearch_Deliverylist d) { return d.titleView; }
	public static View getTitleButton(MutiSearch_Deliverylist d) { return d.titleButton; }
	public static View getSearchEntryView(MutiSearch_Deliverylist d) { return d.searchEntryView; }
	public static View getSearchBar(MutiSearch_Deliverylist d) { return d.searchBar; }
	public static EditText getSearchInput(MutiSearch_Deliverylist d) { return d.searchInput; }
	public static View getSearchClearButton(MutiSearch_Deliverylist d) { return d.searchClearButton; }
	public static TextView getOverlayView(MutiSearch_Deliverylist d) { return d.overlayView; }
	public static ListView getListView(MutiSearch_Deliverylist d) { return d.listView; }
	public static CityListAdapter getListAdapter(MutiSearch_Deliverylist d) { return d.listAdapter; }
	public static void setListAdapter(MutiSearch_Deliverylist d, CityListAdapter a) { d.listAdapter = a; }
	public static List getCompanyList(MutiSearch_Deliverylist d) { return d.companyList; }
	public static String[] getCompanyKeys(MutiSearch_Deliverylist d) { return d.companyKeys; }
	public static List getSectionPositions(MutiSearch_Deliverylist d) { return d.sectionPositions; }

	/** Shows the letter of the section starting at the row for a second. */
	public static void selectSection(MutiSearch_Deliverylist d, int row) {
		// Indexes allItems, the full sorted list, so row must be a position in it even while the
		// shown list is filtered. Removing the pending hide first means each call restarts the
		// one-second timer rather than hiding early.
		d.overlayView.setText(((CityItem) d.allItems.get(row)).getName().substring(0, 1).toUpperCase());
		d.overlayView.setVisibility(View.VISIBLE);
		d.handler.removeCallbacks(d.hideOverlay);
		d.handler.postDelayed(d.hideOverlay, 1000L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mutisearch_deliverylist);
		AppState.deliveryListActive = true;
		titleView = (TextView) findViewById(R.id.textview_dltitle);
		titleButton = findViewById(R.id.imageview_dlback);
		searchEntryView = findViewById(R.id.edittext_dlentry);
		searchBar = findViewById(R.id.layout_dlsearch);
		searchInput = (EditText) findViewById(R.id.edittext_dlsearch);
		searchClearButton = findViewById(R.id.button_dlclear);
		overlayView = (TextView) findViewById(R.id.textview_dloverlay);
		listView = (ListView) findViewById(R.id.listview_delivery);
		// Built once and reused, so removeCallbacks in selectSection finds the same instance that
		// was posted.
		hideOverlay = new HideViewRunnable(this, null);

		List<CityEntry> entries = new CityDataSource().getEntryList();
		if (entries == null) {
			entries = new ArrayList<CityEntry>();
		}
		// Sorting by value before the loop keeps companyList, companyKeys and sectionPositions
		// aligned by index and groups rows by first letter.
		Collections.sort(entries, new Comparator<CityEntry>() {
			@Override
			public int compare(CityEntry a, CityEntry b) {
				return a.value.compareTo(b.value);
			}
		});
		companyKeys = new String[entries.size()];
		String letter = "";
		for (int i = 0; i < entries.size(); i++) {
			CityEntry entry = entries.get(i);
			CityItem item = new CityItem();
			item.setCode(entry.name);
			item.setName(entry.value);
			allItems.add(item);
			companyList.add(entry.name);
			companyKeys[i] = entry.value;
			// Each value needs at least one character, or substring throws.
			String first = entry.value.substring(0, 1);
			// A row starts a section when its first letter differs from the previous row's, and
			// case counts. Since letter starts empty, row 0 always does. For values "ems", "emx",
			// "sf" this gives 0, -1, 2.
			sectionPositions.add(Integer.valueOf(first.equals(letter) ? -1 : i));
			letter = first;
		}
		listAdapter = new CityListAdapter(this, allItems);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new DeliveryScrollListener(this));
		listView.setOnTouchListener(new KeyboardDismissTouchListener(this));
		findViewById(R.id.layout_dlroot).setOnTouchListener(new KeyboardHideTouchListener(this));
		titleButton.setOnClickListener(new DeliveryBackClickListener(this));
		searchEntryView.setOnFocusChangeListener(new DeliveryFocusListener(this));
		searchInput.addTextChangedListener(new CityFilterWatcher(this));
		searchInput.setOnKeyListener(new SearchEnterKeyListener(this));
		// Clearing the text fires the same text watcher, so CityFilterWatcher sees it like any
		// typed edit.
		searchClearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setText("");
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// listAdapter is the field setListAdapter can replace, so the position is read against the
		// adapter currently set there.
		CityItem company = (CityItem) listAdapter.getItem(position);
		AppState.deliverySelected = true;
		// The row's name is the entry's value, the key, as set in onCreate.
		AppState.deliveryCompanyCode = company.getName();
		Intent intent = new Intent(this, CaptureActivity.class);
		intent.putExtra("isSecond", "true");
		startActivity(intent);
		// Finishing after the start keeps this list off the back stack behind the scanner.
		finish();
	}
}
