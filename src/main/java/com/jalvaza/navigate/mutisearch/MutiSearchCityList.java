/*
 * Loads two city data sets into fixed 27-slot group tables, flattens the first into one row list
 * with parallel section and group-start indexes for OptionListAdapter, and resolves a tapped name
 * to its code through name/code lists kept in source order. onCreate builds the state in order:
 * views and listeners, then the overlay window, then loadCityData, then the flat list. The side
 * bar drives onSectionSelected, which scrolls the list and briefly shows a group label in a
 * separate floating window. useFirstList picks which name/code pair onItemClick reads, and public
 * static accessors read and set the private fields from outside the class.
 */
package com.jalvaza.navigate.mutisearch;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.CityDataSource;
import unnamed.CityEntry;
import unnamed.OptionListAdapter;
import unnamed.HideOverlayTask;
import unnamed.ScrollListener;
import unnamed.SelectGjClickListener;
import unnamed.SelectGnClickListener;
import unnamed.SideBarListener;
import unnamed.AppState;

/**
 * City picker screen. It shows an indexed list with a hot-city group and groups A to Z, driven by
 * a side letter bar, and writes the picked name and code into the AppState slot whose selecting
 * flag is set.
 */
public class MutiSearchCityList extends Activity implements OnItemClickListener,
		SideBarListener {
	private ListView listView;
	private MySideBar sideBar;
	private TextView overlayText;// 居中显示的字母
	/**
	 * Posted on handler after each side-bar selection; one shared instance lets removeCallbacks
	 * cancel the pending post before a new one is queued.
	 */
	private HideOverlayTask hideOverlayTask;
	private WindowManager windowManager;
	private Handler handler;
	/**
	 * Only written and read through setSelectedIndex and getSelectedIndex; nothing else in this
	 * class uses it.
	 */
	private int selectedIndex;
	/**
	 * One entry per allItems row: the group number for a group's first row and -1 for every other
	 * row, e.g. a 3-name hot group followed by A gives [0, -1, -1, 1, ...].
	 */
	private List sectionPositions;
	/**
	 * One entry per group: the allItems index of that group's first row, e.g. [0, 3, ...] for the
	 * same data; onSectionSelected looks it up by side-bar position.
	 */
	private List letterPositions;
	/**
	 * Labels for the 27 group slots, index 0 for the hot group and 1 to 26 for A to Z; the overlay
	 * and adapter index it by group number, so its length must match the 27 slots of groupedNames
	 * and secondGroupedNames.
	 */
	private String[] letters = { "热门", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Read only by loadSecondCityData; loadCityData takes its hot group from the data source
	 * instead.
	 */
	private String[] hotCities = { "悉尼", "纽约", "温哥华", "巴黎", "洛杉矶", "首尔", "东京" };

	// the grouped city names
	private String[][] groupedNames;
	/**
	 * Same 27-slot layout as groupedNames, filled by loadSecondCityData.
	 */
	private String[][] secondGroupedNames;
	/**
	 * Names in source order, parallel to codes: allNames.get(i) has code codes[i]; placeholder
	 * rows are never added.
	 */
	private ArrayList allNames;
	/**
	 * Parallel to secondCodes in the same way as allNames is to codes.
	 */
	private ArrayList secondAllNames;
	/**
	 * Sized to the whole source list; any index past the last sliced entry keeps the default 0.
	 */
	private int[] codes;
	private int[] secondCodes;
	/**
	 * Flat display list of groupedNames, hot names and placeholder rows included, built once in
	 * onCreate.
	 */
	private List allItems;
	private boolean dataLoaded = false;
	private OptionListAdapter adapter = null;

	/**
	 * Chooses the name/code pair onItemClick resolves against; changed only through
	 * setUseFirstList.
	 */
	private boolean useFirstList = true;

	/**
	 * The overlay is added to the window manager before the data load, so onDestroy, which always
	 * removes it, still finds it attached when a failed load finishes the activity early.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.mutisearch_citylist);

		// Creates the listdata directory under external storage when absent; nothing else in this
		// class reads it.
		File f = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/vendor_download/3GNavigate/listdata");
		if (!f.exists()) {
			f.mkdirs();
		}

		listView = (ListView) this.findViewById(R.id.mainlist);

		sideBar = (MySideBar) this.findViewById(R.id.myview);

		listView.setOnItemClickListener(this);
		sideBar.setListener(this);

		hideOverlayTask = new HideOverlayTask(this);
		handler = new Handler();

		allItems = new ArrayList();
		sectionPositions = new ArrayList();
		letterPositions = new ArrayList();

		// overlay
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.mutisearch_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// A wrap-content translucent application window that is neither touchable nor focusable,
		// so the floating label never takes touches or focus from the list and side bar beneath
		// it.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);

		// On failure the activity finishes before any adapter is set; the toast tells the user the
		// list could not be fetched and to check the network.
		boolean getDataOK = loadCityData();
		if (!getDataOK) {
			Toast.makeText(getApplicationContext(), "获取列表失败，请检查网络！",
					Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		// Seeds the section entry for the hot group's first row, which the i == 0 && k == 0 branch
		// below does not add.
		sectionPositions.add(Integer.valueOf(0));
		int index = 0;
		int sectionIndex = 0;
		// Walks every group in order; later groups' first rows record the running section number
		// and all other rows record -1, so when the hot group is non-empty sectionPositions ends
		// with one entry per allItems row and letterPositions with one per group.
		for (int i = 0; i < groupedNames.length; ++i) {
			for (int k = 0; k < groupedNames[i].length; ++k) {
				if (i == 0 && k == 0) {
					// deal with the hot group
					sectionIndex++;
					letterPositions.add(Integer.valueOf(index));
				} else if (k == 0) {
					sectionPositions.add(Integer.valueOf(sectionIndex));
					letterPositions.add(Integer.valueOf(index));
					sectionIndex++;
				} else {
					sectionPositions.add(Integer.valueOf(-1));
				}
				index++;
				allItems.add(groupedNames[i][k]);
			}
		}

		adapter = new OptionListAdapter(this, allItems, sectionPositions, letters);

		listView.setAdapter(adapter);
		// 添加滚动监听器
		listView.setOnScrollListener(new ScrollListener(this));

		Button button_select_gn = (Button) this
				.findViewById(R.id.button_select_gn);
		button_select_gn.setOnClickListener(new SelectGnClickListener(this));

		Button button_select_gj = (Button) this
				.findViewById(R.id.button_select_gj);
		button_select_gj.setOnClickListener(new SelectGjClickListener(this));

		ImageView imageView_cityback = (ImageView) this
				.findViewById(R.id.button_cityback);
		imageView_cityback.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Detaches the overlay window added in onCreate; it is not one of the activity's own views, so
	 * it is not removed with them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		windowManager.removeView(overlayText);
	}

	/**
	 * Acts only on taps from the main list and reads the name from the row's second text view;
	 * after any non-placeholder tap the screen finishes, even when no selecting flag was set and
	 * nothing was stored.
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		if (adapterView.getId() == R.id.mainlist) {
			TextView selectedFileTextView = (TextView) view
					.findViewById(R.id.mainlist_item_tv02);
			String selectedStr = selectedFileTextView.getText().toString();
			// The placeholder row that loadCityData puts in groups with no cities has no code, so
			// tapping it leaves the screen open.
			if (selectedStr.equals("无数据")) {
				return;
			}
			if (AppState.selectingFirstCity) {
				AppState.firstCityName = selectedStr;
				if (useFirstList) {
					// indexOf returns the first match, so a name listed twice always resolves to
					// the code at its first position; e.g. a name at source position 7 gets
					// codes[7].
					int code_index = allNames.indexOf(selectedStr);
					AppState.firstCityCode = codes[code_index];
				} else {
					int code_index = secondAllNames.indexOf(selectedStr);
					AppState.firstCityCode = secondCodes[code_index];
				}
				AppState.selectingFirstCity = false;
			} else if (AppState.selectingSecondCity) {
				AppState.secondCityName = selectedStr;
				if (useFirstList) {
					int code_index = allNames.indexOf(selectedStr);
					AppState.secondCityCode = codes[code_index];
				} else {
					int code_index = secondAllNames.indexOf(selectedStr);
					AppState.secondCityCode = secondCodes[code_index];
				}
				AppState.selectingSecondCity = false;
			} else if (AppState.selectingThirdCity) {
				AppState.thirdCityName = selectedStr;
				if (useFirstList) {
					int code_index = allNames.indexOf(selectedStr);
					AppState.thirdCityCode = codes[code_index];
				} else {
					int code_index = secondAllNames.indexOf(selectedStr);
					AppState.thirdCityCode = secondCodes[code_index];
				}
				AppState.selectingThirdCity = false;
			} else if (AppState.selectingFourthCity) {
				AppState.fourthCityName = selectedStr;
				if (useFirstList) {
					int code_index = allNames.indexOf(selectedStr);
					AppState.fourthCityCode = codes[code_index];
				} else {
					int code_index = secondAllNames.indexOf(selectedStr);
					AppState.fourthCityCode = secondCodes[code_index];
				}
				AppState.selectingFourthCity = false;
			} else if (AppState.selectingFifthCity) {
				AppState.fifthCityName = selectedStr;
				if (useFirstList) {
					int code_index = allNames.indexOf(selectedStr);
					AppState.fifthCityCode = codes[code_index];
				} else {
					int code_index = secondAllNames.indexOf(selectedStr);
					AppState.fifthCityCode = secondCodes[code_index];
				}
				AppState.selectingFifthCity = false;
			} else if (AppState.selectingSixthCity) {
				AppState.sixthCityName = selectedStr;
				if (useFirstList) {
					int code_index = allNames.indexOf(selectedStr);
					AppState.sixthCityCode = codes[code_index];
				} else {
					int code_index = secondAllNames.indexOf(selectedStr);
					AppState.sixthCityCode = secondCodes[code_index];
				}
				AppState.selectingSixthCity = false;
			} else if (AppState.selectingSeventhCity) {
				AppState.seventhCityName = selectedStr;
				if (useFirstList) {
					int code_index = allNames.indexOf(selectedStr);
					AppState.seventhCityCode = codes[code_index];
				} else {
					int code_index = secondAllNames.indexOf(selectedStr);
					AppState.seventhCityCode = secondCodes[code_index];
				}
				AppState.selectingSeventhCity = false;
			}
			MutiSearchCityList.this.finish();
		}
	}

	/**
	 * Called by the side bar with a group number from 0 to 26; letterPositions must already be
	 * filled by onCreate, otherwise get throws.
	 */
	@Override
	public final void onSectionSelected(int letterNumber) {
		listView.setSelection(((Integer) letterPositions.get(letterNumber))
				.intValue());
		((Integer) letterPositions.get(letterNumber)).intValue();
		overlayText.setText(letters[letterNumber]);
		overlayText.setVisibility(View.VISIBLE);
		// Removing the pending post first restarts the 800 ms delay, so during rapid side-bar
		// drags HideOverlayTask runs only 800 ms after the last selection.
		handler.removeCallbacks(hideOverlayTask);
		handler.postDelayed(hideOverlayTask, 800);
	}

	/**
	 * Static setter that returns the value it stored, so a caller can assign and use it in one
	 * expression.
	 */
	public static int setSelectedIndex(MutiSearchCityList activity, int idx) {
		activity.selectedIndex = idx;
		return idx;
	}

	/**
	 * Sets which name/code lists onItemClick uses and returns the stored value.
	 */
	public static boolean setUseFirstList(MutiSearchCityList activity, boolean b) {
		activity.useFirstList = b;
		return b;
	}

	/**
	 * Fills slot 0 with getHotCities names and slots 1 to 26 with consecutive fixed-size slices of
	 * getCities, appending each sliced name to allNames and its code to codes at the same index.
	 * Returns false as soon as either source list is null, leaving groupedNames partly filled; the
	 * last slice ends at source index 187, so a list of fewer than 188 entries makes get throw
	 * IndexOutOfBoundsException.
	 */
	private boolean loadCityData() {
		groupedNames = new String[27][];
		CityDataSource cds = new CityDataSource();
		List<CityEntry> tmpTmpHotCityList = new ArrayList<CityEntry>();
		// 热门城市
		tmpTmpHotCityList = cds.getHotCities();
		if (null == tmpTmpHotCityList) {
			return false;
		} else {
			int hotCities_int = tmpTmpHotCityList.size();
			groupedNames[0] = new String[hotCities_int];
			// Hot names carry no code here; onItemClick finds a hot city's code by looking its
			// name up in allNames.
			for (int h = 0; h < hotCities_int; h++) {
				CityEntry city = tmpTmpHotCityList.get(h);
				groupedNames[0][h] = city.name;
			}
		}
		List<CityEntry> tmpTmpGangaoCityList = cds.getCities();
		if (null == tmpTmpGangaoCityList) {
			return false;
		} else {
			this.codes = new int[tmpTmpGangaoCityList.size()];
			this.allNames = new ArrayList();

			// Slice bounds are fixed: slot 1 takes entries 0 to 6, slot 2 entries 7 to 14, and
			// each later slice starts where the previous one ended, so add(i, ...) always appends
			// and index i matches across source, allNames and codes.
			groupedNames[1] = new String[7];
			for (int a = 0; a < 7; a++) {
				groupedNames[1][a] = tmpTmpGangaoCityList.get(a).name;
				this.allNames.add(a, groupedNames[1][a]);
				this.codes[a] = tmpTmpGangaoCityList.get(a).code;
			}
			groupedNames[2] = new String[8];
			for (int az = 7; az < 15; az++) {
				groupedNames[2][az - 7] = tmpTmpGangaoCityList.get(az).name;
				this.allNames.add(az, groupedNames[2][az - 7]);
				this.codes[az] = tmpTmpGangaoCityList.get(az).code;
			}
			groupedNames[3] = new String[11];
			for (int b = 15; b < 26; b++) {
				groupedNames[3][b - 15] = tmpTmpGangaoCityList.get(b).name;
				this.allNames.add(b, groupedNames[3][b - 15]);
				this.codes[b] = tmpTmpGangaoCityList.get(b).code;
			}
			groupedNames[4] = new String[9];
			for (int c = 26; c < 35; c++) {
				groupedNames[4][c - 26] = tmpTmpGangaoCityList.get(c).name;
				this.allNames.add(c, groupedNames[4][c - 26]);
				this.codes[c] = tmpTmpGangaoCityList.get(c).code;
			}
			groupedNames[5] = new String[3];
			for (int d = 35; d < 38; d++) {
				groupedNames[5][d - 35] = tmpTmpGangaoCityList.get(d).name;
				this.allNames.add(d, groupedNames[5][d - 35]);
				this.codes[d] = tmpTmpGangaoCityList.get(d).code;
			}
			groupedNames[6] = new String[4];
			for (int e = 38; e < 42; e++) {
				groupedNames[6][e - 38] = tmpTmpGangaoCityList.get(e).name;
				this.allNames.add(e, groupedNames[6][e - 38]);
				this.codes[e] = tmpTmpGangaoCityList.get(e).code;
			}
			groupedNames[7] = new String[8];
			for (int f = 42; f < 50; f++) {
				groupedNames[7][f - 42] = tmpTmpGangaoCityList.get(f).name;
				this.allNames.add(f, groupedNames[7][f - 42]);
				this.codes[f] = tmpTmpGangaoCityList.get(f).code;
			}
			groupedNames[8] = new String[16];
			for (int g = 50; g < 66; g++) {
				groupedNames[8][g - 50] = tmpTmpGangaoCityList.get(g).name;
				this.allNames.add(g, groupedNames[8][g - 50]);
				this.codes[g] = tmpTmpGangaoCityList.get(g).code;
			}
			// Slots 9, 15, 18, 21 and 22, which are I, O, R, U and V in letters, get one
			// placeholder row instead of a slice; no source entry is consumed, so the next slice
			// continues from 66.
			groupedNames[9] = new String[1];
			groupedNames[9][0] = "无数据";

			groupedNames[10] = new String[13];
			for (int h = 66; h < 79; h++) {
				groupedNames[10][h - 66] = tmpTmpGangaoCityList.get(h).name;
				this.allNames.add(h, groupedNames[10][h - 66]);
				this.codes[h] = tmpTmpGangaoCityList.get(h).code;
			}
			groupedNames[11] = new String[7];
			for (int i = 79; i < 86; i++) {
				groupedNames[11][i - 79] = tmpTmpGangaoCityList.get(i).name;
				this.allNames.add(i, groupedNames[11][i - 79]);
				this.codes[i] = tmpTmpGangaoCityList.get(i).code;
			}
			groupedNames[12] = new String[13];
			for (int j = 86; j < 99; j++) {
				groupedNames[12][j - 86] = tmpTmpGangaoCityList.get(j).name;
				this.allNames.add(j, groupedNames[12][j - 86]);
				this.codes[j] = tmpTmpGangaoCityList.get(j).code;
			}
			groupedNames[13] = new String[6];
			for (int k = 99; k < 105; k++) {
				groupedNames[13][k - 99] = tmpTmpGangaoCityList.get(k).name;
				this.allNames.add(k, groupedNames[13][k - 99]);
				this.codes[k] = tmpTmpGangaoCityList.get(k).code;
			}
			groupedNames[14] = new String[8];
			for (int l = 105; l < 113; l++) {
				groupedNames[14][l - 105] = tmpTmpGangaoCityList.get(l).name;
				this.allNames.add(l, groupedNames[14][l - 105]);
				this.codes[l] = tmpTmpGangaoCityList.get(l).code;
			}
			groupedNames[15] = new String[1];
			groupedNames[15][0] = "无数据";
			groupedNames[16] = new String[1];
			// One-entry slot holding only source entry 113.
			for (int l = 113; l < 114; l++) {
				groupedNames[16][0] = tmpTmpGangaoCityList.get(113).name;
				this.allNames.add(113, groupedNames[16][0]);
				this.codes[113] = tmpTmpGangaoCityList.get(113).code;
			}
			groupedNames[17] = new String[8];
			for (int l = 114; l < 122; l++) {
				groupedNames[17][l - 114] = tmpTmpGangaoCityList.get(l).name;
				this.allNames.add(l, groupedNames[17][l - 114]);
				this.codes[l] = tmpTmpGangaoCityList.get(l).code;
			}
			groupedNames[18] = new String[1];
			groupedNames[18][0] = "无数据";

			groupedNames[19] = new String[8];
			for (int l = 122; l < 130; l++) {
				groupedNames[19][l - 122] = tmpTmpGangaoCityList.get(l).name;
				this.allNames.add(l, groupedNames[19][l - 122]);
				this.codes[l] = tmpTmpGangaoCityList.get(l).code;
			}
			groupedNames[20] = new String[11];
			for (int l = 130; l < 141; l++) {
				groupedNames[20][l - 130] = tmpTmpGangaoCityList.get(l).name;
				this.allNames.add(l, groupedNames[20][l - 130]);
				this.codes[l] = tmpTmpGangaoCityList.get(l).code;
			}
			groupedNames[21] = new String[1];
			groupedNames[21][0] = "无数据";

			groupedNames[22] = new String[1];
			groupedNames[22][0] = "无数据";

			groupedNames[23] = new String[12];
			for (int l = 141; l < 153; l++) {
				groupedNames[23][l - 141] = tmpTmpGangaoCityList.get(l).name;
				this.allNames.add(l, groupedNames[23][l - 141]);
				this.codes[l] = tmpTmpGangaoCityList.get(l).code;
			}
			groupedNames[24] = new String[10];
			for (int l = 153; l < 163; l++) {
				groupedNames[24][l - 153] = tmpTmpGangaoCityList.get(l).name;
				this.allNames.add(l, groupedNames[24][l - 153]);
				this.codes[l] = tmpTmpGangaoCityList.get(l).code;
			}
			groupedNames[25] = new String[15];
			for (int l = 163; l < 178; l++) {
				groupedNames[25][l - 163] = tmpTmpGangaoCityList.get(l).name;
				this.allNames.add(l, groupedNames[25][l - 163]);
				this.codes[l] = tmpTmpGangaoCityList.get(l).code;
			}
			groupedNames[26] = new String[10];
			// The last slice stops at index 187, so entries from 188 on are never read and their
			// codes stay 0.
			for (int l = 178; l < 188; l++) {
				groupedNames[26][l - 178] = tmpTmpGangaoCityList.get(l).name;
				this.allNames.add(l, groupedNames[26][l - 178]);
				this.codes[l] = tmpTmpGangaoCityList.get(l).code;
			}
		}
		return true;
	}

	/**
	 * Builds the second data set with the same 27-slot layout and placeholder slots as
	 * loadCityData, filling secondAllNames and secondCodes in parallel with source order. Returns
	 * false if getSecondCities yields null, after slot 0 is already filled; the last slice ends at
	 * index 579, so a list of fewer than 580 entries makes get throw. It does not touch allItems,
	 * the section lists or the adapter.
	 */
	public static boolean loadSecondCityData(MutiSearchCityList activity) {
		activity.secondGroupedNames = new String[27][];
		CityDataSource cds = new CityDataSource();
		List<CityEntry> tmpTmpAlphaCityList = new ArrayList<CityEntry>();
		// 热门城市
		activity.secondGroupedNames[0] = new String[7];
		// Hot names come from the fixed hotCities array, not from the data source.
		for (int h = 0; h < 7; h++) {
			activity.secondGroupedNames[0][h] = activity.hotCities[h];
		}

		tmpTmpAlphaCityList = cds.getSecondCities();
		if (null == tmpTmpAlphaCityList) {
			return false;
		} else {
			activity.secondCodes = new int[tmpTmpAlphaCityList.size()];
			activity.secondAllNames = new ArrayList();

			// Slot 1 takes entries 0 to 47 and slot 2 entries 48 to 110, and each later slice
			// continues where the previous one ended, so the index in secondAllNames always equals
			// the source index.
			activity.secondGroupedNames[1] = new String[48];
			for (int a = 0; a < 48; a++) {
				activity.secondGroupedNames[1][a] = tmpTmpAlphaCityList.get(a).name;
				activity.secondAllNames.add(a, activity.secondGroupedNames[1][a]);
				activity.secondCodes[a] = tmpTmpAlphaCityList.get(a).code;
			}
			activity.secondGroupedNames[2] = new String[63];
			for (int az = 48; az < 111; az++) {
				activity.secondGroupedNames[2][az - 48] = tmpTmpAlphaCityList.get(az).name;
				activity.secondAllNames.add(az, activity.secondGroupedNames[2][az - 48]);
				activity.secondCodes[az] = tmpTmpAlphaCityList.get(az).code;
			}
			activity.secondGroupedNames[3] = new String[8];
			for (int b = 111; b < 119; b++) {
				activity.secondGroupedNames[3][b - 111] = tmpTmpAlphaCityList.get(b).name;
				activity.secondAllNames.add(b, activity.secondGroupedNames[3][b - 111]);
				activity.secondCodes[b] = tmpTmpAlphaCityList.get(b).code;
			}
			activity.secondGroupedNames[4] = new String[43];
			for (int c = 119; c < 162; c++) {
				activity.secondGroupedNames[4][c - 119] = tmpTmpAlphaCityList.get(c).name;
				activity.secondAllNames.add(c, activity.secondGroupedNames[4][c - 119]);
				activity.secondCodes[c] = tmpTmpAlphaCityList.get(c).code;
			}
			activity.secondGroupedNames[5] = new String[2];
			for (int d = 162; d < 164; d++) {
				activity.secondGroupedNames[5][d - 162] = tmpTmpAlphaCityList.get(d).name;
				activity.secondAllNames.add(d, activity.secondGroupedNames[5][d - 162]);
				activity.secondCodes[d] = tmpTmpAlphaCityList.get(d).code;
			}
			activity.secondGroupedNames[6] = new String[13];
			for (int e = 164; e < 177; e++) {
				activity.secondGroupedNames[6][e - 164] = tmpTmpAlphaCityList.get(e).name;
				activity.secondAllNames.add(e, activity.secondGroupedNames[6][e - 164]);
				activity.secondCodes[e] = tmpTmpAlphaCityList.get(e).code;
			}
			activity.secondGroupedNames[7] = new String[25];
			for (int f = 177; f < 202; f++) {
				activity.secondGroupedNames[7][f - 177] = tmpTmpAlphaCityList.get(f).name;
				activity.secondAllNames.add(f, activity.secondGroupedNames[7][f - 177]);
				activity.secondCodes[f] = tmpTmpAlphaCityList.get(f).code;
			}
			activity.secondGroupedNames[8] = new String[28];
			for (int g = 202; g < 230; g++) {
				activity.secondGroupedNames[8][g - 202] = tmpTmpAlphaCityList.get(g).name;
				activity.secondAllNames.add(g, activity.secondGroupedNames[8][g - 202]);
				activity.secondCodes[g] = tmpTmpAlphaCityList.get(g).code;
			}
			// The placeholder slots match loadCityData's (9, 15, 18, 21, 22) and consume no source
			// entries.
			activity.secondGroupedNames[9] = new String[1];
			activity.secondGroupedNames[9][0] = "无数据";

			activity.secondGroupedNames[10] = new String[20];
			for (int h = 230; h < 250; h++) {
				activity.secondGroupedNames[10][h - 230] = tmpTmpAlphaCityList.get(h).name;
				activity.secondAllNames.add(h, activity.secondGroupedNames[10][h - 230]);
				activity.secondCodes[h] = tmpTmpAlphaCityList.get(h).code;
			}
			activity.secondGroupedNames[11] = new String[39];
			for (int i = 250; i < 289; i++) {
				activity.secondGroupedNames[11][i - 250] = tmpTmpAlphaCityList.get(i).name;
				activity.secondAllNames.add(i, activity.secondGroupedNames[11][i - 250]);
				activity.secondCodes[i] = tmpTmpAlphaCityList.get(i).code;
			}
			activity.secondGroupedNames[12] = new String[53];
			for (int j = 289; j < 342; j++) {
				activity.secondGroupedNames[12][j - 289] = tmpTmpAlphaCityList.get(j).name;
				activity.secondAllNames.add(j, activity.secondGroupedNames[12][j - 289]);
				activity.secondCodes[j] = tmpTmpAlphaCityList.get(j).code;
			}
			activity.secondGroupedNames[13] = new String[50];
			for (int k = 342; k < 392; k++) {
				activity.secondGroupedNames[13][k - 342] = tmpTmpAlphaCityList.get(k).name;
				activity.secondAllNames.add(k, activity.secondGroupedNames[13][k - 342]);
				activity.secondCodes[k] = tmpTmpAlphaCityList.get(k).code;
			}
			activity.secondGroupedNames[14] = new String[21];
			for (int l = 392; l < 413; l++) {
				activity.secondGroupedNames[14][l - 392] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[14][l - 392]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}
			activity.secondGroupedNames[15] = new String[1];
			activity.secondGroupedNames[15][0] = "无数据";

			activity.secondGroupedNames[16] = new String[11];
			for (int l = 413; l < 424; l++) {
				activity.secondGroupedNames[16][l - 413] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[16][l - 413]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}
			activity.secondGroupedNames[17] = new String[5];
			for (int l = 424; l < 429; l++) {
				activity.secondGroupedNames[17][l - 424] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[17][l - 424]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}
			activity.secondGroupedNames[18] = new String[2];
			for (int l = 429; l < 431; l++) {
				activity.secondGroupedNames[18][l - 429] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[18][l - 429]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}
			activity.secondGroupedNames[19] = new String[52];
			for (int l = 431; l < 483; l++) {
				activity.secondGroupedNames[19][l - 431] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[19][l - 431]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}
			activity.secondGroupedNames[20] = new String[20];
			for (int l = 483; l < 503; l++) {
				activity.secondGroupedNames[20][l - 483] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[20][l - 483]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}

			activity.secondGroupedNames[21] = new String[1];
			activity.secondGroupedNames[21][0] = "无数据";

			activity.secondGroupedNames[22] = new String[1];
			activity.secondGroupedNames[22][0] = "无数据";

			activity.secondGroupedNames[23] = new String[24];
			for (int l = 503; l < 527; l++) {
				activity.secondGroupedNames[23][l - 503] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[23][l - 503]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}
			activity.secondGroupedNames[24] = new String[26];
			for (int l = 527; l < 553; l++) {
				activity.secondGroupedNames[24][l - 527] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[24][l - 527]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}
			activity.secondGroupedNames[25] = new String[22];
			for (int l = 553; l < 575; l++) {
				activity.secondGroupedNames[25][l - 553] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[25][l - 553]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}
			activity.secondGroupedNames[26] = new String[5];
			for (int l = 575; l < 580; l++) {
				activity.secondGroupedNames[26][l - 575] = tmpTmpAlphaCityList.get(l).name;
				activity.secondAllNames.add(l, activity.secondGroupedNames[26][l - 575]);
				activity.secondCodes[l] = tmpTmpAlphaCityList.get(l).code;
			}
		}
		return true;
	}

	/**
	 * Only sets the flag and always returns true; nothing in this class resets it.
	 */
	public static boolean markDataLoaded(MutiSearchCityList activity) {
		activity.dataLoaded = true;
		return true;
	}

	public static boolean isDataLoaded(MutiSearchCityList activity) {
		return activity.dataLoaded;
	}

	public static int getSelectedIndex(MutiSearchCityList activity) {
		return activity.selectedIndex;
	}

	/**
	 * These getters return the activity's own objects, not copies, so changes a caller makes to
	 * them are seen by onItemClick, onSectionSelected and anything else holding them.
	 */
	public static List getSectionPositions(MutiSearchCityList activity) {
		return activity.sectionPositions;
	}

	public static List getLetterPositions(MutiSearchCityList activity) {
		return activity.letterPositions;
	}

	public static TextView getOverlayText(MutiSearchCityList activity) {
		return activity.overlayText;
	}

	public static List getAllItems(MutiSearchCityList activity) {
		return activity.allItems;
	}

	public static String[][] getGroupedNames(MutiSearchCityList activity) {
		return activity.groupedNames;
	}

	public static String[][] getSecondGroupedNames(MutiSearchCityList activity) {
		return activity.secondGroupedNames;
	}

	public static OptionListAdapter getAdapter(MutiSearchCityList activity) {
		return activity.adapter;
	}

}
