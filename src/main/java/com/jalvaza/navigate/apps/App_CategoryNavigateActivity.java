/*
 * Second-level screen that shows the apps of one category, chosen by the launching intent's
 * classId, paged through a MyViewPager with dot indicators, with a horizontally scrolling
 * recommendation grid below. onCreate reads the intent and opens read and write databases through
 * NavigateDao. loadClassData then fills the shared DataRegistry.resourceMap, builds the page
 * adapter from that map and loads recommendations from the local cache or, failing that, from a
 * background request whose answer arrives in handleMessage. Helper classes and background work
 * reach the activity's fields through the public static accessors. The screen keeps global flags
 * in MenuConfig, ApiUrls and AppFlags in step with its lifecycle, and updates cached apps when a
 * package is added.
 */
package com.jalvaza.navigate.apps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.SimpleResource;
import com.jalvaza.navigate.model.response.AppResourceListResponse;
import com.jalvaza.navigate.ui.BaseActivity;
import com.jalvaza.navigate.view.MyViewPager;
import com.jalvaza.navigate.service.WidgetUrlNavigateService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppChooseDialog;
import unnamed.AppFlags;
import unnamed.AppResourceAdapter;
import unnamed.AppResourceHelper;
import unnamed.AppScanCallback;
import unnamed.ApiUrls;
import unnamed.CategoryActivityProgress;
import unnamed.CategoryNavigateHandler;
import unnamed.CategoryPageIndicatorListener;
import unnamed.CategoryPageListener;
import unnamed.CategoryScrollListener;
import unnamed.CloseDialogReceiver;
import unnamed.DataRegistry;
import unnamed.DensityUtil;
import unnamed.DialogDismissListener2;
import unnamed.FolderClickRunnable;
import unnamed.GridAdapter;
import unnamed.AppGridAdapter;
import unnamed.GridViewFactory;
import unnamed.InitialLoadRunnable;
import unnamed.Logger;
import unnamed.MenuConfig;
import unnamed.NavigateDao;
import unnamed.PreferenceUtil;
import unnamed.ProgressListener;
import unnamed.ResourceStore;
import unnamed.ScanRunnable;
import unnamed.ScreenLayout;
import unnamed.ShelfPagerAdapter;
import unnamed.SortOrderListener;
import unnamed.SortTypeListener;
import unnamed.ToastUtil;

/**
 * 二级界面.
 */
