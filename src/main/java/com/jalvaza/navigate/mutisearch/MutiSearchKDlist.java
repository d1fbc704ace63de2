/*
 * Builds a sectioned, scrollable list of express companies and turns a tapped row into a stored
 * company value before opening the scanner screen. onCreate adds a floating overlay TextView to
 * the window manager, fills sections through loadSections, then flattens them into items plus two
 * parallel index lists that are handed to OptionListAdapter. The side bar calls onSectionSelected,
 * which jumps the list, shows the section title in the overlay and posts hideOverlayTask on the
 * shared handler one second later. onItemClick maps the row text back to a value through allItems
 * and allValues, which loadSections fills at matching indexes.
 */
package com.jalvaza.navigate.mutisearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.zxing.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CityEntry;
import unnamed.CityDataSource;
import unnamed.ScrollListener;
import unnamed.BackClickListener;
import unnamed.HideOverlayTask;
import unnamed.OptionListAdapter;
import unnamed.SideBarListener;
import unnamed.AppState;

/**
 * Lists express companies in 27 sections: a fixed "热门" group first, then A to Z, in the order of
 * indexLetters. A side bar jumps between sections, and a floating overlay shows the title of the
 * section. Picking a row stores its value in AppState.deliveryCompanyCode (the company the tracking URL names) and opens CaptureActivity.
 */
