/*
 * Runs the home screen of a navigation app: a grid of often-used sites, category rows, extra link
 * sections, a paged custom-site grid, a search bar with an engine picker, and a menu bar for
 * orientation, history, brightness and exit. Page data comes from NavigateDao. On a first run
 * syncRemoteData parses AssetLoader payloads into the database and posts 1016, and handleMessage
 * answers 1016 by calling refreshHomeData to build the views from the stored lists. Version checks
 * take one path: checkNewVersion sends an IndexTask with code 11, the reply reaches handleMessage
 * case 11, and that case may call showUpdateDialog. The listener and handler helper classes reach
 * private fields through the static accessors. The activity also shares global state through
 * ApiUrls, AppFlags and AppState, such as the search channel, brightness, screen orientation and
 * the last browsed URL.
 */
package com.jalvaza.navigate.url;

import com.jalvaza.navigate.ui.SettingActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.browse.HistroyActivity;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;
import com.jalvaza.navigate.ui.AboutActivity;
import com.jalvaza.navigate.ui.BaseActivity;
import com.jalvaza.navigate.view.AutoTextView;
import com.jalvaza.navigate.view.WebsiteGridView;
import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppState;
import unnamed.AssetLoader;
import unnamed.BackClickListener;
import unnamed.BrightnessChangeListener;
import unnamed.BrightnessDialog;
import unnamed.ChannelNames;
import unnamed.CloseDialogReceiver;
import unnamed.CustomModelResponse;
import unnamed.NavigateItem;
import unnamed.NavigateDao;
import unnamed.DensityUtil;
import unnamed.FocusOnTouchListener;
import unnamed.IndexTask;
import unnamed.NavigateClassGroup;
import unnamed.NavigateLoadTask;
import unnamed.NavigatePagerAdapter;
import unnamed.NavigateSubClass;
import unnamed.OftenUsedAdapter;
import unnamed.AppResourceHelper;
import unnamed.PageChangeListener;
import unnamed.PreferenceUtil;
import unnamed.RefreshThread;
import unnamed.ScanClickListener;
import unnamed.SearchClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchFocusListener;
import unnamed.SearchTextWatcher;
import unnamed.ShortcutClickListener;
import unnamed.SiteClickListener;
import unnamed.SiteListLoaderRequest;
import unnamed.SlideMenu;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil;
import unnamed.TimeUtil;
import unnamed.UpdateClickListener;
import unnamed.UrlActivityHandler;
import unnamed.UrlNavigateHandler;
import unnamed.AppFlags;
import unnamed.AppScanner;
import unnamed.AppConfig;

/**
 * 首页
 *
 */
