/*
 * Shows the apps of one category in two pagers. localViewPager uses a ClassResourceAdapter over
 * DataRegistry.resourceMap, which holds the apps this class tracks as installed, downloaded or
 * downloading. viewPager uses an AppAdapter over DataRegistry.recommendMap, which holds at most 22
 * recommendations. onCreate and onNewIntent read the category from the intent, and loadData then
 * either builds both maps from the local database or shows a dialog and starts a LoadTask. When
 * too few recommendations remain, a background PagedLoadTask requests more, and handleMessage
 * takes its reply only if arg1 matches the latest requestId. Connectivity broadcasts pause and
 * restart downloads, package broadcasts update app status, and static accessors share the private
 * fields with the classes built around this activity.
 */
package com.jalvaza.navigate.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.request.ClassMoreClick;
import com.jalvaza.navigate.model.response.AppResourceListResponse;
import com.jalvaza.navigate.model.response.AppStoreDownloadResponse;
import com.jalvaza.navigate.receiver.NetWorkChangeReceiver;
import com.jalvaza.navigate.view.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import unnamed.AddClickListener;
import unnamed.AppAdapter;
import unnamed.AppResourceHelper;
import unnamed.AppConfig;
import unnamed.ApiUrls;
import unnamed.ShelfPagerAdapter;
import unnamed.ClassLoadCallback;
import unnamed.ClassResourceAdapter;
import unnamed.NavigateDao;
import unnamed.DownloadCancelListener;
import unnamed.DownloadConfirmListener;
import unnamed.AppDownloadManager;
import unnamed.FloatingWindowUtil;
import unnamed.ProgressListener;
import unnamed.LoadTask;
import unnamed.LocalPageChangeListener;
import unnamed.ActivityHandler;
import unnamed.MenuConfig;
import unnamed.PageChangeListener;
import unnamed.PageLoadCallback;
import unnamed.ScreenLayout;
import unnamed.PreferenceUtil;
import unnamed.DataRegistry;
import unnamed.ResourceStore;
import unnamed.PagedLoadTask;
import unnamed.AppStorageDirs;
import unnamed.TimeUtil;

/**
 * 应用展示界面(热门分类)
 */