public class App_CategoryNavigateActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout downloadSection;
	private LinearLayout localSection;
	private LinearLayout addUrlSection;
	private LinearLayout pushSection;
	private RelativeLayout levelTwoLayout;
	private RelativeLayout recomBottomLayout;
	/**
	 * Panel listing download sources; shown by showDownloadSources and hidden by the back key or
	 * onStop.
	 */
	private RelativeLayout addDownPlatLayout;
	private LinearLayout closeSection;
	private TextView titleText;
	private ImageView closeButton;
	private ImageView editButton;
	private ImageView pushArrow;
	private MyViewPager viewPager;
	/**
	 * Page adapter for the category's apps; a new GridViewFactory replaces it on every setupPage
	 * call, and it is null until loadClassData first runs, which is why the network callbacks and
	 * the back key test it for null.
	 */
	private ShelfPagerAdapter appAdapter;
	private LinearLayout dotsLayout;
	private GridView recomGrid;
	private TextView recomTopText;
	private HorizontalScrollView scrollView;
	private TextView line2Text;
	/**
	 * Adapter of the recommendation grid; created on the first loadAppList and reused afterwards,
	 * being cleared rather than rebuilt when a new intent arrives.
	 */
	private GridAdapter gridAdapter;
	private ProgressDialog loadingDialog;
	/**
	 * Category from the intent's classId extra. loadClassApps maps 100 to 103 onto ranges (100
	 * covers 1–2, 101 covers 3–4, 102 covers 7–9, 103 covers 10–11), while other values are used
	 * directly for titles and queries.
	 */
	private int classId;
	private int position;

	private AppGridAdapter pageLoader;
	/**
	 * Stamp of the latest recommendation request; handleMessage accepts a page only when its arg1
	 * equals this value and the value is not -1, so answers to older requests are dropped.
	 */
	private int requestId;
	/**
	 * Page index last read from NavigateDao for this category; handleMessage reads it again before
	 * deciding whether to replace or append.
	 */
	private int currentPage;

	/**
	 * Hidden once handleMessage accepts a recommendation page.
	 */
	private ProgressBar loadingBar;

	private CloseDialogReceiver closeDialogReceiver;

	// 分页Size
	private int pageSize = 20;
	private Context context;
	private LayoutInflater layoutInflater = null;

	/**
	 * Set when the user leaves through the close button or back key; onStop then refreshes the
	 * shelves once and clears it, and onNewIntent clears it when the screen is reused.
	 */
	private boolean isExiting = false;
	private InstallAndUnStatusReceiver installReceiver = null;

	/**
	 * Both handles come from NavigateDao.getDatabase in onCreate (1 for readDb, 0 for writeDb) and
	 * must be set before loadIntentData, which may write a click count through writeDb.
	 */
	private SQLiteDatabase readDb;
	private SQLiteDatabase writeDb;

	private AlertDialog sourceDialog = null;
	private AppChooseDialog addAppDialog = null;

	/**
	 * 是cehua 点击进入 还是 app客户端
	 */
	private boolean isFromApp = false;

	/**
	 * Time of the last loadClassApps call; onResume reloads the app map only when more than 2000
	 * ms have passed since then.
	 */
	private long lastPauseTime;

	/**
	 * Value of the disc_cehua extra, null when the extra is absent; it is also copied to
	 * AppFlags.currentUrl, and the text "true" makes onDestroy send a disc.show broadcast.
	 */
	private String discFlag = "";

	private Handler messageHandler = new CategoryNavigateHandler(this);

	// Accessors used by the helper classes of this screen.
	public static AlertDialog getSourceDialog(App_CategoryNavigateActivity activity) {
		return activity.sourceDialog;
	}

	public static void applyGridColumns(App_CategoryNavigateActivity activity, int columns) {
		activity.setGridColumns(columns);
	}

	public static void runSetupPage(App_CategoryNavigateActivity activity, int pageNo,
			int itemCount, int pageSize, ProgressListener l) {
		activity.setupPage(pageNo, itemCount, pageSize, l);
	}

	public static void setPageLoader(App_CategoryNavigateActivity activity, AppGridAdapter pageLoader) {
		activity.pageLoader = pageLoader;
	}

	public static void setAddAppDialog(App_CategoryNavigateActivity activity, AppChooseDialog dialog) {
		activity.addAppDialog = dialog;
	}

	public static Context getContext(App_CategoryNavigateActivity activity) {
		return activity.context;
	}

	public static void setCurrentPage(App_CategoryNavigateActivity activity, int currentPage) {
		activity.currentPage = currentPage;
	}

	public static int getClassId(App_CategoryNavigateActivity activity) {
		return activity.classId;
	}

	public static void setRequestId(App_CategoryNavigateActivity activity, int requestId) {
		activity.requestId = requestId;
	}

	public static int getPageSize(App_CategoryNavigateActivity activity) {
		return activity.pageSize;
	}

	public static ShelfPagerAdapter getAppAdapter(App_CategoryNavigateActivity activity) {
		return activity.appAdapter;
	}

	public static TextView getTitleText(App_CategoryNavigateActivity activity) {
		return activity.titleText;
	}

	public static int getPosition(App_CategoryNavigateActivity activity) {
		return activity.position;
	}

	public static MyViewPager getViewPager(App_CategoryNavigateActivity activity) {
		return activity.viewPager;
	}

	public static SQLiteDatabase getWriteDb(App_CategoryNavigateActivity activity) {
		return activity.writeDb;
	}

	public static String getDiscFlag(App_CategoryNavigateActivity activity) {
		return activity.discFlag;
	}

	public static LayoutInflater getInflater(App_CategoryNavigateActivity activity) {
		return activity.layoutInflater;
	}

	public static AppGridAdapter getPageLoader(App_CategoryNavigateActivity activity) {
		return activity.pageLoader;
	}

	public static int getRequestId(App_CategoryNavigateActivity activity) {
		return activity.requestId;
	}

	public static LinearLayout getDotsLayout(App_CategoryNavigateActivity activity) {
		return activity.dotsLayout;
	}

	public static HorizontalScrollView getScrollView(App_CategoryNavigateActivity activity) {
		return activity.scrollView;
	}

	public static SQLiteDatabase getReadDb(App_CategoryNavigateActivity activity) {
		return activity.readDb;
	}

	public static int getCurrentPage(App_CategoryNavigateActivity activity) {
		return activity.currentPage;
	}

	public static ProgressBar getLoadingBar(App_CategoryNavigateActivity activity) {
		return activity.loadingBar;
	}

	/**
	 * Records pageNo as the selected category, wraps the current DataRegistry.resourceMap in a new
	 * GridViewFactory bound to this activity, installs it on the pager and reports the map's size
	 * to the listener. loadClassApps must already have filled the map, because its size is read
	 * right away.
	 */
	private void setupPage(int pageNo, int itemCount, int pageSize, ProgressListener l) {
		MenuConfig.selectedCategory = pageNo;
		GridViewFactory factory = new GridViewFactory(this, this, this,
				DataRegistry.resourceMap, pageNo);
		appAdapter = factory;
		viewPager.setLocalAdapter(appAdapter);
		l.onProgress(DataRegistry.resourceMap.size());
	}

	/**
	 * Sizes the recommendation grid for mainWidth fixed-width columns without stretching, making
	 * the grid one column wider than the columns it shows. For example, if dipToPx returns 140 for
	 * 70f and mainWidth is 5, the grid is 6 × 140 = 840 px wide with 5 columns of 140 px.
	 */
	private void setGridColumns(int mainWidth) {
		int gridItemWidth = DensityUtil.dipToPx(context, 70f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(mainWidth + 1) * gridItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		recomGrid.setLayoutParams(params);
		recomGrid.setColumnWidth(gridItemWidth);
		recomGrid.setStretchMode(GridView.NO_STRETCH);
		recomGrid.setNumColumns(mainWidth);
	}

	private void loadIntentData() {
		// Views must be found before listeners are bound and before the preference below changes
		// recomBottomLayout and pushArrow.
		findViews();
		bindClickListeners();

		isFromApp = getIntent().getBooleanExtra("isFromApp", false);

		position = getIntent().getIntExtra("position", 0);
		classId = getIntent().getIntExtra("classId", 0);
		Logger.debug("iamdebug", "classId = " + classId);

		// When the intent carries NAVIGATE_VT, the click on this category is recorded. When
		// ApiUrls.networkTypeNone is not -1, a background FolderClickRunnable records it;
		// otherwise the local tab click count is incremented through writeDb.
		String mVt = getIntent().getStringExtra("NAVIGATE_VT");
		if (mVt != null) {
			ApiUrls.vtSuffix = mVt;
			String _classId = String.valueOf(classId);
			if (ApiUrls.networkTypeNone != -1) {
				new Thread(new FolderClickRunnable(this, _classId)).start();
			} else {
				NavigateDao.getInstance(context).incrementTabClickCount(writeDb,
						_classId, ApiUrls.vtSuffix);
			}
		}

		MenuConfig.selectedCategory = classId;

		//判断是否第一次进入二级界面，打开精品推荐界面
		boolean openRecomPull = (Boolean) PreferenceUtil.getBoolean(context, "first", "open_groom_pull", true);
		// The stored flag defaults to true and the ll_push toggle in onClick rewrites it, so the
		// panel reopens in the state the user last left it.
		if (openRecomPull) {
			recomBottomLayout.setVisibility(View.VISIBLE);
			pushArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_up));
		} else {
			recomBottomLayout.setVisibility(View.GONE);
			pushArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_down));
		}
	}

	/**
	 * Titles the screen, loads the category's apps into the shared map, rebuilds the pager and the
	 * recommendation grid, and leaves the pager out of edit mode. loadClassApps must fill
	 * DataRegistry.resourceMap before setupPage builds the adapter from it, and setEditMode needs
	 * the adapter that setupPage creates. loadingDialog must exist beforehand; onCreate and
	 * onNewIntent create it.
	 */
	private void loadClassData() {
		// Resets the dot index used by onProgress, so the first dot is the active one for a
		// freshly loaded category.
		ScreenLayout.defaultSpacing = 0;
		if (classId == 100) {
			titleText.setText("游戏");
		} else if (classId == 101) {
			titleText.setText(MenuConfig.categoryNames[2]);
		} else if (classId == 102) {
			titleText.setText(MenuConfig.categoryNames[6]);
		} else if (classId == 103) {
			titleText.setText(MenuConfig.categoryNames[10]);
		} else {
			// Other categories index categoryNames by classId - 1, so this branch needs classId
			// from 1 up to the array length; classId 5 reads categoryNames[4].
			titleText.setText(MenuConfig.categoryNames[classId - 1]);
		}
		// The dialog is shown and dismissed around work done synchronously on this thread.
		loadingDialog.show();
		loadClassApps(classId);
		setupPage(classId, 1, pageSize, new CategoryActivityProgress(this));
		loadAppList();
		appAdapter.setEditMode(false);
		loadingDialog.dismiss();
	}

	/**
	 * Every click target routes to onClick, which dispatches on view id; page changes and
	 * scroll-view touches go to helper listeners that hold this activity.
	 */
	private void bindClickListeners() {
		levelTwoLayout.setOnClickListener(this);
		editButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		closeSection.setOnClickListener(this);
		pushSection.setOnClickListener(this);
		downloadSection.setOnClickListener(this);
		localSection.setOnClickListener(this);
		addUrlSection.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new CategoryPageIndicatorListener(this));
		scrollView.setOnTouchListener(new CategoryScrollListener(this));
	}

	/**
	 * Must run after setContentView, since every lookup targets the spiritappnavigate layout.
	 */
	private void findViews() {
		levelTwoLayout = (RelativeLayout) findViewById(R.id.linearleveltwo);
		recomBottomLayout = (RelativeLayout) findViewById(R.id.rl_recom_bottom);
		closeSection = (LinearLayout) findViewById(R.id.ll_close);
		titleText = (TextView) findViewById(R.id.leveltwotitle);
		closeButton = (ImageView) findViewById(R.id.leveltwoclose);
		editButton = (ImageView) findViewById(R.id.leveltwoedit);
		pushArrow = (ImageView) findViewById(R.id.iv_pushdown);
		viewPager = (MyViewPager) findViewById(R.id.local_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots0);
		downloadSection = (LinearLayout) findViewById(R.id.ll_down);
		localSection = (LinearLayout) findViewById(R.id.ll_local);
		addUrlSection = (LinearLayout) findViewById(R.id.ll_addurl);
		addDownPlatLayout = (RelativeLayout) findViewById(R.id.ll_add_down_plat);
		pushSection = (LinearLayout) findViewById(R.id.ll_push);
		recomGrid = (GridView) findViewById(R.id.lv_recom);
		recomTopText = (TextView) findViewById(R.id.tv_recom_top_sec);
		scrollView = (HorizontalScrollView) findViewById(R.id.hs_view);
		line2Text = (TextView) findViewById(R.id.line2);
		loadingBar = (ProgressBar) findViewById(R.id.iv_loading);
	}

	/**
	 * Public so helpers can keep the edit button's icon in step with the pager's edit mode;
	 * onClick and onKeyDown set the same two images directly.
	 */
	public void setEditIcon(boolean editMode) {
		if(editMode){
			editButton.setImageResource(R.drawable.ic_delete_blue_close);
		}
		else{
		editButton.setImageResource(R.drawable.delete_blue_selector);
		}
	}

	/**
	 * Stores the receiver so onDestroy can unregister it, then registers it for package added and
	 * removed broadcasts at priority 1000. The filter lists both the file and package schemes;
	 * package broadcasts carry package: URIs, which the package scheme matches.
	 */
	public void registerInstallReceiver(InstallAndUnStatusReceiver receiver) {
		installReceiver = receiver;
		IntentFilter installReceiverFilter = new IntentFilter();
		installReceiverFilter
				.setPriority(1000);
		installReceiverFilter.addDataScheme("file");
		installReceiverFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		installReceiverFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		installReceiverFilter.addDataScheme("package");
		registerReceiver(receiver, installReceiverFilter);
	}

	public void unregisterInstallReceiver(InstallAndUnStatusReceiver receiver) {
		unregisterReceiver(receiver);
	}

	/**
	 * Refreshes both shared collections for a category: AppResourceHelper.resourceCache gets
	 * records from NavigateDao and DataRegistry.resourceMap gets apps from ResourceStore.
	 * Categories 100 to 103 query two-number ranges; for example, 102 passes "7", "9" to the DAO
	 * and 7, 9 to the store. Any other id uses loadDeletedHashes and queryAppsByRange(id, 6).
	 */
	public void loadClassApps(int mClassId) {
		// For example, the onResume that follows onCreate comes within 2000 ms of this stamp and
		// so skips a second identical query.
		lastPauseTime = System.currentTimeMillis();
		
		String _classId = String.valueOf(mClassId);
		// The old cache is cleared before being replaced; it is null before the first load.
		if(AppResourceHelper.resourceCache != null){
			AppResourceHelper.resourceCache.clear();
		}
		if (mClassId == 100) {
			AppResourceHelper.resourceCache = NavigateDao.getInstance(context)
					.getDeleteRecords(readDb, "1", "2");
			
			DataRegistry.resourceMap = new ResourceStore(context).queryStatsByRange(1, 2);
		} else if (mClassId == 101) {
			AppResourceHelper.resourceCache = NavigateDao.getInstance(context)
					.getDeleteRecords(readDb, "3", "4");
			
			DataRegistry.resourceMap = new ResourceStore(context).queryStatsByRange(3, 4);
		} else if (mClassId == 102) {
			AppResourceHelper.resourceCache = NavigateDao.getInstance(context)
					.getDeleteRecords(readDb, "7", "9");
			
			DataRegistry.resourceMap = new ResourceStore(context).queryStatsByRange(7, 9);
		} else if (mClassId == 103) {
			AppResourceHelper.resourceCache = NavigateDao.getInstance(context)
					.getDeleteRecords(readDb, "10", "11");
			
			DataRegistry.resourceMap = new ResourceStore(context).queryStatsByRange(10, 11);
		} else {
			AppResourceHelper.resourceCache = NavigateDao.getInstance(context).loadDeletedHashes(readDb, _classId);
			DataRegistry.resourceMap = new ResourceStore(context).queryAppsByRange(mClassId, 6);
		}
	}

	/**
	 * Fills the recommendation grid from the per-category cache in NavigateDao, and falls back to
	 * a network request only when that cache is empty.
	 */
	private void loadAppList() {
		if (gridAdapter == null) {
			gridAdapter = new GridAdapter(this);
		}
		gridAdapter.clear();
		recomGrid.setAdapter(gridAdapter);
		// A page index above 1 left from an earlier visit is stored back as 1, so the next request
		// starts from the first page. The field keeps the older value, but handleMessage reads the
		// stored index again.
		currentPage = NavigateDao.getInstance(context).getCurrentPage(readDb, String.valueOf(classId));
		if (currentPage > 1) {
			NavigateDao.getInstance(context).savePageIndex(readDb, String.valueOf(classId), 1);
		}
		LinkedList<AppResource> shelftList = NavigateDao.getInstance(context).loadRecommendResources(readDb, String.valueOf(classId));
		// A non-empty cache is shown at once: the placeholder text is hidden and the grid and its
		// divider are shown.
		if (shelftList != null && shelftList.size() > 0) {
			gridAdapter.addResources(shelftList, new CategoryPageListener(this));
			recomTopText.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			line2Text.setVisibility(View.VISIBLE);
		} else {
			// With an empty cache and ApiUrls.networkTypeNone equal to -1, nothing is requested
			// and the grid stays empty.
			if (ApiUrls.networkTypeNone != -1) {
				// A fresh stamp from the clock truncated to int; handleMessage accepts only an
				// answer whose arg1 equals it.
				requestId = (int) System.currentTimeMillis();
				new Thread(new InitialLoadRunnable(this)).start();
			}
		}
	}

	/**
	 * Redraws the app pages when connectivity changes, but only once the adapter exists and has an
	 * app list; before loadClassData there is nothing to refresh.
	 */
	@Override
	public void notifyNetworkLost() {
		super.notifyNetworkLost();
		if (appAdapter != null && appAdapter.getApps() != null) {
			appAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same redraw as notifyNetworkLost, for the opposite change.
	 */
	@Override
	public void notifyNetworkAvailable() {
		super.notifyNetworkAvailable();
		if (appAdapter != null && appAdapter.getApps() != null) {
			appAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the page dots for sum items. The page count is sum divided by getGridSpacing,
	 * rounded up, and dots are drawn only for more than one page. The active dot sits at index
	 * ScreenLayout.defaultSpacing modulo the page count, with dim dots before and after it. For
	 * example, sum 45 with a spacing of 20 gives 45 / 20 + 1 = 3 pages; with defaultSpacing 4 the
	 * active index is 4 % 3 = 1, giving one dim dot, the active dot, then one dim dot.
	 */
	@Override
	public void onProgress(final int sum) {
		Logger.debug("iamdebug", "listsize = "+sum);
		int gridSpacing = ScreenLayout.getGridSpacing();
		int pageNum = 0;
		if (sum % gridSpacing > 0) {
			pageNum = sum / gridSpacing + 1;
		} else {
			pageNum = sum / gridSpacing;
		}
		// Old dots are removed first so a reload never adds a second row; with one page or none,
		// the row stays empty.
		dotsLayout.removeAllViews();
		if (pageNum > 1) {
			for (int i = 0; i < ScreenLayout.defaultSpacing % pageNum; i++) {
				ImageView dotImage = new ImageView(context);
				LinearLayout.LayoutParams pictParms = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pictParms.leftMargin = 3;
				pictParms.rightMargin = 3;
				dotImage.setLayoutParams(pictParms);
				dotImage.setImageResource(R.drawable.pagecontrol_dim);
				dotsLayout.addView(dotImage);
			}
			ImageView focusDotImage = new ImageView(context);
			focusDotImage.setScaleType(ImageView.ScaleType.MATRIX);
			LinearLayout.LayoutParams pictParms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			pictParms.rightMargin = pictParms.leftMargin = DensityUtil
					.dipToPx(this, 3);
			focusDotImage.setLayoutParams(pictParms);
			focusDotImage.setImageResource(R.drawable.pagecontrol_active);
			dotsLayout.addView(focusDotImage);
			for (int i = ScreenLayout.defaultSpacing % pageNum + 1; i < pageNum; i++) {
				ImageView dotImage = new ImageView(context);
				LinearLayout.LayoutParams pictParms1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pictParms1.leftMargin = 3;
				pictParms1.rightMargin = 3;
				dotImage.setLayoutParams(pictParms1);
				dotImage.setImageResource(R.drawable.pagecontrol_dim);
				dotsLayout.addView(dotImage);
			}
		}
	}

	/**
	 * Messages with a null obj are dropped for every what, including 22 and 2100. What 1 delivers
	 * a page of recommendations, 22 redraws the page dots for the count in arg1, and 2100 shows a
	 * loading toast.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			AppResourceListResponse response = (AppResourceListResponse) msg.obj;
			// The page is accepted only when it answers the latest request; once loadAppList
			// renews requestId, an answer carrying the older stamp is ignored.
			if (requestId != -1 && requestId == msg.arg1) {
				// The page has come: the next scroll to the end may ask for another.
				AppFlags.flagInstalled = false;
				LinkedList<AppResource> gridList = response.appList;
				int total = response.total;
				// The stored index decides the mode: page 1 replaces the grid and caches the list
				// for the next visit, while later pages are appended.
				currentPage = NavigateDao.getInstance(context).getCurrentPage(
						readDb, String.valueOf(classId));
				if (currentPage == 1) {
					gridAdapter.setResources(gridList, new SortOrderListener(this));
					NavigateDao.getInstance(context).saveTuijianResources(readDb,
							gridList,
							new StringBuilder(String.valueOf(classId)).toString());
				} else {
					gridAdapter.addResources(gridList, new SortTypeListener(this));
				}
				recomTopText.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				line2Text.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				// A positive total advances the stored index so the next request asks for the
				// following page; for example, page 1 with total 35 stores 2. A total of 0 leaves
				// the index unchanged.
				if (total > 0) {
					NavigateDao.getInstance(context).savePageIndex(readDb,
							String.valueOf(classId), currentPage + 1);
				}
			}
			break;
		case 22:
			onProgress(msg.arg1);
			break;
		case 2100:
			ToastUtil.showShortToast(context, "努力加载中");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_down:
			showDownloadSources();
			break;
		case R.id.ll_local:
			showAddAppDialog();
			break;
		case R.id.ll_addurl:
			Intent toWebSite = new Intent(App_CategoryNavigateActivity.this,
					App_HotWebsiteActivity.class);
			// Categories 1, 2 and 100 (which loadClassApps maps to range 1–2) open the website
			// list with what=game; all others pass an empty string.
			if (classId == 1 || classId == 2 || classId == 100) {
				toWebSite.putExtra("what", "game");
			} else {
				toWebSite.putExtra("what", "");
			}
			startActivity(toWebSite);
			break;
		case R.id.leveltwoedit:
			// Edit mode toggles only when the pager holds apps; otherwise a toast says there is
			// nothing to edit and the icon stays as it is.
			if (appAdapter.getAppCount() > 0) {
				if (!appAdapter.isEditMode()) {
					appAdapter.setEditModeAndRefresh(true);
					editButton.setImageResource(R.drawable.ic_delete_blue_close);
				} else {
					appAdapter.setEditModeAndRefresh(false);
					editButton.setImageResource(R.drawable.delete_blue_selector);
				}
			}else {
				ToastUtil.showShortToast(this, getResources().getString(R.string.no_app_tishi));
			}
			break;
		case R.id.ll_close:
		case R.id.leveltwoclose:
			// Clearing the selected category and setting isExiting lets onStop refresh the shelves
			// once this screen finishes.
			MenuConfig.selectedCategory = 0;
			isExiting = true;
			finish();
			break;
		case R.id.ll_push:
			// Flips the recommendation panel and its arrow and stores the new state, which
			// loadIntentData restores on the next entry.
			if(recomBottomLayout.getVisibility() == View.GONE){
				recomBottomLayout.setVisibility(View.VISIBLE);
				pushArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_up));
				PreferenceUtil.putBoolean(context, "first", "open_groom_pull", true);
			} else {
				recomBottomLayout.setVisibility(View.GONE);
				pushArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_down));
				PreferenceUtil.putBoolean(context, "first", "open_groom_pull", false);
			}
		default:
			break;
		}
	}

	/**
	 * Builds the list of download sources in a fixed order and pops up the panel with a zoom-in
	 * animation. The first four package names appear only when installed. The last three always
	 * appear: taken from the installed package when present, otherwise as a placeholder
	 * SimpleResource with a name, an icon, the package name, state 0 and a download address
	 * carrying AppConfig.channelId and AppConfig.version.
	 */
	private void showDownloadSources() {
		GridView dsView = (GridView) findViewById(R.id.gv_down);
		
		List downList = new ArrayList();

		if (AppResourceHelper.isInstalled(context, "com.qihoo.appstore")) {
			downList.add(AppResourceHelper.getSimplePackageResource(context,
					"com.qihoo.appstore"));
		}

		if (AppResourceHelper.isInstalled(context,
				"com.dragon.android.pandaspace")) {
			downList.add(AppResourceHelper.getSimplePackageResource(context,
					"com.dragon.android.pandaspace"));
		}

		if (AppResourceHelper.isInstalled(context, "com.android.vending")) {
			downList.add(AppResourceHelper.getSimplePackageResource(context,
					"com.android.vending"));
		}

		if (AppResourceHelper.isInstalled(context,
				"com.tencent.android.qqdownloader")) {
			downList.add(AppResourceHelper.getSimplePackageResource(context,
					"com.tencent.android.qqdownloader"));
		}

		if (AppResourceHelper.isInstalled(context, "cn.goapk.market")) {
			downList.add(AppResourceHelper.getSimplePackageResource(context,
					"cn.goapk.market"));
		} else {
			// Placeholder for a store that is not installed; the two stores after it are built the
			// same way.
			SimpleResource sourceResource = new SimpleResource();
			sourceResource.name = "安智市场";
			sourceResource.url = "http://apitest.appnav.example/dh3g/app/diskfixapp/did/4"
					+ "?channelId="
					+ AppConfig.channelId
					+ "&version="
					+ AppConfig.version;
			sourceResource.icon = context.getResources().getDrawable(
					R.drawable.icon_anzhi);
			sourceResource.packageName = "cn.goapk.market";
			sourceResource.state = 0;
			downList.add(sourceResource);
		}

		if (AppResourceHelper.isInstalled(context, "com.baidu.appsearch")) {
			downList.add(AppResourceHelper.getSimplePackageResource(context,
					"com.baidu.appsearch"));
		} else {
			SimpleResource sourceResource = new SimpleResource();
			sourceResource.name = "百度手机助手";
			sourceResource.url = "http://apitest.appnav.example/dh3g/app/diskfixapp/did/3"
					+ "?channelId="
					+ AppConfig.channelId
					+ "&version="
					+ AppConfig.version;
			sourceResource.icon = context.getResources().getDrawable(
					R.drawable.icon_bdsjzs);
			sourceResource.packageName = "com.baidu.appsearch";
			sourceResource.state = 0;
			downList.add(sourceResource);
		}

		if (AppResourceHelper.isInstalled(context, "com.jalvaza.appstore")) {
			downList.add(AppResourceHelper.getSimplePackageResource(context,
					"com.jalvaza.appstore"));
		} else {
			SimpleResource sourceResource = new SimpleResource();
			sourceResource.name = "示例市场";
			sourceResource.url = "http://apitest.appnav.example/dh3g/app/diskfixapp/did/2"
					+ "?channelId="
					+ AppConfig.channelId
					+ "&version="
					+ AppConfig.version;
			sourceResource.icon = context.getResources().getDrawable(
					R.drawable.icon_brsc);
			sourceResource.packageName = "com.jalvaza.appstore";
			sourceResource.state = 0;
			downList.add(sourceResource);
		}

		// A new adapter is built on every call, so the list reflects packages installed since the
		// panel was last shown.
		dsView.setAdapter(new AppResourceAdapter(App_CategoryNavigateActivity.this, context, downList));
		addDownPlatLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoomin);
		addDownPlatLayout.startAnimation(anim);
	}

	/**
	 * Creates the add-app dialog on first use and reuses it afterwards, so its dismiss listener is
	 * attached only once. Whenever it is not already showing, its window is stretched to the
	 * display's full width and height before it is shown.
	 */
	private void showAddAppDialog() {
		if (addAppDialog == null) {
			addAppDialog = new AppChooseDialog(context, "添加应用",
					AppResourceHelper.appResources, 1, new AppScanCallback(this), R.style.app_add_dialog_style);
			addAppDialog.setOnDismissListener(new DialogDismissListener2(this));
		}
		if (!addAppDialog.isShowing()) {
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = addAppDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.width = display.getWidth();
			p.height = display.getHeight();
			addAppDialog.getWindow().setAttributes(p);
			addAppDialog.getWindow().setWindowAnimations(R.style.act_anim_style);
			addAppDialog.show();
		}
	}

	/**
	 * The databases are opened before loadIntentData, which may write a click count.
	 * loadIntentData finds the views that loadClassData fills, and loadingDialog is created before
	 * loadClassData shows it. The app scan then runs on its own thread, and the
	 * close-system-dialogs receiver is registered last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		discFlag = getIntent().getStringExtra("disc_cehua");
		AppFlags.currentUrl = discFlag;
		
		String mVt = getIntent().getStringExtra("NAVIGATE_VT");
		if (mVt != null) {
			ApiUrls.vtSuffix = mVt;
		}
		setContentView(R.layout.spiritappnavigate);
		context = this;
		layoutInflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		readDb = NavigateDao.getInstance(context).getDatabase(1);
		writeDb = NavigateDao.getInstance(context).getDatabase(0);
		loadIntentData();
		// Both receivers registered in onCreate are unregistered in onDestroy.
		registerInstallReceiver(new InstallAndUnStatusReceiver(this));
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("加载数据请稍候...");
			loadingDialog.setCancelable(false);
		}
		loadClassData();
		new Thread(new ScanRunnable(this)).start();
		closeDialogReceiver = new CloseDialogReceiver(this);
		registerReceiver(closeDialogReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
	/**
	 * Unregisters the two receivers from onCreate and sends disc.show when the disc_cehua extra
	 * was the text true. It leaves ApiUrls.isNetworkAvailable true, undoing the false that
	 * onResume set.
	 */
	@Override
	protected void onDestroy() {
		unregisterInstallReceiver(installReceiver);
		unregisterReceiver(closeDialogReceiver);
		if (!isFromApp) {
			ApiUrls.isNetworkAvailable = true;
		}
		// getStringExtra gives null when the extra is missing, hence the null test before equals.
		if (discFlag != null) {
			if (discFlag.equals("true")) {
				Intent discIntent = new Intent("disc.show");
				sendBroadcast(discIntent);
			}
		}
		ApiUrls.isNetworkAvailable = true;
		super.onDestroy();
	}

	/**
	 * Back is handled in layers. An open download panel is closed with a zoom-out and the key
	 * consumed. Otherwise an active edit mode is left and the key consumed. Only then is the
	 * shared app map cleared, WidgetUrlNavigateService started with taskId 108 and the key passed
	 * on to super.onKeyDown. Other keys go straight to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (addDownPlatLayout.getVisibility() == View.VISIBLE) {
				addDownPlatLayout.setVisibility(View.GONE);
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoomout);
				addDownPlatLayout.startAnimation(animation);
				return true;
			} else {
				if (appAdapter != null && appAdapter.isEditMode()) {
					appAdapter.setEditModeAndRefresh(false);
					editButton.setImageResource(R.drawable.delete_blue_selector);
					return true;
				} else {
					isExiting = true;
					if(DataRegistry.resourceMap != null){
						DataRegistry.resourceMap.clear();
					}
					Intent returnIntent = new Intent(context, WidgetUrlNavigateService.class);
					returnIntent.putExtra("taskId", 108);
					context.startService(returnIntent);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reuses this instance for another category: the new intent replaces the old one so getIntent
	 * reads its extras, and loadClassData reloads everything for the new classId. Unlike onCreate,
	 * it does not run loadIntentData, so NAVIGATE_VT and the panel preference are not processed
	 * again.
	 */
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		setIntent(newIntent);
		isExiting = false;
		position = getIntent().getIntExtra("position", 0);
		classId = getIntent().getIntExtra("classId", 0);
		MenuConfig.selectedCategory = classId;
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("加载数据请稍候...");
			loadingDialog.setCancelable(false);
		}
		loadClassData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ApiUrls.isNetworkAvailable stays false while the screen is in front; onStop and
		// onDestroy set it back to true.
		ApiUrls.isNetworkAvailable = false;

		long now = System.currentTimeMillis();
		// Reloads the app map with the same category mapping as loadClassApps, but only when the
		// adapter exists and more than 2000 ms have passed since the last load. Unlike
		// loadClassApps, this path leaves AppResourceHelper.resourceCache as it is.
		if(now - lastPauseTime > 2000){
			if(appAdapter != null){
				if(classId == 100){
				DataRegistry.resourceMap = new ResourceStore(context).queryStatsByRange(1, 2);
				} else if(classId == 101){
					DataRegistry.resourceMap = new ResourceStore(context).queryStatsByRange(3, 4);
				} else if(classId == 102){
					DataRegistry.resourceMap = new ResourceStore(context).queryStatsByRange(7, 9);
				} else if(classId == 103){
					DataRegistry.resourceMap = new ResourceStore(context).queryStatsByRange(10, 11);
				} else {
					DataRegistry.resourceMap = new ResourceStore(context).queryAppsByRange(classId, 6);
				}
				appAdapter.refreshApps(DataRegistry.resourceMap);
				MenuConfig.loadedCount = 0;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Runs the one-time shelf refresh requested by the close button or back key. It then hides the
	 * download panel and dismisses the add-app dialog, so neither is still open when the screen
	 * returns.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (isExiting) {
			if (appAdapter != null) {
				appAdapter.refreshShelves();
			}
			isExiting = false;
		}
		if (addDownPlatLayout.getVisibility() == View.VISIBLE) {
			addDownPlatLayout.setVisibility(View.GONE);
		}
		if (addAppDialog != null && addAppDialog.isShowing()) {
			addAppDialog.dismiss();
		}

		ApiUrls.isNetworkAvailable = true;
	}

	/**
	 * Only touches that no view consumed reach here; releasing such a touch finishes the activity,
	 * and every other action returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Receives the package broadcasts registered by registerInstallReceiver and updates the shared
	 * app map; only the added action is handled, so removals arrive without effect.
	 */
	public class InstallAndUnStatusReceiver extends BroadcastReceiver {
		final App_CategoryNavigateActivity activity;

		public InstallAndUnStatusReceiver(App_CategoryNavigateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				// The data string is package: followed by the name, so substring(8) drops that
				// eight-character prefix; for example, package:com.example.app gives
				// com.example.app.
				String packageName = intent.getDataString().substring(8);
				Logger.info("AppNavigateActivity",
						"InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED"
								+ packageName);
				if (DataRegistry.resourceMap != null
						&& DataRegistry.resourceMap.size() > 0) {
					Iterator<AppResource> it = DataRegistry.resourceMap.values().iterator();
					while (it.hasNext()) {
						AppResource appResource = it.next();
						// Only the first AppResource with this package name is updated: its tag
						// becomes the launcher activity, its status becomes 6, and it is saved
						// through writeDb before the loop stops.
						if (appResource.appPackName.equals(packageName)) {
							appResource.tag = AppResourceHelper
									.getLauncherActivityName(getContext(activity),
											appResource.appPackName);
							appResource
									.setAppStatus(6);
							NavigateDao.getInstance(getContext(activity))
									.saveAppResource2(getWriteDb(activity),
											appResource);
							break;
						}
					}
				}
				// The home package set is rebuilt after every added package, whether or not the
				// map held a match.
				DataRegistry.selectedSet = AppResourceHelper
						.getHomePackageHashes(activity);
			}
		}

	}
}
