/*
 * Runs a website navigation screen: a search box whose engine is picked from a popup, a grid of
 * custom tiles kept in the static NavigateData.items list, a frequent-sites grid, collapsible
 * category sections, two extra grids and an ad strip. On first launch onCreate queues an
 * ImportThread and defers the build. saveInitData writes the bundled JSON into the custom
 * database, clears the init flag and sends 1016, and handleMessage answers 1016 by running
 * loadHomeData; later launches call loadHomeData straight from onCreate. Background work also
 * reports through handleMessage: code 5 refreshes custom tiles when its token matches requestTime,
 * and 1022 reloads ads. Picking an engine persists it, updates the search box and pushes the
 * matching icon and hint to both home-screen widget sizes.
 */
package com.jalvaza.navigate.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.OftenUrlNavigateInfo;
import com.jalvaza.navigate.model.response.SortUrlNavigateInfo;
import unnamed.NavigateItem;
import unnamed.CustomModelResponse;
import com.jalvaza.navigate.model.response.UrlRootClassifyInfo;
import com.jalvaza.navigate.view.AutoTextView;
import com.jalvaza.navigate.url.Url_EditActivity;
import com.jalvaza.navigate.view.WebsiteGridView;
import com.jalvaza.navigate.widget.NavigateWidgetBig;
import com.jalvaza.navigate.widget.NavigateWidgetMiddle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CustomAdapter;
import unnamed.SortAdapter;
import unnamed.NavigateAdapter;
import unnamed.AppConfig;
import unnamed.NavigateData;
import unnamed.EngineKeys;
import unnamed.NavigateDao;
import unnamed.SiteListLoaderRequest;
import unnamed.NavigateLoadTask;
import unnamed.UiHandler;
import unnamed.SortTitleClickListener;
import unnamed.ActivityHandler;
import unnamed.SearchClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.ScanClickListener;
import unnamed.FocusOnTouchListener;
import unnamed.PopupTouchListener;
import unnamed.SwitcherClickListener;
import unnamed.SortDownListener;
import unnamed.ImportThread;
import unnamed.UrlClickListener;
import unnamed.SortItemClickListener;
import unnamed.AssetLoader;
import unnamed.TimeUtil;
import unnamed.PreferenceUtil;
import unnamed.AppScanner;
import unnamed.ApiUrls;

/**
 * The activity is its own listener for clicks on the search icon and popup entries, for long
 * presses on custom tiles and for item clicks. The static methods at the end hand private views,
 * flags and counters to code outside the class, each taking the activity as an explicit argument.
 */