public class AppNavigateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate; the inner receiver and other classes read it through
	 * contextOf.
	 */
	private Context context;

	/** 显示返回图标 */
	private RelativeLayout levelThreeLayout;
	
	/** 类别标题 */
	private TextView titleView;
	
	/** 添加 */
	private ImageView addButton;
	
	/** 编辑 */
	private ImageView editButton;
	
	/** 更多 */
	private TextView moreButton;
	
	/*** 显示加载进度 */
	private RelativeLayout loadingLayout;
	/**
	 * 分类内容显示页
	 */
	private MyViewPager viewPager;
	
	/**
	 * Pager for the apps this class tracks; classAdapter becomes its adapter in loadData.
	 */
	private MyViewPager localViewPager;

	/**
	 * 显示分页数据
	 */
	private PagerAdapter pageAdapter;
	
	/**
	 * Only stored and read through the static accessors below.
	 */
	private ListAdapter listAdapter;
	/**页面适配器*/
	private AppAdapter appAdapter;
	
	/**
	 * Stays null until loadData takes the local-database branch or another class calls
	 * setClassAdapter; several handlers check for null before they use it.
	 */
	private ShelfPagerAdapter classAdapter;
	
	/** pageSize 当前分类最多显示应用个数 */
	private int pageSize = 20;
	
	/** moreButton 旁边的加载进度 */
	private ProgressBar progressBar;

	/**
	 * From the "classId" intent extra, defaulting to 0; handleMessage also uses it as an index
	 * into MenuConfig.totalCounts and loadedCounts.
	 */
	private int classId;

	/**
	 * resource 从数据库读取的应用
	 */
	private LinkedHashMap resources;

	/**
	 * Database 1 of NavigateDao, read for recommended resources, removed-package hashes and
	 * version codes.
	 */
	private SQLiteDatabase primaryDb;

	/**
	 * Database 0 of NavigateDao, written with click records, fetched recommendations, installed
	 * resources and download deletions.
	 */
	private SQLiteDatabase secondaryDb;

	private LayoutInflater inflater = null;

	/**
	 * Set by the back key or the back layout; onStop releases adapters and maps only while it is
	 * true and then clears it, and onNewIntent resets it.
	 */
	private boolean exitRequested = false;
	
	/**
	 * Built once, not cancelable, and shown by loadData before a LoadTask starts.
	 */
	private ProgressDialog progressDialog;

	/**
	 * 是否挂起重新下载
	 */
	private boolean pendingNetworkRetry = false;

	/**
	 * Registered in onCreate for connectivity changes and unregistered in onDestroy.
	 */
	private NetWorkChangeReceiver networkReceiver = null;

	/**
	 * Registered in onCreate for package add and remove broadcasts and unregistered in onDestroy.
	 */
	private InstallAndUnStatusReceiver installReceiver = null;

	/** 负责内容加载的线程 */
	private LoadTask loadTask = null;

	/**
	 * Set and read only through setResourceFetcher and resourceFetcherOf.
	 */
	private PagedLoadTask resourceFetcher = null;

	/**
	 * Kept so that onClick builds a new dialog only when none exists or the last one is no longer
	 * showing, which stops repeated taps from stacking dialogs.
	 */
	private AlertDialog downloadDialog;

	/**
	 * The "isFloat" intent extra, read in onCreate only; onNewIntent does not refresh it.
	 */
	private String floatFlag = null;

	/**
	 * Page dots for localViewPager, rebuilt by updateZeroDots when a message with what 22 arrives.
	 */
	private LinearLayout dotsContainerZero;

	/**
	 * Page dots for the recommendation pager, rebuilt by updateDots.
	 */
	private LinearLayout dotsContainer;

	/**
	 * Index into MenuConfig.categoryNames for the title, from the "position" extra.
	 */
	private int initialPosition;

	/**
	 * Tag of the newest page request; replies whose arg1 differs are dropped in handleMessage.
	 */
	private int requestId;

	/**
	 * Built with this activity; the page loaders post their results to it.
	 */
	private Handler handler = new ActivityHandler(this);

	/* 供其他类读写本界面状态的静态访问方法 */

	public static int setRequestId(AppNavigateActivity activity, int requestId) {
		// Like every setter here, it returns the value it stores, so a caller can assign the field
		// and use the value in one expression.
		activity.requestId = requestId;
		return requestId;
	}

	public static ListAdapter setListAdapter(AppNavigateActivity activity, ListAdapter listAdapter) {
		activity.listAdapter = listAdapter;
		return listAdapter;
	}

	public static Context contextOf(AppNavigateActivity activity) {
		return activity.context;
	}

	public static PagedLoadTask setResourceFetcher(AppNavigateActivity activity, PagedLoadTask resourceFetcher) {
		activity.resourceFetcher = resourceFetcher;
		return resourceFetcher;
	}

	public static PagerAdapter setPageAdapter(AppNavigateActivity activity, PagerAdapter pageAdapter) {
		activity.pageAdapter = pageAdapter;
		return pageAdapter;
	}

	public static LinkedHashMap setResources(AppNavigateActivity activity, LinkedHashMap resources) {
		activity.resources = resources;
		return resources;
	}

	public static void setupPage(AppNavigateActivity activity, int index, ProgressListener callback) {
		activity.setupPage(index, callback);
	}

	public static void recordClassMoreClick(AppNavigateActivity activity, ClassMoreClick clickEvent) {
		activity.recordClassMoreClick(clickEvent);
	}

	public static int requestIdOf(AppNavigateActivity activity) {
		return activity.requestId;
	}

	public static ProgressDialog progressDialogOf(AppNavigateActivity activity) {
		return activity.progressDialog;
	}

	public static int classIdOf(AppNavigateActivity activity) {
		return activity.classId;
	}

	public static int pageSizeOf(AppNavigateActivity activity) {
		return activity.pageSize;
	}

	public static ShelfPagerAdapter setClassAdapter(AppNavigateActivity activity, ShelfPagerAdapter classAdapter) {
		activity.classAdapter = classAdapter;
		return classAdapter;
	}

	public static ShelfPagerAdapter classAdapterOf(AppNavigateActivity activity) {
		return activity.classAdapter;
	}

	public static LoadTask clearLoadTask(AppNavigateActivity activity) {
		// After this, the next loadData builds a fresh LoadTask instead of calling start on the
		// old one again.
		activity.loadTask = null;
		return null;
	}

	public static ProgressBar progressBarOf(AppNavigateActivity activity) {
		return activity.progressBar;
	}

	public static LayoutInflater inflaterOf(AppNavigateActivity activity) {
		return activity.inflater;
	}

	public static MyViewPager localViewPagerOf(AppNavigateActivity activity) {
		return activity.localViewPager;
	}

	public static MyViewPager viewPagerOf(AppNavigateActivity activity) {
		return activity.viewPager;
	}

	public static ListAdapter listAdapterOf(AppNavigateActivity activity) {
		return activity.listAdapter;
	}

	public static PagerAdapter pageAdapterOf(AppNavigateActivity activity) {
		return activity.pageAdapter;
	}

	public static PagedLoadTask resourceFetcherOf(AppNavigateActivity activity) {
		return activity.resourceFetcher;
	}

	public static SQLiteDatabase primaryDbOf(AppNavigateActivity activity) {
		return activity.primaryDb;
	}

	public static SQLiteDatabase secondaryDbOf(AppNavigateActivity activity) {
		return activity.secondaryDb;
	}

	public static String floatFlagOf(AppNavigateActivity activity) {
		return activity.floatFlag;
	}

	public static LinearLayout dotsContainerZeroOf(AppNavigateActivity activity) {
		return activity.dotsContainerZero;
	}

	public static LinearLayout dotsContainerOf(AppNavigateActivity activity) {
		return activity.dotsContainer;
	}

	public static AppAdapter appAdapterOf(AppNavigateActivity activity) {
		return activity.appAdapter;
	}

	public static Handler handlerOf(AppNavigateActivity activity) {
		return activity.handler;
	}

	public static AlertDialog downloadDialogOf(AppNavigateActivity activity) {
		return activity.downloadDialog;
	}

	public static LinkedHashMap resourcesOf(AppNavigateActivity activity) {
		return activity.resources;
	}
	
	/** 设置应用分页的适配器 */
	private void setupPage(final int index, ProgressListener callback) {
		// Records the category globally, puts a new AppAdapter over recommendMap into the
		// recommendation pager, and then reports that map's size to the callback.
		MenuConfig.selectedCategory = index;
		appAdapter = new AppAdapter(this, this, DataRegistry.recommendMap);
			viewPager.setAdapter(appAdapter);

		callback.onProgress(DataRegistry.recommendMap.size());
	}

	/** 记录用户点击全部分类 */
	private void recordClassMoreClick(ClassMoreClick clickEvent) {
		// Reads the time of the last click; -1 means none has been stored yet.
		long classMoreClickTime = (Long) PreferenceUtil.getValue(context, "refresh_setting",
				"lastclickclassmoretime", -1L);
		boolean timeout = TimeUtil.isExpired(classMoreClickTime);
		// When an earlier click exists and TimeUtil.isExpired returns false for it, the saved
		// counts are cleared before the new click is stored.
		if (classMoreClickTime != -1L && !timeout) {
			NavigateDao.getInstance(context).clearClassMoreClickCount(secondaryDb);
		}
		// The timestamp is renewed before saving, so the next call compares against this click.
		PreferenceUtil.putValue(context, "refresh_setting", "lastclickclassmoretime",
				System.currentTimeMillis());

		NavigateDao.getInstance(context);
		NavigateDao.getInstance(context).saveClassMoreClick(secondaryDb, clickEvent);

	}
	/** 加载数据 */
	private void loadData() {
		// Both pagers start again at page 0; updateZeroDots and updateDots read these two fields
		// as the index of the active dot.
		ScreenLayout.defaultSpacing = 0;
		ScreenLayout.netPage = 0;
		// initialPosition must be a valid index into categoryNames, or this throws.
		titleView.setText(MenuConfig.categoryNames[initialPosition]);
		// The local branch runs only when the local database is enabled and returns a
		// recommendation map for this class; otherwise the code falls through to the dialog and
		// the LoadTask.
		if (AppConfig.isLocalDbEnabled) {
			NavigateDao.getInstance(context);
			resources = NavigateDao.getInstance(context).loadRecommendResourceMap(primaryDb, classId);
			if (resources != null) {
				loadClassResources(classId);
				// The class pager is filled first from the map that loadClassResources just built,
				// and the recommendation pager follows through setupPage.
				ProgressListener classLoadCallback = new ClassLoadCallback(this);
				MenuConfig.selectedCategory = classId;
				classAdapter = new ClassResourceAdapter(this, this, this, DataRegistry.resourceMap, classId);
				localViewPager.setAdapter(classAdapter);
				classLoadCallback.onProgress(DataRegistry.resourceMap.size() + 1);
				setupPage(classId, new PageLoadCallback(this));
				// The class shelf always opens outside edit mode.
				classAdapter.setEditMode(false);
				
				// Returning here keeps the loading dialog and the LoadTask from starting.
				return;
			}
		}
		// Nothing here dismisses the dialog again.
		progressDialog.show();
		if (loadTask == null) {
			loadTask = new LoadTask(this);
		}
		loadTask.start();

	}
	
	/**
	 * 显示当前屏幕数据
	 *
	 * @param classId
	 *            int 分类Id
	 */
	public final void loadClassResources(final int classId) {
		// Builds DataRegistry.resourceMap for this class from the cache database and the three
		// in-memory download lists. It then rebuilds shownResources from resources.
		// installedHashes is keyed by packageName.hashCode().
		String classIdKey = String.valueOf(classId);

		// The previous class's removed hashes are cleared before the cache is replaced.
		if (AppResourceHelper.resourceCache != null) {
			AppResourceHelper.resourceCache.clear();
		}
		NavigateDao.getInstance(context);
		// The keys are package-name hash codes, as the containsKey checks here and in
		// handleMessage pass hashCode().
		AppResourceHelper.resourceCache = NavigateDao.getInstance(context).loadDeletedHashes(primaryDb, classIdKey);
		ResourceStore helper = new ResourceStore(context);
		// The database rows form the base map; the three loops below then add this class's entries
		// from each list in turn, and a later list replaces an earlier entry with the same package
		// name.
		DataRegistry.resourceMap = helper.queryAppsByRange(classId, 6);

		// An entry belongs to this class when its packageLabel equals the class id as a string.
		for (Object obj : DataRegistry.taskQueue) {
			AppResource resource = (AppResource) obj;
			if (classIdKey.equals(resource.packageLabel)) {
				DataRegistry.resourceMap.put(resource.appPackName, resource);
			}
		}
		for (Object obj : DataRegistry.selectedList) {
			AppResource resource = (AppResource) obj;
			if (classIdKey.equals(resource.packageLabel)) {
				DataRegistry.resourceMap.put(resource.appPackName, resource);
			}
		}
		for (Object obj : DataRegistry.appList) {
			AppResource resource = (AppResource) obj;
			if (classIdKey.equals(resource.packageLabel)) {
				DataRegistry.resourceMap.put(resource.appPackName, resource);
			}
		}

		// The recommendations are rebuilt from resources alone, so stale entries from another
		// class do not survive.
		if(DataRegistry.recommendMap!=null){
			DataRegistry.recommendMap.clear();
		}
		if (resources != null) {
			File file = null;
			for (Object obj : resources.values()) {
				AppResource resource = (AppResource) obj;
				// Packages whose hash is in resourceCache are skipped, so they go into neither
				// map.
				if (!AppResourceHelper.resourceCache.containsKey(resource.appPackName.hashCode())) {
					// An installed package gets status 6. hasUpdate is set only when the
					// stored version is above the installed one. If the version lookup fails,
					// installedVersionCode keeps its previous value.
					if (AppResourceHelper.isInstalled(context, resource.appPackName)) {
						resource.appStatus = 6;
						NavigateDao.getInstance(context);
						resource.newVersionCode = NavigateDao.getInstance(context).queryVersionCode(primaryDb, resource);
						try {
							resource.installedVersionCode = AppResourceHelper.getPackageVersionCode(context, resource.appPackName);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						if (resource.newVersionCode > resource.installedVersionCode) {
							resource.hasUpdate = true;
						}

						DataRegistry.resourceMap.put(resource.appPackName, resource);
					} else {
						try {
							// A finished apk for the package in the apk directory marks it as
							// downloaded (status 5) and keeps it on the shelf.
							file = new File(AppStorageDirs.getApkDir() + "/" + resource.appPackName + ".apk");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (file.exists()) {
							resource.appStatus = 5;
							DataRegistry.resourceMap.put(resource.appPackName, resource);
						} else {
							// With no finished apk, the decision depends on whether the shelf
							// already tracks the package and with which status.
							AppResource cachedResource = (AppResource) DataRegistry.resourceMap.get(resource.appPackName);
							if (cachedResource != null) {
								// The shelf says downloaded but the file is gone, so the entry
								// leaves the shelf and is reset to a fresh recommendation, up to
								// the cap of 22.
								if (cachedResource.appStatus == 5) {
									DataRegistry.resourceMap.remove(resource.appPackName);

									resource.appStatus = 0;
									resource.downloadState = 0;
									resource.errorCount = 0;
									if (DataRegistry.recommendMap.size() < 22) {
										DataRegistry.recommendMap.put(resource.appPackName, resource);
									}
									
								} else if (cachedResource.appStatus == 4) {
									File tempFile = null;
									try {
										tempFile = new File(
												AppStorageDirs.getTempApkDir()+"/"+resource.appPackName+".apk");
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (tempFile.exists()) {
										if (tempFile.length() == 0l) {
											DataRegistry.resourceMap.remove(resource.appPackName);

											resource.appStatus = 0;
											resource.downloadState = 0;
											resource.errorCount = 0;
											if (DataRegistry.recommendMap.size() < 22) {
												DataRegistry.recommendMap.put(resource.appPackName, resource);
											}
											
										}
									}
								}
							} else {
								resource.appStatus = 0;
								resource.downloadState = 0;
								resource.errorCount = 0;
								if (DataRegistry.recommendMap.size() < 22) {
									DataRegistry.recommendMap.put(resource.appPackName, resource);
								}
								
							}
						}
					}
				}
			}
		}
		 
		// The threshold is 2 * 4 + 1 = 9: with 8 recommendations and a network type other than
		// none, page 1 with 22 items is fetched; with 9 or more, nothing is fetched.
		if (DataRegistry.recommendMap.size() < (2 * 4 +1) && ApiUrls.networkTypeNone != -1) {
			progressBar.setVisibility(View.VISIBLE);
			// The millisecond clock is cast to int and copied into a final local for the thread;
			// the reply carries it back in arg1 so that handleMessage can drop replies from older
			// requests.
			requestId = (int) System.currentTimeMillis();
			final int pageRequestId = requestId;
			new Thread(new Runnable() {
				public void run() {
					new PagedLoadTask(context, AppNavigateActivity.this, 1, pageRequestId).loadPageOfCategory(classId, 1, 22);
				}
			}).start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.appnavigate);
		context = this;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both handles come from the same NavigateDao, index 1 for reading and index 0 for
		// recorded state.
		primaryDb = NavigateDao.getInstance(context).getDatabase(1);
		secondaryDb = NavigateDao.getInstance(context).getDatabase(0);
		
		levelThreeLayout = (RelativeLayout) this.findViewById(R.id.linearlevelthree);
		titleView = (TextView) this.findViewById(R.id.leveltwotitle);
		addButton = (ImageView) this.findViewById(R.id.leveltwotianjia);
		editButton = (ImageView) this.findViewById(R.id.leveltwoedit);
		moreButton = (TextView) this.findViewById(R.id.jinping_more);
		loadingLayout = (RelativeLayout) this.findViewById(R.id.yingyong_loading_dialog);
		viewPager = (MyViewPager) this.findViewById(R.id.viewpager);
		localViewPager = (MyViewPager) this.findViewById(R.id.local_viewpager);
		dotsContainerZero = (LinearLayout) findViewById(R.id.dots0);
		dotsContainer = (LinearLayout) findViewById(R.id.dots);
		progressBar = (ProgressBar) this.findViewById(R.id.moreapploading);

		levelThreeLayout.setOnClickListener(this);
		editButton.setOnClickListener(this);
		addButton.setOnClickListener(new AddClickListener(this));
		moreButton.setOnClickListener(this);
		localViewPager.setOnPageChangeListener(new LocalPageChangeListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// The launching intent selects the category; missing extras fall back to position 0 and
		// class 0.
		floatFlag = getIntent().getStringExtra("isFloat");
		initialPosition = getIntent().getIntExtra("position", 0);
		classId = getIntent().getIntExtra("classId", 0);
		
		String navigateVtFromIntent = getIntent().getStringExtra("NAVIGATE_VT");
		// The stored navigate value changes only when the intent carries one.
		if (navigateVtFromIntent != null ) {
			AppConfig.navigateVt = navigateVtFromIntent;
		}
		
		MenuConfig.selectedCategory = classId;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载数据请稍候...");
			progressDialog.setCancelable(false);
		}

		networkReceiver = new NetWorkChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, intentFilter);

		installReceiver = new InstallAndUnStatusReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		// Package broadcasts carry "package:" URIs, which is why that scheme is added; the
		// receiver strips this prefix.
		mFilter.setPriority(1000);
		mFilter.addDataScheme("file");
		mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		mFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		mFilter.addDataScheme("package");
		registerReceiver(installReceiver, mFilter);

		// Loading comes last, after the views, the dialog and the receivers exist, because
		// loadData and its callbacks use them.
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the two registerReceiver calls in onCreate.
		unregisterReceiver(networkReceiver);
		unregisterReceiver(installReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// setIntent makes the getIntent calls below read the new extras rather than the launching
		// ones.
		setIntent(newIntent);
		exitRequested = false;
		initialPosition = getIntent().getIntExtra("position", 0);
		classId = getIntent().getIntExtra("classId", 0);
		MenuConfig.selectedCategory = classId;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载数据请稍候...");
			progressDialog.setCancelable(false);
		}
		// The new category is loaded with the same path as onCreate, though floatFlag and the
		// navigate value keep their old values.
		loadData();
	}
	/**Handles a message.   */
	@Override
	public final void handleMessage(Message message) {
		// A message without obj is ignored whatever its what value.
		if (message.obj == null) {
			return;
		}
		switch (message.what) {
		// Download-link reply: the download starts only for a non-empty URL that is not the text
		// "null" and only for the current requestId; every other case shows the resolution toast.
		case 9: {
			AppStoreDownloadResponse response = (AppStoreDownloadResponse) message.obj;
			if (response.downloadUrl != null && !response.downloadUrl.equals("")
					&& !response.downloadUrl.equals("null") && message.arg1 == requestId) {
				try {
					
					new DownLoader(this, response.downloadUrl, "应用中心", "com.jalvaza.appstore", null).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			Toast.makeText(this, "没有找到适合您手机分辨率的程序", Toast.LENGTH_SHORT).show();
			break;
		}
		// arg1 carries the number of items on the class shelf.
		case 22: {
			updateZeroDots(message.arg1);
			break;
		}
		case 1: {
			// Replies to any request other than the latest are dropped.
			if (message.arg1 == requestId) {
				AppResourceListResponse response = (AppResourceListResponse) message.obj;
				
				// The server total is stored only while it is still 0, but every reply adds its
				// own size to loadedCounts.
				if (MenuConfig.totalCounts[classId] == 0) {
					MenuConfig.totalCounts[classId] = response.total;
				}
				MenuConfig.loadedCounts[classId] += response.appMap.size();
				
				String debug = " response.appMap.size()=" + response.appMap.size();
				Iterator iterator = response.appMap.keySet().iterator();
				// Keys already on the shelf or removed are skipped. Starting from 20
				// recommendations with three new keys, the first two are added to reach 22, and
				// the third stops the scan.
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					if (!DataRegistry.resourceMap.containsKey(key)
							&& !AppResourceHelper.resourceCache.containsKey(key.hashCode())) {
						if (DataRegistry.recommendMap.size() < 22) {
							DataRegistry.recommendMap.put(key, response.appMap.get(key));
						} else {
							
							break;
						}
					}

				}

				// The spinner started in loadClassResources is hidden and the pager redrawn.
				progressBar.setVisibility(View.GONE);
				appAdapter.setData(DataRegistry.recommendMap);
				if (DataRegistry.recommendMap.size() <= 22) {
					// The full response.appList is saved for this class, not only the entries
					// added above.
					NavigateDao.getInstance(context).saveTuijianResources(secondaryDb, response.appList, String.valueOf(classId));
				}

			}



			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void notifyNetworkAvailable() {
		super.notifyNetworkAvailable();
		if (DataRegistry.appList.size() > 0 && pendingNetworkRetry) {
			if (FloatingWindowUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
				Toast.makeText(context, "WiFi网络已连接，请手动点击继续下载应用。", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "网络已连接，请手动点击继续下载应用。", Toast.LENGTH_LONG).show();
			}

		}
		// The flag is set by notifyNetworkLost. Downloads restart from a copy of downloadingList, so
		// starting them may change that list during the loop.
		if (pendingNetworkRetry) {
			pendingNetworkRetry = false;

			// The copy is taken so that the loop can run even if starting or resuming a download
			// changes the list.
			ArrayList<AppResource> tempList = new ArrayList<AppResource>();
			for (Object obj : DataRegistry.selectedList) {
				tempList.add((AppResource) obj);
			}
			for (AppResource resource : tempList) {
				// Entries without a download task start one; the others resume theirs.
				if (resource.installInfo == null) {
					AppDownloadManager helper = new AppDownloadManager(AppNavigateActivity.this, AppNavigateActivity.this,
							4);
					helper.startDownload(resource);
				} else {
					new AppDownloadManager(this, this, 4).resumeResource(resource);
				}
			}
			tempList.clear();
		}
		// Both pagers are redrawn so that the status of each item matches the downloads restarted
		// above.
		if (classAdapter != null && classAdapter.getApps() != null) {
			classAdapter.notifyDataSetChanged();
		}
		if (appAdapter != null && appAdapter.getData() != null) {
			appAdapter.notifyDataSetChanged();
		}

	}


	@Override
	public final void notifyNetworkLost() {
		super.notifyNetworkLost();
		// Marks downloads for restart on the next notifyNetworkAvailable.
		pendingNetworkRetry = true;
		// The loading layout is hidden along with pausing the downloads.
		loadingLayout.setVisibility(View.GONE);
		// Running and queued downloads are paused.
		new AppDownloadManager(context, this, 1003).pauseAll();
		// The adapters are redrawn so that paused items show their new state at once.
		if (classAdapter != null && classAdapter.getApps() != null) {
			classAdapter.notifyDataSetChanged();
		}
		if (appAdapter != null && appAdapter.getData() != null) {
			appAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linearlevelthree: {
				// Leaving through the back layout resets the selected category to 0 and marks the
				// exit so that onStop releases the adapters.
				MenuConfig.selectedCategory = 0;
				exitRequested = true;
				finish();
			break;
		}
		case R.id.leveltwoedit: {
				// Edit mode needs more than one app on the shelf and is entered only when not
				// already active; otherwise a toast is shown.
				if (classAdapter.getAppCount() > 1) {
					if (!classAdapter.isEditMode()) {
						classAdapter.setEditModeAndRefresh(true);
					}
				} else {
					Toast.makeText(this, getResources().getString(R.string.no_app_tishi), Toast.LENGTH_SHORT).show();
				}
			break;
		}
		case R.id.jinping_more: {
				// Any edit mode ends before the store is opened or offered.
				if (classAdapter != null && classAdapter.isEditMode()) {
					classAdapter.setEditModeAndRefresh(false);
				}
				// With the store installed, the click is recorded under the current category and
				// the store's flipper activity is opened.
				if (AppResourceHelper.isInstalled(this, "com.jalvaza.appstore")) {
					ClassMoreClick clickEvent = new ClassMoreClick();
					clickEvent.setClassId(String.valueOf(MenuConfig.selectedCategory));
					clickEvent.setClickCount(1);
					recordClassMoreClick(clickEvent);
					Intent intent = AppResourceHelper.createLaunchIntent("com.jalvaza.appstore",
							"com.jalvaza.appstore.ui.ActivityFlipper");
					startActivity(intent);
				} else {
					// Without the store, a mounted SD card is needed; an apk already saved there
					// is handed to the installer.
					if (AppConfig.sdCardState == AppConfig.sdCardMounted) {
						File file = null;
						try {
							file = new File(Environment.getExternalStorageDirectory()
									+ "/jalvaza_download/3GNavigate/app_store//应用中心.apk");
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						if (file.exists()) {
							Intent intent = AppResourceHelper.createInstallIntent(file);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} else {
							// With no saved apk, updateState decides: 0 shows the download dialog,
							// 2 reports a running download, and any other value reports a pending
							// request.
							if (ApiUrls.networkTypeNone != -1) {
								if (AppConfig.updateState == 0) {
									if (downloadDialog == null || !downloadDialog.isShowing()) {
										downloadDialog = new AlertDialog.Builder(this).create();
										downloadDialog.show();
										downloadDialog.setCanceledOnTouchOutside(false);
										downloadDialog.getWindow().setContentView(R.layout.downloadappstore_dialog);
										TextView confirm = (TextView) downloadDialog.getWindow().findViewById(
												R.id.download_confirm);
										TextView cancel = (TextView) downloadDialog.getWindow().findViewById(
												R.id.download_cancel);
										confirm.setOnClickListener(new DownloadConfirmListener(this));
										cancel.setOnClickListener(new DownloadCancelListener(this));
									}

								} else if (AppConfig.updateState == 2) {
									Toast.makeText(context, "应用正在下载请稍候...", Toast.LENGTH_SHORT).show();
								} else {

									Toast.makeText(context, "正在请求下载数据请稍候...", Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(context, "当前无网络请检查", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Toast.makeText(this, "sd卡不可用请检查", Toast.LENGTH_SHORT).show();
					}

				}
			break;
		}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground clears the global refresh flag.
		AppConfig.refreshPending = false;

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The cleanup runs only for a real exit, so hiding the screen behind another activity
		// keeps the adapters and maps.
		if (exitRequested) {
			if (appAdapter != null) {
				appAdapter.release();
			}
			if (classAdapter != null) {
				classAdapter.refreshShelves();
			}
			if (resources != null) {
				resources.clear();
			}
			exitRequested = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While editing, back only leaves edit mode and the key is consumed.
			if (classAdapter != null && classAdapter.isEditMode()) {
				classAdapter.setEditModeAndRefresh(false);
				return true;
			}
			// Otherwise the exit is marked and the shared shelf map is emptied before super
			// handles the key.
			exitRequested = true;
			if (DataRegistry.resourceMap != null) {
				DataRegistry.resourceMap.clear();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void updateDots(int pageCount) {
		// The page count rounds up at 8 items per page: 17 items give 3 pages and 16 give 2.
		int count = pageCount % 8 > 0 ? pageCount / 8 + 1
				: pageCount / 8;
		dotsContainer.removeAllViews();
		// A single page shows no dots, because the container was already emptied.
		if (count > 1) {
			// Dim dots fill the places before netPage, an active dot marks netPage, and dim dots
			// fill the rest up to count.
			for (int i = 0; i < ScreenLayout.netPage; i++) {
				ImageView dot = new ImageView(context);
				LinearLayout.LayoutParams dotList = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				dotList.leftMargin = 3;
				dotList.rightMargin = 3;
				dot.setLayoutParams(dotList);
				dot.setImageResource(R.drawable.pagecontrol_dim);
				dotsContainer.addView(dot);
			}

			ImageView selectedDot = new ImageView(context);
			selectedDot.setScaleType(ImageView.ScaleType.MATRIX);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			LinearLayout.LayoutParams dotList = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The active dot's margin is 3 dp, rounded to pixels (density 2.0 gives 6 px), while
			// the dim dots use 3 raw pixels.
			dotList.leftMargin = dotList.rightMargin = (int) ((float) 3 * metrics.density + 0.5F);
			selectedDot.setLayoutParams(dotList);
			selectedDot.setImageResource(R.drawable.pagecontrol_active);
			
			dotsContainer.addView(selectedDot);

			for (int i = ScreenLayout.netPage + 1; i < count; i++) {

				ImageView dot = new ImageView(context);
				LinearLayout.LayoutParams dotListdot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				dotListdot.leftMargin = 3;
				dotListdot.rightMargin = 3;
				dot.setLayoutParams(dotListdot);
				dot.setImageResource(R.drawable.pagecontrol_dim);

				dotsContainer.addView(dot);
			}

		}
	}

	public final void updateZeroDots(int pageCount) {
		// Page size comes from ScreenLayout.getGridSpacing() (8, the installed-apps pager's); for
		// example, 17 items give 3 pages.
		int pageSize = ScreenLayout.getGridSpacing() ;
		int count = pageCount % pageSize > 0 ? pageCount / pageSize + 1 : pageCount / pageSize;
		// Old dots are removed first, so a single page leaves the row empty.
		dotsContainerZero.removeAllViews();
		if (count > 1) {
			// defaultSpacing serves as the active page index here, as netPage does in updateDots.
			for (int i = 0; i < ScreenLayout.defaultSpacing; i++) {
				ImageView dot = new ImageView(context);
				LinearLayout.LayoutParams dotsList = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				dotsList.leftMargin = 3;
				dotsList.rightMargin = 3;
				dot.setLayoutParams(dotsList);
				dot.setImageResource(R.drawable.pagecontrol_dim);
				dotsContainerZero.addView(dot);
			}

			ImageView selectedDot = new ImageView(context);
			selectedDot.setScaleType(ImageView.ScaleType.MATRIX);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// As in updateDots, only the active dot's margin is scaled by screen density.
			layoutParams.leftMargin = layoutParams.rightMargin = (int) ((float) 3 * metrics.density + 0.5F);
			selectedDot.setLayoutParams(layoutParams);
			selectedDot.setImageResource(R.drawable.pagecontrol_active);
			dotsContainerZero.addView(selectedDot);

			for (int i = ScreenLayout.defaultSpacing + 1; i < count; i++) {

				ImageView dot = new ImageView(context);
				LinearLayout.LayoutParams dotListdot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				dotListdot.leftMargin = 3;
				dotListdot.rightMargin = 3;
				dot.setLayoutParams(dotListdot);
				dot.setImageResource(R.drawable.pagecontrol_dim);

				dotsContainerZero.addView(dot);
			}

		}
	}

	/**安装与删除状态的监听类 */
	public class InstallAndUnStatusReceiver extends BroadcastReceiver {
		/**
		 * The outer activity, whose private fields are reached through the static accessors.
		 */
		final AppNavigateActivity activity;

		public InstallAndUnStatusReceiver(AppNavigateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				// substring(8) drops the "package:" prefix and leaves the bare package name.
				String packageName = intent.getDataString().substring(8);
				String debug = "InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED" + packageName;
				// Only the first shelf entry for the package is updated, marked installed, saved
				// and redrawn.
				if (DataRegistry.resourceMap != null && DataRegistry.resourceMap.size() > 0) {
					for (Object obj : DataRegistry.resourceMap.values()) {
						AppResource resource = (AppResource) obj;
						if (resource.appPackName.equals(packageName)) {
							try {
								resource.versionName = AppResourceHelper.getPackageVersionName(
										AppNavigateActivity.contextOf(activity), resource.appPackName);
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							resource.setAppStatus(6);
							NavigateDao.getInstance(AppNavigateActivity.contextOf(activity)).saveAppResource2(
									AppNavigateActivity.secondaryDbOf(activity), resource);
							AppNavigateActivity.classAdapterOf(activity)
									.refreshApps(DataRegistry.resourceMap);
							break;
						}
					}
				}

			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				String packageName = intent.getDataString().substring(8);
				String debug = "InstallAndUnStatusReceiver//onReceive//PACKAGE_REMOVED" + packageName;
				// The "appupdate" preference tells an uninstall that is part of an update apart
				// from a plain removal.
				boolean isUpdating= (Boolean) PreferenceUtil.getValue(AppNavigateActivity.contextOf(activity), "sys_parameter",
						"appupdate",false);
				if (DataRegistry.resourceMap != null && DataRegistry.resourceMap.size() > 0) {
					for (Object obj : DataRegistry.resourceMap.values()) {
						AppResource resource = (AppResource) obj;
						// Only entries already marked installed (status 6) react to a removal.
						if (resource.appStatus == 6 && resource.appPackName.equals(packageName)) {

							File file = null;

							// During an update the entry stays on the shelf: only hasUpdate is
							// cleared, both pagers are redrawn, the preference is reset, and the
							// method returns.
							if(isUpdating && resource.hasUpdate){
								resource.hasUpdate = false;
								AppNavigateActivity.classAdapterOf(activity)
										.refreshApps(DataRegistry.resourceMap);
								AppNavigateActivity.appAdapterOf(activity)
										.setData(DataRegistry.recommendMap);
								PreferenceUtil.putValue(context, "sys_parameter", "appupdate",false);
								return;
							}
							// On a plain removal the saved apk is deleted, the entry is reset to
							// not downloaded, and its download and resource rows are removed.
							try {
								file = new File(AppStorageDirs.getApkDir() + "/" +  resource.appPackName + ".apk");
								if (file.exists()) {
									file.delete();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							resource.appStatus = 0;
							resource.errorCount = 0;
							resource.downloadState = 0;

							NavigateDao.getInstance(AppNavigateActivity.contextOf(activity)).deleteDownloadRecord(
									AppNavigateActivity.secondaryDbOf(activity), resource.resourceId);
							NavigateDao.getInstance(AppNavigateActivity.contextOf(activity)).deleteResourcesByPackage(
									AppNavigateActivity.secondaryDbOf(activity), resource.appPackName);

							// The entry leaves the shelf, and if it came from this class's
							// database recommendations it goes back into recommendMap.
							if (DataRegistry.resourceMap != null && DataRegistry.resourceMap.size() > 0) {
								DataRegistry.resourceMap.remove(resource.appPackName);
								AppNavigateActivity.classAdapterOf(activity)
										.refreshApps(DataRegistry.resourceMap);

								if (AppNavigateActivity.resourcesOf(activity).containsKey(packageName)) {
									DataRegistry.recommendMap.put(packageName, resource);
									AppAdapter appAdapter = AppNavigateActivity.appAdapterOf(activity);
									appAdapter.setData(DataRegistry.recommendMap);
								}
							}
							break;
						}
					}
				}
			}

		}

	}
}
