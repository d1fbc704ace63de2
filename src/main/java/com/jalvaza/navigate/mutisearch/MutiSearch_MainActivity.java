/*
 * Runs the multi-search home screen: a search bar with a switchable engine, two paged grids of
 * site shortcuts with dot rows, a three-tab pager, a date line and an app update check. onCreate
 * wires these in a fixed order: screen metrics, daily stats and the update check, widget layout
 * choice, the custom site list from the record database, views, listeners, tabs and date, and
 * finally a one-time site import posted to mainHandler. An engine pick flows from a popup item
 * through applySearchEngine into preferences, the static ApiUrls.channel, engineCode and
 * AppState.searchEngine, and also repaints both home-screen widgets. Update requests go out
 * through IndexTask and come back as message 11 in handleMessage, matched by updateRequestId.
 * Static accessors let outside listener and handler classes read or set this activity's private
 * fields.
 */
package com.jalvaza.navigate.mutisearch;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;
import com.jalvaza.navigate.ui.AboutActivity;
import com.jalvaza.navigate.ui.SettingActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;
import com.jalvaza.navigate.widget.NavigateWidgetBig;
import com.jalvaza.navigate.widget.NavigateWidgetMiddle;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.IndexTask;
import unnamed.NavigateItem;
import unnamed.AppResourceHelper;
import unnamed.AssetLoader;
import unnamed.DensityUtil;
import unnamed.TimeUtil;
import unnamed.AppFlags;
import unnamed.PreferenceUtil;
import unnamed.AppScanner;
import unnamed.ToastUtil;
import unnamed.StatisticsUtil;
import unnamed.FragmentCallbacks;
import unnamed.ApiUrls;
import unnamed.ChannelNames;
import unnamed.NavigateDao;
import unnamed.AirTicketsFragment;
import unnamed.HotelFragment;
import unnamed.TrainTicketsFragment;
import unnamed.TrainUrlBuilder;
import unnamed.UrlCustomPagerAdapter;
import unnamed.MainHandler;
import unnamed.ScanClickListener2;
import unnamed.SubInputFocusListener;
import unnamed.NoopClickListener;
import unnamed.DialogButtonClickListener;
import unnamed.UpdateClickListener2;
import unnamed.IconLoadHandler;
import unnamed.TabChangeListener2;
import unnamed.DismissOnTouchListener;
import unnamed.WhitePageIndicatorListener;
import unnamed.BluePageIndicatorListener;
import unnamed.SearchClickListener2;
import unnamed.SearchEditorActionListener3;
import unnamed.SearchTextWatcher2;
import unnamed.CloseDialogReceiver;
import unnamed.InitThread;
import unnamed.TabPagerAdapter2;
import unnamed.UrlPagerAdapter;
import unnamed.AppState;
import unnamed.AppConfig;

/**
 * Acts as its own click and long-click listener for the engine icon, the engine list items and the
 * search field, and as the FragmentCallbacks target whose getHandler hands out updateHandler.
 */
