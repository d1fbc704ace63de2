/*
 * Lists installed apps that match a search, inside a section titled with the number of matches.
 * Other code calls the static showApps to push a new list, which rebuilds the adapter, updates the
 * title count and adjusts the list height. Tapping a row starts that app's launcher intent. The
 * static views and context are set in onCreate, so showApps works only after this page has been
 * created.
 */
package com.jalvaza.navigate.mutisearch.commsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.AppInfoAdapter;
import unnamed.AppItem3;
import unnamed.MainListTouchListener;
import unnamed.ContactAdapter;
import unnamed.ListViewHeightUtil;
import unnamed.TitleClickListener;
import unnamed.ToastUtil;

public class MutiSearch_SubInput_page2 extends Activity implements AdapterView.OnItemClickListener {

	private static ListView appListView;
	private static TextView titleView;
	private static ContactAdapter suggestAdapter = null;
	private static AppInfoAdapter appAdapter = null;
	/**
	 * The list the adapter shows; onItemClick looks it up by row position, so rows and entries
	 * must stay in the same order.
	 */
	private static ArrayList<AppItem3> apps = new ArrayList();
	/**
	 * setCachedItems copies a caller's list into this one instead of keeping a reference to it.
	 */
	private static ArrayList cachedItems = new ArrayList();

	private static Context context;
	private WindowManager windowManager;

	public static ListView getAppListView() {
		return appListView;
	}

	/**
	 * Takes a copy of appItems into apps, so later changes to the caller's list do not change the
	 * rows shown.
	 */
	public static void showApps(ArrayList appItems) {
		apps.clear();
		apps.addAll(appItems);
		appAdapter = new AppInfoAdapter(context,apps);
		appListView.setAdapter(appAdapter);

		if (null != appAdapter) {
			appAdapter.notifyDataSetChanged();
		}

		// Three items give the title "应用程序（3）".
		titleView.setText("应用程序（" + appItems.size() + "）");
		ListViewHeightUtil.fitHeightToContent(appListView);
	}

	private void initViews() {
		appListView = (ListView) findViewById(R.id.suglist);
		titleView = (TextView) findViewById(R.id.textView_yy);
	}

	public static void setCachedItems(ArrayList items) {
		cachedItems.clear();
		cachedItems.addAll(items);
	}

	private void bindListeners() {
		appListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mutisearchsubinput_fragment2);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = windowManager.getDefaultDisplay();
		// Screen size is stored in shared AppConfig fields for use elsewhere.
		AppConfig.screenWidth = d.getWidth();
		AppConfig.screenHeight = d.getHeight();
		// The static context is replaced by the newest instance and is what showApps uses to build
		// its adapter.
		context = MutiSearch_SubInput_page2.this;

		initViews();
		bindListeners();

		titleView.setOnClickListener(new TitleClickListener(MutiSearch_SubInput_page2.this));
		appListView.setOnTouchListener(new MainListTouchListener(MutiSearch_SubInput_page2.this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		if (parent.getId() == R.id.mainlist) {
			final String word = ((TextView) view.findViewById(R.id.simple_item_1))
					.getText().toString().trim();
		}
		if (parent.getId() == R.id.suglist) {
			try {
				Intent intent = new Intent();
				// getLaunchIntentForPackage returns null for a package with no launcher entry;
				// setFlags then throws, and the catch shows a short toast saying the app cannot be
				// opened.
				Intent i = getPackageManager().getLaunchIntentForPackage(apps.get(position).packageName);
				// NEW_TASK starts the app in its own task, CLEAR_TOP removes activities above the
				// target, and RESET_TASK_IF_NEEDED brings an existing task to the front as if
				// started from the launcher.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil
						.showShortToast(getBaseContext(), "此应用无法打开！");
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The app list is made visible again each time the page comes back to the foreground.
		appListView.setVisibility(View.VISIBLE);
		ApiUrls.isNetworkAvailable = false;

	}

}