public class Url_NavigateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Read and written only through getSelectedIndex and setSelectedIndex, so the helper classes
	 * decide what it means; no method here reads it directly.
	 */
	private int selectedIndex = 0;
	/**
	 * Content view of searchPopup, inflated once in initViews from search_switch. All engine
	 * TextViews below are found inside it, not in the activity layout, so they exist and keep
	 * their listeners even while the popup is closed.
	 */
	private ViewGroup searchSwitchLayout;
	private PopupWindow searchPopup;
	private TextView baiduTv;
	private TextView googleTv;
	private TextView sogouTv;
	private TextView jalvazaTv;
	private TextView easouTv;
	private TextView yichaTv;
	private TextView zh360Tv;
	private TextView bingTv;
	private TextView taobaoTv;
	private TextView dangdangTv;
	private TextView yamaxunTv;
	private TextView jingdongTv;
	private TextView yingyongbaoTv;
	private TextView yingyong360Tv;
	private TextView baiduZbTv;
	private TextView tubaTv;
	private TextView googleZbTv;
	private TextView baiduTpTv;
	private TextView googleTpTv;
	private TextView sogouTpTv;
	private TextView bingTpTv;
	private ImageView forwardImage;
	/**
	 * Registered in onCreate for CLOSE_SYSTEM_DIALOGS and unregistered in onDestroy. The two calls
	 * must stay paired, because unregisterReceiver throws IllegalArgumentException for a receiver
	 * that was never registered.
	 */
	private CloseDialogReceiver closeDialogReceiver;
	/**
	 * The window's attribute object, captured in initViews. Brightness code changes
	 * screenBrightness on this object and pushes it back with window.setAttributes, so window and
	 * windowParams must both be set before restoreBrightness or any brightness click runs.
	 */
	private WindowManager.LayoutParams windowParams;
	private Window window;
	private SeekBar brightnessSeekBar;
	private BrightnessDialog brightnessDialog;
	private TextView dateView;
	private ImageView floatingButton;
	/**
	 * Computed once in initViews as 48 dp in pixels and used for both the width and the height of
	 * the floating button.
	 */
	private int iconSize;
	private ViewPager customViewPager;
	private LinearLayout dotsLayout;
	private NavigatePagerAdapter customAdapter;
	private ImageView menuImage;
	private Context context;
	private WebsiteGridView offenGrid;
	private OftenUsedAdapter offenAdapter;
	private LinearLayout moreSortLayout;
	private OftenUsedAdapter moreAdapter;
	private OftenUsedAdapter querySortAdapter;
	private EditText searchEdit;
	private ImageView searchIcon;
	private ImageView scanButton;
	private RefreshThread initRunnable;
	private InputMethodManager inputMethodManager;
	private AutoTextView autoText;
	/**
	 * Gets message 10001 from loadAds when stored ads exist. onDestroy removes any pending 10001
	 * so none is handled after the activity is gone.
	 */
	private Handler handler5 = new UrlNavigateHandler(this);
	/**
	 * Prefix for sub-category pages. openSiteFromTag appends a sub-class id, "/vt/" and one
	 * character taken from ApiUrls.vtSuffix.
	 */
	private String baseUrl = "http://nav.example/class/Sub5Client/id/";
	/**
	 * Public handler that runs initRunnable, posted in onCreate, and receives the 1016 that
	 * syncRemoteData sends when it finishes.
	 */
	public Handler uiHandler = new UrlActivityHandler(this);
	public static Activity currentActivity;
	/**
	 * Filled in onCreate from the "disc_cehua" extra, which may be null. Only the exact string
	 * "true" matters, and only in onDestroy, which checks for null first.
	 */
	private String discParam = "";
	/**
	 * Ads returned by NavigateDao.getUrlAds. It stays null until loadAds runs, and getDataList
	 * returns it unchanged, so callers may see null.
	 */
	private List dataList;

	/**
	 * Stays 0 until onCreate copies SDK_INT into it. The setAlpha checks in initViews and onResume
	 * compare it against Honeycomb, so onCreate assigns it before calling initViews; otherwise
	 * every dimming step would be skipped.
	 */
	private int sdkVersion = 0;

	// Accessors used by the listener and handler classes.
	public static List getDataList(Url_NavigateActivity activity) {
		return activity.dataList;
	}

	public static void setSelectedIndex(Url_NavigateActivity activity, int index) {
		activity.selectedIndex = index;
	}

	public static void openSiteFor(Url_NavigateActivity activity, View view) {
		activity.openSiteFromTag(view);
	}

	public static void setKeepOnStop(Url_NavigateActivity activity, boolean keep) {
		activity.keepOnStop = keep;
	}

	public static int getSelectedIndex(Url_NavigateActivity activity) {
		return activity.selectedIndex;
	}

	public static void setUpdateTime(Url_NavigateActivity activity, int time) {
		activity.updateTime = time;
	}

	public static AutoTextView getAutoText(Url_NavigateActivity activity) {
		return activity.autoText;
	}

	public static void setCurrentPage(Url_NavigateActivity activity, int page) {
		activity.currentPage = page;
	}

	public static int getSortType(Url_NavigateActivity activity) {
		return activity.sortType;
	}

	public static Handler getHandler5(Url_NavigateActivity activity) {
		return activity.handler5;
	}

	public static Context getActivityContext(Url_NavigateActivity activity) {
		return activity.context;
	}

	public static int getUpdateTime(Url_NavigateActivity activity) {
		return activity.updateTime;
	}

	public static String getDiscParam(Url_NavigateActivity activity) {
		return activity.discParam;
	}

	public static EditText getSearchEdit(Url_NavigateActivity activity) {
		return activity.searchEdit;
	}

	/**
	 * Returns the current searchEngine code, such as "bd" or "gg", which changes with every
	 * setSearchEngine call. It does not return the initialEngine field.
	 */
	public static String getInitialEngine(Url_NavigateActivity activity) {
		return activity.searchEngine;
	}

	public static ImageView getSearchButton(Url_NavigateActivity activity) {
		return activity.searchButton;
	}

	public static ImageView getScanButton(Url_NavigateActivity activity) {
		return activity.scanButton;
	}

	public static LinearLayout getDotsLayout(Url_NavigateActivity activity) {
		return activity.dotsLayout;
	}

	public static RelativeLayout getBigWidgetLayout(Url_NavigateActivity activity) {
		return activity.bigWidgetLayout;
	}

	public static AlertDialog getUpdateDialog(Url_NavigateActivity activity) {
		return activity.updateDialog;
	}

	public static WindowManager.LayoutParams getWindowParams(Url_NavigateActivity activity) {
		return activity.windowParams;
	}

	public static Window getActivityWindow(Url_NavigateActivity activity) {
		return activity.window;
	}

	/**
	 * Opens the page of the NavigateSubClass stored as the view's tag in CPWebViewActivity. A view
	 * without a tag is ignored.
	 */
	private void openSiteFromTag(View view) {
		NavigateSubClass tag = (NavigateSubClass) view.getTag();
		if (tag != null) {
			Intent intent = new Intent(this, CPWebViewActivity.class);
			// Only the last character of ApiUrls.vtSuffix is kept, so vtSuffix must hold at least
			// one character. Example: "&vt=2", the NAVIGATE_VT value this class passes to
			// SettingActivity, gives "2", and the URL ends in subClassName + "/vt/2".
			String substring = ApiUrls.vtSuffix.substring(ApiUrls.vtSuffix.length() - 1, ApiUrls.vtSuffix.length());
			intent.setData(Uri.parse(baseUrl.concat(tag.subClassName).concat("/vt/").concat(substring)));
			startActivity(intent);
		}
	}

	/**
	 * Saves the key under sys_parameter/search_engine, then finds the matching ChannelNames
	 * constant and sets four things together: the search icon, the edit hint, the global
	 * ApiUrls.channel and the local searchEngine code. After a match both codes hold the same
	 * value. A null key changes nothing. An unknown key is still saved but leaves the icon, the
	 * hint and both codes as they were. The method needs searchIcon and searchEdit, so nothing
	 * calls it before those lookups in initViews.
	 */
	private void setSearchEngine(String eng) {
		if (eng != null) {
			PreferenceUtil.put(this, "sys_parameter", "search_engine", eng);
			// The first equal constant wins. Example: ChannelNames.googleChannel selects the
			// google icon and hint and sets both codes to "gg".
			if (eng.equals(ChannelNames.baiduChannel)) {
				searchIcon.setBackgroundResource(R.drawable.mutisearch_icon_baidu);
				searchEdit.setHint(getResources().getString(R.string.baidu_search_hint));
				ApiUrls.channel = "bd";
				searchEngine = "bd";
			} else if (eng.equals(ChannelNames.taobaoChannel)) {
				searchIcon.setBackgroundResource(R.drawable.mutisearch_icon_taobao);
				searchEdit.setHint(getResources().getString(R.string.taobao_search_hint));
				ApiUrls.channel = "tb";
				searchEngine = "tb";
			} else if (eng.equals(ChannelNames.googleChannel)) {
				searchIcon.setBackgroundResource(R.drawable.google);
				searchEdit.setHint(getResources().getString(R.string.google_search_hint));
				ApiUrls.channel = "gg";
				searchEngine = "gg";
			} else if (eng.equals(ChannelNames.sogouChannel)) {
				searchIcon.setBackgroundResource(R.drawable.sogou);
				searchEdit.setHint(getResources().getString(R.string.sogou_search_hint));
				ApiUrls.channel = "sg";
				searchEngine = "sg";
			} else if (eng.equals(ChannelNames.vendorChannel)) {
				searchIcon.setBackgroundResource(R.drawable.jalvaza);
				searchEdit.setHint(getResources().getString(R.string.jalvaza_search_hint));
				ApiUrls.channel = "br";
				searchEngine = "br";
			} else if (eng.equals(ChannelNames.easouChannel)) {
				searchIcon.setBackgroundResource(R.drawable.easou);
				searchEdit.setHint(getResources().getString(R.string.easou_search_hint));
				ApiUrls.channel = "ys";
				searchEngine = "ys";
			} else if (eng.equals(ChannelNames.yichaChannel)) {
				searchIcon.setBackgroundResource(R.drawable.yicha);
				searchEdit.setHint(getResources().getString(R.string.yicha_search_hint));
				ApiUrls.channel = "yc";
				searchEngine = "yc";
			} else if (eng.equals(ChannelNames.dangdangChannel)) {
				searchIcon.setBackgroundResource(R.drawable.dangdang);
				searchEdit.setHint(getResources().getString(R.string.dangdang_search_hint));
				ApiUrls.channel = "dd";
				searchEngine = "dd";
			} else if (eng.equals(ChannelNames.yamaxunChannel)) {
				searchIcon.setBackgroundResource(R.drawable.yamaxun);
				searchEdit.setHint(getResources().getString(R.string.yamaxun_search_hint));
				ApiUrls.channel = "az";
				searchEngine = "az";
			} else if (eng.equals(ChannelNames.jingdongChannel)) {
				searchIcon.setBackgroundResource(R.drawable.jingdong);
				searchEdit.setHint(getResources().getString(R.string.jingdong_search_hint));
				ApiUrls.channel = "jd";
				searchEngine = "jd";
			} else if (eng.equals(ChannelNames.zh360Channel)) {
				searchIcon.setBackgroundResource(R.drawable.so360);
				searchEdit.setHint(getResources().getString(R.string.zh360_search_hint));
				ApiUrls.channel = "qh";
				searchEngine = "qh";
			} else if (eng.equals(ChannelNames.bingChannel)) {
				searchIcon.setBackgroundResource(R.drawable.bing);
				searchEdit.setHint(getResources().getString(R.string.bing_search_hint));
				ApiUrls.channel = "ms";
				searchEngine = "ms";
			} else if (eng.equals(ChannelNames.tpBaiduChannel)) {
				searchIcon.setBackgroundResource(R.drawable.baidu);
				searchEdit.setHint(getResources().getString(R.string.tp_baidu_search_hint));
				ApiUrls.channel = "ibd";
				searchEngine = "ibd";
			} else if (eng.equals(ChannelNames.tpGoogleChannel)) {
				searchIcon.setBackgroundResource(R.drawable.google_tp);
				searchEdit.setHint(getResources().getString(R.string.tp_google_search_hint));
				ApiUrls.channel = "igg";
				searchEngine = "igg";
			} else if (eng.equals(ChannelNames.tpSogouChannel)) {
				searchIcon.setBackgroundResource(R.drawable.sogou_tp);
				searchEdit.setHint(getResources().getString(R.string.tp_sogou_search_hint));
				ApiUrls.channel = "isg";
				searchEngine = "isg";
			} else if (eng.equals(ChannelNames.tpBingChannel)) {
				searchIcon.setBackgroundResource(R.drawable.bing_tp);
				searchEdit.setHint(getResources().getString(R.string.tp_bing_search_hint));
				ApiUrls.channel = "ims";
				searchEngine = "ims";
			} else if (eng.equals(ChannelNames.zbBaiduChannel)) {
				searchIcon.setBackgroundResource(R.drawable.baidumap);
				searchEdit.setHint(getResources().getString(R.string.zb_baidu_search_hint));
				ApiUrls.channel = "zbd";
				searchEngine = "zbd";
			} else if (eng.equals(ChannelNames.zbGoogleChannel)) {
				searchIcon.setBackgroundResource(R.drawable.googlemap);
				searchEdit.setHint(getResources().getString(R.string.zb_google_search_hint));
				ApiUrls.channel = "zgg";
				searchEngine = "zgg";
			} else if (eng.equals(ChannelNames.yingyongbaoChannel)) {
				searchIcon.setBackgroundResource(R.drawable.yingyongbao);
				searchEdit.setHint(getResources().getString(R.string.yingyongbao_search_hint));
				ApiUrls.channel = "aqq";
				searchEngine = "aqq";
			} else if (eng.equals(ChannelNames.app360Channel)) {
				searchIcon.setBackgroundResource(R.drawable.app360);
				searchEdit.setHint(getResources().getString(R.string.app360_search_hint));
				ApiUrls.channel = "aqh";
				searchEngine = "aqh";
			}
		}
	}

	/**
	 * Builds the category block of the home page. Each NavigateClassGroup gets a header row
	 * showing its className, then one row per sub-class with the sub-class title and four link
	 * labels. Rows are appended to sortLayout and its existing children stay, so each call adds
	 * another full set.
	 */
	private void addSortItems(List list) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		int size = list.size();
		for (int i = 0; i < size; ++i) {
			NavigateClassGroup navigateClassGroup = (NavigateClassGroup) list.get(i);
			View classView = layoutInflater.inflate(R.layout.url_navigate_class_item, null);
			TextView className = (TextView) classView.findViewById(R.id.url_classify_name);
			className.setText(navigateClassGroup.className);
			sortLayout.addView(classView);
			int subSize = navigateClassGroup.subClasses.size();
			for (int j = 0; j < subSize; ++j) {
				final NavigateSubClass navigateSubClass = (NavigateSubClass) navigateClassGroup.subClasses.get(j);
				List links = navigateSubClass.links;
				View subClassView = layoutInflater.inflate(R.layout.url_childsort_item, null);
				TextView subClassTv = (TextView) subClassView.findViewById(R.id.sort_title);
				subClassTv.setText(navigateSubClass.className);
				// Tapping the sub-class title hands the whole NavigateSubClass, with all its
				// links, to ShortcutClickListener.
				subClassTv.setOnClickListener(new ShortcutClickListener(this, navigateSubClass));
				TextView sortTv1 = (TextView) subClassView.findViewById(R.id.sort_tv_1);
				// Each sub-class must carry at least four links, or get(0) to get(3) throws
				// IndexOutOfBoundsException. Links past the fourth are never shown here.
				NavigateItem sortUrl1 = (NavigateItem) links.get(0);
				sortTv1.setText(sortUrl1.name);
				TextView sortTv2 = (TextView) subClassView.findViewById(R.id.sort_tv_2);
				NavigateItem sortUrl2 = (NavigateItem) links.get(1);
				sortTv2.setText(sortUrl2.name);
				TextView sortTv3 = (TextView) subClassView.findViewById(R.id.sort_tv_3);
				NavigateItem sortUrl3 = (NavigateItem) links.get(2);
				sortTv3.setText(sortUrl3.name);
				TextView sortTv4 = (TextView) subClassView.findViewById(R.id.sort_tv_4);
				NavigateItem sortUrl4 = (NavigateItem) links.get(3);
				sortTv4.setText(sortUrl4.name);
				sortTv1.setOnClickListener(new SiteClickListener(this, sortUrl1.name, sortUrl1));
				sortTv2.setOnClickListener(new SiteClickListener(this, sortUrl1.name, sortUrl2));
				sortTv3.setOnClickListener(new SiteClickListener(this, sortUrl1.name, sortUrl3));
				sortTv4.setOnClickListener(new SiteClickListener(this, sortUrl1.name, sortUrl4));
				sortLayout.addView(subClassView);
			}
		}
	}

	/**
	 * Low 32 bits of the current millisecond time at the latest load or version request, because
	 * the (int) cast drops the high bits. It is passed to NavigateLoadTask and IndexTask and
	 * shared with the helpers through getUpdateTime and setUpdateTime.
	 */
	private int updateTime = 0;
	private RelativeLayout menuBar;

	/**
	 * Cleared when a version check ends inside checkNewVersion and when a message 11 reply is
	 * handled. Case 11 of handleMessage reads it to decide whether to show the no-network toast.
	 */
	private boolean checkingUpdate = false;

	/**
	 * Index of the page that updatePageDots draws as the active dot. Only setCurrentPage changes
	 * it from outside.
	 */
	private int currentPage = 0;
	/**
	 * Left and right margin in pixels for each page dot, so neighbouring dots sit 10 px apart.
	 */
	private int dotMargin = 5;
	private TextView menuScreenItem;

	/**
	 * Starts daily jobs, each skipped once its stored timestamp falls on today. The version check
	 * runs when send_navigate_update_time is missing (-1) or not today. When online, two
	 * NavigateLoadTask jobs with codes 5 and 39 run when their own timestamps are not today. Their
	 * default of 1L is one millisecond after the epoch and never today, so both loads run on the
	 * first launch.
	 */
	private void checkUpdates() {
		long createTime = (Long) PreferenceUtil.get(this, "send_record", "send_navigate_update_time", -1L);
		if (createTime == -1L || !TimeUtil.isToday(createTime)) {
			checkNewVersion();
		}
		// Throughout this class, ApiUrls.networkTypeNone equal to -1 is treated as offline. The
		// version check above runs either way, because checkNewVersion handles the offline case
		// itself.
		if (ApiUrls.networkTypeNone != -1) {
			if (!TimeUtil.isToday((Long) PreferenceUtil.get(this, "sys_parameter", "lastUpdateUrlTime", 1L))) {
				updateTime = (int) System.currentTimeMillis();
				new NavigateLoadTask(this, this, 5, updateTime).execute();
			}
			if (!TimeUtil.isToday((Long) PreferenceUtil.get(this, "sys_parameter", "lastupdatecustomurltime", 1L))) {
				updateTime = (int) System.currentTimeMillis();
				new NavigateLoadTask(this, this, 39, updateTime).execute();
			}
		}
	}

	private RelativeLayout bigWidgetLayout;
	private ImageView searchButton;
	private LinearLayout sortLayout;
	/**
	 * When true, onStop leaves ApiUrls.isNetworkAvailable unchanged. Helpers set it through
	 * setKeepOnStop, and every onResume resets it to false, so it lasts for one stop at most.
	 */
	private boolean keepOnStop = false;
	private FrameLayout rootLayout;
	/**
	 * ChannelNames key of the chosen engine. initViews reads it from preferences with baiduChannel
	 * as the default, and each engine click updates it. searchEngine holds the short code derived
	 * from it.
	 */
	private String engineKey = null;
	/**
	 * When true, a version reply that is not newer than AppConfig.versionCode shows the up-to-date
	 * toast. Only the refresh-version menu item sets it, so automatic checks stay silent.
	 */
	private boolean showLatestToast = false;

	/**
	 * Must run after initViews, because every view it touches is looked up there. All engine
	 * TextViews and both search-icon views route to this activity's onClick. Search input,
	 * scanning and pager page changes go to dedicated helper listeners.
	 */
	private void bindListeners() {
		searchButton.setOnClickListener(new SearchClickListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		scanButton.setOnClickListener(new ScanClickListener(this));
		baiduTv.setOnClickListener(this);
		googleTv.setOnClickListener(this);
		sogouTv.setOnClickListener(this);
		easouTv.setOnClickListener(this);
		yichaTv.setOnClickListener(this);
		zh360Tv.setOnClickListener(this);
		bingTv.setOnClickListener(this);
		taobaoTv.setOnClickListener(this);
		dangdangTv.setOnClickListener(this);
		yamaxunTv.setOnClickListener(this);
		jingdongTv.setOnClickListener(this);
		jalvazaTv.setOnClickListener(this);
		yingyongbaoTv.setOnClickListener(this);
		yingyong360Tv.setOnClickListener(this);
		baiduZbTv.setOnClickListener(this);
		tubaTv.setOnClickListener(this);
		googleZbTv.setOnClickListener(this);
		baiduTpTv.setOnClickListener(this);
		googleTpTv.setOnClickListener(this);
		sogouTpTv.setOnClickListener(this);
		bingTpTv.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		searchIconLayout.setOnClickListener(this);
		customViewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private int sortType;

	private LinearLayout searchIconLayout;

	/**
	 * Both are opened in onCreate through NavigateDao. Ads and home lists are read through readDb,
	 * and syncRemoteData writes only through writeDb.
	 */
	private SQLiteDatabase readDb, writeDb;

	/**
	 * Must run before initViews, which attaches offenAdapter to the often-used grid. moreAdapter
	 * and querySortAdapter share the url_more_item layout and are attached later by
	 * addSortSection.
	 */
	private void initAdapters() {
		offenAdapter = new OftenUsedAdapter(this, R.layout.url_offen_item);
		moreAdapter = new OftenUsedAdapter(this, R.layout.url_more_item);
		querySortAdapter = new OftenUsedAdapter(this, R.layout.url_more_item);
	}

	/**
	 * Looks up views, builds the engine popup, sizes the floating button, restores the saved
	 * engine, sets up the custom pager, wires the menu bar and starts ad loading. It needs menuBar
	 * already inflated and sdkVersion already set, which onCreate provides.
	 */
	private void initViews() {
		window = getWindow();
		windowParams = window.getAttributes();
		offenGrid = (WebsiteGridView) findViewById(R.id.gridView_often);
		sortLayout = (LinearLayout) findViewById(R.id.gridView_sort_layout);
		offenGrid.setAdapter(offenAdapter);
		moreSortLayout = (LinearLayout) findViewById(R.id.more_sort_layout);
		bigWidgetLayout = (RelativeLayout) findViewById(R.id.relatibig);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIconLayout = (LinearLayout) findViewById(R.id.search_icon1);
		searchButton = (ImageView) findViewById(R.id.search_btn);
		searchButton.setVisibility(View.GONE);
		scanButton = (ImageView) findViewById(R.id.widget_scaning_btn);
		dateView = (TextView) findViewById(R.id.textView_date);
		bigWidgetLayout.setOnTouchListener(new FocusOnTouchListener(this));
		// The popup layout is inflated without a parent so it can become the PopupWindow content
		// later. Its TextViews are found on this view, because findViewById on the activity would
		// not reach them.
		searchSwitchLayout = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_switch, null);
		baiduTv = (TextView) searchSwitchLayout.findViewById(R.id.baidu_TV);
		googleTv = (TextView) searchSwitchLayout.findViewById(R.id.google_TV);
		sogouTv = (TextView) searchSwitchLayout.findViewById(R.id.sogou_TV);
		easouTv = (TextView) searchSwitchLayout.findViewById(R.id.easou_TV);
		yichaTv = (TextView) searchSwitchLayout.findViewById(R.id.yicha_TV);
		zh360Tv = (TextView) searchSwitchLayout.findViewById(R.id.zh_360_TV);
		bingTv = (TextView) searchSwitchLayout.findViewById(R.id.bing_TV);
		taobaoTv = (TextView) searchSwitchLayout.findViewById(R.id.taobao_TV);
		dangdangTv = (TextView) searchSwitchLayout.findViewById(R.id.dangdang_TV);
		yamaxunTv = (TextView) searchSwitchLayout.findViewById(R.id.yamaxun_TV);
		jingdongTv = (TextView) searchSwitchLayout.findViewById(R.id.jingdong_TV);
		jalvazaTv = (TextView) searchSwitchLayout.findViewById(R.id.jalvaza_TV);
		yingyongbaoTv = (TextView) searchSwitchLayout.findViewById(R.id.yingyongbao_TV);
		yingyong360Tv = (TextView) searchSwitchLayout.findViewById(R.id.yingyong360_TV);
		baiduZbTv = (TextView) searchSwitchLayout.findViewById(R.id.baidu_zb_TV);
		tubaTv = (TextView) searchSwitchLayout.findViewById(R.id.tuba_TV);
		googleZbTv = (TextView) searchSwitchLayout.findViewById(R.id.google_zb_TV);
		baiduTpTv = (TextView) searchSwitchLayout.findViewById(R.id.baidu_tp_TV);
		googleTpTv = (TextView) searchSwitchLayout.findViewById(R.id.google_tp_TV);
		sogouTpTv = (TextView) searchSwitchLayout.findViewById(R.id.sogou_tp_TV);
		bingTpTv = (TextView) searchSwitchLayout.findViewById(R.id.bing_tp_TV);
		floatingButton = (ImageView) findViewById(R.id.floating);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// One pixel value is used for both width and height, so the floating button is always
		// square.
		iconSize = DensityUtil.dipToPx(this, 48.0f);
		params.height = iconSize;
		params.width = iconSize;
		floatingButton.setLayoutParams(params);
		floatingButton.setOnClickListener(this);
		searchPopup = new PopupWindow(this);
		// The default engine key is baiduChannel, so a fresh install starts with the Baidu icon
		// and the code "bd".
		engineKey = (String) PreferenceUtil.get(this, "sys_parameter", "search_engine", ChannelNames.baiduChannel);
		setSearchEngine(engineKey);
		customViewPager = (ViewPager) findViewById(R.id.url_custom_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots1);
		customAdapter = new NavigatePagerAdapter(this, this, R.layout.url_custom_gridview_list, customViewPager);
		customViewPager.setAdapter(customAdapter);
		menuImage = (ImageView) findViewById(R.id.browse_menu_img);
		menuImage.setOnClickListener(this);
		// The menu items live in the separately inflated menuBar, so they are looked up there
		// rather than through the activity's findViewById.
		menuScreenItem = (TextView) menuBar.findViewById(R.id.text_menu_item_3);
		TextView showRecordItem = (TextView) menuBar.findViewById(R.id.text_menu_item_21);
		TextView shareItem = (TextView) menuBar.findViewById(R.id.text_menu_item_1);
		// On Honeycomb (API 11) and later, the share, collect, find-similar and manage-site items,
		// and below them the back, home and refresh images, are drawn at 45% opacity and get no
		// click listener here. View.setAlpha(float) exists only from API 11, hence each check.
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			shareItem.setAlpha(0.45f);
		}
		TextView collectItem = (TextView) menuBar.findViewById(R.id.text_menu_item_2);
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			collectItem.setAlpha(0.45f);
		}
		TextView findSimilarItem = (TextView) menuBar.findViewById(R.id.text_menu_item_4);
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			findSimilarItem.setAlpha(0.45f);
		}
		TextView manageSiteItem = (TextView) menuBar.findViewById(R.id.text_menu_item_23);
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			manageSiteItem.setAlpha(0.45f);
		}
		TextView brightnessItem = (TextView) menuBar.findViewById(R.id.text_menu_item_22);
		TextView exitItem = (TextView) menuBar.findViewById(R.id.text_menu_item_24);
		menuScreenItem.setOnClickListener(this);
		showRecordItem.setOnClickListener(this);
		brightnessItem.setOnClickListener(this);
		exitItem.setOnClickListener(this);
		ImageView backImg = (ImageView) findViewById(R.id.browse_back_img);
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			backImg.setAlpha(0.45f);
		}
		ImageView homeImg = (ImageView) findViewById(R.id.browse_home_img);
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			homeImg.setAlpha(0.45f);
		}
		ImageView refreshImage = (ImageView) findViewById(R.id.browse_refresh_img);
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			refreshImage.setAlpha(0.45f);
		}
		forwardImage = (ImageView) findViewById(R.id.browse_forward_img);
		forwardImage.setOnClickListener(this);
		autoText = (AutoTextView) findViewById(R.id.switcher);
		// Online the ads arrive through message 1022; offline the stored ones show at once.
		if (ApiUrls.networkTypeNone != -1) {
			new SiteListLoaderRequest(this, this, 1022).setCategory((int) System.currentTimeMillis());
		} else {
			loadAds();
		}
	}

	/**
	 * Reads the stored ads into dataList. If there are any, it reveals ad_layout and sends 10001
	 * to handler5. With an empty list, the ad layout keeps its layout-defined visibility and no
	 * message is sent. It is called directly when offline and from handleMessage 1022 when online.
	 */
	private void loadAds() {
		dataList = NavigateDao.getInstance(this).getUrlAds(readDb);
		if (dataList.size() > 0) {
			findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
			handler5.sendEmptyMessage(10001);
		}
	}

	/**
	 * Used by the back key when the engine popup is open, so the first back press only closes the
	 * popup.
	 */
	private void dismissPopup() {
		searchPopup.dismiss();
	}

	/**
	 * Builds a zero-padded month and day text with a weekday name. Date.getMonth is 0-based, hence
	 * the +1, and Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Example: for Tuesday
	 * 5 March, getMonth gives 2, plus 1 is 3, padded to "03月", the day becomes "05日", and
	 * DAY_OF_WEEK 3 appends " 星期二", giving "03月05日 星期二".
	 */
	public void updateDateText() {
		Calendar calendar = Calendar.getInstance();
		int month = 1 + calendar.getTime().getMonth();
		int date = calendar.getTime().getDate();
		String monthText = month < 10 ? ("0" + month + "月") : (Integer.toString(month) + "月");
		String finalDate = date < 10 ? (monthText + ("0" + date + "日")) : (monthText + Integer.toString(date) + "日");
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
			finalDate += " 星期日";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
			finalDate += " 星期一";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
			finalDate += " 星期二";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
			finalDate += " 星期三";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
			finalDate += " 星期四";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
			finalDate += " 星期五";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
			finalDate += " 星期六";
		}
		dateView.setText(finalDate);
	}

	/**
	 * Loads the saved brightness percentage, using the current ApiUrls value as the default. A
	 * value of -1 leaves the window untouched. Any other value is scaled to the 0 to 1 window
	 * range, so 60 becomes screenBrightness 0.6.
	 */
	private void restoreBrightness() {
		ApiUrls.currentBrightness = (Integer) PreferenceUtil.get(context, "sys_parameter", "currentBrightness", ApiUrls.currentBrightness);
		if (ApiUrls.currentBrightness != -1) {
			windowParams.screenBrightness = ApiUrls.currentBrightness / 100.0f;
			window.setAttributes(windowParams);
		}
	}

	/**
	 * Maps an engine icon resource to its hint string, then pushes both to the big home-screen
	 * widget. Icons that match no branch keep baidu_search; this includes mutisearch_icon_baidu,
	 * which the Baidu click passes. updateAppWidget with a ComponentName replaces the views of
	 * every instance of that widget provider.
	 */
	public void updateSearchWidgetBig(int resId) {
		int searchHintId = R.string.baidu_search;
		if (resId == R.drawable.google) {
			searchHintId = R.string.google_search_hint;
		} else if (resId == R.drawable.sogou) {
			searchHintId = R.string.sogou_search_hint;
		} else if (resId == R.drawable.easou) {
			searchHintId = R.string.easou_search_hint;
		} else if (resId == R.drawable.yicha) {
			searchHintId = R.string.yicha_search_hint;
		} else if (resId == R.drawable.so360) {
			searchHintId = R.string.zh360_search_hint;
		} else if (resId == R.drawable.bing) {
			searchHintId = R.string.bing_search_hint;
		} else if (resId == R.drawable.mutisearch_icon_taobao) {
			searchHintId = R.string.taobao_search_hint;
		} else if (resId == R.drawable.dangdang) {
			searchHintId = R.string.dangdang_search_hint;
		} else if (resId == R.drawable.yamaxun) {
			searchHintId = R.string.yamaxun_search_hint;
		} else if (resId == R.drawable.jingdong) {
			searchHintId = R.string.jingdong_search_hint;
		} else if (resId == R.drawable.jalvaza) {
			searchHintId = R.string.jalvaza_search_hint;
		} else if (resId == R.drawable.baidu) {
			searchHintId = R.string.tp_baidu_search_hint;
		} else if (resId == R.drawable.google_tp) {
			searchHintId = R.string.tp_google_search_hint;
		} else if (resId == R.drawable.sogou_tp) {
			searchHintId = R.string.tp_sogou_search_hint;
		} else if (resId == R.drawable.bing_tp) {
			searchHintId = R.string.tp_bing_search_hint;
		} else if (resId == R.drawable.baidumap) {
			searchHintId = R.string.zb_baidu_search_hint;
		} else if (resId == R.drawable.googlemap) {
			searchHintId = R.string.zb_google_search_hint;
		} else if (resId == R.drawable.yingyongbao) {
			searchHintId = R.string.yingyongbao_search_hint;
		} else if (resId == R.drawable.app360) {
			searchHintId = R.string.app360_search_hint;
		}
		int tempResId = android.os.Build.VERSION.SDK_INT;
		if (tempResId >= 8) {
			RemoteViews widgetViews = new RemoteViews(this.getPackageName(), R.layout.widget_big_new);
			// RemoteViews.setInt calls the named single-int method on the widget view.
			// setBackgroundResource gets the drawable id, and setHint gets the string resource id
			// chosen above.
			widgetViews.setInt(R.id.big_search_icon1, "setBackgroundResource", resId);
			widgetViews.setInt(R.id.widgetbig_search_edit, "setHint", searchHintId);
			AppWidgetManager gm = AppWidgetManager.getInstance(this);
			gm.updateAppWidget(new ComponentName(this, "com.jalvaza.navigate.widget.NavigateWidgetBig"), widgetViews);
		}
	}

	/**
	 * Flips ApiUrls.startPage between 0 and 1 and passes it directly to setRequestedOrientation.
	 * There 0 is SCREEN_ORIENTATION_LANDSCAPE and 1 is SCREEN_ORIENTATION_PORTRAIT, so the menu
	 * icon shows horizontal for 0 and vertical for 1.
	 */
	private void toggleOrientation() {
		ApiUrls.startPage = ApiUrls.startPage == 0 ? 1 : 0;
		setRequestedOrientation(ApiUrls.startPage);
		if (ApiUrls.startPage == 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.menu_screen_horizontal);
			menuScreenItem.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.menu_screen_vertical);
			menuScreenItem.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
	}

	/**
	 * Creates the dialog once and reuses it, but rebinds the seek bar and buttons on every show.
	 * The seek bar runs 0 to 90 and maps to brightness 10 to 100 through an offset of 10:
	 * brightness 55 shows as progress 45.
	 */
	private void showBrightnessDialog() {
		if (brightnessDialog == null) {
			brightnessDialog = new BrightnessDialog(this, R.style.dialog);
		}
		brightnessSeekBar = (SeekBar) brightnessDialog.findViewById(R.id.brightness_seekbar);
		brightnessSeekBar.setMax(90);
		brightnessSeekBar.setProgress(ApiUrls.currentBrightness - 10);
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this));
		brightnessDialog.findViewById(R.id.bright_cancel).setOnClickListener(this);
		brightnessDialog.findViewById(R.id.bright_confirm).setOnClickListener(this);
		brightnessDialog.findViewById(R.id.brightness_inc).setOnClickListener(this);
		brightnessDialog.findViewById(R.id.brightness_dec).setOnClickListener(this);
		brightnessDialog.show();
	}

	/**
	 * Created on the first press of the menu button and null before that, which is why
	 * dismissSearchMenu and onKeyDown check it.
	 */
	private SlideMenu searchMenu = null;

	private void showSearchMenu() {
		if (searchMenu == null) {
			searchMenu = new SlideMenu(this, this, this);
		}
		searchMenu.toggle();
	}

	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	long backPressTime = 0L;
	private String searchEngine = "bd";
	private String initialEngine = "bd";

	/**
	 * Built on the first showUpdateDialog call and reused by later ones.
	 */
	private AlertDialog updateDialog = null;

	/**
	 * Acts only when ApiUrls.networkType equals networkTypeMobile; any other type just clears
	 * checkingUpdate. It prefers an already downloaded package: if that file exists, parses, has a
	 * higher versionCode than the installed app and passes isSignedLikeThisPackage, the installer
	 * is started. Otherwise, when online and maxRetryCount is 0, it sends IndexTask code 11 and
	 * leaves checkingUpdate for handleMessage to clear. When offline, it shows a toast.
	 * isCompleted records whether the check ended inside this method.
	 */
	private void checkNewVersion() {
		boolean isCompleted;
		if (ApiUrls.networkType == ApiUrls.networkTypeMobile) {
			File updateFile;
			try {
				updateFile = new File(Environment.getExternalStorageDirectory() + "/vendor_download/3GNavigate/apk_updage//3G精灵.apk");
			} catch (Exception ex) {
				checkingUpdate = false;
				throw new RuntimeException(ex);
			}
			if (updateFile.exists()) {
				PackageInfo packageInfo = AppResourceHelper.getArchivePackageInfo(this, updateFile.getAbsolutePath());
				try {
					if ((packageInfo != null) && (packageInfo.versionCode > AppResourceHelper.getVersionCode(this))
							&& isSignedLikeThisPackage(updateFile.getAbsolutePath())) {
						final Intent installIntent = AppResourceHelper.createInstallIntent(updateFile);
						installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(installIntent);
						// Stamping the current time makes checkUpdates skip the version check for
						// the rest of the day.
						PreferenceUtil.put(this, "send_record", "send_navigate_update_time", System.currentTimeMillis());
						isCompleted = true;
					} else if (ApiUrls.networkTypeNone != -1) {
						// A non-zero ApiUrls.maxRetryCount ends the check without a request.
						// handleMessage case 11 resets the count to 0 on every reply.
						if (ApiUrls.maxRetryCount == 0) {
							isCompleted = false;
							updateTime = (int) System.currentTimeMillis();
							new IndexTask(this, this, 11).setIndex(updateTime);
						} else {
							isCompleted = true;
							int retryCount = ApiUrls.maxRetryCount;
						}
					} else {
						isCompleted = true;
						ToastUtil.showShortToast(context, "请检查网络");
					}
				} catch (PackageManager.NameNotFoundException e) {
					isCompleted = true;
					checkingUpdate = false;
					e.printStackTrace();
				}
			} else if (ApiUrls.networkTypeNone != -1) {
				if (ApiUrls.maxRetryCount == 0) {
					isCompleted = false;
					updateTime = (int) System.currentTimeMillis();
					new IndexTask(this, this, 11).setIndex(updateTime);
				} else {
					isCompleted = true;
					int retryCount = ApiUrls.maxRetryCount;
				}
			} else {
				isCompleted = true;
				ToastUtil.showShortToast(context, "请检查网络");
			}
		} else {
			isCompleted = true;
		}
		if (isCompleted) {
			checkingUpdate = false;
		}
	}

	/**
	 * Returns true only when the archive parses, carries at least one signature, has this app's
	 * package name, and has exactly the same set of signatures as the installed package. Comparing
	 * HashSets ignores order and duplicate entries, and Signature.equals compares the raw
	 * signature bytes. Any missing piece returns false.
	 */
	private boolean isSignedLikeThisPackage(String archivePath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet(Arrays.asList(installed.signatures)).equals(new HashSet(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Refreshes the custom pager first, then asks NavigateDao for the homeFamousData list, passing
	 * 12, while the other lists pass 0. The category rows and both extra sections are built only
	 * when that first list is non-empty, so an empty database leaves only the pager. addSortItems
	 * and addSortSection append, so each call adds views.
	 */
	public void refreshHomeData() {
		if (customAdapter != null) {
			customAdapter.refresh();
		}
		List famousData = NavigateDao.getInstance(this).getFamousUrls(readDb, "homeFamousData", 12);
		if ((famousData != null) && (famousData.size() > 0)) {
			offenAdapter.setItems(famousData);
			List classList = NavigateDao.getInstance(this).loadUrlSorts(readDb, "homeLinksData");
			addSortItems(classList);
			List moreClassItems = NavigateDao.getInstance(this).getFamousUrls(readDb, "moreClassData", 0);
			addSortSection(moreClassItems, 0);
			List querySortItems = NavigateDao.getInstance(this).getFamousUrls(readDb, "chaLinksData", 0);
			addSortSection(querySortItems, 1);
		}
	}

	/**
	 * Inflates without a parent, so the caller must attach the result. onCreate uses it for the
	 * root layout and the menu bar.
	 */
	public View inflateLayout(int resId) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return layoutInflater.inflate(resId, null);
	}

	private void dismissSearchMenu() {
		if (searchMenu != null) {
			searchMenu.hide();
		}
	}

	/**
	 * Message codes: 1016 comes from syncRemoteData, 1022 from the SiteListLoaderRequest started
	 * in initViews, and 11 from the IndexTask started by checkNewVersion.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1016:
			refreshHomeData();
			break;
		case 1022:
			// Only a CustomModelResponse payload triggers loadAds. Any other object leaves the ads
			// hidden.
			if (msg.obj instanceof CustomModelResponse) {
				loadAds();
			}
			break;
		case 11:
			CheckUpdateResponse response = (CheckUpdateResponse) msg.obj;
			// Reset on every reply so the next checkNewVersion may send a request again.
			ApiUrls.maxRetryCount = 0;
			if (response != null) {
				if (ApiUrls.networkTypeNone != -1) {
					int intValue = 0;
					// An empty or null isForce counts as 0, an optional update. Example: isForce
					// "1" and currentVersion "25", with AppConfig.versionCode 24, store
					// navigate_new_version 1 and the download URL, then show the dialog with the
					// forced labels.
					if ((response.isForce == null) || (response.isForce.equals(""))) {
						intValue = 0;
					} else {
						intValue = Integer.parseInt(response.isForce);
					}
					int versionId = 0;
					if ((response.currentVersion != null) && !"".equals(response.currentVersion)) {
						versionId = Integer.parseInt(response.currentVersion);
					}
					if (versionId > AppConfig.versionCode) {
						PreferenceUtil.put(context, "sys_parameter", "navigate_new_version", 1);
						PreferenceUtil.put(context, "sys_parameter", "newversion_downloadurl", response.downloadUrl);
						showUpdateDialog(response, intValue);
					} else {
						PreferenceUtil.put(context, "sys_parameter", "navigate_new_version", 0);
						if (showLatestToast) {
							ToastUtil.showShortToast(context, "已是最新版本");
						}
					}
				} else if (!checkingUpdate) {
					ToastUtil.showShortToast(context, "当前无网络请检查");
				}
			}
			// Cleared on every case 11 message, even with a null response.
			checkingUpdate = false;
			break;
		}
	}

	/**
	 * updateType 1 gives the confirm and exit-app labels, and any other value gives the
	 * upgrade-now and later labels. The cancel button gets updateType through BackClickListener,
	 * and the confirm button gets the response through UpdateClickListener.
	 */
	public void showUpdateDialog(CheckUpdateResponse response, int updateType) {
		String str1 = null;
		String str2 = null;
		switch (updateType) {
		case 1:
			str1 = "确定";
			str2 = "退出应用";
			break;
		default:
			str1 = "马上升级";
			str2 = "下次再说";
		}
		// context is this activity, set in onCreate, so the dialog is skipped entirely while the
		// activity is finishing.
		if ((!(context instanceof Activity)) || (!((Activity) context).isFinishing())) {
			if (updateDialog == null) {
				// The first call creates and shows the dialog, then replaces its window content
				// with checkupversion_dialog; setContentView comes after show so the custom layout
				// replaces the AlertDialog's own content. Later calls reuse that window and only
				// refresh the texts and listeners.
				updateDialog = new AlertDialog.Builder(context).create();
				updateDialog.show();
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.getWindow().setContentView(R.layout.checkupversion_dialog);
			}
			updateDialog.setTitle("更新提示");
			TextView appNameView = (TextView) updateDialog.getWindow().findViewById(R.id.download_appname);
			TextView confirmView = (TextView) updateDialog.getWindow().findViewById(R.id.download_confirm);
			TextView cancelView = (TextView) updateDialog.getWindow().findViewById(R.id.download_cancel);
			appNameView.setText(response.description);
			cancelView.setText(str2);
			cancelView.setOnClickListener(new BackClickListener(this, updateType));
			confirmView.setText(str1);
			confirmView.setOnClickListener(new UpdateClickListener(this, response));
			// Shows the dialog again if it was dismissed since the last call.
			if (!updateDialog.isShowing()) {
				updateDialog.show();
			}
		}
	}

	/**
	 * Type 0 titles the section "更多分类" and uses moreAdapter. Type 1 uses "实用查询" with
	 * querySortAdapter. Any other type gives an empty title and a grid with no adapter. Each call
	 * inflates a new section and appends it to moreSortLayout.
	 */
	public void addSortSection(List items, int sectionType) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View sectionView = inflater.inflate(R.layout.add_url_sort_item, null);
		TextView titleView = (TextView) sectionView.findViewById(R.id.add_class_name);
		WebsiteGridView gridView = (WebsiteGridView) sectionView.findViewById(R.id.add_url_sort_gridview);
		String str = "";
		switch (sectionType) {
		case 0:
			str = "更多分类";
			moreAdapter.setItems(items);
			gridView.setAdapter(moreAdapter);
			break;
		case 1:
			str = "实用查询";
			querySortAdapter.setItems(items);
			gridView.setAdapter(querySortAdapter);
			break;
		}
		titleView.setText(str);
		moreSortLayout.addView(sectionView);
	}

	/**
	 * Rebuilds the stored site data from two AssetLoader payloads, writing through writeDb, and
	 * then always marks the first-run data as done and asks the UI to redraw.
	 */
	public void syncRemoteData() {
		try {
			// Payload 4 is a JSON array of objects with appid, name, url and img. Each object
			// becomes a non-custom NavigateItem with classId set to its appid, and the list
			// replaces the service-provided custom URLs.
			String loadUrlData = AssetLoader.loadData(this, 4);
			JSONArray array = new JSONArray(loadUrlData);
			int length = array.length();
			List urlList = new ArrayList();
			for (int i = 0; i < length; ++i) {
				JSONObject object = array.getJSONObject(i);
				NavigateItem customUrl = new NavigateItem();
				customUrl.className = "";
				customUrl.classId = object.getString("appid");
				customUrl.name = object.getString("name");
				customUrl.url = object.getString("url");
				customUrl.img = object.getString("img");
				customUrl.sortOrder = 0;
				customUrl.isCustom = false;
				urlList.add(customUrl);
			}
			NavigateDao.getInstance(this).clearCustomUrlsFromService(writeDb);
			NavigateDao.getInstance(this).saveServiceUrls(writeDb, urlList);
			// Each class listed by getWebsiteDeletedUrls is deleted again after the save. Its
			// classId must parse as an integer; a NumberFormatException jumps to the catch and
			// skips all later steps.
			List deletedUrls = NavigateDao.getInstance(this).getWebsiteDeletedUrls(writeDb);
			if ((deletedUrls != null) && (deletedUrls.size() > 0)) {
				Iterator iterator = deletedUrls.iterator();
				while (iterator.hasNext()) {
					NavigateItem customUrl = (NavigateItem) iterator.next();
					NavigateDao.getInstance(this).deleteCustomUrlsByClass(writeDb, Integer.parseInt(customUrl.classId));
				}
			}
			// Payload 2 is one JSON object holding four arrays. Each list's classId is set to its
			// array key, the same strings refreshHomeData passes to getFamousUrls and
			// loadUrlSorts.
			loadUrlData = AssetLoader.loadData(this, 2);
			JSONObject object = new JSONObject(loadUrlData);
			array = object.getJSONArray("homeFamousData");
			length = array.length();
			urlList = new ArrayList();
			for (int i = 0; i < length; ++i) {
				JSONObject homeFamousUrlObject = array.getJSONObject(i);
				NavigateItem customUrl = new NavigateItem();
				customUrl.className = "";
				customUrl.classId = "homeFamousData";
				customUrl.name = homeFamousUrlObject.getString("name");
				customUrl.url = homeFamousUrlObject.getString("url");
				customUrl.surl = homeFamousUrlObject.getString("surl");
				customUrl.img = homeFamousUrlObject.getString("img");
				customUrl.type = homeFamousUrlObject.getString("type");
				urlList.add(customUrl);
			}
			// clearFamousUrls runs only before the homeFamousData insert. The moreClassData and
			// chaLinksData lists are inserted after it with no further clear.
			NavigateDao.getInstance(this).clearFamousUrls(writeDb);
			NavigateDao.getInstance(this).insertFamousUrls(writeDb, urlList);
			array = object.getJSONArray("moreClassData");
			length = array.length();
			urlList = new ArrayList();
			for (int i = 0; i < length; ++i) {
				JSONObject moreClassUrlObject = array.getJSONObject(i);
				NavigateItem customUrl = new NavigateItem();
				customUrl.className = "";
				customUrl.classId = "moreClassData";
				customUrl.name = moreClassUrlObject.getString("class_name");
				customUrl.url = moreClassUrlObject.getString("url");
				customUrl.subClassId = moreClassUrlObject.getString("sub_class_id");
				urlList.add(customUrl);
			}
			NavigateDao.getInstance(this).insertFamousUrls(writeDb, urlList);
			array = object.getJSONArray("chaLinksData");
			length = array.length();
			urlList = new ArrayList();
			for (int i = 0; i < length; ++i) {
				JSONObject chaLinksUrlObject = array.getJSONObject(i);
				NavigateItem customUrl = new NavigateItem();
				customUrl.className = "";
				customUrl.classId = "chaLinksData";
				customUrl.name = chaLinksUrlObject.getString("name");
				customUrl.url = chaLinksUrlObject.getString("url");
				customUrl.surl = chaLinksUrlObject.getString("surl");
				urlList.add(customUrl);
			}
			NavigateDao.getInstance(this).insertFamousUrls(writeDb, urlList);
			// homeLinksData nests three levels: group, sub_class and links. subClassName holds
			// sub_class_id, which openSiteFromTag later puts in the URL, and each link's className
			// is the sub-class display name.
			array = object.getJSONArray("homeLinksData");
			length = array.length();
			urlList = new ArrayList();
			for (int i = 0; i < length; ++i) {
				NavigateClassGroup group = new NavigateClassGroup();
				JSONObject homeClassObject = array.getJSONObject(i);
				group.classId = "homeLinksData";
				group.className = homeClassObject.getString("class_name");
				JSONArray classArray = homeClassObject.getJSONArray("sub_class");
				int classLength = classArray.length();
				group.subClasses = new ArrayList();
				for (int j = 0; j < classLength; ++j) {
					JSONObject subClassObject = classArray.getJSONObject(j);
					NavigateSubClass subClass = new NavigateSubClass();
					subClass.classId = "";
					subClass.subClassName = subClassObject.getString("sub_class_id");
					subClass.parentClassName = group.className;
					subClass.className = subClassObject.getString("sub_class_name");
					JSONArray linkArray = subClassObject.getJSONArray("links");
					int linkLength = linkArray.length();
					subClass.links = new ArrayList();
					for (int k = 0; k < linkLength; ++k) {
						JSONObject linkObject = linkArray.getJSONObject(k);
						NavigateItem linkUrl = new NavigateItem();
						linkUrl.className = subClass.className;
						linkUrl.name = linkObject.getString("name");
						linkUrl.url = linkObject.getString("url");
						linkUrl.surl = linkObject.getString("surl");
						linkUrl.classId = "";
						subClass.links.add(linkUrl);
					}
					group.subClasses.add(subClass);
				}
				urlList.add(group);
			}
			NavigateDao.getInstance(this).clearNavigateUrlSort(writeDb);
			NavigateDao.getInstance(this).insertUrlSorts(writeDb, urlList);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs after success or failure alike. isInitURLData becomes false so onCreate no longer
		// posts initRunnable, and 1016 makes refreshHomeData redraw from whatever is stored.
		PreferenceUtil.put(this, "sys_parameter", "isInitURLData", false);
		uiHandler.sendEmptyMessage(1016);
	}

	/**
	 * The page count is size divided by 8, rounded up. Example: 17 items gives 17 % 8 = 1, so 17 /
	 * 8 + 1 = 3 pages, and with currentPage 1 the row reads dim, active, dim. Old dots are always
	 * removed first, and with one page or fewer no dots are drawn.
	 */
	public void updatePageDots(int size) {
		int pageCount = 0;
		System.out.println("listsize = " + size);
		if (size % 8 > 0) {
			pageCount = size / 8 + 1;
		} else {
			pageCount = size / 8;
		}
		dotsLayout.removeAllViews();
		if (pageCount > 1) {
			for (int i = 0; i < currentPage; ++i) {
				ImageView dim = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = dotMargin;
				params.rightMargin = dotMargin;
				dim.setLayoutParams(params);
				dim.setImageResource(R.drawable.pagecontrol_dim);
				dotsLayout.addView(dim);
			}
			ImageView active = new ImageView(context);
			active.setScaleType(ImageView.ScaleType.MATRIX);
			LinearLayout.LayoutParams activeParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			activeParams.leftMargin = dotMargin;
			activeParams.rightMargin = dotMargin;
			active.setLayoutParams(activeParams);
			active.setImageResource(R.drawable.pagecontrol_active);
			dotsLayout.addView(active);
			for (int i = currentPage + 1; i < pageCount; ++i) {
				ImageView dim = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = dotMargin;
				params.rightMargin = dotMargin;
				dim.setLayoutParams(params);
				dim.setImageResource(R.drawable.pagecontrol_dim);
				dotsLayout.addView(dim);
			}
		}
	}

	/**
	 * Same mapping as updateSearchWidgetBig, but for the middle widget. For the three
	 * picture-search engines, onClick passes the _tp icons here and the plain icons to the big
	 * widget, so the two widgets can show different hints.
	 */
	public void updateSearchWidgetMiddle(int resId) {
		int searchHintId = R.string.baidu_search;
		if (resId == R.drawable.google) {
			searchHintId = R.string.google_search_hint;
		} else if (resId == R.drawable.sogou) {
			searchHintId = R.string.sogou_search_hint;
		} else if (resId == R.drawable.easou) {
			searchHintId = R.string.easou_search_hint;
		} else if (resId == R.drawable.yicha) {
			searchHintId = R.string.yicha_search_hint;
		} else if (resId == R.drawable.so360) {
			searchHintId = R.string.zh360_search_hint;
		} else if (resId == R.drawable.bing) {
			searchHintId = R.string.bing_search_hint;
		} else if (resId == R.drawable.mutisearch_icon_taobao) {
			searchHintId = R.string.taobao_search_hint;
		} else if (resId == R.drawable.dangdang) {
			searchHintId = R.string.dangdang_search_hint;
		} else if (resId == R.drawable.yamaxun) {
			searchHintId = R.string.yamaxun_search_hint;
		} else if (resId == R.drawable.jingdong) {
			searchHintId = R.string.jingdong_search_hint;
		} else if (resId == R.drawable.jalvaza) {
			searchHintId = R.string.jalvaza_search_hint;
		} else if (resId == R.drawable.baidu) {
			searchHintId = R.string.tp_baidu_search_hint;
		} else if (resId == R.drawable.google_tp) {
			searchHintId = R.string.tp_google_search_hint;
		} else if (resId == R.drawable.sogou_tp) {
			searchHintId = R.string.tp_sogou_search_hint;
		} else if (resId == R.drawable.bing_tp) {
			searchHintId = R.string.tp_bing_search_hint;
		} else if (resId == R.drawable.baidumap) {
			searchHintId = R.string.zb_baidu_search_hint;
		} else if (resId == R.drawable.googlemap) {
			searchHintId = R.string.zb_google_search_hint;
		} else if (resId == R.drawable.yingyongbao) {
			searchHintId = R.string.yingyongbao_search_hint;
		} else if (resId == R.drawable.app360) {
			searchHintId = R.string.app360_search_hint;
		}
		int tempResId = android.os.Build.VERSION.SDK_INT;
		if (tempResId >= 8) {
			RemoteViews widgetViews = new RemoteViews(this.getPackageName(), R.layout.widget_middle);
			widgetViews.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource", resId);
			widgetViews.setInt(R.id.widgetmiddle_search_edit_m, "setHint", searchHintId);
			AppWidgetManager gm = AppWidgetManager.getInstance(this);
			gm.updateAppWidget(new ComponentName(this, "com.jalvaza.navigate.widget.NavigateWidgetMiddle"), widgetViews);
		}
	}

	/**
	 * Runs on every focus change, gained or lost. It finishes only the first of the news, apps and
	 * multi-search screens whose AppFlags flag is set, so at most one per call. It relies on that
	 * screen's static currentActivity being non-null while its flag is true.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (AppFlags.isNewsShowing) {
			SpiritTodayNewsActivity2.currentActivity.finish();
		} else if (AppFlags.isAppsShowing) {
			App_SpiritMainActivity.currentActivity.finish();
		} else if (AppFlags.isMutiSearchShowing) {
			MutiSearch_MainActivity.currentActivity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// The menu closes after the orientation change, the history launch and the brightness
		// dialog alike. Exit finishes without closing it.
		case R.id.text_menu_item_3:
			toggleOrientation();
			dismissSearchMenu();
			break;
		case R.id.text_menu_item_21:
			dismissSearchMenu();
			intent = new Intent(context, HistroyActivity.class);
			startActivity(intent);
			break;
		case R.id.text_menu_item_22:
			showBrightnessDialog();
			dismissSearchMenu();
			break;
		case R.id.text_menu_item_24:
			finish();
			break;
		case R.id.browse_menu_img:
			showSearchMenu();
			break;
		case R.id.bright_cancel:
			// Cancel restores the last confirmed brightness, falling back to -1, the window
			// default, when none was saved. It undoes any unconfirmed changes from the dialog.
			ApiUrls.currentBrightness = (Integer) PreferenceUtil.get(context, "sys_parameter", "currentBrightness", -1);
			windowParams.screenBrightness = ApiUrls.currentBrightness / 100.0f;
			window.setAttributes(windowParams);
			brightnessDialog.dismiss();
			break;
		// Confirm saves whatever ApiUrls.currentBrightness holds, and that value becomes the one
		// the cancel button and restoreBrightness load later.
		case R.id.bright_confirm:
			PreferenceUtil.put(context, "sys_parameter", "currentBrightness", ApiUrls.currentBrightness);
			brightnessDialog.dismiss();
			break;
		case R.id.brightness_inc:
			// Capped at 100. Example: 99 becomes 100 with progress 90, and a further press does
			// nothing.
			if (ApiUrls.currentBrightness < 100) {
				++ApiUrls.currentBrightness;
				brightnessSeekBar.setProgress(ApiUrls.currentBrightness - 10);
			}
			break;
		case R.id.brightness_dec:
			// Floor of 10. Example: 11 becomes 10 with progress 0, and at 10 the press does
			// nothing.
			if (ApiUrls.currentBrightness - 10 > 0) {
				--ApiUrls.currentBrightness;
				brightnessSeekBar.setProgress(ApiUrls.currentBrightness - 10);
			}
			break;
		case R.id.search_icon1:
		case R.id.search_icon:
			// Both icon views open the same popup anchored below the tapped view. The content view
			// is set again on every open.
			searchPopup.setContentView(searchSwitchLayout);
			searchPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			searchPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			searchPopup.showAsDropDown(v);
			break;
		// Every engine entry runs the same steps. The widgets are updated, then setSearchEngine
		// saves the key and sets searchEngine, which must happen before AppState.searchEngine
		// copies it. The popup is then closed and MutiSearch_SubInput_Main opens. Example: the
		// Google entry sets AppState.searchEngine to "gg".
		case R.id.baidu_TV:
			engineKey = ChannelNames.baiduChannel;
			updateSearchWidgetMiddle(R.drawable.mutisearch_icon_baidu);
			updateSearchWidgetBig(R.drawable.mutisearch_icon_baidu);
			setSearchEngine(ChannelNames.baiduChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.google_TV:
			engineKey = ChannelNames.googleChannel;
			updateSearchWidgetMiddle(R.drawable.google);
			updateSearchWidgetBig(R.drawable.google);
			setSearchEngine(ChannelNames.googleChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;

		case R.id.sogou_TV:
			engineKey = ChannelNames.sogouChannel;
			updateSearchWidgetMiddle(R.drawable.sogou);
			updateSearchWidgetBig(R.drawable.sogou);
			setSearchEngine(ChannelNames.sogouChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.easou_TV:
			engineKey = ChannelNames.easouChannel;
			updateSearchWidgetMiddle(R.drawable.easou);
			updateSearchWidgetBig(R.drawable.easou);
			setSearchEngine(ChannelNames.easouChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yicha_TV:
			engineKey = ChannelNames.yichaChannel;
			updateSearchWidgetMiddle(R.drawable.yicha);
			updateSearchWidgetBig(R.drawable.yicha);
			setSearchEngine(ChannelNames.yichaChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.zh_360_TV:
			engineKey = ChannelNames.zh360Channel;
			updateSearchWidgetMiddle(R.drawable.so360);
			updateSearchWidgetBig(R.drawable.so360);
			setSearchEngine(ChannelNames.zh360Channel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.bing_TV:
			engineKey = ChannelNames.bingChannel;
			updateSearchWidgetMiddle(R.drawable.bing);
			updateSearchWidgetBig(R.drawable.bing);
			setSearchEngine(ChannelNames.bingChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.taobao_TV:
			engineKey = ChannelNames.taobaoChannel;
			updateSearchWidgetMiddle(R.drawable.mutisearch_icon_taobao);
			updateSearchWidgetBig(R.drawable.mutisearch_icon_taobao);
			setSearchEngine(ChannelNames.taobaoChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.dangdang_TV:
			engineKey = ChannelNames.dangdangChannel;
			updateSearchWidgetMiddle(R.drawable.dangdang);
			updateSearchWidgetBig(R.drawable.dangdang);
			setSearchEngine(ChannelNames.dangdangChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yamaxun_TV:
			engineKey = ChannelNames.yamaxunChannel;
			updateSearchWidgetMiddle(R.drawable.yamaxun);
			updateSearchWidgetBig(R.drawable.yamaxun);
			setSearchEngine(ChannelNames.yamaxunChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.jingdong_TV:
			engineKey = ChannelNames.jingdongChannel;
			updateSearchWidgetMiddle(R.drawable.jingdong);
			updateSearchWidgetBig(R.drawable.jingdong);
			setSearchEngine(ChannelNames.jingdongChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.jalvaza_TV:
			engineKey = ChannelNames.vendorChannel;
			updateSearchWidgetMiddle(R.drawable.jalvaza);
			updateSearchWidgetBig(R.drawable.jalvaza);
			setSearchEngine(ChannelNames.vendorChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yingyongbao_TV:
			engineKey = ChannelNames.yingyongbaoChannel;
			updateSearchWidgetMiddle(R.drawable.yingyongbao);
			updateSearchWidgetBig(R.drawable.yingyongbao);
			setSearchEngine(ChannelNames.yingyongbaoChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yingyong360_TV:
			engineKey = ChannelNames.app360Channel;
			updateSearchWidgetMiddle(R.drawable.app360);
			updateSearchWidgetBig(R.drawable.app360);
			setSearchEngine(ChannelNames.app360Channel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.baidu_zb_TV:
			engineKey = ChannelNames.zbBaiduChannel;
			updateSearchWidgetMiddle(R.drawable.baidumap);
			updateSearchWidgetBig(R.drawable.baidumap);
			setSearchEngine(ChannelNames.zbBaiduChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.google_zb_TV:
			engineKey = ChannelNames.zbGoogleChannel;
			updateSearchWidgetMiddle(R.drawable.googlemap);
			updateSearchWidgetBig(R.drawable.googlemap);
			setSearchEngine(ChannelNames.zbGoogleChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.baidu_tp_TV:
			engineKey = ChannelNames.tpBaiduChannel;
			updateSearchWidgetMiddle(R.drawable.baidu);
			updateSearchWidgetBig(R.drawable.baidu);
			setSearchEngine(ChannelNames.tpBaiduChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.google_tp_TV:
			engineKey = ChannelNames.tpGoogleChannel;
			updateSearchWidgetMiddle(R.drawable.google_tp);
			// The big widget gets the plain google icon here, so its hint becomes
			// google_search_hint, while the middle widget gets google_tp and
			// tp_google_search_hint.
			updateSearchWidgetBig(R.drawable.google);
			setSearchEngine(ChannelNames.tpGoogleChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.sogou_tp_TV:
			engineKey = ChannelNames.tpSogouChannel;
			updateSearchWidgetMiddle(R.drawable.sogou_tp);
			updateSearchWidgetBig(R.drawable.sogou);
			setSearchEngine(ChannelNames.tpSogouChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.bing_tp_TV:
			engineKey = ChannelNames.tpBingChannel;
			updateSearchWidgetMiddle(R.drawable.bing_tp);
			updateSearchWidgetBig(R.drawable.bing);
			setSearchEngine(ChannelNames.tpBingChannel);
			searchPopup.dismiss();
			AppState.searchEngine = searchEngine;

			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.browse_forward_img:
			// Without a last browsed URL, the forward button does nothing.
			if (ApiUrls.lastBrowsedUrl != null) {
				intent = new Intent(this, CPWebViewActivity.class);
				intent.setData(Uri.parse(ApiUrls.lastBrowsedUrl));
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * The order matters: menuBar is added before initViews looks up its items, the database
	 * handles are opened before any DAO read, sdkVersion is set before initViews, adapters come
	 * before the views that use them, and views come before restoreBrightness and bindListeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		rootLayout = (FrameLayout) inflateLayout(R.layout.spirit_url);
		menuBar = (RelativeLayout) inflateLayout(R.layout.url_menu_bar);
		rootLayout.addView(menuBar);
		setContentView(rootLayout);
		// When present, the NAVIGATE_VT extra replaces the global ApiUrls.vtSuffix. Without it,
		// the previous value stays.
		String vtValue = getIntent().getStringExtra("NAVIGATE_VT");
		if (vtValue != null) {
			ApiUrls.vtSuffix = vtValue;
		}
		context = this;
		readDb = NavigateDao.getInstance(this).getDatabase(1);
		writeDb = NavigateDao.getInstance(this).getDatabase(0);
		// The flag defaults to true on a first launch. In that case RefreshThread is posted to
		// uiHandler and runs only after onCreate returns, and the home lists wait for message
		// 1016. Otherwise refreshHomeData draws them at once below.
		boolean initData = (Boolean) PreferenceUtil.get(this, "sys_parameter", "isInitURLData", true);
		if (initData) {
			initRunnable = new RefreshThread(this);
			uiHandler.post(initRunnable);
		}
		currentActivity = Url_NavigateActivity.this;
		discParam = getIntent().getStringExtra("disc_cehua");
		closeDialogReceiver = new CloseDialogReceiver(this);
		registerReceiver(closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		initAdapters();
		initViews();
		restoreBrightness();
		bindListeners();
		updateDateText();
		if (!initData) {
			refreshHomeData();
		}
		inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		// AppScanner.init receives this activity twice, once as the Context and once as the second
		// argument.
		AppScanner.init(this, this);
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
		// Runs last, after the views exist.
		checkUpdates();
		AppFlags.isUrlShowing = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.navigate_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// The pending init runnable is removed first, so it never runs against a destroyed
		// activity.
		if (initRunnable != null) {
			uiHandler.removeCallbacks(initRunnable);
		}
		super.onDestroy();
		handler5.removeMessages(10001);
		unregisterReceiver(closeDialogReceiver);
		// Only the exact string "true" sends the "disc.show" broadcast and sets isNetworkAvailable
		// back to true.
		if ((discParam != null) && (discParam.equals("true"))) {
			sendBroadcast(new Intent("disc.show"));
			ApiUrls.isNetworkAvailable = true;
		}
		AppFlags.isUrlShowing = false;
		// Records "url" as the last main screen and clears lastBrowsedUrl, so the next home screen
		// starts with the forward button dimmed.
		PreferenceUtil.put(this, "main_save_site", "main_save_site", "url");
		ApiUrls.lastBrowsedUrl = null;
	}

	/**
	 * Refresh-version clears checkingUpdate, runs checkNewVersion and then enables the up-to-date
	 * toast. Settings opens with isSecond "true" and NAVIGATE_VT "&vt=2". Every branch returns the
	 * superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menu_refreshversion) {
			checkingUpdate = false;
			checkNewVersion();
			showLatestToast = true;
		} else if (itemId == R.id.menu_about) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		} else if (itemId == R.id.menu_setting) {
			Intent intent = new Intent(this, SettingActivity.class);
			intent.putExtra("isSecond", "true");
			intent.putExtra("NAVIGATE_VT", "&vt=2");
			startActivity(intent);
		} else if (itemId == R.id.menu_exit) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPause(this);
	}

	/**
	 * Required by AdapterView.OnItemClickListener; item taps here do nothing.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back closes the open popup first, then the open menu, and only then counts toward exit.
		// Example: the first press at time 10000 shows the toast since 10000 - 0 > 2000; a press
		// at 11500 is 1500 ms later and finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			searchEdit.clearFocus();
			if (searchPopup != null && searchPopup.isShowing()) {
				dismissPopup();
			} else if (searchMenu != null && searchMenu.isMenuShown()) {
				searchMenu.hide();
			} else if (System.currentTimeMillis() - backPressTime > 2000L) {
				// A second back press within two seconds exits
				ToastUtil.showShortToast(this, "再按一次退出程序");
				backPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			// Every other key goes to the superclass, whose result is returned; back always
			// reports handled.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onResume(this);
		offenAdapter.notifyDataSetChanged();
		customAdapter.refresh();
		// While this screen is visible, isNetworkAvailable is false. onStop sets it to true again
		// unless keepOnStop is set.
		ApiUrls.isNetworkAvailable = false;
		keepOnStop = false;
		AppFlags.isUrlShowing = true;
		floatingButton.setVisibility(View.VISIBLE);
		// The forward button is shown at full opacity only when there is a browsed URL to reopen.
		// The browse_forward_img click needs it non-null.
		if (ApiUrls.lastBrowsedUrl != null) {
			if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
				forwardImage.setAlpha(1f);
			}
		} else {
			if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
				forwardImage.setAlpha(0.45f);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// keepOnStop was reset in onResume, so only a setKeepOnStop call made during this visible
		// period keeps the flag false.
		if (!keepOnStop) {
			ApiUrls.isNetworkAvailable = true;
		}
		AppFlags.isUrlShowing = false;
	}
}