public class SpiritUrlNavigateActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Set to this in onCreate and handed out by getActivityContext; onClick reads display density
	 * through it.
	 */
	private Context context;

	/**
	 * Size of adList after the last non-empty ad load; a null or empty load leaves the previous
	 * count in place.
	 */
	private int adCount;

	/**
	 * Ad rows read from homeDb by loadAdData; null or empty means the ad strip is hidden.
	 */
	private List adList;
	/**
	 * This is the token of the latest refresh request. Refresh replies carrying another value are
	 * ignored. Truncating currentTimeMillis to int keeps only its low 32 bits, so the token can be
	 * negative; it is compared and never read as a time.
	 */
	private int requestTime = 0;

	// 广告次数
	private int adNumber = 0;

	/**
	 * Database handle index 1 from NavigateDao; loadHomeData, loadAdData and reloadCustomUrls read
	 * the home grids, the ads and extra custom entries from it.
	 */
	private SQLiteDatabase homeDb;
	/**
	 * Database handle index 0; saveInitData writes every imported section here, and the custom
	 * tiles are read from it.
	 */
	private SQLiteDatabase customDb;

	/**
	 * Reassigned for each subcategory in loadHomeData, so after the build it refers only to the
	 * last subcategory's adapter; each grid keeps its own.
	 */
	private SortAdapter sortAdapter;

	// 自定义gridview
	private WebsiteGridView customGridView;
	/**
	 * Backed by the static NavigateData.items list, which reloadCustomUrls clears, refills and
	 * passes back through setData.
	 */
	private CustomAdapter customAdapter;

	// 常用网址 Adapter
	private WebsiteGridView oftenGridView;
	/**
	 * Filled in loadHomeData with the home famous entries; onResume only notifies it and does not
	 * query again.
	 */
	private NavigateAdapter oftenAdapter;
	/**
	 * Data for the section that addSortView builds with flag 0.
	 */
	private NavigateAdapter moreAdapter;
	/**
	 * Data for the section that addSortView builds with flag 1.
	 */
	private NavigateAdapter chaAdapter;

	/**
	 * Receives a title view for each root class, each followed by one inflated item per subclass;
	 * toggleSortGrid walks these children to collapse other open grids.
	 */
	private LinearLayout sortLayout;
	/**
	 * toggleSortGrid scrolls this view after every toggle.
	 */
	private ScrollView scrollView;
	/**
	 * Holds the two extra sections appended by addSortView.
	 */
	private LinearLayout moreSortLayout;

	/**
	 * The same relatibig view that onCreate sizes; it gets a FocusOnTouchListener and getBigLayout
	 * hands it out.
	 */
	private RelativeLayout bigLayout;

	/**
	 * Its hint follows the selected engine through setSearchEngine; its window token is used to
	 * hide the keyboard when the popup opens.
	 */
	private EditText searchEdit;
	/**
	 * Its background becomes the selected engine's drawable; a tap on it or on searchIconLayout
	 * opens the engine popup.
	 */
	private ImageView searchIcon;
	private LinearLayout searchIconLayout;
	/**
	 * Hidden in onCreate; getSearchBtn hands it to code outside the class.
	 */
	private ImageView searchBtn;
	// 扫描查询二维码Button
	private ImageView scanBtn;

	// 切换搜索引擎部分
	private PopupWindow searchPopup;

	/**
	 * Inflated once without a parent and reused as the popup content on every open; all of its
	 * entries report to onClick.
	 */
	private ViewGroup searchSwitchView;

	/**
	 * Each engine entry here calls onClick with its view id, which picks the engine key and the
	 * drawable sent to both widgets.
	 */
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

	/**
	 * Map search entries; onClick handles them like the other engines.
	 */
	private TextView baiduZbTv;
	private TextView tubaTv;
	private TextView googleZbTv;

	/**
	 * Picture-search entries; their onClick cases send a picture icon to the middle widget but the
	 * plain engine icon to the big one.
	 */
	private TextView baiduTpTv;
	private TextView googleTpTv;
	private TextView sogouTpTv;
	private TextView bingTpTv;
	/**
	 * Obtained at the end of onCreate; onClick uses it to close the keyboard once the popup is
	 * shown.
	 */
	private InputMethodManager imm;
	/**
	 * Set only on the import path; onDestroy removes it from handler, so an import that has not
	 * started yet is dropped.
	 */
	private ImportThread navigateData;

	/**
	 * Ad text view; it gets a SwitcherClickListener and getSwitcher hands it out.
	 */
	private AutoTextView switcher;
	/**
	 * Shown by loadAdData when ads exist, hidden otherwise.
	 */
	private LinearLayout adLayout;

	/**
	 * Short engine code, starting as bd; setSearchEngine keeps it equal to AppConfig.currentEngine
	 * and getEngineKey reads it.
	 */
	private String engineKey = "bd";

	// 高
	private int popupHeight;

	// 背景
	private Drawable popupBackground;

	private String pendingEngine =null;

	/**
	 * Set through markEditOpened while the edit screen is being opened; while true, onStop and
	 * onDestroy leave AppConfig.inBackground unchanged. onResume clears it.
	 */
	private boolean editOpened=false;

	/**
	 * Receives code 10001 from loadAdData when ads are present; getUiHandler hands it out.
	 */
	private Handler uiHandler = new UiHandler(this);

	/**
	 * Public so other classes can reach it; the ImportThread is posted to it and saveInitData
	 * sends it code 1016.
	 */
	public Handler handler = new ActivityHandler(this);

	/**
	 * Sizes the window, loads custom tiles into the shared static list, finds every view and sets
	 * its listener, then either builds the home screen at once or leaves that to the import.
	 * loadHomeData needs oftenAdapter, customAdapter, sortLayout and moreSortLayout to exist,
	 * which is why it runs only after all the wiring.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spirit_url);
		// A caller-supplied NAVIGATE_VT replaces the global value that openUrl appends to every
		// opened address; when it is absent the old value stays.
		String vt = getIntent().getStringExtra("NAVIGATE_VT");
		if (vt != null)
			AppConfig.navigateVt = vt;
		
		// popup部分
		// 通过windowManager获得手机的屏幕宽高
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		final int CustomWidth = 320;
		final int CustomHeight = 480;
		// Compares areas, so any screen whose width times height equals 320 times 480 gets the
		// 10-pixel margin; others lose 20 pixels, so a 480-wide screen gives a 460-wide window.
		if (AppConfig.screenWidth * AppConfig.screenHeight == CustomWidth * CustomHeight) {
			layoutParams.width = AppConfig.screenWidth - 10;

		} else {
			layoutParams.width = AppConfig.screenWidth - 20;

		}
		// 处理高
		popupHeight = AppConfig.screenHeight / 5 * 4;
		// popupHeight divides before it multiplies, so an 854-pixel screen gives 854 / 5 = 170,
		// times 4 = 680, not 683. The same value later sizes the engine popup.
		RelativeLayout relaBig = ((RelativeLayout) this.findViewById(R.id.relatibig));
		relaBig.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, popupHeight));
		// The width chosen above takes effect only when the attributes are written back here.
		window.setAttributes(layoutParams);

		context = this;

		// Index 1 serves the home data shown on screen; index 0 holds the custom tiles and
		// receives the import.
		homeDb = NavigateDao.getInstance(this).getDatabase(1);
		customDb = NavigateDao.getInstance(this).getDatabase(0);

		// Defaults to true, so a fresh install takes the import path; saveInitData sets it to
		// false.
		boolean isInit = (Boolean) PreferenceUtil.get(this, "sys_parameter", "isInitURLData", true);
		// 如果数据未初始化先初始化数据
		if (isInit) {
			// Queued rather than run inline, so it starts after onCreate returns; the home screen
			// build then waits for message 1016.
			navigateData = new ImportThread(this);
			handler.post(navigateData);
		}
		// 加载gridview后台数据
		oftenAdapter = new NavigateAdapter(this);
		// 加载更多gridview后台数据
		moreAdapter = new NavigateAdapter(this);
		// 加载查的委委gridview后台数据
		chaAdapter = new NavigateAdapter(this);

		// The static list can still hold entries from an earlier instance, so it is emptied before
		// both custom queries append to it.
		NavigateData.items.clear();
		// 初始化自定义数据
		List customList = NavigateDao.getInstance(this).getCustomUrls(customDb);
		// A null or empty result adds nothing, and the grid shows only what the second query
		// returns.
		if (customList != null && customList.size() > 0) {
			NavigateData.items.addAll(customList);
		}
		// 初始化自定义数据,只取已选择的
		List cList = NavigateDao.getInstance(this).getCustomUrls(customDb, 0);
		// The overload with 0 adds further entries from the same customDb; reloadCustomUrls later
		// runs that query against homeDb instead.
		if (cList != null && cList.size() > 0) {
			NavigateData.items.addAll(cList);
		}
		// 自定加Adapter
		customAdapter = new CustomAdapter(this, this, NavigateData.items, true);
		// Long presses on tiles come back to onLongClick, which opens the editor.
		customAdapter.setLongClickListener(this);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 初始化自定义Gridview
		customGridView = (WebsiteGridView) this.findViewById(R.id.url_custom_gridview);
		// 设置自定义Gridview Adapter
		customGridView.setAdapter(customAdapter);
		// 初始化常用网址的Gridview
		oftenGridView = (WebsiteGridView) findViewById(R.id.gridView_often);
		sortLayout = (LinearLayout) findViewById(R.id.gridView_sort_layout);
		oftenGridView.setAdapter(oftenAdapter);

		scrollView = (ScrollView) findViewById(R.id.url_scroll);
		moreSortLayout = (LinearLayout) findViewById(R.id.more_sort_layout);

		bigLayout = (RelativeLayout) this.findViewById(R.id.relatibig);
		searchEdit = (EditText) this.findViewById(R.id.search_edit);
		searchIcon = (ImageView) this.findViewById(R.id.search_icon);
		searchIconLayout = (LinearLayout) this.findViewById(R.id.search_icon1);
		searchBtn = (ImageView) this.findViewById(R.id.search_btn);
		searchBtn.setVisibility(View.GONE);
		scanBtn = (ImageView) this.findViewById(R.id.widget_scaning_btn);

		// Touches on the outer layout go to FocusOnTouchListener, which receives the activity.
		bigLayout.setOnTouchListener(new FocusOnTouchListener(this));
		// 加载搜素切换窗口
		searchSwitchView = (ViewGroup) layoutInflater.inflate(R.layout.search_switch, null);

		// Popup entries are looked up inside searchSwitchView, not the activity layout, because
		// that view tree was inflated on its own.
		baiduTv = (TextView) searchSwitchView.findViewById(R.id.baidu_TV);
		googleTv = (TextView) searchSwitchView.findViewById(R.id.google_TV);
		sogouTv = (TextView) searchSwitchView.findViewById(R.id.sogou_TV);
		easouTv = (TextView) searchSwitchView.findViewById(R.id.easou_TV);
		yichaTv = (TextView) searchSwitchView.findViewById(R.id.yicha_TV);
		zh360Tv = (TextView) searchSwitchView.findViewById(R.id.zh_360_TV);
		bingTv = (TextView) searchSwitchView.findViewById(R.id.bing_TV);
		taobaoTv = (TextView) searchSwitchView.findViewById(R.id.taobao_TV);
		dangdangTv = (TextView) searchSwitchView.findViewById(R.id.dangdang_TV);
		yamaxunTv = (TextView) searchSwitchView.findViewById(R.id.yamaxun_TV);
		jingdongTv = (TextView) searchSwitchView.findViewById(R.id.jingdong_TV);
		jalvazaTv = (TextView) searchSwitchView.findViewById(R.id.jalvaza_TV);
		yingyongbaoTv = (TextView) searchSwitchView.findViewById(R.id.yingyongbao_TV);
		yingyong360Tv = (TextView) searchSwitchView.findViewById(R.id.yingyong360_TV);

		baiduZbTv = (TextView) searchSwitchView.findViewById(R.id.baidu_zb_TV);
		tubaTv = (TextView) searchSwitchView.findViewById(R.id.tuba_TV);
		googleZbTv = (TextView) searchSwitchView.findViewById(R.id.google_zb_TV);

		baiduTpTv = (TextView) searchSwitchView.findViewById(R.id.baidu_tp_TV);
		googleTpTv = (TextView) searchSwitchView.findViewById(R.id.google_tp_TV);
		sogouTpTv = (TextView) searchSwitchView.findViewById(R.id.sogou_tp_TV);
		bingTpTv = (TextView) searchSwitchView.findViewById(R.id.bing_tp_TV);

		// Created empty; onClick sets its size, background, content and flags each time it opens.
		searchPopup = new PopupWindow(this);
		// The interceptor sees touches on the popup before the popup handles them.
		searchPopup.setTouchInterceptor(new PopupTouchListener(this));
		// 初始化底部文字显示
		switcher = (AutoTextView) this.findViewById(R.id.switcher);
		switcher.setOnClickListener(new SwitcherClickListener(this));
		adLayout = (LinearLayout) findViewById(R.id.ad_layout);

		// 搜索Button
		searchBtn.setOnClickListener(new SearchClickListener(this));

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		// 设置搜索框自动出提示
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		scanBtn.setOnClickListener(new ScanClickListener(this));
		// 给Icon设置
		searchIcon.setOnClickListener(this);
		// The icon and its surrounding layout both open the engine popup; onClick treats the two
		// ids alike.
		searchIconLayout.setOnClickListener(this);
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
		// On first launch the home screen is built only when the import sends 1016, so it is not
		// built here as well.
		if (!isInit) {
			loadHomeData();
		}

		if (ApiUrls.networkTypeNone != -1) { // 如果当前为联网
			// The ad reply (1022) is not checked against a token, so requestTime stays the token of
			// the daily refresh that loadHomeData may have started.
			new SiteListLoaderRequest(this, this, 1022).setCategory((int) System.currentTimeMillis());
		}else{
			// Offline, ads come straight from the local table; online they load once the 1022
			// reply reaches handleMessage.
			loadAdData();
		}

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		AppScanner.register( this, this );
	}

	/**
	 * Reads ads from homeDb. When any exist it records the count, sends 10001 to uiHandler and
	 * shows the strip; otherwise it hides the strip. A null or empty list still replaces adList
	 * but leaves adCount at its previous value.
	 */
	private void loadAdData() {
		NavigateDao.getInstance(this);
		adList = NavigateDao.getInstance(this).getUrlAds(homeDb);
		if (adList != null && adList.size() > 0) {
			adCount = adList.size();
			uiHandler.sendEmptyMessage(10001);
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the frequent-sites grid, the category sections and the two extra grids from homeDb,
	 * but only when the frequent list is non-empty; custom tiles are reloaded either way. When
	 * online and lastUpdateUrlTime is not today, it starts a refresh tagged with a new
	 * requestTime. Views are appended, so each call adds a new set to sortLayout and
	 * moreSortLayout.
	 */
	private void loadHomeData() {
		List oftenUrlList = NavigateDao.getInstance(this).queryOften(homeDb, "homeFamousData", 12);
		if (oftenUrlList != null && oftenUrlList.size() > 0) {
			// 设置常用网址后台数据
			oftenAdapter.setData(oftenUrlList);

			List classifyData = NavigateDao.getInstance(this).queryLinks(homeDb, "homeLinksData");
			// 初始化动态生成的分类部分
			LayoutInflater inflater = LayoutInflater.from(this);
			// 加载的列数
			int showColum = 5;
			// 获取分类列的起始距离
			int sortPadding = (AppConfig.screenWidth
					- (int) (getResources().getDisplayMetrics().density * 30.0f + 0.5f) - (int) (getResources().getDisplayMetrics().density
					* 35.0f + 0.5f))
					/ showColum;
			// sortPadding shares the width left after 30dp and 35dp (each rounded by adding 0.5
			// and truncating) among five columns: at density 2 and width 720 that is (720 - 60 -
			// 70) / 5 = 118 pixels. It becomes each grid's left padding, and the 30dp value its
			// right padding. classifyData must not be null here.
			int classifySize = classifyData.size();
			for (int i = 0; i < classifySize; i++) {
				// Each root class adds its title row and then one item per subclass, all directly
				// into sortLayout.
				UrlRootClassifyInfo entity = (UrlRootClassifyInfo) classifyData.get(i);

				// 添加根分类出
				View classifyItem = inflater.inflate(R.layout.url_navigate_class_item, null);
				TextView title = (TextView) classifyItem.findViewById(R.id.url_classify_name);
				title.setText(entity.rootClassName);
				sortLayout.addView(classifyItem);

				int subSize = entity.urlRootClassifyList.size();
				for (int j = 0; j < subSize; j++) {
					SortUrlNavigateInfo sortUrlData = (SortUrlNavigateInfo) entity.urlRootClassifyList.get(j);
					// urlList must hold at least four entries: the first four go to fixed text
					// views, and get(0) to get(3) throw otherwise.
					List urlList = sortUrlData.urlNavigateList;

					View sortItem = inflater.inflate(R.layout.website_sort_item, null);
					TextView tv_title = (TextView) sortItem.findViewById(R.id.sort_title);

					WebsiteGridView gridView = (WebsiteGridView) sortItem.findViewById(R.id.gridView_sort);
					gridView.setPadding(sortPadding, 0, (int) (getResources().getDisplayMetrics().density * 30.0f + 0.5f), 0);
					ImageView imageView = (ImageView) sortItem.findViewById(R.id.sort_down);
					gridView.setOnItemClickListener(new SortItemClickListener(this));
					tv_title.setText(sortUrlData.className);
					imageView.setTag(sortUrlData.className);
					// The arrow and the title get listeners bound to the same grid and arrow pair;
					// the arrow's tag carries the subclass name.
					imageView.setOnClickListener(new SortDownListener(this, gridView, imageView));
					tv_title.setOnClickListener(new SortTitleClickListener(this, gridView, imageView));

					TextView tv_1 = (TextView) sortItem.findViewById(R.id.sort_tv_1);
					// 设置分类网站名称
					OftenUrlNavigateInfo nav1 = (OftenUrlNavigateInfo) urlList.get(0);
					tv_1.setText(nav1.name);
					TextView tv_2 = (TextView) sortItem.findViewById(R.id.sort_tv_2);
					// 设置分类网站名称
					OftenUrlNavigateInfo nav2 = (OftenUrlNavigateInfo) urlList.get(1);
					tv_2.setText(nav2.name);
					TextView tv_3 = (TextView) sortItem.findViewById(R.id.sort_tv_3);
					// 设置分类网站名称
					OftenUrlNavigateInfo nav3 = (OftenUrlNavigateInfo) urlList.get(2);
					tv_3.setText(nav3.name);
					TextView tv_4 = (TextView) sortItem.findViewById(R.id.sort_tv_4);
					// 设置分类网站名称
					OftenUrlNavigateInfo nav4 = (OftenUrlNavigateInfo) urlList.get(3);
					tv_4.setText(nav4.name);
					// Each text view opens its own entry's url through UrlClickListener.
					tv_1.setOnClickListener(new UrlClickListener(this, nav1.url));
					tv_2.setOnClickListener(new UrlClickListener(this, nav2.url));
					tv_3.setOnClickListener(new UrlClickListener(this, nav3.url));
					tv_4.setOnClickListener(new UrlClickListener(this, nav4.url));

					// 前四个网址已单独显示，从列表中移除
					for (int q = 0; q < 4; q++) {
						urlList.remove(0);
					}

					// After the four removals urlList is the same list object minus its head, so a
					// subclass with 10 links shows 4 as text and 6 in the grid. The removal
					// changes the list that queryLinks returned.
					sortAdapter = new SortAdapter(this);
					gridView.setAdapter(sortAdapter);
					sortAdapter.setData(urlList);

					sortLayout.addView(sortItem);
				}
			}

			// The extra grids are queried with 0 and appended below the categories by addSortView,
			// where flags 0 and 1 pick the adapter and the title.
			List moreClassData = NavigateDao.getInstance(this).queryOften(homeDb, "moreClassData", 0);
			addSortView(moreClassData, 0);

			List chaClassData = NavigateDao.getInstance(this).queryOften(homeDb, "chaLinksData", 0);
			addSortView(chaClassData, 1);
		}

		// Runs even when the frequent list was empty, so custom tiles are reloaded on every build.
		reloadCustomUrls();

		// 联网更新
		if (ApiUrls.networkTypeNone != -1) {
			// The default of 1 ms after the epoch is never today, so with no stored time the first
			// online build refreshes. The new token replaces any earlier one, and handleMessage
			// drops replies to older requests.
			if (!TimeUtil.isToday((Long) PreferenceUtil.get(this, "sys_parameter", "lastUpdateUrlTime", 1l))) {
				requestTime = (int) System.currentTimeMillis();

				// Message code 5 and the token go with the task; handleMessage case 5 checks them.
				new NavigateLoadTask(this, this, 5, requestTime).execute();
			}
		}
	}

	/**
	 * Inflates one titled section and appends it to moreSortLayout. Flag 0 binds moreAdapter and
	 * flag 1 binds chaAdapter; any other flag leaves an empty title and a grid with no adapter.
	 * The data list goes to the adapter unchanged.
	 */
	private void addSortView(List data, int flag) {
		View sortItem = LayoutInflater.from(this).inflate(R.layout.add_url_sort_item, null);
		TextView classifyName = (TextView) sortItem.findViewById(R.id.add_class_name);
		WebsiteGridView gridView = (WebsiteGridView) sortItem.findViewById(R.id.add_url_sort_gridview);
		gridView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		String name = "";
		switch (flag) {
		// 更多分类
			case 0:
				name = "更多分类";
				moreAdapter.setData(data);
				gridView.setAdapter(moreAdapter);
				break;
			// 查的委委
			case 1:
				name = "实用查询";
				chaAdapter.setData(data);
				gridView.setAdapter(chaAdapter);
				break;
		}
		classifyName.setText(name);
		moreSortLayout.addView(sortItem);
	}

	/**
	 * Clears the shared static list and refills it from all customDb custom rows plus the homeDb
	 * rows selected with 0, then hands the same list to customAdapter. It runs from loadHomeData,
	 * from a matching refresh reply and from every onResume, so changes stored in the databases
	 * appear when the screen returns.
	 */
	private void reloadCustomUrls() {
		NavigateData.items.clear();
		// 添加自定义数据
		List cList = NavigateDao.getInstance(this).getCustomUrls(customDb);
		if (cList != null && cList.size() > 0)
			NavigateData.items.addAll(cList);
		// 添加其他添加数据
		List otherList = NavigateDao.getInstance(this).getCustomUrls(homeDb, 0);
		if (otherList != null && otherList.size() > 0) {
			NavigateData.items.addAll(otherList);
		}
		customAdapter.setData(NavigateData.items);
	}

	/**
	 * Reads the bundled JSON asset and writes each section into customDb in a fixed order: custom
	 * tiles, the two famous lists, other links, more classes, cha links, then the three-level home
	 * links. An exception stops at the failing section; sections already written stay, and the
	 * rest are skipped with only a stack trace. Either way the init flag is cleared and 1016 is
	 * sent, so loadHomeData runs and later launches do not attempt the import again.
	 */
	public final void saveInitData() {
		try {
			String s = AssetLoader.loadData(this, 2);
			// The asset must parse as a JSON object; a parse failure reaches the catch before
			// anything is written.
			JSONObject jsonObject = new JSONObject(s);

			// 1.保存自定义数据
			JSONArray json = jsonObject.getJSONArray("customData");

			int jsonSize = json.length();
			List cList = new ArrayList();
			for (int i = 0; i < jsonSize; i++) {
				JSONObject jsonObj = json.getJSONObject(i);
				OftenUrlNavigateInfo cInfo = new OftenUrlNavigateInfo();

				cInfo.className = "";
				cInfo.classId = "customData";
				cInfo.name = jsonObj.getString("name");
				cInfo.url = jsonObj.getString("url");
				cInfo.img = jsonObj.getString("img");
				// Only this section reads position, and each of its entries gets isCustom false.
				cInfo.position = jsonObj.getInt("position");
				cInfo.isCustom = false;
				cList.add(cInfo);
			}

			NavigateDao.getInstance(this).clearCustomUrlsFromService(customDb);
			NavigateDao.getInstance(this).insertCustom(customDb, cList);

			// 2.常用网址数据保存
			json = jsonObject.getJSONArray("homeFamousData");

			jsonSize = json.length();
			List familyData = new ArrayList();
			for (int i = 0; i < jsonSize; i++) {
				JSONObject jsonObj = json.getJSONObject(i);
				OftenUrlNavigateInfo urlInfo = new OftenUrlNavigateInfo();
				urlInfo.className = "";
				urlInfo.classId = "homeFamousData";
				urlInfo.name = jsonObj.getString("name");
				urlInfo.url = jsonObj.getString("url");
				urlInfo.img = jsonObj.getString("img");
				urlInfo.type = jsonObj.getString("type");
				familyData.add(urlInfo);
			}
			// 3.更多网址数据
			json = jsonObject.getJSONArray("otherFamousData");
			jsonSize = json.length();
			List otherFamousData = new ArrayList();
			for (int i = 0; i < jsonSize; i++) {
				JSONObject jsonObj = json.getJSONObject(i);
				OftenUrlNavigateInfo urlInfo = new OftenUrlNavigateInfo();
				urlInfo.className = "";
				urlInfo.classId = "otherFamousData";
				urlInfo.name = jsonObj.getString("name");
				urlInfo.url = jsonObj.getString("url");
				urlInfo.img = jsonObj.getString("img");
				urlInfo.type = jsonObj.getString("type");
				otherFamousData.add(urlInfo);
			}
			NavigateDao.getInstance(this).clearFamousUrls(customDb);
			// The two famous lists are told apart only by the classId set above; loadHomeData asks
			// queryOften for homeFamousData.
			NavigateDao.getInstance(this).insertOften(customDb, familyData);
			NavigateDao.getInstance(this).insertOften(customDb, otherFamousData);

			// 4.其他网址数据
			json = jsonObject.getJSONArray("otherLinksData");

			jsonSize = json.length();
			List otherData = new ArrayList();
			for (int i = 0; i < jsonSize; i++) {
				JSONObject jsonObj = json.getJSONObject(i);
				SortUrlNavigateInfo data = new SortUrlNavigateInfo();
				data.classId = "otherLinksData";
				data.className = jsonObj.getString("class_name");

				List dataList = new ArrayList();

				// 获取子项网址
				JSONArray subjson = jsonObj.getJSONArray("links");
				// 如果有数据
				if (subjson != null) {
					int subSize = subjson.length();

					for (int j = 0; j < subSize; j++) {
						JSONObject subJsonObj = subjson.getJSONObject(j);
						OftenUrlNavigateInfo subItem = new OftenUrlNavigateInfo();

						subItem.className = "";
						subItem.name = subJsonObj.getString("name");
						subItem.url = subJsonObj.getString("url");
						// Links in this section take their image from big_image and carry the
						// parent class name as classId, unlike the home-links entries further
						// down, whose classId is empty.
						subItem.img = subJsonObj.getString("big_image");
						subItem.classId = data.className;
						dataList.add(subItem);
					}
					data.urlNavigateList = dataList;

					otherData.add(data);
				}
			}

			NavigateDao.getInstance(this).clearLinks(customDb);
			NavigateDao.getInstance(this).insertLinks(customDb, otherData);

			// 5.更多分类
			json = jsonObject.getJSONArray("moreClassData");

			jsonSize = json.length();
			// 暂时存放数据的集合
			List familyData1 = new ArrayList();
			for (int i = 0; i < jsonSize; i++) {
				JSONObject jsonObj1 = json.getJSONObject(i);
				OftenUrlNavigateInfo urlInfo1 = new OftenUrlNavigateInfo();
				urlInfo1.className = "";
				urlInfo1.classId = "moreClassData";
				// Here the display name comes from class_name rather than name, and no image is
				// read; the classId matches the string loadHomeData passes to queryOften.
				urlInfo1.name = jsonObj1.getString("class_name");
				urlInfo1.url = jsonObj1.getString("url");
				familyData1.add(urlInfo1);
			}

			NavigateDao.getInstance(this).insertOften(customDb, familyData1);

			// 7.查的委委
			json = jsonObject.getJSONArray("chaLinksData");

			jsonSize = json.length();
			// 暂时存放数据的集合
			List chaData = new ArrayList();
			for (int i = 0; i < jsonSize; i++) {
				JSONObject jsonObj1 = json.getJSONObject(i);
				OftenUrlNavigateInfo urlInfo1 = new OftenUrlNavigateInfo();
				urlInfo1.className = "";
				urlInfo1.classId = "chaLinksData";
				urlInfo1.name = jsonObj1.getString("name");
				urlInfo1.url = jsonObj1.getString("url");
				chaData.add(urlInfo1);
			}

			NavigateDao.getInstance(this).insertOften(customDb, chaData);

			// 6.网址分类
			json = jsonObject.getJSONArray("homeLinksData");
			jsonSize = json.length();

			// homeLinksData nests three levels: roots with class_name, each holding sub_class
			// entries with sub_class_name, each holding links. loadHomeData builds its sections
			// from UrlRootClassifyInfo objects of this same shape, and it needs at least four
			// links in each subclass.
			List homeLinksData = new ArrayList();
			// 4根分类，主页
			for (int i = 0; i < jsonSize; i++) {
				UrlRootClassifyInfo itemData = new UrlRootClassifyInfo();
				JSONObject jsonObj = json.getJSONObject(i);
				itemData.rootClassId = "homeLinksData";
				itemData.rootClassName = jsonObj.getString("class_name");

				// 获取全部子项信息
				JSONArray jsonArray = jsonObj.getJSONArray("sub_class");

				int installCount = jsonArray.length();
				itemData.urlRootClassifyList = new ArrayList();
				// 添加子项部分
				for (int j = 0; j < installCount; j++) {
					SortUrlNavigateInfo urlData = new SortUrlNavigateInfo();
					// 获取子项的子项
					JSONObject childJson = jsonArray.getJSONObject(j);

					urlData.classId = "";
					urlData.parentClassName = itemData.rootClassName;
					urlData.className = childJson.getString("sub_class_name");
					JSONArray childJsonArray = childJson.getJSONArray("links");

					int childInstallCount = childJsonArray.length();
					urlData.urlNavigateList = new ArrayList();
					// 给网页赋值临时对象
					OftenUrlNavigateInfo navigateData = null;
					for (int k = 0; k < childInstallCount; k++) {
						JSONObject childItemJson = childJsonArray.getJSONObject(k);
						navigateData = new OftenUrlNavigateInfo();
						// 为了显示排序
						navigateData.className = urlData.className;
						navigateData.name = childItemJson.getString("name");
						navigateData.url = childItemJson.getString("url");
						navigateData.classId = "";
						urlData.urlNavigateList.add(navigateData);
					}
					itemData.urlRootClassifyList.add(urlData);
				}
				homeLinksData.add(itemData);
			}

			// Runs last, only after every earlier section has parsed and been stored.
			NavigateDao.getInstance(this).clearNavigateUrlSort(customDb);
			NavigateDao.getInstance(this).insertRoot(customDb, homeLinksData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		PreferenceUtil.put(this, "sys_parameter", "isInitURLData", false);
		handler.sendEmptyMessage(1016);
	}

	/**
	 * Ignores null or empty input. It then appends ApiUrls.commonParams and navigateVt, joined
	 * with ? when the url has none and with & otherwise: site/page becomes site/page? plus the
	 * parameters, and site/page?a=1 becomes site/page?a=1& plus them. The result goes out as an
	 * ACTION_VIEW intent to whichever app handles the address.
	 */
	public final void openUrl(String url) {
		if (url == null || "".equals(url)) {
			return;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		if (-1 == url.indexOf("?")) {
			intent.setData(Uri.parse(url + "?" + ApiUrls.commonParams + AppConfig.navigateVt));
		} else {
			intent.setData(Uri.parse(url + "&" + ApiUrls.commonParams + AppConfig.navigateVt));

		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	/**
	 * For the two search-icon ids it opens the engine popup. For each engine entry it updates both
	 * widgets, persists and applies the engine, then closes the popup. Views with any other id
	 * have no effect.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 经典搜索布局
		case R.id.search_icon1:
		case R.id.search_icon:
			final View anchor = view;
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			Rect anchorRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
			int xPos = 0;
			int yPos = anchorRect.bottom;
			// The popup is placed from the icon's screen rectangle: x is right >> 3, one eighth of
			// the right edge, and y is the bottom minus a tenth of the screen height minus 10.
			// With right 96, bottom 150 and screen height 800, the popup's top-left lands at (12,
			// 60).
			xPos = anchorRect.right >> 3;
			yPos = yPos - AppConfig.screenHeight / 10 - 10;
			// 设置为背景
			if (popupBackground == null) {
				// 将默认背景设置为透明
				searchPopup.setBackgroundDrawable(new BitmapDrawable());
			} else {
				// popupBackground is used when it is set; the empty BitmapDrawable fallback still
				// counts as a background, which PopupWindow on older Android versions needs before
				// an outside touch can dismiss it.
				searchPopup.setBackgroundDrawable(popupBackground);
			}
			// Width is the screen width less 35dp rounded, and height is three quarters of
			// popupHeight, so 640 * 3 / 4 = 480.
			int PopWidth = AppConfig.screenWidth - (int) (context.getResources().getDisplayMetrics().density * 35 + 0.5f);
			searchPopup.setWidth(PopWidth);
			// 高
			searchPopup.setHeight(popupHeight * 3 / 4);
			// 可以触摸内部布局
			searchPopup.setTouchable(true);
			// 获得焦点
			searchPopup.setFocusable(true);
			// 不需要软键盘
			searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			// 获得外面灰度的焦点
			searchPopup.setOutsideTouchable(true);
			searchPopup.setContentView(searchSwitchView);

			searchPopup.setAnimationStyle(R.style.mypopwindow_shelf_anim_style);
			// Focusable together with INPUT_METHOD_NOT_NEEDED lets the popup take key events
			// without raising the keyboard, and any keyboard already open is hidden right after it
			// shows.
			searchPopup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, xPos, yPos);

			searchPopup.update();
			// 如果软键盘开着则关闭软键盘
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			break;
		// Each engine case runs the same four steps: note the key, refresh the middle and big
		// widgets with the engine drawable, apply and persist the engine, dismiss the popup. A new
		// engine needs a case here, a branch in setSearchEngine and, for its hint, a case in both
		// widget methods.
		case R.id.baidu_TV:

			pendingEngine = EngineKeys.BAIDU;
			updateMiddleWidget(R.drawable.baidu);
			updateBigWidget(R.drawable.baidu);
			setSearchEngine(EngineKeys.BAIDU);
			searchPopup.dismiss();
			break;
		case R.id.google_TV:
			pendingEngine = EngineKeys.GOOGLE;
			updateMiddleWidget(R.drawable.google);
			updateBigWidget(R.drawable.google);
			setSearchEngine(EngineKeys.GOOGLE);
			searchPopup.dismiss();
			break;
		case R.id.sogou_TV:
			pendingEngine = EngineKeys.SOGOU;
			updateMiddleWidget(R.drawable.sogou);
			updateBigWidget(R.drawable.sogou);
			setSearchEngine(EngineKeys.SOGOU);
			searchPopup.dismiss();
			break;
		case R.id.easou_TV:
			pendingEngine = EngineKeys.EASOU;
			updateMiddleWidget(R.drawable.easou);
			updateBigWidget(R.drawable.easou);
			setSearchEngine(EngineKeys.EASOU);
			searchPopup.dismiss();
			break;
		case R.id.yicha_TV:
			pendingEngine = EngineKeys.YICHA;
			updateMiddleWidget(R.drawable.yicha);
			updateBigWidget(R.drawable.yicha);
			setSearchEngine(EngineKeys.YICHA);
			searchPopup.dismiss();
			break;
		case R.id.zh_360_TV:
			pendingEngine = EngineKeys.ZH360;
			updateMiddleWidget(R.drawable.so360);
			updateBigWidget(R.drawable.so360);
			setSearchEngine(EngineKeys.ZH360);
			searchPopup.dismiss();
			break;
		case R.id.bing_TV:
			pendingEngine = EngineKeys.BING;
			updateMiddleWidget(R.drawable.bing);
			updateBigWidget(R.drawable.bing);
			setSearchEngine(EngineKeys.BING);
			searchPopup.dismiss();
			break;
		case R.id.taobao_TV:
			pendingEngine = EngineKeys.TAOBAO;
			updateMiddleWidget(R.drawable.taobao);
			updateBigWidget(R.drawable.taobao);
			setSearchEngine(EngineKeys.TAOBAO);
			searchPopup.dismiss();
			break;
		case R.id.dangdang_TV:
			pendingEngine = EngineKeys.DANGDANG;
			updateMiddleWidget(R.drawable.dangdang);
			updateBigWidget(R.drawable.dangdang);
			setSearchEngine(EngineKeys.DANGDANG);
			searchPopup.dismiss();
			break;
		case R.id.yamaxun_TV:
			pendingEngine = EngineKeys.YAMAXUN;
			updateMiddleWidget(R.drawable.yamaxun);
			updateBigWidget(R.drawable.yamaxun);
			setSearchEngine(EngineKeys.YAMAXUN);
			searchPopup.dismiss();
			break;
		case R.id.jingdong_TV:
			pendingEngine = EngineKeys.JINGDONG;
			updateMiddleWidget(R.drawable.jingdong);
			updateBigWidget(R.drawable.jingdong);
			setSearchEngine(EngineKeys.JINGDONG);
			searchPopup.dismiss();
			break;
		case R.id.jalvaza_TV:
			pendingEngine = EngineKeys.JALVAZA;
			updateMiddleWidget(R.drawable.jalvaza);
			updateBigWidget(R.drawable.jalvaza);
			setSearchEngine(EngineKeys.JALVAZA);
			searchPopup.dismiss();
			break;
		case R.id.yingyongbao_TV:
			pendingEngine = EngineKeys.YINGYONGBAO;
			updateMiddleWidget(R.drawable.yingyongbao);
			updateBigWidget(R.drawable.yingyongbao);
			setSearchEngine(EngineKeys.YINGYONGBAO);
			searchPopup.dismiss();
			break;
		case R.id.yingyong360_TV:
			pendingEngine = EngineKeys.APP360;
			updateMiddleWidget(R.drawable.app360);
			updateBigWidget(R.drawable.app360);
			setSearchEngine(EngineKeys.APP360);
			searchPopup.dismiss();
			break;
		case R.id.baidu_zb_TV:
			pendingEngine = EngineKeys.BAIDU_ZB;
			updateMiddleWidget(R.drawable.baidumap);
			updateBigWidget(R.drawable.baidumap);
			setSearchEngine(EngineKeys.BAIDU_ZB);
			searchPopup.dismiss();
			break;
		case R.id.tuba_TV:
			pendingEngine = EngineKeys.TUBA;
			updateMiddleWidget(R.drawable.tuba);
			updateBigWidget(R.drawable.tuba);
			setSearchEngine(EngineKeys.TUBA);
			searchPopup.dismiss();
			break;
		case R.id.google_zb_TV:
			pendingEngine = EngineKeys.GOOGLE_ZB;
			updateMiddleWidget(R.drawable.googlemap);
			updateBigWidget(R.drawable.googlemap);
			setSearchEngine(EngineKeys.GOOGLE_ZB);
			searchPopup.dismiss();
			break;
		// 图片导航部分
		case R.id.baidu_tp_TV:
			// Picture-search cases differ only in the big widget: bing_tp gives the middle widget
			// the bing_tp icon and the tp_bing hint, but gives the big widget the bing icon and
			// bing_search_hint.
			pendingEngine = EngineKeys.BAIDU_TP;
			updateMiddleWidget(R.drawable.baidu_tp);
			updateBigWidget(R.drawable.baidu);
			setSearchEngine(EngineKeys.BAIDU_TP);
			searchPopup.dismiss();
			break;
		case R.id.google_tp_TV:
			pendingEngine = EngineKeys.GOOGLE_TP;
			updateMiddleWidget(R.drawable.google_tp);
			updateBigWidget(R.drawable.google);
			setSearchEngine(EngineKeys.GOOGLE_TP);
			searchPopup.dismiss();
			break;
		case R.id.sogou_tp_TV:
			pendingEngine = EngineKeys.SOGOU_TP;
			updateMiddleWidget(R.drawable.sogou_tp);
			updateBigWidget(R.drawable.sogou);
			setSearchEngine(EngineKeys.SOGOU_TP);
			searchPopup.dismiss();
			break;
		case R.id.bing_tp_TV:
			pendingEngine = EngineKeys.BING_TP;
			updateMiddleWidget(R.drawable.bing_tp);
			updateBigWidget(R.drawable.bing);
			setSearchEngine(EngineKeys.BING_TP);
			searchPopup.dismiss();
			break;
		}
	}

	/**
	 * Stores the key under search_engine before checking it, so an unknown key is saved but leaves
	 * the icon, the hint, engineKey and AppConfig.currentEngine as they were; null is ignored
	 * entirely. A known key sets the icon and hint and writes the same short code to engineKey and
	 * AppConfig.currentEngine, so EngineKeys.BING gives ms.
	 */
	private void setSearchEngine(String engine) {
		if (engine == null) {
			return;
		}
		PreferenceUtil.put(this, "sys_parameter", "search_engine", engine);
		if (engine.equals(EngineKeys.BAIDU)) {
			searchIcon.setBackgroundResource(R.drawable.baidu);
			searchEdit.setHint(getResources().getString(R.string.baidu_search_hint));
			AppConfig.currentEngine = "bd";
			engineKey = "bd";
		} else if (engine.equals(EngineKeys.TAOBAO)) {
			searchIcon.setBackgroundResource(R.drawable.taobao);
			searchEdit.setHint(getResources().getString(R.string.taobao_search_hint));
			AppConfig.currentEngine = "tb";
			engineKey = "tb";
		} else if (engine.equals(EngineKeys.GOOGLE)) {
			searchIcon.setBackgroundResource(R.drawable.google);
			searchEdit.setHint(getResources().getString(R.string.google_search_hint));
			AppConfig.currentEngine = "gg";
			engineKey = "gg";
		} else if (engine.equals(EngineKeys.SOGOU)) {
			searchIcon.setBackgroundResource(R.drawable.sogou);
			searchEdit.setHint(getResources().getString(R.string.sogou_search_hint));
			AppConfig.currentEngine = "sg";
			engineKey = "sg";
		} else if (engine.equals(EngineKeys.JALVAZA)) {
			searchIcon.setBackgroundResource(R.drawable.jalvaza);
			searchEdit.setHint(getResources().getString(R.string.jalvaza_search_hint));
			AppConfig.currentEngine = "br";
			engineKey = "br";
		} else if (engine.equals(EngineKeys.EASOU)) {
			searchIcon.setBackgroundResource(R.drawable.easou);
			searchEdit.setHint(getResources().getString(R.string.easou_search_hint));
			AppConfig.currentEngine = "ys";
			engineKey = "ys";
		} else if (engine.equals(EngineKeys.YICHA)) {
			searchIcon.setBackgroundResource(R.drawable.yicha);
			searchEdit.setHint(getResources().getString(R.string.yicha_search_hint));
			AppConfig.currentEngine = "yc";
			engineKey = "yc";
		} else if (engine.equals(EngineKeys.DANGDANG)) {
			searchIcon.setBackgroundResource(R.drawable.dangdang);
			searchEdit.setHint(getResources().getString(R.string.dangdang_search_hint));
			AppConfig.currentEngine = "dd";
			engineKey = "dd";
		} else if (engine.equals(EngineKeys.YAMAXUN)) {
			searchIcon.setBackgroundResource(R.drawable.yamaxun);
			searchEdit.setHint(getResources().getString(R.string.yamaxun_search_hint));
			AppConfig.currentEngine = "az";
			engineKey = "az";
		} else if (engine.equals(EngineKeys.JINGDONG)) {
			searchIcon.setBackgroundResource(R.drawable.jingdong);
			searchEdit.setHint(getResources().getString(R.string.jingdong_search_hint));
			AppConfig.currentEngine = "jd";
			engineKey = "jd";
		} else if (engine.equals(EngineKeys.ZH360)) {
			searchIcon.setBackgroundResource(R.drawable.so360);
			searchEdit.setHint(getResources().getString(R.string.zh360_search_hint));
			AppConfig.currentEngine = "qh";
			engineKey = "qh";
		} else if (engine.equals(EngineKeys.BING)) {
			searchIcon.setBackgroundResource(R.drawable.bing);
			searchEdit.setHint(getResources().getString(R.string.bing_search_hint));
			AppConfig.currentEngine = "ms";
			engineKey = "ms";
		} else if (engine.equals(EngineKeys.BAIDU_TP)) {
			searchIcon.setBackgroundResource(R.drawable.baidu_tp);
			searchEdit.setHint(getResources().getString(R.string.tp_baidu_search_hint));
			AppConfig.currentEngine = "ibd";
			engineKey = "ibd";
		} else if (engine.equals(EngineKeys.GOOGLE_TP)) {
			searchIcon.setBackgroundResource(R.drawable.google_tp);
			searchEdit.setHint(getResources().getString(R.string.tp_google_search_hint));
			AppConfig.currentEngine = "igg";
			engineKey = "igg";
		} else if (engine.equals(EngineKeys.SOGOU_TP)) {
			searchIcon.setBackgroundResource(R.drawable.sogou_tp);
			searchEdit.setHint(getResources().getString(R.string.tp_sogou_search_hint));
			AppConfig.currentEngine = "isg";
			engineKey = "isg";
		} else if (engine.equals(EngineKeys.BING_TP)) {
			searchIcon.setBackgroundResource(R.drawable.bing_tp);
			searchEdit.setHint(getResources().getString(R.string.tp_bing_search_hint));
			AppConfig.currentEngine = "ims";
			engineKey = "ims";
		} else if (engine.equals(EngineKeys.BAIDU_ZB)) {
			searchIcon.setBackgroundResource(R.drawable.baidumap);
			searchEdit.setHint(getResources().getString(R.string.zb_baidu_search_hint));
			AppConfig.currentEngine = "zbd";
			engineKey = "zbd";
		} else if (engine.equals(EngineKeys.TUBA)) {
			searchIcon.setBackgroundResource(R.drawable.tuba);
			searchEdit.setHint(getResources().getString(R.string.zb_tuba_search_hint));
			AppConfig.currentEngine = "zmb";
			engineKey = "zmb";
		} else if (engine.equals(EngineKeys.GOOGLE_ZB)) {
			searchIcon.setBackgroundResource(R.drawable.googlemap);
			searchEdit.setHint(getResources().getString(R.string.zb_google_search_hint));
			AppConfig.currentEngine = "zgg";
			engineKey = "zgg";
		} else if (engine.equals(EngineKeys.YINGYONGBAO)) {
			searchIcon.setBackgroundResource(R.drawable.yingyongbao);
			searchEdit.setHint(getResources().getString(R.string.yingyongbao_search_hint));
			AppConfig.currentEngine = "aqq";
			engineKey = "aqq";
		} else if (engine.equals(EngineKeys.APP360)) {
			searchIcon.setBackgroundResource(R.drawable.app360);
			searchEdit.setHint(getResources().getString(R.string.app360_search_hint));
			AppConfig.currentEngine = "aqh";
			engineKey = "aqh";
		}

	}

	// 更新中号部件的搜索图标和提示
	private void updateMiddleWidget(int engineTypeId) {
		// Drawable ids double as engine ids here. The switch maps each one to its hint string, and
		// an unlisted drawable keeps the R.string.baidu_search default; the baidu case uses
		// baidu_search, while setSearchEngine gives the in-app box baidu_search_hint.
		int hintText = R.string.baidu_search;
		switch (engineTypeId) {
		case R.drawable.baidu:
			hintText = R.string.baidu_search;
			break;
		case R.drawable.google:
			hintText = R.string.google_search_hint;
			break;
		case R.drawable.sogou:
			hintText = R.string.sogou_search_hint;
			break;
		case R.drawable.jalvaza:
			hintText = R.string.jalvaza_search_hint;
			break;
		case R.drawable.easou:
			hintText = R.string.easou_search_hint;
			break;
		case R.drawable.yicha:
			hintText = R.string.yicha_search_hint;
			break;
		case R.drawable.so360:
			hintText = R.string.zh360_search_hint;
			break;
		case R.drawable.bing:
			hintText = R.string.bing_search_hint;
			break;
		case R.drawable.taobao:
			hintText = R.string.taobao_search_hint;
			break;
		case R.drawable.dangdang:
			hintText = R.string.dangdang_search_hint;
			break;
		case R.drawable.yamaxun:
			hintText = R.string.yamaxun_search_hint;
			break;
		case R.drawable.jingdong:
			hintText = R.string.jingdong_search_hint;
			break;
		case R.drawable.baidu_tp:
			hintText = R.string.tp_baidu_search_hint;
			break;
		case R.drawable.google_tp:
			hintText = R.string.tp_google_search_hint;
			break;
		case R.drawable.sogou_tp:
			hintText = R.string.tp_sogou_search_hint;
			break;
		case R.drawable.bing_tp:
			hintText = R.string.tp_bing_search_hint;
			break;
		case R.drawable.baidumap:
			hintText = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.tuba:
			hintText = R.string.zb_tuba_search_hint;
			break;
		case R.drawable.googlemap:
			hintText = R.string.zb_google_search_hint;
			break;
		case R.drawable.yingyongbao:
			hintText = R.string.yingyongbao_search_hint;
			break;
		case R.drawable.app360:
			hintText = R.string.app360_search_hint;
			break;
		}

		// RemoteViews calls setBackgroundResource and setHint by name on the widget's views with
		// integer resource ids. updateAppWidget with a ComponentName pushes these views to every
		// placed instance of NavigateWidgetMiddle.
		RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.widget_middle);
		views.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource", engineTypeId);
		views.setInt(R.id.widgetmiddle_search_edit_m, "setHint", hintText);

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		ComponentName thisWidget = new ComponentName(this, NavigateWidgetMiddle.class);
		appWidgetManager.updateAppWidget(thisWidget, views);
	}

	// 更新大号部件的搜索图标和提示
	private void updateBigWidget(int engineTypeId) {
		// Same mapping as updateMiddleWidget, but the result goes to the widget_big_new layout of
		// NavigateWidgetBig; the two switches must stay in step when an engine is added.
		int hintText = R.string.baidu_search;
		switch (engineTypeId) {
		case R.drawable.baidu:
			hintText = R.string.baidu_search;
			break;
		case R.drawable.google:
			hintText = R.string.google_search_hint;
			break;
		case R.drawable.sogou:
			hintText = R.string.sogou_search_hint;
			break;
		case R.drawable.jalvaza:
			hintText = R.string.jalvaza_search_hint;
			break;
		case R.drawable.easou:
			hintText = R.string.easou_search_hint;
			break;
		case R.drawable.yicha:
			hintText = R.string.yicha_search_hint;
			break;
		case R.drawable.so360:
			hintText = R.string.zh360_search_hint;
			break;
		case R.drawable.bing:
			hintText = R.string.bing_search_hint;
			break;
		case R.drawable.taobao:
			hintText = R.string.taobao_search_hint;
			break;
		case R.drawable.dangdang:
			hintText = R.string.dangdang_search_hint;
			break;
		case R.drawable.yamaxun:
			hintText = R.string.yamaxun_search_hint;
			break;
		case R.drawable.jingdong:
			hintText = R.string.jingdong_search_hint;
			break;
		case R.drawable.baidu_tp:
			hintText = R.string.tp_baidu_search_hint;
			break;
		case R.drawable.google_tp:
			hintText = R.string.tp_google_search_hint;
			break;
		case R.drawable.sogou_tp:
			hintText = R.string.tp_sogou_search_hint;
			break;
		case R.drawable.bing_tp:
			hintText = R.string.tp_bing_search_hint;
			break;
		case R.drawable.baidumap:
			hintText = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.tuba:
			hintText = R.string.zb_tuba_search_hint;
			break;
		case R.drawable.googlemap:
			hintText = R.string.zb_google_search_hint;
			break;
		case R.drawable.yingyongbao:
			hintText = R.string.yingyongbao_search_hint;
			break;
		case R.drawable.app360:
			hintText = R.string.app360_search_hint;
			break;
		}

		RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.widget_big_new);
		views.setInt(R.id.big_search_icon1, "setBackgroundResource", engineTypeId);
		views.setInt(R.id.widgetbig_search_edit, "setHint", hintText);

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		ComponentName thisWidget = new ComponentName(this, NavigateWidgetBig.class);
		appWidgetManager.updateAppWidget(thisWidget, views);
	}

	/**
	 * Drops an import that is still queued before teardown; the background flag is set unless the
	 * editor is being opened.
	 */
	@Override
	protected void onDestroy() {
		if (navigateData != null)
			handler.removeCallbacks(navigateData);
		super.onDestroy();

		if(!editOpened){
			AppConfig.inBackground = true;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	/**
	 * Logs every key press and then defers to the default handling, so back still behaves as
	 * usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("test", "UrlActivity is onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens Url_EditActivity with a copy of the shared custom list, so the extra item added for
	 * the editor never reaches NavigateData.items.
	 */
	@Override
	public boolean onLongClick(View view) {
		Intent intent = new Intent(this, Url_EditActivity.class);
		Bundle bundle = new Bundle();
		// The cast requires NavigateData.items to be a Serializable list. The editor receives
		// it under "editurl".
		// Url_EditActivity drops the list's last entry, the add tile of the fuller screen's list;
		// this list has none, so a copy ends with one.
		List edit = new ArrayList(NavigateData.items);
		edit.add(new NavigateItem());
		bundle.putSerializable("editurl", (Serializable) edit);
		intent.putExtras(bundle);
		startActivity(intent);
		// Returning true consumes the press, so the tile's click does not also run on release.
		return true;
	}

	/**
	 * Each return to the screen reloads the custom tiles, clears inBackground and resets
	 * editOpened, so the next onStop counts as leaving the app unless the editor is opened again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		oftenAdapter.notifyDataSetChanged();
		reloadCustomUrls();
		AppConfig.inBackground = false;
		editOpened=false;
	}

	/**
	 * When markEditOpened ran first, leaving for the editor does not set the background flag.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(!editOpened){
			AppConfig.inBackground = true;
		}
	}

	/**
	 * 1016 follows saveInitData and builds the home screen. Case 5 needs both a non-null payload
	 * and a token match before it reloads custom tiles. Codes not listed fall through with no
	 * effect.
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1016:
			loadHomeData();
			break;
		case 5:
			// 如果刷新数据有效就继续
			if (msg.obj != null) {
				if (msg.arg1 == requestTime) {
					reloadCustomUrls();
				}
			}
			break;
		case 1022:
			// Only an actual ad reply (CustomModelResponse) reloads ads. A null or other payload is ignored.
			if (msg.obj != null && (msg.obj instanceof CustomModelResponse)) {
				loadAdData();
			}
			break;
		}
	}

	/**
	 * Plain read of the ad counter that resetAdNumber and incrementAdNumber change.
	 */
	public static int getAdNumber(SpiritUrlNavigateActivity activity) {
		return activity.adNumber;
	}

	// 展开或收起分类网址，并收起其他已展开的分类
	public static void toggleSortGrid(SpiritUrlNavigateActivity activity, WebsiteGridView gridView, ImageView arrow) {
		// isShown is false when the grid or any ancestor is hidden, so a grid inside a hidden
		// parent counts as closed and is opened.
		if (gridView.isShown()) {
			arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.down));
			gridView.setVisibility(View.GONE);
		} else {
			arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.up));
			gridView.setVisibility(View.VISIBLE);
			gridView.requestFocus();
		}
		// Each sortLayout child is cast to LinearLayout, so every view added there must be one.
		// The inner loop starts at 1, skipping children with fewer than two views, and repeats the
		// same lookup for each further view. It closes any shown grid whose arrow is not the one
		// just toggled.
		int childCount = activity.sortLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			LinearLayout child = (LinearLayout) activity.sortLayout.getChildAt(i);
			int innerCount = child.getChildCount();
			for (int j = 1; j < innerCount; j++) {
				WebsiteGridView otherGrid = (WebsiteGridView) child.findViewById(R.id.gridView_sort);
				ImageView otherArrow = (ImageView) child.findViewById(R.id.sort_down);
				if (otherGrid.isShown() && otherArrow != arrow) {
					otherGrid.setVisibility(View.GONE);
					otherArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.down));
				}
			}
		}
		// Scrolls to an absolute offset equal to the frequent-sites grid's height, whichever way
		// the toggle went.
		activity.scrollView.scrollTo(0, activity.oftenGridView.getHeight());
	}

	public static List getAdList(SpiritUrlNavigateActivity activity) {
		return activity.adList;
	}

	public static AutoTextView getSwitcher(SpiritUrlNavigateActivity activity) {
		return activity.switcher;
	}

	public static int getAdCount(SpiritUrlNavigateActivity activity) {
		return activity.adCount;
	}

	/**
	 * Resets the counter and returns the new value, 0.
	 */
	public static int resetAdNumber(SpiritUrlNavigateActivity activity) {
		activity.adNumber = 0;
		return 0;
	}

	/**
	 * Post-increment: returns the count before adding one, so from 0 it returns 0 and leaves 1.
	 */
	public static int incrementAdNumber(SpiritUrlNavigateActivity activity) {
		return activity.adNumber++;
	}

	public static Handler getUiHandler(SpiritUrlNavigateActivity activity) {
		return activity.uiHandler;
	}

	public static EditText getSearchEdit(SpiritUrlNavigateActivity activity) {
		return activity.searchEdit;
	}

	public static Context getActivityContext(SpiritUrlNavigateActivity activity) {
		return activity.context;
	}

	public static String getEngineKey(SpiritUrlNavigateActivity activity) {
		return activity.engineKey;
	}

	public static ImageView getSearchBtn(SpiritUrlNavigateActivity activity) {
		return activity.searchBtn;
	}

	public static ImageView getScanBtn(SpiritUrlNavigateActivity activity) {
		return activity.scanBtn;
	}

	/**
	 * Sets the flag that keeps onStop and onDestroy from marking the app as in background until
	 * the next onResume; it returns true.
	 */
	public static boolean markEditOpened(SpiritUrlNavigateActivity activity) {
		activity.editOpened = true;
		return true;
	}

	public static RelativeLayout getBigLayout(SpiritUrlNavigateActivity activity) {
		return activity.bigLayout;
	}

	public static PopupWindow getSearchPopup(SpiritUrlNavigateActivity activity) {
		return activity.searchPopup;
	}
}