public class MutiSearch_MainActivity extends FragmentActivity implements
		View.OnClickListener, View.OnLongClickListener, FragmentCallbacks {

	public static Activity currentActivity; // 记录MainActivity的句柄
	private TextView dateView;

	private Context appContext;

	/**
	 * Read from the launch intent in initIntent; 2004 and 2005 pick the middle or big widget
	 * layout, and any other value, including the default 0, leaves widgetViews null.
	 */
	private int taskId;
	private WindowManager windowManager;

	private TabHost tabHost;
	private ViewPager pager;
	private TabPagerAdapter2 tabsAdapter;

	private ImageView scanButton;
	private SQLiteDatabase navigateDb;

	private ImageView floatingButton; // 浮动痕迹
	private ViewPager customViewPager;
	private LinearLayout customDots;
	private UrlCustomPagerAdapter customGridAdapter; // 用户自定制网址适配器
	private InputMethodManager inputMethodManager;
	/**
	 * 48dp converted to pixels in bindListeners and used for both the width and the height of the
	 * floating button.
	 */
	private int floatingSize;

	private UrlPagerAdapter urlCustomAdapter;
	private ViewPager urlCustomViewPager; // 网址的滑动操作
	private LinearLayout urlDots; // 网址点点
	/**
	 * Created in initCustomViews; its content view is only set when the engine icon is tapped, and
	 * onKeyDown closes it before the double-back exit logic applies.
	 */
	private PopupWindow enginePopup;

	private InitThread initSearchTask;
	private SQLiteDatabase recordDb;
	private SQLiteDatabase searchDb;

	private ViewGroup searchSwitchView;

	// search switch view items
	private TextView baiduTV;
	private TextView googleTV;
	private TextView sogouTV;
	private TextView jalvazaTV;
	private TextView easouTV;
	private TextView yichaTV;
	private TextView zh360TV;
	private TextView bingTV;
	private TextView taobaoTV;
	private TextView dangdangTV;
	private TextView yamaxunTV;
	private TextView jingdongTV;
	private TextView yingyongbaoTV;
	private TextView yingyong360TV;
	private TextView baiduZbTV;
	private TextView tubaTV;
	private TextView googleZbTV;
	private TextView baiduTpTV;
	private TextView googleTpTV;
	private TextView sogouTpTV;
	private TextView bingTpTV;
	public EditText searchEdit;
	public ImageView searchIcon;
	public ImageView searchIconBig;
	private LinearLayout searchIconLayout;
	private Button searchButton;

	/**
	 * Loaded from the search_engine preference and overwritten on each engine pick;
	 * applySearchEngine, not this field, drives the icon, hint and channel code.
	 */
	private String selectedEngine = null;

	/**
	 * Stays -1 until checkAppUpdate issues a request; it then holds the low 32 bits of the current
	 * time in milliseconds, and handleMessage ignores any reply whose arg1 differs.
	 */
	private int updateRequestId = -1; // 自动检更新操作标识符

	private RemoteViews widgetViews = null;

	private boolean fromSubPage = false;

	/**
	 * Set by the refresh menu item; only when it is true does an up-to-date reply show a toast.
	 */
	private boolean checkingManually = false;
	/**
	 * checkAppUpdate leaves this false on every normal return, and handleMessage clears it after
	 * every message 11; the no-network toasts are shown only while it is false.
	 */
	private boolean updateInProgress = false; // 更新开始标志

	// pager1 相关
	private int customCurrentPage = 0;
	/**
	 * Left and right margin of each custom-grid dot; LayoutParams margins are pixel values, so
	 * this is 5 px whatever the density.
	 */
	private int customDotMargin = 5;

	public HashMap tagMap = null;

	// 根据Activity是否由"精灵发现"打开，决定结束时是否显示最上层Activity
	private String discExtra = "";
	/**
	 * Target of the 1016 message sent by loadSiteList and the handler onCreate posts InitThread
	 * to.
	 */
	public Handler mainHandler = new MainHandler(this);
	private int urlCurrentPage = 0;
	private int urlDotMargin = 5;

	/**
	 * Lazily matches a run of characters other than slash followed by a dot and one of eight
	 * suffixes, case-insensitively through domainPattern. Because slash is excluded a match never
	 * spans a scheme or a path, so for abc.cn/x the match is abc.cn.
	 */
	String domainRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	String urlRegex = "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	Pattern domainPattern = Pattern.compile(domainRegex,
			Pattern.CASE_INSENSITIVE);

	/**
	 * Short channel code that mirrors ApiUrls.channel after applySearchEngine; starting at bd
	 * gives getEngineCode a value before any engine is applied.
	 */
	private String engineCode = "bd";

	/**
	 * Time of the last back press that showed the exit toast; 0 makes the first press always show
	 * it, since the current time minus 0 exceeds 2000.
	 */
	long lastBackPressTime = 0;
	private CloseDialogReceiver closeDialogReceiver;

	/**
	 * Returned by getHandler to FragmentCallbacks users and sent message 10001 on every window
	 * focus change.
	 */
	public Handler updateHandler = new IconLoadHandler(this);
	/**
	 * Built once by showUpdateDialog and reused for later update replies.
	 */
	private AlertDialog updateDialog = null;

	/**
	 * Static accessors like this let helper classes reach private fields; this one returns null
	 * until initIntent has run.
	 */
	public static InputMethodManager getInputMethodManager(
			MutiSearch_MainActivity mutiSearch) {
		return mutiSearch.inputMethodManager;
	}

	/**
	 * A null engine changes nothing. Any non-null engine is persisted, but only a recognised one
	 * updates the icon, hint, ApiUrls.channel and engineCode. An unrecognised value is saved
	 * and the UI is left as it was.
	 */
	private void applySearchEngine(String engine) {
		if (engine != null) {
			PreferenceUtil.put(this, "sys_parameter", "search_engine",
					engine);
			if (engine.equals(ChannelNames.baiduChannel)) {
				searchIcon.setBackgroundResource(R.drawable.mutisearch_icon_baidu);
				searchEdit
						.setHint(getResources().getString(R.string.baidu_search_hint));
				// ApiUrls.channel is static, so the code set here is shared by everything in the
				// process; engineCode keeps a copy that onClick stores into AppState.searchEngine.
				ApiUrls.channel = "bd";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.taobaoChannel)) {
				searchIcon.setBackgroundResource(R.drawable.mutisearch_icon_taobao);
				searchEdit
						.setHint(getResources().getString(R.string.taobao_search_hint));
				ApiUrls.channel = "tb";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.googleChannel)) {
				searchIcon.setBackgroundResource(R.drawable.google);
				searchEdit
						.setHint(getResources().getString(R.string.google_search_hint));
				ApiUrls.channel = "gg";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.sogouChannel)) {
				searchIcon.setBackgroundResource(R.drawable.sogou);
				searchEdit
						.setHint(getResources().getString(R.string.sogou_search_hint));
				ApiUrls.channel = "sg";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.vendorChannel)) {
				searchIcon.setBackgroundResource(R.drawable.jalvaza);
				searchEdit.setHint(getResources().getString(
						R.string.jalvaza_search_hint));
				ApiUrls.channel = "br";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.easouChannel)) {
				searchIcon.setBackgroundResource(R.drawable.easou);
				searchEdit
						.setHint(getResources().getString(R.string.easou_search_hint));
				ApiUrls.channel = "ys";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.yichaChannel)) {
				searchIcon.setBackgroundResource(R.drawable.yicha);
				searchEdit
						.setHint(getResources().getString(R.string.yicha_search_hint));
				ApiUrls.channel = "yc";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.dangdangChannel)) {
				searchIcon.setBackgroundResource(R.drawable.dangdang);
				searchEdit.setHint(getResources().getString(
						R.string.dangdang_search_hint));
				ApiUrls.channel = "dd";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.yamaxunChannel)) {
				searchIcon.setBackgroundResource(R.drawable.yamaxun);
				searchEdit.setHint(getResources().getString(
						R.string.yamaxun_search_hint));
				ApiUrls.channel = "az";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.jingdongChannel)) {
				searchIcon.setBackgroundResource(R.drawable.jingdong);
				searchEdit.setHint(getResources().getString(
						R.string.jingdong_search_hint));
				ApiUrls.channel = "jd";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.zh360Channel)) {
				searchIcon.setBackgroundResource(R.drawable.so360);
				searchEdit.setHint(getResources().getString(
						R.string.zh360_search_hint));
				ApiUrls.channel = "qh";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.bingChannel)) {
				searchIcon.setBackgroundResource(R.drawable.bing);
				searchEdit.setHint(getResources().getString(
						R.string.bing_search_hint));
				ApiUrls.channel = "ms";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.tpBaiduChannel)) {
				searchIcon.setBackgroundResource(R.drawable.baidu);
				searchEdit.setHint(getResources().getString(
						R.string.tp_baidu_search_hint));
				ApiUrls.channel = "ibd";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.tpGoogleChannel)) {
				searchIcon.setBackgroundResource(R.drawable.google_tp);
				searchEdit.setHint(getResources().getString(
						R.string.tp_google_search_hint));
				ApiUrls.channel = "igg";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.tpSogouChannel)) {
				searchIcon.setBackgroundResource(R.drawable.sogou_tp);
				searchEdit.setHint(getResources().getString(
						R.string.tp_sogou_search_hint));
				ApiUrls.channel = "isg";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.tpBingChannel)) {
				searchIcon.setBackgroundResource(R.drawable.bing_tp);
				searchEdit.setHint(getResources().getString(
						R.string.tp_bing_search_hint));
				ApiUrls.channel = "ims";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.zbBaiduChannel)) {
				searchIcon.setBackgroundResource(R.drawable.baidumap);
				searchEdit.setHint(getResources().getString(
						R.string.zb_baidu_search_hint));
				ApiUrls.channel = "zbd";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.zbGoogleChannel)) {
				searchIcon.setBackgroundResource(R.drawable.googlemap);
				searchEdit.setHint(getResources().getString(
						R.string.zb_google_search_hint));
				ApiUrls.channel = "zgg";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.yingyongbaoChannel)) {
				searchIcon.setBackgroundResource(R.drawable.yingyongbao);
				searchEdit.setHint(getResources().getString(
						R.string.yingyongbao_search_hint));
				ApiUrls.channel = "aqq";
				engineCode = ApiUrls.channel;
			} else if (engine.equals(ChannelNames.app360Channel)) {
				searchIcon.setBackgroundResource(R.drawable.app360);
				searchEdit.setHint(getResources().getString(
						R.string.app360_search_hint));
				ApiUrls.channel = "aqh";
				engineCode = ApiUrls.channel;
			}

		}

	}

	/**
	 * Restyles every tab indicator on each call: a 16sp title stretched to fill and centered, a
	 * height of 45dp rounded to pixels, and the selected or normal background and text color
	 * chosen by comparing each index with getCurrentTab. With density 2.0 the height is (int)(90 +
	 * 0.5) = 90 px. It relies on AppConfig.density being set and on each indicator being a
	 * RelativeLayout holding android.R.id.title, since both casts assume that.
	 */
	private void styleTabs(TabHost tabHost2) {
		TabWidget tabWidget = tabHost2.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			RelativeLayout child = (RelativeLayout) tabHost2.getTabWidget()
					.getChildAt(i);
			TextView textView = (TextView) tabWidget.getChildAt(i).findViewById(
					android.R.id.title);
			textView.setTextSize(16);
			int height = (int) (45.0f * AppConfig.density + 0.5f);
			tabWidget.getChildAt(i).getLayoutParams().height = height;

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView
					.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			textView.setLayoutParams(params);
			textView.setGravity(Gravity.CENTER);
			if (tabHost2.getCurrentTab() == i) {
				child.setBackgroundResource(R.drawable.bg_tab_selected);
				textView.setTextColor(this.getResources().getColorStateList(
						R.color.blue_text_color));
			} else {
				child.setBackgroundResource(R.drawable.bg_tab_normal);
				textView.setTextColor(this.getResources().getColorStateList(
						R.color.spirit_gray_color));
			}
		}
	}

	/**
	 * Assumes enginePopup exists; onKeyDown checks it for null before calling.
	 */
	private void dismissEnginePopup() {

		enginePopup.dismiss();
	}

	/**
	 * Uses the views found in initCustomViews, so onCreate calls it after that. The search button,
	 * editor action, text changes, scan button and focus go to dedicated listener classes, while
	 * the engine icon and every engine list item route to onClick.
	 */
	private void bindListeners() {

		searchButton.setOnClickListener(new SearchClickListener2(this));

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener3(
				this));
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));

		scanButton.setOnClickListener(new ScanClickListener2(this));

		searchEdit.setOnFocusChangeListener(new SubInputFocusListener(this));

		// 浮动
		floatingButton = (ImageView) findViewById(R.id.floating);
		// Gives the floating button a square of 48dp converted by DensityUtil, replacing whatever
		// size its layout declared; with density 3.0 that is about 144 px per side.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		floatingSize = DensityUtil.dipToPx(MutiSearch_MainActivity.this, 48.0f);
		layoutParams.height = floatingSize;
		layoutParams.width = floatingSize;
		floatingButton.setLayoutParams(layoutParams);

		floatingButton.setOnClickListener(new NoopClickListener(this));

		// 点击切换搜索
		searchIconLayout.setOnClickListener(this);
		baiduTV.setOnClickListener(this);
		googleTV.setOnClickListener(this);
		sogouTV.setOnClickListener(this);
		easouTV.setOnClickListener(this);
		yichaTV.setOnClickListener(this);
		zh360TV.setOnClickListener(this);
		bingTV.setOnClickListener(this);
		taobaoTV.setOnClickListener(this);
		dangdangTV.setOnClickListener(this);
		yamaxunTV.setOnClickListener(this);
		jingdongTV.setOnClickListener(this);
		jalvazaTV.setOnClickListener(this);
		yingyongbaoTV.setOnClickListener(this);
		yingyong360TV.setOnClickListener(this);
		baiduZbTV.setOnClickListener(this);
		tubaTV.setOnClickListener(this);
		googleZbTV.setOnClickListener(this);
		baiduTpTV.setOnClickListener(this);
		googleTpTV.setOnClickListener(this);
		sogouTpTV.setOnClickListener(this);
		bingTpTV.setOnClickListener(this);

	}

	/**
	 * Either installs an already downloaded newer package or asks the server for update info. The
	 * outer test proceeds only when ApiUrls.networkType equals networkTypeMobile; any other value
	 * ends in the final toast. A package found at the fixed download path is installed only when
	 * it parses, is newer than the running app and passes hasMatchingSignature; that path also
	 * stamps send_navigate_update_time, so sendDailyStats skips another check the same day.
	 */
	private void checkAppUpdate() {

		// 是否升级
		boolean isUpdate = false;
		if (ApiUrls.networkType == (ApiUrls.networkTypeMobile)) {
			File file = null;
			try {
				file = new File(Environment.getExternalStorageDirectory()
						+ "/appvendor_download/3GNavigate/apk_updage//3G精灵.apk");
			} catch (Exception e) {
				updateInProgress = false;
				throw new RuntimeException(e);
			}
			if (file.exists()) {
				PackageInfo packageInfo = AppResourceHelper
						.getArchivePackageInfo(this, file.getAbsolutePath());
				try {
					// The conditions short-circuit in order, so the signature check runs only for
					// an archive that parsed and is newer. Example: archive versionCode 25 against
					// an installed 24 with matching signatures launches the installer; 24 against
					// 24 falls through to the request branches.
					if (packageInfo != null
							&& packageInfo.versionCode > AppResourceHelper
									.getVersionCode(this)
							&& hasMatchingSignature(file.getAbsolutePath())) {
						isUpdate = true;
						Intent intent = AppResourceHelper.createInstallIntent(file);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						PreferenceUtil.put(this, "send_record",
								"send_navigate_update_time",
								System.currentTimeMillis());
					} else if (ApiUrls.networkTypeNone != -1) {
						// maxRetryCount picks the path: 0 starts a new request, while 2 and any
						// other value only show a wait toast. IndexTask gets type 11, the same
						// what that handleMessage handles, and the fresh updateRequestId is stored
						// before the task is created so the reply's arg1 can be matched.
						// handleMessage resets maxRetryCount to 0 when the reply arrives.
						if (ApiUrls.maxRetryCount == 0) {
							updateRequestId = (int) System.currentTimeMillis();
							new IndexTask(appContext, this, 11)
									.setIndex(updateRequestId);
							if (!updateInProgress) {
								isUpdate = false;
							} else {
								isUpdate = true;
							}
						} else if (ApiUrls.maxRetryCount == 2) {
							isUpdate = true;
							ToastUtil.showShortToast(appContext, "应用程序正在更新请稍候...");
						} else {
							isUpdate = true;
							ToastUtil.showShortToast(appContext, "正在请求下载数据请稍候...");
						}
					} else if (!updateInProgress) {
						isUpdate = true;
						ToastUtil.showShortToast(appContext, "当前无网络请检查");
					} else {
						isUpdate = true;
					}

				} catch (PackageManager.NameNotFoundException e) {
					updateInProgress = false;
					e.printStackTrace();
				}
			} else if (ApiUrls.networkTypeNone != -1) {
				if (ApiUrls.maxRetryCount == 0) {
					updateRequestId = (int) System.currentTimeMillis();
					new IndexTask(appContext, this, 11)
							.setIndex(updateRequestId);
					if (!updateInProgress) {
						isUpdate = false;
					} else {
						isUpdate = true;
					}
				} else if (ApiUrls.maxRetryCount == 2) {
					isUpdate = true;
					ToastUtil.showShortToast(appContext, "应用程序正在更新请稍候...");
				} else {
					isUpdate = true;
					ToastUtil.showShortToast(appContext, "正在请求下载数据请稍候...");
				}
			} else if (!updateInProgress) {
				isUpdate = true;
				ToastUtil.showShortToast(appContext, "当前无网络请检查");
			} else {
				isUpdate = true;
			}
		} else {
			isUpdate = true;
			ToastUtil.showShortToast(appContext, "sd卡不可用请检查");
		}
		// In the request branches isUpdate copies updateInProgress, and the catch clears the flag
		// itself, so updateInProgress is false after every normal return from this method.
		if (isUpdate) {
			updateInProgress = false;
		}
	}

	/**
	 * Returns true only when the archive parses, declares this app's package name, carries at
	 * least one signature and its signature array equals the installed one element by element in
	 * the same order. For example, one certificate matching the single installed certificate
	 * passes, while a different or an extra certificate fails. A failed lookup of the installed
	 * package also yields false.
	 */
	private boolean hasMatchingSignature(String archivePath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * FragmentCallbacks hooks; both this and onTaskFinish do nothing here.
	 */
	@Override
	public void onTaskStart() {

	}

	@Override
	public void onTaskFinish() {

	}

	@Override
	public Handler getHandler() {
		return updateHandler;
	}

	/**
	 * Finds the views the rest of the activity uses and applies the stored engine. searchEdit and
	 * searchIcon must be found before applySearchEngine, which sets their hint and background. The
	 * engine list is inflated with no parent and only attached to enginePopup when the icon is
	 * tapped. Each pager gets its page-change listener after its adapter.
	 */
	private void initCustomViews() {
		customViewPager = (ViewPager) findViewById(R.id.custom_viewpager);
		customDots = (LinearLayout) findViewById(R.id.dots1_query);
		customGridAdapter = new UrlCustomPagerAdapter(this, this,
				R.layout.mutisearch_custom_gridview, customViewPager);
		customViewPager.setAdapter(customGridAdapter);

		dateView = (TextView) findViewById(R.id.textView_date);

		searchEdit = (EditText) findViewById(R.id.search_edit2);
		searchEdit.setOnLongClickListener(this);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIconBig = (ImageView) findViewById(R.id.search_icon_big);
		searchIconLayout = (LinearLayout) findViewById(R.id.search_icon1);
		searchButton = (Button) findViewById(R.id.search_btn2);
		scanButton = (ImageView) findViewById(R.id.scaning_btn);

		// seachbar search switch
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		searchSwitchView = (ViewGroup) inflater.inflate(
				R.layout.search_switch, null);
		baiduTV = (TextView) searchSwitchView.findViewById(R.id.baidu_TV);
		googleTV = (TextView) searchSwitchView.findViewById(R.id.google_TV);
		sogouTV = (TextView) searchSwitchView.findViewById(R.id.sogou_TV);
		easouTV = (TextView) searchSwitchView.findViewById(R.id.easou_TV);
		yichaTV = (TextView) searchSwitchView.findViewById(R.id.yicha_TV);
		zh360TV = (TextView) searchSwitchView.findViewById(R.id.zh_360_TV);
		bingTV = (TextView) searchSwitchView.findViewById(R.id.bing_TV);
		taobaoTV = (TextView) searchSwitchView.findViewById(R.id.taobao_TV);
		dangdangTV = (TextView) searchSwitchView.findViewById(R.id.dangdang_TV);
		yamaxunTV = (TextView) searchSwitchView.findViewById(R.id.yamaxun_TV);
		jingdongTV = (TextView) searchSwitchView.findViewById(R.id.jingdong_TV);
		jalvazaTV = (TextView) searchSwitchView.findViewById(R.id.jalvaza_TV);
		yingyongbaoTV = (TextView) searchSwitchView
				.findViewById(R.id.yingyongbao_TV);
		yingyong360TV = (TextView) searchSwitchView
				.findViewById(R.id.yingyong360_TV);
		baiduZbTV = (TextView) searchSwitchView.findViewById(R.id.baidu_zb_TV);
		tubaTV = (TextView) searchSwitchView.findViewById(R.id.tuba_TV);
		googleZbTV = (TextView) searchSwitchView.findViewById(R.id.google_zb_TV);
		baiduTpTV = (TextView) searchSwitchView.findViewById(R.id.baidu_tp_TV);
		googleTpTV = (TextView) searchSwitchView.findViewById(R.id.google_tp_TV);
		sogouTpTV = (TextView) searchSwitchView.findViewById(R.id.sogou_tp_TV);
		bingTpTV = (TextView) searchSwitchView.findViewById(R.id.bing_tp_TV);

		enginePopup = new PopupWindow(MutiSearch_MainActivity.this);
		enginePopup.setTouchInterceptor(new DismissOnTouchListener(this));
		// The stored engine falls back to ChannelNames.baiduChannel when the preference is absent,
		// and applySearchEngine writes the value straight back.
		selectedEngine = (String) PreferenceUtil.get(
				MutiSearch_MainActivity.this, "sys_parameter",
				"search_engine", ChannelNames.baiduChannel);
		applySearchEngine(selectedEngine);

		String resource = getIntent().getStringExtra("NAVIGATE_VT");
		// ApiUrls.vtSuffix is overwritten only when the launching intent carries NAVIGATE_VT.
		// Otherwise the previous value stays.
		if (resource != null) {
			ApiUrls.vtSuffix = resource;
		}

		urlCustomViewPager = (ViewPager) findViewById(R.id.url_custom_viewpager);
		urlDots = (LinearLayout) findViewById(R.id.dots1);

		urlCustomAdapter = new UrlPagerAdapter(this, this,
				R.layout.mutisearch_url_custom_gridview_list,
				urlCustomViewPager);
		urlCustomViewPager.setAdapter(urlCustomAdapter);

		urlCustomViewPager
				.setOnPageChangeListener(new WhitePageIndicatorListener(this));
		customViewPager
				.setOnPageChangeListener(new BluePageIndicatorListener(this));
	}

	/**
	 * Must run before anything calls getInputMethodManager. A missing taskId extra reads as 0,
	 * which matches neither widget layout.
	 */
	private void initIntent() {

		inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

		// taks ID
		Intent intent = getIntent();
		if (intent != null) {
			taskId = intent.getIntExtra("taskId", 0);
			if (taskId == 2004) {
				widgetViews = new RemoteViews(getPackageName(),
						R.layout.widget_middle);
			} else if (taskId == 2005) {
				widgetViews = new RemoteViews(getPackageName(),
						R.layout.widget_big_new);
			}
		}

	}

	/**
	 * AppConfig.screenWidth and screenHeight are written twice; the Display getWidth and getHeight
	 * values written last are the ones that remain. AppConfig.density comes from the base
	 * context's resources.
	 */
	private void initScreenMetrics() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		MutiSearch_MainActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		AppConfig.screenWidth = displayMetrics.widthPixels;
		AppConfig.screenHeight = displayMetrics.heightPixels;
		AppConfig.density = this.getBaseContext().getResources()
				.getDisplayMetrics().density;

		// 获取当前Activity的SCREEN WIDTH 、 HEIGHT：
		windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		Display defaultDisplay = windowManager.getDefaultDisplay();
		AppConfig.screenWidth = defaultDisplay.getWidth();
		AppConfig.screenHeight = defaultDisplay.getHeight();
	}

	/**
	 * Inflates the layout into the tab content view, calls setup() before any tab is added, and
	 * adds three tabs in a fixed order so their indices are 0 air, 1 hotel and 2 train. styleTabs
	 * runs after the adds because it walks the TabWidget's existing children; later tab switches
	 * go to TabChangeListener2.
	 */
	private void initTabs() {
		this.pager = (ViewPager) findViewById(R.id.pager);
		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
		LayoutInflater.from(this).inflate(R.layout.baidusearchdialog,
				tabHost.getTabContentView(), true);
		tabHost.setup();

		tabsAdapter = new TabPagerAdapter2(this, this, this.tabHost, this.pager);

		tabsAdapter.addTab(tabHost.newTabSpec("Air").setIndicator("机票"),
				AirTicketsFragment.class, null);
		tabsAdapter.addTab(tabHost.newTabSpec("Hotel").setIndicator("酒店"),
				HotelFragment.class, null);
		tabsAdapter.addTab(tabHost.newTabSpec("Train").setIndicator("火车"),
				TrainTicketsFragment.class, null);
		styleTabs(tabHost);
		tabHost.setOnTabChangedListener(new TabChangeListener2(this));
	}

	/**
	 * Replaces the online site table in searchDb with entries from AssetLoader.loadData(this, 5),
	 * parsed as a JSON array of objects with appid, name, url and img. All items are parsed before
	 * the delete, so a malformed item throws, is caught and leaves the table untouched, while a
	 * failure in the save after the delete leaves it empty. Whatever happens, isInitSearchData
	 * becomes false so onCreate will not post InitThread again, and message 1016 goes to
	 * mainHandler; this class's handleMessage maps 1016 to refreshUrlAdapter.
	 */
	public void loadSiteList() {

		try {
			String installedAppJson = AssetLoader.loadData(this, 5);
			JSONArray jsonArray = new JSONArray(installedAppJson);
			int size = jsonArray.length();
			List<NavigateItem> webArray = new ArrayList<NavigateItem>();
			JSONObject jsonObj;

			for (int i = 0; i < size; i++) {
				jsonObj = jsonArray.getJSONObject(i);
				NavigateItem webUrl = new NavigateItem();
				webUrl.className = "";
				webUrl.classId = jsonObj.getString("appid");
				webUrl.name = jsonObj.getString("name");
				webUrl.url = jsonObj.getString("url");
				webUrl.img = jsonObj.getString("img");
				// Every imported entry is visible, at position 0, with an empty className and its
				// appid stored as classId.
				webUrl.position = 0;
				webUrl.hidden = false;
				Log.i("SiteLoader", webUrl.classId + ":" + webUrl.name + webUrl.url
						+ webUrl.img);
				webArray.add(webUrl);
			}
			// delete Online Query table
			NavigateDao.getInstance(this).deleteCustomUrlFromServiceMultiSearch(
					searchDb);

			// import to database
			NavigateDao.getInstance(this).saveMultiSearchUrls(searchDb,
					webArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PreferenceUtil.put(this, "sys_parameter", "isInitSearchData",
				false);
		mainHandler.sendEmptyMessage(1016);

	}

	/**
	 * Returns true for every action, so touches that no view takes are consumed here; the three
	 * cases do nothing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}

	public static LinearLayout getCustomDots(
			MutiSearch_MainActivity inputActivity) {
		return inputActivity.customDots;
	}

	public static LinearLayout getUrlDots(MutiSearch_MainActivity inputActivity) {
		return inputActivity.urlDots;
	}

	/**
	 * auto update while load every time to CHECK
	 * 
	 * @param response
	 * @param type
	 */
	public void showUpdateDialog(CheckUpdateResponse response, int type) {
		// Type 1 labels the buttons confirm and quit app, any other type update now and later; the
		// same type is handed to DialogButtonClickListener for the cancel button.
		String finish = "";
		String cancel = "";
		switch (type) {
		case 1:
			finish = "确定";
			cancel = "退出应用";
			break;
		default:
			finish = "马上升级";
			cancel = "下次再说";
			break;
		}
		// Returns early when the activity is finishing, so no dialog is attached to a window that
		// is going away.
		if (appContext instanceof Activity) {
			if (((Activity) appContext).isFinishing()) {
				return;
			}
		}
		// The dialog is built once; show() comes before getWindow().setContentView so the custom
		// layout replaces the content AlertDialog installs when first shown. Later calls reuse it
		// and only refresh the text and listeners.
		if (updateDialog == null) {
			updateDialog = new AlertDialog.Builder(appContext).create();
			updateDialog.show();
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.getWindow().setContentView(
					R.layout.checkupversion_dialog);
		}
		updateDialog.setTitle("更新提示");

		TextView updateText = (TextView) updateDialog.getWindow().findViewById(
				R.id.download_appname);
		TextView updateFinish = (TextView) updateDialog.getWindow()
				.findViewById(R.id.download_confirm);
		TextView updateCancel = (TextView) updateDialog.getWindow()
				.findViewById(R.id.download_cancel);

		// response.description is shown as given, and both buttons get new listeners on every
		// call, replacing the previous ones.
		updateText.setText(response.description);
		updateCancel.setText(cancel);
		updateCancel.setOnClickListener(new DialogButtonClickListener(this,
				type));
		updateFinish.setText(finish);
		updateFinish.setOnClickListener(new UpdateClickListener2(this, response));
		// Shows the reused dialog again if it was dismissed since the last call.
		if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}

	/**
	 * Maps an engine icon drawable to its hint string and pushes both into every middle widget
	 * instance through updateAppWidget with a ComponentName. An unlisted drawable still sets that
	 * icon but keeps the default R.string.baidu_search hint. R.drawable.baidu maps to the tp_baidu
	 * hint, so the plain and tp baidu picks give the widget the same icon and hint.
	 */
	public void updateMiddleWidget(int imgid) {
		int hintStr = R.string.baidu_search;
		switch (imgid) {
		case R.drawable.baidu:
			hintStr = R.string.tp_baidu_search_hint;
			break;
		case R.drawable.google:
			hintStr = R.string.google_search_hint;
			break;
		case R.drawable.sogou:
			hintStr = R.string.sogou_search_hint;
			break;
		case R.drawable.mutisearch_icon_taobao:
			hintStr = R.string.taobao_search_hint;
			break;
		case R.drawable.jalvaza:
			hintStr = R.string.jalvaza_search_hint;
			break;
		case R.drawable.easou:
			hintStr = R.string.easou_search_hint;
			break;
		case R.drawable.yicha:
			hintStr = R.string.yicha_search_hint;
			break;
		case R.drawable.dangdang:
			hintStr = R.string.dangdang_search_hint;
			break;
		case R.drawable.yamaxun:
			hintStr = R.string.yamaxun_search_hint;
			break;
		case R.drawable.jingdong:
			hintStr = R.string.jingdong_search_hint;
			break;
		case R.drawable.so360:
			hintStr = R.string.zh360_search_hint;
			break;
		case R.drawable.bing:
			hintStr = R.string.bing_search_hint;
			break;
		case R.drawable.baidumap:
			hintStr = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.googlemap:
			hintStr = R.string.zb_google_search_hint;
			break;
		case R.drawable.google_tp:
			hintStr = R.string.tp_google_search_hint;
			break;
		case R.drawable.sogou_tp:
			hintStr = R.string.tp_sogou_search_hint;
			break;
		case R.drawable.bing_tp:
			hintStr = R.string.tp_bing_search_hint;
			break;
		case R.drawable.app360:
			hintStr = R.string.app360_search_hint;
			break;
		case R.drawable.yingyongbao:
			hintStr = R.string.yingyongbao_search_hint;
			break;
		default:
			break;
		}

		// The SDK_INT check limits the widget update to API 8 and above; below that the widgets
		// are left unchanged.
		if (Build.VERSION.SDK_INT >= 8) {

			RemoteViews views = null;
			views = new RemoteViews(getPackageName(), R.layout.widget_middle);
			// RemoteViews.setInt calls the named method on the target view by reflection; setHint
			// receives a string resource id, which TextView.setHint(int) accepts.
			views.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource",
					imgid);
			views.setInt(R.id.widgetmiddle_search_edit_m, "setHint", hintStr);

			AppWidgetManager awm = AppWidgetManager.getInstance(this);
			ComponentName cn = new ComponentName(this, NavigateWidgetMiddle.class);
			awm.updateAppWidget(cn, views);
		}
	}

	/**
	 * Same drawable-to-hint mapping as updateMiddleWidget, applied to every big widget instance
	 * with the big layout's icon and edit ids; the two switches must be kept in step when an
	 * engine is added.
	 */
	public void updateBigWidget(int imgid) {
		int hintStr = R.string.baidu_search;
		switch (imgid) {
		case R.drawable.baidu:
			hintStr = R.string.tp_baidu_search_hint;
			break;
		case R.drawable.google:
			hintStr = R.string.google_search_hint;
			break;
		case R.drawable.sogou:
			hintStr = R.string.sogou_search_hint;
			break;
		case R.drawable.mutisearch_icon_taobao:
			hintStr = R.string.taobao_search_hint;
			break;
		case R.drawable.jalvaza:
			hintStr = R.string.jalvaza_search_hint;
			break;
		case R.drawable.easou:
			hintStr = R.string.easou_search_hint;
			break;
		case R.drawable.yicha:
			hintStr = R.string.yicha_search_hint;
			break;
		case R.drawable.dangdang:
			hintStr = R.string.dangdang_search_hint;
			break;
		case R.drawable.yamaxun:
			hintStr = R.string.yamaxun_search_hint;
			break;
		case R.drawable.jingdong:
			hintStr = R.string.jingdong_search_hint;
			break;
		case R.drawable.so360:
			hintStr = R.string.zh360_search_hint;
			break;
		case R.drawable.bing:
			hintStr = R.string.bing_search_hint;
			break;
		case R.drawable.baidumap:
			hintStr = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.googlemap:
			hintStr = R.string.zb_google_search_hint;
			break;
		case R.drawable.google_tp:
			hintStr = R.string.tp_google_search_hint;
			break;
		case R.drawable.sogou_tp:
			hintStr = R.string.tp_sogou_search_hint;
			break;
		case R.drawable.bing_tp:
			hintStr = R.string.tp_bing_search_hint;
			break;
		case R.drawable.app360:
			hintStr = R.string.app360_search_hint;
			break;
		case R.drawable.yingyongbao:
			hintStr = R.string.yingyongbao_search_hint;
			break;
		default:
			break;
		}

		if (Build.VERSION.SDK_INT >= 8) {
			{
				RemoteViews views = null;
				views = new RemoteViews(getPackageName(), R.layout.widget_big_new);

				views.setInt(R.id.big_search_icon1, "setBackgroundResource", imgid);
				views.setInt(R.id.widgetbig_search_edit, "setHint", hintStr);

				AppWidgetManager awm = AppWidgetManager.getInstance(this);
				ComponentName cn = new ComponentName(this,
						NavigateWidgetBig.class);
				awm.updateAppWidget(cn, views);
			}
		}
	}

	/**
	 * Static entry point that lets other classes holding this activity rerun styleTabs, for
	 * example after the current tab changes.
	 */
	public static void applyTabStyle(MutiSearch_MainActivity mainActivity,
			TabHost tabHost) {
		mainActivity.styleTabs(tabHost);

	}

	public static Context getAppContext(
			MutiSearch_MainActivity mutisearchMainActivity) {
		return mutisearchMainActivity.appContext;
	}

	public static String getDiscExtra(
			MutiSearch_MainActivity mutisearchMainActivity) {
		return mutisearchMainActivity.discExtra;
	}

	public static AlertDialog getUpdateDialog(
			MutiSearch_MainActivity mutiSearch) {
		return mutiSearch.updateDialog;
	}

	public static PopupWindow getEnginePopup(MutiSearch_MainActivity inputActivity) {
		return inputActivity.enginePopup;
	}

	public static ImageView getScanButton(MutiSearch_MainActivity inputActivity) {
		return inputActivity.scanButton;
	}

	public static TabHost getTabHost(MutiSearch_MainActivity mainActivity) {
		return mainActivity.tabHost;
	}

	public static String getEngineCode(MutiSearch_MainActivity mainActivity) {
		return mainActivity.engineCode;
	}

	public static Button getSearchButton(
			MutiSearch_MainActivity generalQueryActivity2) {
		return generalQueryActivity2.searchButton;
	}

	public static ViewPager getPager(MutiSearch_MainActivity inputActivity) {
		return inputActivity.pager;
	}

	/**
	 * While true, the next onStop leaves ApiUrls.isNetworkAvailable alone; onResume resets it to
	 * false.
	 */
	public static void setFromSubPage(MutiSearch_MainActivity inputActivity,
			boolean b) {
		inputActivity.fromSubPage = b;
	}

	public static void setCustomCurrentPage(
			MutiSearch_MainActivity inputActivity, int currentPage) {
		inputActivity.customCurrentPage = currentPage;
	}

	public static void setUrlCurrentPage(MutiSearch_MainActivity currentActivity2,
			int currentPage) {
		currentActivity2.urlCurrentPage = currentPage;

	}

	/**
	 * After this is changed, handleMessage accepts only replies whose arg1 equals the new value.
	 */
	public static void setUpdateRequestId(
			MutiSearch_MainActivity mutiSearch_MainActivity, int requestID) {
		mutiSearch_MainActivity.updateRequestId = requestID;

	}

	/**
	 * Handles the update reply (11) and the site-list refresh (1016); other codes are ignored. For
	 * 11, maxRetryCount is reset and updateInProgress cleared whatever the reply, but the reply is
	 * acted on only when it is non-null and its arg1 equals updateRequestId, so a reply to an
	 * older request is dropped.
	 */
	@Override
	public void handleMessage(Message msg) {
		CheckUpdateResponse response = null;
		switch (msg.what) {
		case 11:
			response = (CheckUpdateResponse) msg.obj;
			ApiUrls.maxRetryCount = 0;
			if (response != null && msg.arg1 == updateRequestId) {
				if (ApiUrls.networkTypeNone != -1) {
					// isForce stays 0 for a null or empty value and then becomes the dialog type,
					// so "1" gives the forced button labels; a non-numeric value makes
					// Integer.parseInt throw.
					int isForce = 0;
					if (response.isForce != null && !response.isForce.equals("")) {
						isForce = Integer.parseInt(response.isForce);
					}
					int newVersion = 0;
					// An empty currentVersion counts as 0; a null one reaches Integer.parseInt and
					// throws. Example: "25" against versionCode 24 stores the flag and URL and
					// shows the dialog, while "24" stores navigate_new_version 0.
					if (!"".equals(response.currentVersion)) {
						newVersion = Integer.parseInt(response.currentVersion); // 获取新版本
					}
					// The server's currentVersion is compared with AppConfig.versionCode. Only a
					// strictly higher number shows the dialog and stores the download URL.
					if (newVersion > AppConfig.versionCode) {
						// 服务器版本versionCode > 本地版本号
						PreferenceUtil.put(appContext, "sys_parameter",
								"navigate_new_version", 1);
						PreferenceUtil.put(appContext, "sys_parameter",
								"newversion_downloadurl", response.downloadUrl);
						showUpdateDialog(response, isForce);
					} else {
						PreferenceUtil.put(appContext, "sys_parameter",
								"navigate_new_version", 0);
						if (checkingManually) {
							ToastUtil.showShortToast(appContext, "已是最新版本");
						}
					}
				} else if (!updateInProgress) {
					ToastUtil.showShortToast(appContext, "当前无网络请检查");
				}
			}
			updateInProgress = false;

			break;
		case 1016:
			refreshUrlAdapter();
			break;
		default:
			break;
		}

	}

	/**
	 * Does nothing until initCustomViews has created the adapter.
	 */
	public void refreshUrlAdapter() {
		if (urlCustomAdapter != null) {
			urlCustomAdapter.refresh();
		}
	}

	/**
	 * Rebuilds the blue dot row for a grid of 8 items per page: pages is length divided by 8,
	 * rounded up. Dots before customCurrentPage are normal, the one at customCurrentPage is
	 * focused and the rest are normal. Example: length 17 gives 2 whole pages plus 1 left over, so
	 * 3 pages, and with customCurrentPage 1 the row reads normal, focused, normal. Lengths 0 to 8
	 * give at most one page, so the row is only cleared.
	 */
	public void updateCustomDots(int length) {
		int whole = length / 8;
		int modulo = length % 8;
		int pages = modulo > 0 ? whole + 1 : whole;
		customDots.removeAllViews();

		// 若只有一页，不显示点点
		if (pages <= 1) {
			return;
		}

		for (int i = 0; i < customCurrentPage; i++) {
			ImageView dot = new ImageView(appContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = customDotMargin;
			params.rightMargin = customDotMargin;
			dot.setLayoutParams(params);
			dot.setImageResource(R.drawable.pagecontrol_blue_nor_mutisearchcustom);
			customDots.addView(dot);
		}
		ImageView dot = new ImageView(appContext);
		// Only the focused dot gets the MATRIX scale type; the other dots keep the ImageView
		// default.
		dot.setScaleType(ImageView.ScaleType.MATRIX);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = customDotMargin;
		params.rightMargin = customDotMargin;
		dot.setLayoutParams(params);
		dot.setImageResource(R.drawable.pagecontrol_blue_focus_mutisearchcustom);
		customDots.addView(dot);

		for (int i = customCurrentPage + 1; i < pages; i++) {
			dot = new ImageView(appContext);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = customDotMargin;
			params.rightMargin = customDotMargin;
			dot.setLayoutParams(params);
			dot.setImageResource(R.drawable.pagecontrol_blue_nor_mutisearchcustom);
			customDots.addView(dot);
		}

	}

	/**
	 * Same scheme as updateCustomDots with 9 items per page and white dots keyed on
	 * urlCurrentPage. Example: length 9 gives exactly 1 page and no dots; length 10 gives 2 pages,
	 * and with urlCurrentPage 0 the row reads focused, normal.
	 */
	public void updateUrlDots(int length) {
		int whole = length / 9;
		int modulo = length % 9;
		int pages = modulo > 0 ? whole + 1 : whole;
		urlDots.removeAllViews();

		// 若只有一页，不显示点点
		if (pages <= 1) {
			return;
		}
		ImageView dot;

		for (int i = 0; i < urlCurrentPage; i++) {
			dot = new ImageView(appContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = urlDotMargin;
			params.rightMargin = urlDotMargin;
			dot.setLayoutParams(params);
			dot.setImageResource(R.drawable.mutisearch_pagecontrol_white_nor);
			urlDots.addView(dot);
		}
		dot = new ImageView(appContext);
		dot.setScaleType(ImageView.ScaleType.MATRIX);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = urlDotMargin;
		params.rightMargin = urlDotMargin;
		dot.setLayoutParams(params);
		dot.setImageResource(R.drawable.mutisearch_pagecontrol_white_focus);
		urlDots.addView(dot);

		for (int i = urlCurrentPage + 1; i < pages; i++) {
			dot = new ImageView(appContext);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = urlDotMargin;
			params.rightMargin = urlDotMargin;
			dot.setLayoutParams(params);
			dot.setImageResource(R.drawable.mutisearch_pagecontrol_white_nor);
			urlDots.addView(dot);
		}

	}

	/**
	 * A missing (-1) or non-today send_active_user_time flags isActiveUser, apps are then scanned,
	 * and the update check runs unless send_navigate_update_time falls today. The preferences are
	 * cast to Long, so both must be stored as longs; the -1l defaults keep that true on first
	 * launch.
	 */
	private void sendDailyStats() {
		long sendTime = (Long) PreferenceUtil.get(this, "send_record",
				"send_active_user_time", -1l);
		if (sendTime == -1 || !TimeUtil.isToday(sendTime)) {
			PreferenceUtil.put(this, "send_record", "isActiveUser", true);
		}
		AppScanner.scanApps(this, this);
		long updateTime = (Long) PreferenceUtil.get(this, "send_record",
				"send_navigate_update_time", -1l);
		if (updateTime == -1 || !TimeUtil.isToday(updateTime)) {
			checkAppUpdate();
		}
	}

	/**
	 * Loads the user's site list from recordDb into the shared AppState.customUrls, rewrites a
	 * fixed set of entries matched by exact name to fixed ids and targets and marks them hidden,
	 * then replaces the stored rows with the rewritten list. Several matches also rename the
	 * entry, so on later launches the renamed row no longer matches and keeps its stored values.
	 * With no stored rows the list is seeded from TrainUrlBuilder only on the first run; otherwise
	 * AppState.customUrls stays empty.
	 */
	private void refreshSiteList() {

		AppState.customUrls.clear();
		List<NavigateItem> customUrls = NavigateDao.getInstance(this).getMsCustomQueries(
				recordDb);
		if (customUrls != null && customUrls.size() > 0) {
			for (int i = 0; i < customUrls.size(); i++) {
				if (customUrls.get(i).name.equals("百事通")) {
					customUrls.get(i).className = "";
					customUrls.get(i).classId = "6647";
					customUrls.get(i).name = "百事通";
					customUrls.get(i).url = "http://nav-portal.example/go/6647";
					customUrls.get(i).img = "";
					customUrls.get(i).position = 0;
					customUrls.get(i).hidden = true;
				}
				if (customUrls.get(i).name.equals("百度周边")) {
					customUrls.get(i).className = "";
					customUrls.get(i).classId = "6649";
					customUrls.get(i).name = "百度周边";
					customUrls.get(i).url = "http://nav-portal.example/go/6649";
					customUrls.get(i).img = "";
					customUrls.get(i).hidden = true;
				}
				if (customUrls.get(i).name.equals("大众点评")) {
					customUrls.get(i).className = "";
					customUrls.get(i).classId = "5031";
					customUrls.get(i).name = "大众点评";
					customUrls.get(i).url = "http://nav-portal.example/go/5031";
					customUrls.get(i).img = "";
					customUrls.get(i).hidden = true;
				}
				if (customUrls.get(i).name.equals("交通违章")) {
					customUrls.get(i).className = "";
					customUrls.get(i).classId = "5749";
					customUrls.get(i).name = "违章查询";
					customUrls.get(i).url = "http://nav-portal.example/go/5749";
					customUrls.get(i).img = "";
					customUrls.get(i).hidden = true;
				}
				if (customUrls.get(i).name.equals("公交车")) {
					customUrls.get(i).className = "";
					customUrls.get(i).classId = "464";
					customUrls.get(i).name = "公交换乘";
					customUrls.get(i).url = "http://nav-portal.example/go/464";
					customUrls.get(i).img = "";
					customUrls.get(i).hidden = true;
				}
				if (customUrls.get(i).name.equals("电影")) {
					customUrls.get(i).className = "";
					customUrls.get(i).classId = "457";
					customUrls.get(i).name = "影讯查询";
					customUrls.get(i).url = "http://nav-portal.example/go/457";
					customUrls.get(i).img = "";
					customUrls.get(i).hidden = true;
				}
				if (customUrls.get(i).name.equals("黄历")) {
					customUrls.get(i).className = "5529";
					customUrls.get(i).classId = "";
					customUrls.get(i).name = "黄历查询";
					customUrls.get(i).url = "http://nav-portal.example/go/5529";
					customUrls.get(i).img = "";
					customUrls.get(i).hidden = true;
				}
			}
			// addAll copies the element references into AppState.customUrls, so clearing the local
			// list afterwards leaves the shared list intact; the table is then cleared and
			// refilled from that shared list.
			AppState.customUrls.addAll(customUrls);
			customUrls.clear();
			// 把查询数据库删除,然后把新数据放入查询数据库
			NavigateDao.getInstance(this).deleteMsCustomQuery(recordDb); // 删除
			customUrls = NavigateDao.getInstance(this).getMsCustomQueries(
					recordDb); // 获得
			NavigateDao.getInstance(this).insertCustomQueries(recordDb,
					// 向查询数据库插入
					AppState.customUrls);
		} else {
			if (AppState.firstRun) {
				TrainUrlBuilder urlBuilder = new TrainUrlBuilder();
				AppState.customUrls.addAll(urlBuilder.getUrls());
				NavigateDao.getInstance(this).insertCustomQueries(recordDb,
						AppState.customUrls);
			}
		}
		if (AppState.firstRun) {
			AppState.firstRun = false;
		}
		// The same flag is also set in onResume and cleared in onStop and onDestroy.
		AppFlags.isMutiSearchShowing = true;
	}

	/**
	 * Builds a zero-padded month and day followed by the weekday name; Date.getMonth is
	 * zero-based, hence the +1. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
	 * exactly one weekday suffix is added. Example: March 5 on a Thursday gives 03月05日 星期四.
	 */
	public void updateDate() {
		Calendar now = Calendar.getInstance();
		int month = now.getTime().getMonth() + 1;
		int date = now.getTime().getDate();
		String dateStr;
		if (month < 10) {
			dateStr = "0" + month + "月";
		} else {
			dateStr = Integer.toString(month) + "月";
		}
		if (date < 10) {
			dateStr += "0" + date + "日";
		} else {
			dateStr += Integer.toString(date) + "日";
		}

		if (now.get(Calendar.DAY_OF_WEEK) == 1) {
			dateStr += " 星期日";
		}
		if (now.get(Calendar.DAY_OF_WEEK) == 2) {
			dateStr += " 星期一";
		}
		if (now.get(Calendar.DAY_OF_WEEK) == 3) {
			dateStr += " 星期二";
		}
		if (now.get(Calendar.DAY_OF_WEEK) == 4) {
			dateStr += " 星期三";
		}
		if (now.get(Calendar.DAY_OF_WEEK) == 5) {
			dateStr += " 星期四";
		}
		if (now.get(Calendar.DAY_OF_WEEK) == 6) {
			dateStr += " 星期五";
		}
		if (now.get(Calendar.DAY_OF_WEEK) == 7) {
			dateStr += " 星期六";
		}
		dateView.setText(dateStr);

	}

	/**
	 * Clears the search field's focus and the shared AppState before finishing; onDestroy calls
	 * AppState.reset again.
	 */
	@Override
	public void onBackPressed() {
		searchEdit.clearFocus();
		AppState.reset();
		finish();
	}

	/**
	 * Dispatches on the view id: the search button case opens the typed text, the engine icon
	 * opens the engine list, and each engine item applies that engine and opens the sub-input
	 * screen. Ids without a case do nothing.
	 */
	@Override
	public void onClick(View view) {

		Intent intent = null;
		switch (view.getId()) {
		case R.id.search_btn2:
			// trim() returns a string, so the emptiness test is what decides: input made only of
			// whitespace does nothing.
			String query = searchEdit.getText().toString().trim();

			if (query != null && !"".equals(query)) {
				intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = null;
				try {
					Matcher matcher = domainPattern.matcher(query);
					if (matcher.find()) {
						// 一旦标准化就去掉携带的参数
						String group = matcher.group();
						if (!group.startsWith("http://")
								&& !group.startsWith("https://")) {

							uri = Uri.parse("http://" + group);
						} else {
							uri = Uri.parse(group);
						}
					} else {
						uri = Uri.parse(ApiUrls.searchUrl
								+ URLEncoder.encode(query, "UTF-8"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				intent.setData(uri);

				startActivity(intent);
			}
			break;
		// The engine icon opens the list of engines under the search bar.
		case R.id.search_icon1:
			// Content, size and outside-touch setting are applied on every tap before
			// showAsDropDown anchors the list under the icon layout; touches inside it also pass
			// through DismissOnTouchListener.
			enginePopup.setContentView(searchSwitchView);
			enginePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			enginePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			enginePopup.setOutsideTouchable(true);
			enginePopup.showAsDropDown(searchIconLayout);
			break;
		// 点击选择引擎后的图标响应
		case R.id.baidu_TV:
			// Every engine case keeps this order: record the pick, repaint both widgets, apply and
			// persist the engine, close the list, copy engineCode into AppState.searchEngine, then
			// open MutiSearch_SubInput_Main. The copy must follow applySearchEngine, because that
			// call is what sets engineCode.
			selectedEngine = ChannelNames.baiduChannel;
			updateMiddleWidget(R.drawable.baidu);
			updateBigWidget(R.drawable.baidu);
			applySearchEngine(ChannelNames.baiduChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.google_TV:
			selectedEngine = ChannelNames.googleChannel;
			updateMiddleWidget(R.drawable.google);
			updateBigWidget(R.drawable.google);
			applySearchEngine(ChannelNames.googleChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.sogou_TV:

			selectedEngine = ChannelNames.sogouChannel;
			updateMiddleWidget(R.drawable.sogou);
			updateBigWidget(R.drawable.sogou);
			applySearchEngine(ChannelNames.sogouChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.easou_TV:
			selectedEngine = ChannelNames.easouChannel;
			updateMiddleWidget(R.drawable.easou);
			updateBigWidget(R.drawable.easou);
			applySearchEngine(ChannelNames.easouChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.yicha_TV:
			selectedEngine = ChannelNames.yichaChannel;
			updateMiddleWidget(R.drawable.yicha);
			updateBigWidget(R.drawable.yicha);
			applySearchEngine(ChannelNames.yichaChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.zh_360_TV:
			selectedEngine = ChannelNames.zh360Channel;
			updateMiddleWidget(R.drawable.so360);
			updateBigWidget(R.drawable.so360);
			applySearchEngine(ChannelNames.zh360Channel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.bing_TV:
			selectedEngine = ChannelNames.bingChannel;
			updateMiddleWidget(R.drawable.bing);
			updateBigWidget(R.drawable.bing);
			applySearchEngine(ChannelNames.bingChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.taobao_TV:
			selectedEngine = ChannelNames.taobaoChannel;
			updateMiddleWidget(R.drawable.mutisearch_icon_taobao);
			updateBigWidget(R.drawable.mutisearch_icon_taobao);
			applySearchEngine(ChannelNames.taobaoChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.dangdang_TV:
			selectedEngine = ChannelNames.dangdangChannel;
			updateMiddleWidget(R.drawable.dangdang);
			updateBigWidget(R.drawable.dangdang);
			applySearchEngine(ChannelNames.dangdangChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.yamaxun_TV:
			selectedEngine = ChannelNames.yamaxunChannel;
			updateMiddleWidget(R.drawable.yamaxun);
			updateBigWidget(R.drawable.yamaxun);
			applySearchEngine(ChannelNames.yamaxunChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.jingdong_TV:
			selectedEngine = ChannelNames.jingdongChannel;
			updateMiddleWidget(R.drawable.jingdong);
			updateBigWidget(R.drawable.jingdong);
			applySearchEngine(ChannelNames.jingdongChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.jalvaza_TV:
			selectedEngine = ChannelNames.vendorChannel;
			updateMiddleWidget(R.drawable.jalvaza);
			updateBigWidget(R.drawable.jalvaza);
			applySearchEngine(ChannelNames.vendorChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.yingyongbao_TV:
			selectedEngine = ChannelNames.yingyongbaoChannel;
			updateMiddleWidget(R.drawable.yingyongbao);
			updateBigWidget(R.drawable.yingyongbao);
			applySearchEngine(ChannelNames.yingyongbaoChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.yingyong360_TV:
			selectedEngine = ChannelNames.app360Channel;
			updateMiddleWidget(R.drawable.app360);
			updateBigWidget(R.drawable.app360);
			applySearchEngine(ChannelNames.app360Channel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.baidu_zb_TV:
			selectedEngine = ChannelNames.zbBaiduChannel;
			updateMiddleWidget(R.drawable.baidumap);
			updateBigWidget(R.drawable.baidumap);
			applySearchEngine(ChannelNames.zbBaiduChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.google_zb_TV:
			selectedEngine = ChannelNames.zbGoogleChannel;
			updateMiddleWidget(R.drawable.googlemap);
			updateBigWidget(R.drawable.googlemap);
			applySearchEngine(ChannelNames.zbGoogleChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.baidu_tp_TV:
			selectedEngine = ChannelNames.tpBaiduChannel;
			updateMiddleWidget(R.drawable.baidu);
			updateBigWidget(R.drawable.baidu);
			applySearchEngine(ChannelNames.tpBaiduChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.google_tp_TV:
			selectedEngine = ChannelNames.tpGoogleChannel;
			updateMiddleWidget(R.drawable.google_tp);
			updateBigWidget(R.drawable.google);
			applySearchEngine(ChannelNames.tpGoogleChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.sogou_tp_TV:
			selectedEngine = ChannelNames.tpSogouChannel;
			updateMiddleWidget(R.drawable.sogou_tp);
			updateBigWidget(R.drawable.sogou);
			applySearchEngine(ChannelNames.tpSogouChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		case R.id.bing_tp_TV:
			selectedEngine = ChannelNames.tpBingChannel;
			updateMiddleWidget(R.drawable.bing_tp);
			updateBigWidget(R.drawable.bing);
			applySearchEngine(ChannelNames.tpBingChannel);
			enginePopup.dismiss();
			AppState.searchEngine = engineCode;
			startActivity(new Intent(this, MutiSearch_SubInput_Main.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

		// requestWindowFeature must come before setContentView; the framework throws if a feature
		// is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baidusearchdialog);
		// appContext is this activity, so toasts and the update dialog use an activity context; it
		// must be set before sendDailyStats, whose update path shows toasts through it.
		appContext = this;
		currentActivity = this;

		// set discExtra variable
		discExtra = MutiSearch_MainActivity.this.getIntent().getStringExtra("disc_cehua");

		tagMap = new HashMap();
		// Both handles come from NavigateDao by index; recordDb must exist before refreshSiteList
		// reads and rewrites it.
		navigateDb = NavigateDao.getInstance(this).getDatabase(1);
		recordDb = NavigateDao.getInstance(this).getDatabase(0);
		// This must run before initTabs. styleTabs sizes each tab from AppConfig.density, which
		// would still be 0 before this call.
		initScreenMetrics();
		// 发送每日统计数据
		sendDailyStats();

		// Sets inputMethodManager and the widget layout choice before any view work.
		initIntent();

		// load the custom site list from the database
		refreshSiteList();

		// init views
		initCustomViews();

		// bind view listeners
		bindListeners();

		// init tab list and it's adapter
		initTabs();

		// 显示日期
		updateDate();

		// Listens for the system broadcast that closes dialogs; it is unregistered in onDestroy.
		closeDialogReceiver = new CloseDialogReceiver(this);
		registerReceiver(closeDialogReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// 恢复TAB状态
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("Air"));
		}

		// initCustomViews has applied the saved engine; the page reads its code.
		AppState.searchEngine = engineCode;
		// Uses the same index 0 as recordDb; it is assigned before InitThread is posted, and
		// loadSiteList writes through it.
		searchDb = NavigateDao.getInstance(this).getDatabase(0);
		boolean isInitSearchData = (Boolean) PreferenceUtil.get(this,
				"sys_parameter", "isInitSearchData", true);
		// The flag defaults to true, so a fresh install or cleared data triggers the import, and
		// loadSiteList sets it false. Posting queues the work on mainHandler instead of running it
		// inside onCreate.
		if (isInitSearchData) {
			// 判断是否需要初始化数据库数据（第一次启动APK，或者应用重新被安装）
			initSearchTask = new InitThread(this);
			mainHandler.post(initSearchTask);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.navigate_menu, menu);
		return true;
	}

	/**
	 * Resets AppState and unregisters the receiver. When the launch intent carried disc_cehua
	 * equal to "true", the disc.show broadcast is sent and ApiUrls.isNetworkAvailable set true.
	 * main_save_site is stored as search on every destroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppState.reset();
		unregisterReceiver(closeDialogReceiver);

		if (discExtra != null && discExtra.equals("true")) {
			sendBroadcast(new Intent("disc.show"));
			ApiUrls.isNetworkAvailable = true;
		}

		AppFlags.isMutiSearchShowing = false;

		PreferenceUtil.put(appContext, "main_save_site",
				"main_save_site", "search");
	}

	/**
	 * Back is always consumed: focus is cleared, then an open engine list is closed, otherwise the
	 * app exits on a second press within 2000 ms. Example: a press at 10000 shows the toast and
	 * records 10000; a press at 11500 is 1500 ms later and finishes; a press at 12500 would
	 * instead show the toast again and record 12500. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			searchEdit.clearFocus();
			if (enginePopup != null && enginePopup.isShowing()) {
				dismissEnginePopup();
			} else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.showShortToast(this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	/**
	 * A long press on search_edit2 returns true, consuming it so the field's own long-press
	 * handling does not run. Any other view opens MutiSearch_AddQueryEdit with AppState.customUrls
	 * under editurl and returns false; the cast needs that list to be Serializable at run time.
	 */
	@Override
	public boolean onLongClick(View v) {
		boolean res = true;
		if (v.getId() != R.id.search_edit2) {
			res = false;
			Intent intent = new Intent(this, MutiSearch_AddQueryEdit.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("editurl", (Serializable) AppState.customUrls);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		return res;
	}

	/**
	 * The refresh item runs checkAppUpdate and then sets checkingManually, which handleMessage
	 * reads when the reply arrives to toast that the version is current. Settings receives
	 * isSecond and NAVIGATE_VT extras. Every item still returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {
		case R.id.menu_setting:
			intent = new Intent(this, SettingActivity.class);
			intent.putExtra("isSecond", "true");
			intent.putExtra("NAVIGATE_VT", "&vt=2");
			startActivity(intent);
			break;
		case R.id.menu_refreshversion:
			checkAppUpdate();
			checkingManually = true;
			break;
		case R.id.menu_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.menu_exit:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Resets fromSubPage, so only a sub-page opened after this resume spares
	 * ApiUrls.isNetworkAvailable in onStop. Both grid adapters are refreshed and the floating
	 * button made visible on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onResume(this);
		fromSubPage = false;
		ApiUrls.isNetworkAvailable = false;
		AppFlags.isMutiSearchShowing = true;
		searchEdit.clearFocus();
		floatingButton.setVisibility(View.VISIBLE);

		urlCustomAdapter.refresh();
		customGridAdapter.refreshPages();
		customGridAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * ApiUrls.isNetworkAvailable is false while this screen is resumed and becomes true once it
	 * stops, unless a sub-page was opened.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!fromSubPage) {
			ApiUrls.isNetworkAvailable = true;
		}
		AppFlags.isMutiSearchShowing = false;
	}

	/**
	 * Runs on both gaining and losing focus: message 10001 goes to updateHandler each time, and
	 * the first section flagged as showing, checked in the order apps, news, URL, has its static
	 * activity finished, so at most one is finished per call. Each static currentActivity must be
	 * non-null whenever its flag is set.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		updateHandler.sendEmptyMessage(10001);
		if (AppFlags.isAppsShowing) {
			App_SpiritMainActivity.currentActivity.finish();
		} else if (AppFlags.isNewsShowing) {
			SpiritTodayNewsActivity2.currentActivity.finish();
		} else if (AppFlags.isUrlShowing) {
			Url_NavigateActivity.currentActivity.finish();
		}
	}

}