public class MutiSearchKDlist extends Activity implements AdapterView.OnItemClickListener,
        SideBarListener {

    // "KDListView" listView
    private ListView listView;
    // letter list view
    private MySideBar sideBar;
    /**
     * Read and written only through the static accessors below; no other code in this class
     * touches it.
     */
    private int currentSection;

    // the area of the tittle of current section
    private TextView overlayText;
    // the three data sets used variously in the process of creating listView
    private List items;
    /**
     * One entry per list row: the section number for a section's first row, -1 for every other
     * row; built in onCreate.
     */
    private List sectionIndexes;
    /**
     * One entry per section: the row position where that section starts, so
     * sectionPositions.get(1) is 9 because the first section has nine rows.
     */
    private List sectionPositions;

    // Utility for the hiding overlay
    private HideOverlayTask hideOverlayTask;
    private Handler handler;

    /**
     * 27 arrays, one per indexLetters entry and in the same order, filled by loadSections.
     */
    private String[][] sections;

    // popular express companies shown in the first section
    private String[] expressNames = new String[] { "顺丰速运", "EMS", "圆通速递", "申通快递",
            "宅急送", "韵达快递", "中通速递", "天天快递", "Fedex中文" };

    // section titles shown by the side bar and the overlay
    private String[] indexLetters = new String[] { "热门", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * Names of the 191 entries taken from the data source, in entry order; each index here matches
     * the same index in allValues.
     */
    private ArrayList allItems;
    /**
     * Values of the same entries, sized to the whole entry list.
     */
    private String[] allValues;

    /**
     * Kept so onDestroy can remove the overlay that onCreate added.
     */
    private WindowManager windowManager;

    /**
     * Static accessors let code outside the class read and write these private fields given an
     * instance; setCurrentSection returns the value it stored.
     */
    public static int getCurrentSection(MutiSearchKDlist lv) {
        return lv.currentSection;
    }

    public static int setCurrentSection(MutiSearchKDlist lv, int currentSection) {
        lv.currentSection = currentSection;
        return currentSection;
    }

    public static List getSectionIndexes(MutiSearchKDlist lv) {
        return lv.sectionIndexes;
    }

    public static TextView getOverlayText(MutiSearchKDlist lv) {
        return lv.overlayText;
    }

    /**
     * Fills sections from a new CityDataSource and returns false only when its entry list is null.
     * Entries are split by fixed counts, so the list must hold at least 191 entries grouped in
     * section order: entries 0 to 5 go to A, 6 to 11 to B, 12 to 18 to C, and so on up to 176 to
     * 190 for Z. Each consumed entry is also stored in allItems and allValues at its entry index.
     */
    private boolean loadSections() {

        sections = new String[27][];
        CityDataSource data = new CityDataSource();
        // The first section is copied from expressNames before the data source is read; its names
        // are not added to allItems or allValues.
        sections[0] = new String[9];
        int i = 0;
        while (i < 9) {
            sections[0][i] = expressNames[i];
            i++;
        }
        List entry = data.getEntryList();

        if (entry == null) {
            return false;
        }

        allItems = new ArrayList<String>();
        allValues = new String[entry.size()];

        // i carries on from one loop to the next; each loop stops at the running total of section
        // sizes, and the offset it subtracts is the previous total.
        sections[1] = new String[6];
        i = 0;
        while (i < 6) {
            sections[1][i] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[1][i]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[2] = new String[6];
        while (i < 12) {
            sections[2][i - 6] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[2][i - 6]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[3] = new String[7];
        while (i < 19) {
            sections[3][i - 12] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[3][i - 12]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[4] = new String[11];
        while (i < 30) {
            sections[4][i - 19] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[4][i - 19]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[5] = new String[3];
        while (i < 33) {
            sections[5][i - 30] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[5][i - 30]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[6] = new String[13];
        while (i < 46) {
            sections[6][i - 33] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[6][i - 33]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[7] = new String[7];
        while (i < 53) {
            sections[7][i - 46] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[7][i - 46]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[8] = new String[13];
        while (i < 66) {
            sections[8][i - 53] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[8][i - 53]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        // This letter takes no entries; a single "无数据" row fills it, and onItemClick ignores rows
        // with that text.
        sections[9] = new String[1];
        sections[9][0] = "无数据";
        sections[10] = new String[12];
        while (i < 78) {
            sections[10][i - 66] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[10][i - 66]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[11] = new String[5];
        while (i < 83) {
            sections[11][i - 78] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[11][i - 78]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[12] = new String[10];
        while (i < 93) {
            sections[12][i - 83] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[12][i - 83]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[13] = new String[6];
        while (i < 99) {
            sections[13][i - 93] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[13][i - 93]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[14] = new String[3];
        while (i < 102) {
            sections[14][i - 99] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[14][i - 99]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[15] = new String[2];
        // Setting i to 102 restates the value the previous loop already left in it.
        i = 102;
        while (i < 104) {
            sections[15][i - 102] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[15][i - 102]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[16] = new String[5];
        while (i < 109) {
            sections[16][i - 104] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[16][i - 104]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[17] = new String[7];
        while (i < 116) {
            sections[17][i - 109] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[17][i - 109]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[18] = new String[2];
        i = 116;
        while (i < 118) {
            sections[18][i - 116] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[18][i - 116]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[19] = new String[14];
        while (i < 132) {
            sections[19][i - 118] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[19][i - 118]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[20] = new String[5];
        while (i < 137) {
            sections[20][i - 132] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[20][i - 132]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[21] = new String[3];
        while (i < 140) {
            sections[21][i - 137] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[21][i - 137]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        // Same single "无数据" placeholder as section 9; i is not advanced here.
        sections[22] = new String[1];
        sections[22][0] = "无数据";
        sections[23] = new String[5];
        while (i < 145) {
            sections[23][i - 140] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[23][i - 140]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[24] = new String[10];
        while (i < 155) {
            sections[24][i - 145] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[24][i - 145]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[25] = new String[21];
        while (i < 176) {
            sections[25][i - 155] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[25][i - 155]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }
        sections[26] = new String[15];
        while (i < 191) {
            sections[26][i - 176] = ((CityEntry) entry.get(i)).name;
            allItems.add(i, sections[26][i - 176]);
            allValues[i] = ((CityEntry) entry.get(i)).value;
            i++;
        }

        // All 27 sections are non-null at this point, which the flattening loop in onCreate relies
        // on.
        return true;
    }

    /**
     * The section must be in 0 to 26, as it indexes both sectionPositions and indexLetters.
     * Removing pending callbacks before posting restarts the one-second delay on every pick: picks
     * at 0 ms and 600 ms run hideOverlayTask at 1600 ms, not at 1000 ms.
     */
    @Override
    public final void onSectionSelected(int section) {
        listView.setSelection(((Integer) sectionPositions.get(section))
                .intValue());
        ((Integer) sectionPositions.get(section)).intValue();
        overlayText.setText(indexLetters[section]);
        overlayText.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 1000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mutisearchkdlist);

        String targetFileName = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/jalvaza_download/3GNavigate/listdata";

        // Creates the listdata folder under external storage when it is absent; mkdirs also
        // creates any missing parent folders.
        File targetFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/jalvaza_download/3GNavigate/listdata");
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        // init ListView,SideBar,OnItemClickListener
        listView = ((ListView) findViewById(R.id.mainlist));
        sideBar = ((MySideBar) findViewById(R.id.myview));
        listView.setOnItemClickListener(this);
        sideBar.setListener(this);

        // the three data sets
        items = new ArrayList();
        sectionIndexes = new ArrayList();
        sectionPositions = new ArrayList();

        // init the area of the tittle of current section and the LayoutParams
        hideOverlayTask = new HideOverlayTask(this, (byte) 0);
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayText = ((TextView) inflater.inflate(
                R.layout.mutisearch_overlay,
                null));
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-2,
                -2,
                2,
                24,
                -3);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay is added before loadSections can fail, so onDestroy's removeView has a view
        // to remove even after the early finish below.
        windowManager.addView(overlayText, lp);

        handler = new Handler();

        // On a null entry list the user sees a toast and the activity closes before any adapter is
        // set.
        if (!loadSections()) {
            Toast.makeText(getApplicationContext(),
                    "获取列表失败，请检查网络！",
                    Toast.LENGTH_SHORT).show();

            finish();
            return;
        }

        // flatten the sections into list rows; the first row of each section starts a header
        sectionIndexes.add(Integer.valueOf(0));
        int sectionsPosi = 0;
        int sectionCount = 0;
        int i = 0;
        int p = 0;
        while (i < sections.length) {
            p = 0;
            while (p < sections[i].length) {
                if ((i == 0) && (p == 0)) {
                    sectionCount++;
                    sectionPositions.add(Integer.valueOf(sectionsPosi));
                } else if (p == 0) {
                    sectionIndexes.add(Integer.valueOf(sectionCount));
                    sectionPositions.add(Integer.valueOf(sectionsPosi));
                    sectionCount++;
                } else {
                    sectionIndexes.add(Integer.valueOf(-1));
                }
                sectionsPosi++;
                items.add(sections[i][p]);
                p++;
            }
            i++;
        }

        // The adapter receives the flat rows, the per-row section numbers and the section titles.
        OptionListAdapter ca = new OptionListAdapter(this, items, sectionIndexes, indexLetters);

        listView.setAdapter(ca);
        listView.setOnScrollListener(new ScrollListener(this));

        ((ImageView)findViewById(R.id.kdlistback)).setOnClickListener(new BackClickListener(this));

    }

    /**
     * Views added through WindowManager are not part of the activity layout, so the overlay has to
     * be removed here explicitly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        windowManager.removeView(overlayText);
    }

    /**
     * Reads the row's name from its mainlist_item_tv02 text and finds its first match in allItems;
     * that index picks the value from allValues, since loadSections filled both at matching
     * positions. A duplicate name resolves to its first occurrence. The value goes to AppState
     * with isSecond set, then CaptureActivity opens with an isSecond extra and this screen closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (parent.getId() == R.id.mainlist) {

            String name = ((TextView) view
                    .findViewById(R.id.mainlist_item_tv02)).getText()
                    .toString();
            if (name.equals("无数据")) {
                return;
            } else {
                AppState.isSecond = true;
                AppState.deliveryCompanyCode = allValues[allItems.indexOf(name)];

                Intent intent = new Intent(MutiSearchKDlist.this,
                        CaptureActivity.class);
                intent.putExtra("isSecond", "true");
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Back clears both flags that MutiSearchMainActivity sets before opening this screen, then the
     * default key handling proceeds.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppState.isInSecondPage = false;

            AppState.isSecond = false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
