/*
 * Shows one app category in a window sized from the screen, with one pager for the category's
 * local apps and one for recommended apps. onCreate opens two databases, registers receivers for
 * connectivity changes and package install or removal, and then either starts auto-classification
 * behind a dialog or calls loadData. loadData fills classResources, and loadClassPage sorts it
 * with several shared lists into DataRegistry.resourceMap and DataRegistry.recommendMap;
 * loadLocalPage and loadNetPage then wrap those two maps in adapters. Network replies come back
 * through handleMessage, which accepts a list reply only if its id matches pendingRequestId, and
 * the dot rows are rebuilt by onProgress and updateNetPageDots. The static accessors give helper
 * classes such as listeners, threads and the handler access to private state.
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.ClassClickInfo;
import com.jalvaza.navigate.model.request.ClassMoreClick;
import com.jalvaza.navigate.model.response.AppResourceListResponse;
import com.jalvaza.navigate.model.response.AppStoreDownloadResponse;
import com.jalvaza.navigate.receiver.NetWorkChangeReceiver;
import com.jalvaza.navigate.service.WidgetUrlNavigateService;
import com.jalvaza.navigate.view.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Set;

import unnamed.AddAppClickListener;
import unnamed.AppResourceHelper;
import unnamed.AppConfig;
import unnamed.ApiUrls;
import unnamed.AppResourceAdapter;
import unnamed.AppResourceRankComparator;
import unnamed.DataRegistry;
import unnamed.AutoClassifyThread;
import unnamed.ListUpdateTask;
import unnamed.ClassLoadThread;
import unnamed.ClassResourceAdapter;
import unnamed.MenuConfig;
import unnamed.NavigateDao;
import unnamed.DownloadCancelListener;
import unnamed.DownloadConfirmListener;
import unnamed.AppStorageDirs;
import unnamed.AppDownloadManager;
import unnamed.FloatingWindowUtil;
import unnamed.InitAppDataThread;
import unnamed.PagedLoadTask;
import unnamed.ResourceStore;
import unnamed.ShelfPagerAdapter;
import unnamed.LocalPageChangeListener;
import unnamed.LocalPageLoadCallback;
import unnamed.NavigateHandler;
import unnamed.NetAppPagerAdapter;
import unnamed.NetPageChangeListener;
import unnamed.NetPageLoadCallback;
import unnamed.ProgressListener;
import unnamed.ScreenLayout;
import unnamed.PreferenceUtil;
import unnamed.AppScanner;
import unnamed.TimeUtil;
import unnamed.ImageCache;
import unnamed.WidgetCategoryUpdater;

/**
 * The floating window for one app class. The local pager shows apps found on the device or in the
 * download lists, and the net pager shows recommended apps not yet obtained. Both pagers read the
 * global maps in DataRegistry (resourceMap, recommendMap), which loadClassPage rebuilds for the current class.
 */
public class SpiritNavigateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set true when the window is being left through Back, the close button or the outer area.
     * onStop then clears the adapter lists and classResources and resets it to false, and
     * onNewIntent also resets it.
     */
    private boolean isExiting = false;

    private Context context;

    private TextView titleText;

    private RelativeLayout levelThreeLayout;

    private ImageView addButton;

    private ImageView editButton;

    private ImageView closeButton;

    private TextView moreButton;

    private ProgressBar moreAppProgressBar;

    /**
     * Read only through getPageSize; nothing in this class changes it.
     */
    private int pageSize = 20;

    private ProgressDialog loadingDialog;

    private RelativeLayout loadingLayout;

    /**
     * Index into MenuConfig.categoryNames for the title, taken from the "position" extra with 0 as
     * the default; it must be a valid index or loadData throws.
     */
    private int initialPosition;

    private ShelfPagerAdapter localPagerAdapter;

    private NetAppPagerAdapter netPagerAdapter;

    private MyViewPager localViewPager;

    private MyViewPager netViewPager;

    /**
     * The category being shown, from the "classId" extra. It is used as the key for database
     * queries and as the index into MenuConfig.totalCounts and loadedCounts, so it must fit those
     * arrays.
     */
    private int classId;

    private LinearLayout localDotsLayout;

    private LinearLayout netDotsLayout;

    private LayoutInflater layoutInflater = null;

    /**
     * The category's resources from loadRecommendResourceMap. loadClassPage sorts each entry into
     * the local or recommended map, and the package receiver checks its keys to decide whether a
     * removed app goes back to the recommended list.
     */
    private LinkedHashMap classResources;

    private AppResourceAdapter resourceAdapter;

    /**
     * Database index 1 from NavigateDao; used for the category, version and deleted-hash queries.
     */
    private SQLiteDatabase resourceDb;

    /**
     * Database index 0 from NavigateDao; used for click counts, saved recommendations and download
     * records.
     */
    private SQLiteDatabase navigateDb;

    /**
     * Set by notifyNetworkLost and consumed once by notifyNetworkAvailable, which then resumes the
     * interrupted downloads.
     */
    private boolean needsRefresh = false;

    private NetWorkChangeReceiver networkReceiver = null;

    private InstallAndUnStatusReceiver installReceiver = null;

    private AlertDialog downloadDialog;

    /**
     * Id of the latest paged list request. handleMessage drops any list reply whose arg1 differs,
     * so only the newest request can change the recommended map.
     */
    private int pendingRequestId;

    /**
     * Read from the "isInitAppData" preference, which defaults to true when it has never been
     * stored.
     */
    private boolean isFirstLaunch;

    private AlertDialog classifyDialog = null;

    private PagedLoadTask listRequester;

    /**
     * Kept so loadData can tell whether a classifier thread is already running before it starts
     * another.
     */
    private ClassLoadThread autoClassifyTask = null;

    private AppResourceRankComparator sortHelper = null;

    /**
     * The "isFloat" extra; this class only exposes it through getFloatFlag.
     */
    private String floatFlag = null;

    /**
     * Created with this activity; getHandler returns it, and its messages end up in handleMessage.
     */
    private Handler messageHandler = new NavigateHandler(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The zoom animations are applied before the content is set, so the window opens with
        // them.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        // When the launching intent carries NAVIGATE_VT it replaces the global
        // AppConfig.navigateVt, which the local click counter uses later.
        String stringExtra = getIntent().getStringExtra("NAVIGATE_VT");
        if (stringExtra != null) {
            AppConfig.navigateVt = stringExtra;
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is the screen width minus 20 pixels, and height is four fifths of the height with
        // integer division first. For example, 1080 by 1920 gives 1060 by 1536, and a height of
        // 1922 also gives 384 * 4 = 1536.
        attributes.width = AppConfig.screenWidth - 20;
        attributes.height = (AppConfig.screenHeight / 5) * 4;
        window.setAttributes(attributes);
        setContentView(R.layout.spiritappnavigate);
        this.context = this;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both databases come from the same NavigateDao instance, and later calls in this class
        // pass them back to it.
        this.resourceDb = NavigateDao.getInstance(this.context).getDatabase(1);
        this.navigateDb = NavigateDao.getInstance(this.context).getDatabase(0);
        // On a first launch both background threads start before any view is looked up, so they
        // run while the rest of onCreate continues.
        this.isFirstLaunch = ((Boolean) PreferenceUtil.get(this.context, "sys_parameter", "isInitAppData", Boolean.valueOf(true))).booleanValue();
        if (this.isFirstLaunch) {
            new AutoClassifyThread(this).start();
            new InitAppDataThread(this).start();
        }
        this.levelThreeLayout = (RelativeLayout) findViewById(R.id.linearlevelthree);
        this.titleText = (TextView) findViewById(R.id.leveltwotitle);
        this.addButton = (ImageView) findViewById(R.id.leveltwotianjia);
        this.editButton = (ImageView) findViewById(R.id.leveltwoedit);
        this.closeButton = (ImageView) findViewById(R.id.leveltwoclose);
        this.moreButton = (TextView) findViewById(R.id.jinping_more);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.yingyong_loading_dialog);
        this.netViewPager = (MyViewPager) findViewById(R.id.viewpager);
        this.localViewPager = (MyViewPager) findViewById(R.id.local_viewpager);
        this.localDotsLayout = (LinearLayout) findViewById(R.id.dots0);
        this.netDotsLayout = (LinearLayout) findViewById(R.id.dots);
        ((RelativeLayout) this.moreButton.getParent()).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.linearleveltwo)).setOnClickListener(this);
        // The little progress bar for the recommended list; handleMessage hides it once a list
        // reply is merged.
        this.moreAppProgressBar = (ProgressBar) findViewById(R.id.moreapploading);
        this.levelThreeLayout.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        // The add button has its own listener, and every other clickable view is sent to onClick
        // in this class.
        this.addButton.setOnClickListener(new AddAppClickListener(this));
        this.moreButton.setOnClickListener(this);
        // The two page listeners are separate objects, so each pager can track its own current
        // page for its own dot row.
        this.localViewPager.setOnPageChangeListener(new LocalPageChangeListener(this));
        this.netViewPager.setOnPageChangeListener(new NetPageChangeListener(this));
        // Extras are read here after the views are ready, because loadData below uses classId and
        // initialPosition.
        this.floatFlag = getIntent().getStringExtra("isFloat");
        this.initialPosition = getIntent().getIntExtra("position", 0);
        this.classId = getIntent().getIntExtra("classId", 0);
        // When NAVIGATE_VT is present, a click on this category is either sent through
        // ListUpdateTask while a network is known (networkTypeNone not equal to -1) or counted
        // locally in navigateDb when it is not.
        String stringExtra2 = getIntent().getStringExtra("NAVIGATE_VT");
        if (stringExtra2 != null) {
            AppConfig.navigateVt = stringExtra2;
            String valueOf = String.valueOf(this.classId);
            if (ApiUrls.networkTypeNone != -1) {
                ArrayList arrayList = new ArrayList(1);
                arrayList.add(new ClassClickInfo("folder", valueOf, "1"));
                new ListUpdateTask(this, this, 25).updateList(arrayList);
            } else {
                NavigateDao.getInstance(this.context).incrementTabClickCount(this.navigateDb, valueOf, AppConfig.navigateVt);
            }
        }
        // The global selected category is set before the receivers and loaders run, because
        // loadLocalPage and loadNetPage also set it and helper classes read it.
        MenuConfig.selectedCategory = this.classId;
        this.networkReceiver = new NetWorkChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity broadcasts go to NetWorkChangeReceiver, which is built with this activity.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.networkReceiver, intentFilter);
        this.installReceiver = new InstallAndUnStatusReceiver(this);
        IntentFilter intentFilter2 = new IntentFilter();
        // Package broadcasts carry a "package:" data URI, so the "package" scheme lets
        // PACKAGE_ADDED and PACKAGE_REMOVED reach the inner receiver. The filter also adds the
        // "file" scheme.
        intentFilter2.setPriority(1000);
        intentFilter2.addDataScheme("file");
        intentFilter2.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter2.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter2.addDataScheme("package");
        registerReceiver(this.installReceiver, intentFilter2);
        // The "isShowAutoClassified" preference defaults to true. While it holds, a dialog that
        // cannot be cancelled is shown at 0% and a classifier thread starts, and loadData is not
        // called here. Otherwise the loading dialog is built first, because loadData shows it
        // whenever AppConfig.dataLoaded is false.
        if (((Boolean) PreferenceUtil.get(this.context, "sys_parameter", "isShowAutoClassified", Boolean.valueOf(true))).booleanValue()) {
            if (this.classifyDialog == null) {
                this.classifyDialog = new AlertDialog.Builder(this.context).create();
                this.classifyDialog.setCancelable(false);
            }
            // The dialog and thread start only when the dialog is not already on screen, so a
            // second pass does not start a second classifier behind a visible dialog.
            if (!this.classifyDialog.isShowing()) {
                this.classifyDialog.setTitle("智能分类");
                this.classifyDialog.setMessage("正在智能分类请稍候...0%");
                this.classifyDialog.show();
                new AutoClassifyThread(this).start();
            }
        } else {
            if (this.loadingDialog == null) {
                this.loadingDialog = new ProgressDialog(this);
                this.loadingDialog.setMessage("加载数据请稍候...");
                this.loadingDialog.setCancelable(false);
            }
            loadData();
        }
        // AppScanner is registered with this activity twice over, as both the context and the
        // listener argument.
        AppScanner.register(this, this);
    }

    private void loadData() {
        // Both page indexes go back to 0, so after a reload the first dot is drawn as the active
        // one in each row.
        ScreenLayout.netPage = 0;
        ScreenLayout.defaultSpacing = 0;
        // The title comes from the category-name table by position, not by classId.
        this.titleText.setText(MenuConfig.categoryNames[this.initialPosition]);
        // classResources has to be loaded before loadClassPage, which walks its values to place
        // each app.
        this.classResources = NavigateDao.getInstance(this.context).loadRecommendResourceMap(this.resourceDb, this.classId);
        if (AppConfig.dataLoaded) {
            // loadClassPage fills DataRegistry.resourceMap and recommendApps. The two page
            // loaders wrap those maps, so they must run after it.
            loadClassPage(this.classId);
            loadLocalPage(this.classId, new LocalPageLoadCallback(this));
            loadNetPage(this.classId, new NetPageLoadCallback(this));
            // Edit mode is switched off without a refresh, because the adapter was just built.
            this.localPagerAdapter.setEditMode(false);
            return;
        }
        // On a first launch the pages are not built here. A ClassLoadThread does that work, and
        // the loading dialog stays up until something else dismisses it.
        if (this.isFirstLaunch) {
            this.loadingDialog.show();
            // A task that is still running is reused. Otherwise, or after clearAutoClassifyTask
            // nulls it, a new one is built and started.
            if (this.autoClassifyTask == null || !this.autoClassifyTask.isAlive()) {
                this.autoClassifyTask = new ClassLoadThread(this);
                this.autoClassifyTask.start();
            }
        } else {
            // On a later launch the pages are built on this thread between show and dismiss.
            this.loadingDialog.show();
            loadClassPage(this.classId);
            loadLocalPage(this.classId, new LocalPageLoadCallback(this));
            loadNetPage(this.classId, new NetPageLoadCallback(this));
            this.localPagerAdapter.setEditMode(false);
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Builds a new net adapter over the shared recommendMap object and passes its size to the
     * callback, which can then use it to draw the dot row.
     */
    private void loadNetPage(int i, ProgressListener callback) {
        MenuConfig.selectedCategory = i;
        this.netPagerAdapter = new NetAppPagerAdapter(this, this, DataRegistry.recommendMap);
        this.netViewPager.setNetAdapter(this.netPagerAdapter);
        callback.onProgress(DataRegistry.recommendMap.size());
    }

    /**
     * Builds a ClassResourceAdapter over the shared resourceMap for category i and reports its
     * size to the callback, in the same way as loadNetPage.
     */
    private void loadLocalPage(int i, ProgressListener callback) {
        MenuConfig.selectedCategory = i;
        this.localPagerAdapter = new ClassResourceAdapter(this, this, this, DataRegistry.resourceMap, i);
        this.localViewPager.setLocalAdapter(this.localPagerAdapter);
        callback.onProgress(DataRegistry.resourceMap.size());
    }

    /**
     * The stored time defaults to -1 when no click has ever been saved. If the last click was on
     * an earlier day the stored counts are cleared first. For example, a click yesterday followed
     * by one today clears and then saves one record, while two clicks today save two records with
     * nothing cleared. The timestamp is rewritten on every call.
     */
    private void recordClassMoreClick(ClassMoreClick classMoreClick) {
        long lastClickTime = ((Long) PreferenceUtil.get(this.context, "refresh_setting", "lastclickclassmoretime", Long.valueOf(-1))).longValue();
        boolean isToday = TimeUtil.isToday(lastClickTime);
        // Clicks are counted per day: drop the old ones once a new day starts
        if (lastClickTime != -1 && !isToday) {
            NavigateDao.getInstance(this.context).clearClassMoreClickCount(this.navigateDb);
        }
        PreferenceUtil.put(this.context, "refresh_setting", "lastclickclassmoretime", Long.valueOf(System.currentTimeMillis()));
        NavigateDao.getInstance(this.context).saveClassMoreClick(this.navigateDb, classMoreClick);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reuses the running window for another category. setIntent comes first so the getIntent calls
     * below read the new extras; only position and classId are read again, not NAVIGATE_VT or
     * isFloat.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reset so a close that was under way does not make onStop clear the newly loaded lists.
        this.isExiting = false;
        this.initialPosition = getIntent().getIntExtra("position", 0);
        this.classId = getIntent().getIntExtra("classId", 0);
        MenuConfig.selectedCategory = this.classId;
        // The loading dialog must exist before loadData, which shows it whenever
        // AppConfig.dataLoaded is false.
        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(this);
            this.loadingDialog.setMessage("加载数据请稍候...");
            this.loadingDialog.setCancelable(false);
        }
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The global flag is false only while this window is in the foreground; onStop and
        // onDestroy set it back to true.
        AppConfig.navigateHidden = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a real exit empties the lists held by the adapters and classResources, so a plain
        // stop keeps the data in place for a return to the window.
        if (this.isExiting) {
            if (this.netPagerAdapter != null) {
                this.netPagerAdapter.clear();
            }
            if (this.localPagerAdapter != null) {
                this.localPagerAdapter.getApps().clear();
            }
            if (this.classResources != null) {
                this.classResources.clear();
            }
            this.isExiting = false;
        }
        AppConfig.navigateHidden = true;
    }

    @Override
    protected void onDestroy() {
        // Both receivers are registered in every onCreate, so each is registered when this runs.
        unregisterReceiver(this.networkReceiver);
        unregisterReceiver(this.installReceiver);
        super.onDestroy();
        AppConfig.navigateHidden = true;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Keys other than Back get the default handling.
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        // Back first leaves edit mode before leaving the screen
        if (this.localPagerAdapter == null || !ShelfPagerAdapter.editMode) {
            // Leaving clears the shared resourceMap in place, so any adapter holding that same map
            // object also sees it empty. The floating window is shown again before the default
            // Back handling closes the activity.
            this.isExiting = true;
            if (DataRegistry.resourceMap != null) {
                DataRegistry.resourceMap.clear();
            }
            FloatingWindowUtil.showFloatWindow(this);
            return super.onKeyDown(i, keyEvent);
        }
        // Back is consumed here, so the window stays open and only edit mode ends.
        this.localPagerAdapter.setEditModeAndRefresh(false);
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The outer area closes the window and resets the selected category to 0, but unlike
            // the close button it does not show the floating window again.
            case R.id.linearlevelthree:
                MenuConfig.selectedCategory = 0;
                this.isExiting = true;
                finish();
                return;
            // Edit mode can start only when the local pager holds more than one app. A tap while
            // already editing does nothing, and with one app or none a toast is shown instead.
            case R.id.leveltwoedit:
                if (this.localPagerAdapter.getAppCount() > 1) {
                    if (!ShelfPagerAdapter.editMode) {
                        this.localPagerAdapter.setEditModeAndRefresh(true);
                        return;
                    }
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.no_app_tishi), Toast.LENGTH_SHORT).show();
                return;
            // Resets the category, marks the exit so onStop clears the lists, and shows the
            // floating window before finishing.
            case R.id.leveltwoclose:
                MenuConfig.selectedCategory = 0;
                this.isExiting = true;
                FloatingWindowUtil.showFloatWindow(this);
                finish();
                return;
            // Edit mode ends first. Then, in order: if the store app is installed, the click is
            // recorded under the selected category and the store is launched; otherwise, if the SD
            // card is mounted and its apk is already downloaded, the installer opens; otherwise,
            // with a network, AppConfig.updateState picks the next step; without one, or without
            // the card, a toast is shown.
            case R.id.jinping_more:
                if (this.localPagerAdapter != null && ShelfPagerAdapter.editMode) {
                    this.localPagerAdapter.setEditModeAndRefresh(false);
                }
                if (AppResourceHelper.isInstalled(this, "com.jalvaza.appstore")) {
                    ClassMoreClick classMoreClick = new ClassMoreClick();
                    classMoreClick.setClassId(String.valueOf(MenuConfig.selectedCategory));
                    classMoreClick.setClickCount(1);
                    recordClassMoreClick(classMoreClick);
                    startActivity(AppResourceHelper.createLaunchIntent("com.jalvaza.appstore", "com.jalvaza.appstore.ui.ActivityFlipper"));
                    return;
                } else if (AppConfig.sdCardState == AppConfig.sdCardMounted) {
                    File file = null;
                    try {
                        // The apk file name is fixed; the installer opens only if this exact file
                        // exists.
                        file = new File(Environment.getExternalStorageDirectory() + "/jalvaza_download/3GNavigate/app_store//应用中心.apk");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    if (file.exists()) {
                        Intent installIntent = AppResourceHelper.createInstallIntent(file);
                        // NEW_TASK is added to the intent from createInstallIntent before it is
                        // started.
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(installIntent);
                        return;
                    } else if (ApiUrls.networkTypeNone != -1) {
                        // State 0 offers the download dialog and state 2 shows one toast. Any
                        // other state shows a different toast and starts nothing.
                        if (AppConfig.updateState == 0) {
                            // A new dialog is built only when none is showing, so repeated taps do
                            // not stack dialogs. show() comes before getWindow().setContentView,
                            // so the custom layout set next replaces the dialog's own content.
                            if (this.downloadDialog == null || !this.downloadDialog.isShowing()) {
                                this.downloadDialog = new AlertDialog.Builder(this).create();
                                this.downloadDialog.show();
                                this.downloadDialog.setCanceledOnTouchOutside(false);
                                this.downloadDialog.getWindow().setContentView(R.layout.downloadappstore_dialog);
                                ((TextView) this.downloadDialog.getWindow().findViewById(R.id.download_confirm)).setOnClickListener(new DownloadConfirmListener(this));
                                ((TextView) this.downloadDialog.getWindow().findViewById(R.id.download_cancel)).setOnClickListener(new DownloadCancelListener(this));
                                return;
                            }
                            return;
                        } else if (AppConfig.updateState == 2) {
                            Toast.makeText(this.context, "应用正在下载请稍候...", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(this.context, "正在请求下载数据请稍候...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(this.context, "当前无网络请检查", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "sd卡不可用请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    /** Tasks and the classifier report to the folder's own handler (NavigateHandler). */
    @Override
    public Handler getHandler() {
        return this.messageHandler;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages without an object are ignored whatever their what code is.
        if (message.obj != null) {
            switch (message.what) {
                case 1:
                    // Replies with an older request id are dropped, so a slow earlier request
                    // cannot add to the list after a new category has loaded.
                    if (message.arg1 == this.pendingRequestId) {
                        AppResourceListResponse appResourceListResponse = (AppResourceListResponse) message.obj;
                        // The total is stored only the first time, while it is still 0, but the
                        // loaded count grows by the size of every accepted reply.
                        if (MenuConfig.totalCounts[this.classId] == 0) {
                            MenuConfig.totalCounts[this.classId] = appResourceListResponse.total;
                        }
                        MenuConfig.loadedCounts[this.classId] = MenuConfig.loadedCounts[this.classId] + appResourceListResponse.appList.size();
                        for (AppResource app : (List<AppResource>) appResourceListResponse.appList) {
                            String str = app.appPackName;
                            // Apps already local or on the deleted list are skipped. The loop
                            // stops at the first new app once the map holds 22: for example, with
                            // 20 held and 5 new apps in the reply, two are added and the loop ends
                            // at the third. A package already in the map is replaced, since names
                            // are the keys.
                            if (!DataRegistry.resourceMap.containsKey(str) && !AppResourceHelper.resourceCache.containsKey(str.hashCode())) {
                                if (DataRegistry.recommendMap.size() >= 22) {
                                    break;
                                }
                                DataRegistry.recommendMap.put(str, app);
                            }
                        }
                        this.moreAppProgressBar.setVisibility(View.GONE);
                        this.netPagerAdapter.setData(DataRegistry.recommendMap);
                        // The whole reply list is saved under this category, not only the apps
                        // that were added, and only while the map holds 22 or fewer.
                        if (DataRegistry.recommendMap.size() <= 22) {
                            NavigateDao.getInstance(this.context).saveTuijianResources(this.navigateDb, appResourceListResponse.appList, String.valueOf(this.classId));
                        }
                    }
                    return;
                case 9:
                    AppStoreDownloadResponse appStoreDownloadResponse = (AppStoreDownloadResponse) message.obj;
                    // A missing, empty or literal "null" URL, or a stale request id, gives a toast
                    // instead of a download.
                    if (appStoreDownloadResponse.downloadUrl == null || appStoreDownloadResponse.downloadUrl.equals("") || appStoreDownloadResponse.downloadUrl.equals("null") || message.arg1 != this.pendingRequestId) {
                        Toast.makeText(this, "没有找到适合您手机分辨率的程序", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Starts the download under the store package name; a failure to start is
                        // only printed.
                        new DownLoader(this, appStoreDownloadResponse.downloadUrl, "应用中心", "com.jalvaza.appstore", null).start();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 22:
                    // Code 22 carries an app count in arg1 and redraws the local dot row from it.
                    onProgress(message.arg1);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onProgress(int i) {
        // The page count is the count divided by the grid page size, rounded up. With 8 per page,
        // 17 apps give 2 + 1 = 3 pages and 16 give exactly 2. The page size must not be 0, or the
        // modulo throws.
        int perPage = ScreenLayout.getGridSpacing();
        int i2 = i % perPage > 0 ? (i / perPage) + 1 : i / perPage;
        this.localDotsLayout.removeAllViews();
        // One page or none leaves the row empty, because the views were removed just above.
        if (i2 > 1) {
            // Dim dots come before the current page (ScreenLayout.defaultSpacing), then one active dot,
            // then dim dots up to the page count.
            for (int i3 = 0; i3 < ScreenLayout.defaultSpacing; i3++) {
                ImageView imageView = new ImageView(this.context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Dim dots get 3 raw pixels of margin, while the active dot below gets 3dp
                // rounded: at density 2.0, 3 * 2.0 + 0.5 gives 6 pixels.
                layoutParams.leftMargin = 3;
                layoutParams.rightMargin = 3;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.pagecontrol_dim);
                this.localDotsLayout.addView(imageView);
            }
            ImageView imageView2 = new ImageView(this.context);
            imageView2.setScaleType(ImageView.ScaleType.MATRIX);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.leftMargin = (int) ((3.0f * getResources().getDisplayMetrics().density) + 0.5f);
            layoutParams2.rightMargin = layoutParams2.leftMargin;
            imageView2.setLayoutParams(layoutParams2);
            imageView2.setImageResource(R.drawable.pagecontrol_active);
            this.localDotsLayout.addView(imageView2);
            for (int i4 = ScreenLayout.defaultSpacing + 1; i4 < i2; i4++) {
                ImageView imageView3 = new ImageView(this.context);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams3.leftMargin = 3;
                layoutParams3.rightMargin = 3;
                imageView3.setLayoutParams(layoutParams3);
                imageView3.setImageResource(R.drawable.pagecontrol_dim);
                this.localDotsLayout.addView(imageView3);
            }
        }
    }

    /**
     * Same layout as onProgress, but with a fixed 4 apps per page and ScreenLayout.netPage as the
     * active index. For example, 10 apps give 2 + 1 = 3 pages, and with netPage 1 the row is dim,
     * active, dim.
     */
    public void updateNetPageDots(int i) {
        int i2 = i % 4 > 0 ? (i / 4) + 1 : i / 4;
        this.netDotsLayout.removeAllViews();
        if (i2 > 1) {
            for (int i3 = 0; i3 < ScreenLayout.netPage; i3++) {
                ImageView imageView = new ImageView(this.context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 3;
                layoutParams.rightMargin = 3;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.pagecontrol_dim);
                this.netDotsLayout.addView(imageView);
            }
            ImageView imageView2 = new ImageView(this.context);
            imageView2.setScaleType(ImageView.ScaleType.MATRIX);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.leftMargin = (int) ((3.0f * getResources().getDisplayMetrics().density) + 0.5f);
            layoutParams2.rightMargin = layoutParams2.leftMargin;
            imageView2.setLayoutParams(layoutParams2);
            imageView2.setImageResource(R.drawable.pagecontrol_active);
            this.netDotsLayout.addView(imageView2);
            for (int i4 = ScreenLayout.netPage + 1; i4 < i2; i4++) {
                ImageView imageView3 = new ImageView(this.context);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams3.leftMargin = 3;
                layoutParams3.rightMargin = 3;
                imageView3.setLayoutParams(layoutParams3);
                imageView3.setImageResource(R.drawable.pagecontrol_dim);
                this.netDotsLayout.addView(imageView3);
            }
        }
    }

    /**
     * Rebuilds resourceMap for category i from several sources and refills recommendMap from
     * classResources, then reports the click. A new list request is sent only if fewer than 6
     * recommendations remain. loadData runs this before building the adapters, so they wrap the
     * maps it fills.
     */
    public void loadClassPage(int i) {
        String valueOf = String.valueOf(i);
        // resourceCache is keyed by the hash code of package names and holds the apps deleted from
        // this category. It is replaced here and checked before any app is shown as local or
        // recommended.
        if (AppResourceHelper.resourceCache != null) {
            AppResourceHelper.resourceCache.clear();
        }
        AppResourceHelper.resourceCache = NavigateDao.getInstance(this.context).loadDeletedHashes(this.resourceDb, valueOf);
        ResourceStore resourceStore = new ResourceStore(this.context);
        // getManager is called before the range query.
        resourceStore.getManager();
        // The query result becomes a new resourceMap object, so an adapter built earlier still
        // holds the old map.
        DataRegistry.resourceMap = resourceStore.queryAppsByRange(i, 6);
        // Entries of appList, then resourceList, then taskQueue are added only when their column
        // id matches the category and their package is not yet present. An earlier source wins: a
        // package found both by the query and in appList keeps the queried object.
        Iterator it = DataRegistry.appList.iterator();
        while (it.hasNext()) {
            AppResource appResource = (AppResource) it.next();
            if (valueOf.equals(appResource.appColumnId) && !DataRegistry.resourceMap.containsKey(appResource.appPackName)) {
                DataRegistry.resourceMap.put(appResource.appPackName, appResource);
            }
        }
        Iterator it2 = DataRegistry.resourceList.iterator();
        while (it2.hasNext()) {
            AppResource appResource2 = (AppResource) it2.next();
            if (valueOf.equals(appResource2.appColumnId) && !DataRegistry.resourceMap.containsKey(appResource2.appPackName)) {
                DataRegistry.resourceMap.put(appResource2.appPackName, appResource2);
            }
        }
        Iterator it3 = DataRegistry.taskQueue.iterator();
        while (it3.hasNext()) {
            AppResource appResource3 = (AppResource) it3.next();
            if (valueOf.equals(appResource3.appColumnId) && !DataRegistry.resourceMap.containsKey(appResource3.appPackName)) {
                DataRegistry.resourceMap.put(appResource3.appPackName, appResource3);
            }
        }
        // recommendMap is cleared in place rather than replaced, so the net adapter keeps the same
        // map object and sees it refilled.
        if (DataRegistry.recommendMap != null) {
            DataRegistry.recommendMap.clear();
        }
        if (this.classResources != null) {
            File file = null;
            Iterator it4 = this.classResources.values().iterator();
            while (it4.hasNext()) {
                AppResource appResource4 = (AppResource) it4.next();
                // Deleted apps are skipped, so they appear in neither map.
                if (AppResourceHelper.resourceCache.containsKey(appResource4.appPackName.hashCode())) {
                    continue;
                }
                // Status 6: installed, 5: apk already downloaded
                if (AppResourceHelper.isInstalled(this.context, appResource4.appPackName)) {
                    appResource4.appStatus = 6;
                    appResource4.newVersionCode = NavigateDao.getInstance(this.context).queryVersionCode(this.resourceDb, appResource4);
                    try {
                        appResource4.installedVersionCode = AppResourceHelper.getPackageVersionCode(this.context, appResource4.appPackName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The update flag is only ever set to true here. For example, a new version 12
                    // over an installed 10 sets it, while equal versions leave it as it was. If
                    // the installed version cannot be read, the failure is printed and the earlier
                    // installed value is compared.
                    if (appResource4.newVersionCode > appResource4.installedVersionCode) {
                        appResource4.hasUpdate = true;
                    }
                    // An installed app overwrites any entry already merged for that package with
                    // the updated object.
                    DataRegistry.resourceMap.put(appResource4.appPackName, appResource4);
                } else {
                    try {
                        file = new File(AppStorageDirs.getDownloadDir() + "/" + appResource4.appPackName + ".apk");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // A downloaded apk in the download folder makes the app local with status 5,
                    // ready to install.
                    if (file.exists()) {
                        appResource4.appStatus = 5;
                        DataRegistry.resourceMap.put(appResource4.appPackName, appResource4);
                    } else {
                        AppResource appResource5 = (AppResource) DataRegistry.resourceMap.get(appResource4.appPackName);
                        if (appResource5 != null) {
                            // A local entry with status 5 whose apk is gone is reset to 0 and
                            // moved to the recommendations. A status 4 entry moves only when its
                            // temp file exists and is empty; other statuses keep their local
                            // entry.
                            if (appResource5.appStatus == 5) {
                                DataRegistry.resourceMap.remove(appResource4.appPackName);
                                appResource4.appStatus = 0;
                                appResource4.downloadState = 0;
                                appResource4.downloadState = 0;
                                // Recommendations are capped at 22 here and in handleMessage.
                                if (DataRegistry.recommendMap.size() < 22) {
                                    DataRegistry.recommendMap.put(appResource4.appPackName, appResource4);
                                }
                            } else if (appResource5.appStatus == 4) {
                                try {
                                    file = new File(AppStorageDirs.getTempDir() + "/" + appResource4.appPackName + ".apk");
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                                if (file.exists() && file.length() == 0) {
                                    DataRegistry.resourceMap.remove(appResource4.appPackName);
                                    appResource4.appStatus = 0;
                                    appResource4.downloadState = 0;
                                    appResource4.downloadState = 0;
                                    if (DataRegistry.recommendMap.size() < 22) {
                                        DataRegistry.recommendMap.put(appResource4.appPackName, appResource4);
                                    }
                                }
                            }
                        } else {
                            // An app with no file and no local entry starts fresh with status 0 as
                            // a recommendation.
                            appResource4.appStatus = 0;
                            appResource4.downloadState = 0;
                            appResource4.downloadState = 0;
                            if (DataRegistry.recommendMap.size() < 22) {
                                DataRegistry.recommendMap.put(appResource4.appPackName, appResource4);
                            }
                        }
                    }
                }
            }
        }
        String valueOf2 = String.valueOf(i);
        // The same report as in onCreate: sent through ListUpdateTask while a network is known,
        // otherwise counted locally.
        if (ApiUrls.networkTypeNone != -1) {
            ArrayList arrayList2 = new ArrayList(1);
            arrayList2.add(new ClassClickInfo("folder", valueOf2, "1"));
            new ListUpdateTask(this, this, 25).updateList(arrayList2);
        } else {
            NavigateDao.getInstance(this.context).incrementTabClickCount(this.navigateDb, valueOf2, AppConfig.navigateVt);
        }
        if (DataRegistry.recommendMap.size() < 6 && ApiUrls.networkTypeNone != -1) {
            // The new id is the current time in milliseconds cast to int, so only its low 32 bits
            // are kept and it can be negative. It replaces the old id, so earlier replies are
            // dropped from then on. The request asks for page 1 with 22 items.
            this.pendingRequestId = (int) System.currentTimeMillis();
            new PagedLoadTask(this.context, this, 1, this.pendingRequestId).loadPageOfCategory(i, 1, 22);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 1 is ACTION_UP, so a touch that no child view handles closes the window when
            // the finger lifts. Every event is reported as handled.
            case 1:
                finish();
                return true;
            default:
                return true;
        }
    }

    /**
     * For categories 1 through 12, loads each one's resources, drops those on that category's
     * deleted list, sorts them with AppResourceRankComparator and writes them to widget slot i -
     * 1, so 0 through 11. Afterwards resourceCache holds category 12's deleted hashes, not those
     * of the category on screen. Then it starts the widget service with taskId 108.
     */
    public static void refreshWidgetClassify(SpiritNavigateActivity spiritNavigateActivity) {
        WidgetCategoryUpdater widgetWriter = new WidgetCategoryUpdater(spiritNavigateActivity.context, ImageCache.getInstance(spiritNavigateActivity.context));
        for (int i = 1; i <= 12; i++) {
            HashMap classApps = NavigateDao.getInstance(spiritNavigateActivity.context).loadResourcesByColumnId(spiritNavigateActivity.resourceDb, i);
            if (AppResourceHelper.resourceCache != null) {
                AppResourceHelper.resourceCache.clear();
            }
            AppResourceHelper.resourceCache = NavigateDao.getInstance(spiritNavigateActivity.context).loadDeletedHashes(spiritNavigateActivity.resourceDb, String.valueOf(i));
            ArrayList arrayList = new ArrayList();
            for (AppResource appResource : (Collection<AppResource>) classApps.values()) {
                if (!AppResourceHelper.resourceCache.containsKey(appResource.appPackName.hashCode())) {
                    arrayList.add(appResource);
                }
            }
            Collections.sort(arrayList, new AppResourceRankComparator());
            widgetWriter.update(arrayList, i - 1);
        }
        Intent intent = new Intent(spiritNavigateActivity, WidgetUrlNavigateService.class);
        intent.putExtra("taskId", 108);
        spiritNavigateActivity.context.startService(intent);
    }

    @Override
    public void notifyNetworkLost() {
        super.notifyNetworkLost();
        // Marks that downloads were paused, so the next notifyNetworkAvailable resumes them.
        this.needsRefresh = true;
        this.loadingLayout.setVisibility(View.GONE);
        // Every download is paused through AppDownloadManager with code 1003, and then both pagers
        // are redrawn if they exist.
        new AppDownloadManager(this.context, this, 1003).pauseAll();
        if (!(this.localPagerAdapter == null || this.localPagerAdapter.getApps() == null)) {
            this.localPagerAdapter.notifyDataSetChanged();
        }
        if (this.netPagerAdapter != null && this.netPagerAdapter.getData() != null) {
            this.netPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyNetworkAvailable() {
        super.notifyNetworkAvailable();
        // The toast needs both a non-empty appList and a pending refresh. Network type 1 picks one
        // message text and any other type picks the other.
        if (DataRegistry.appList.size() > 0 && this.needsRefresh) {
            if (FloatingWindowUtil.getNetworkType(this.context) == 1) {
                Toast.makeText(this.context, "WiFi网络已连接，请手动点击继续下载应用。", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.context, "网络已连接，请手动点击继续下载应用。", Toast.LENGTH_LONG).show();
            }
        }
        if (this.needsRefresh) {
            this.needsRefresh = false;
            // The loop walks a copy of resourceList, not resourceList itself, while the download
            // manager is called for each entry.
            ArrayList arrayList = new ArrayList();
            Iterator it = DataRegistry.resourceList.iterator();
            while (it.hasNext()) {
                arrayList.add((AppResource) it.next());
            }
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                AppResource appResource = (AppResource) it2.next();
                // An entry without installInfo starts a new download; one with installInfo is
                // resumed.
                if (appResource.installInfo == null) {
                    new AppDownloadManager(this, this, 4).startDownload(appResource);
                } else {
                    new AppDownloadManager(this, this, 4).resumeResource(appResource);
                }
            }
            arrayList.clear();
        }
        // Both pagers are redrawn even when nothing was resumed, so status changes from the
        // connection show up.
        if (this.localPagerAdapter != null && this.localPagerAdapter.getApps() != null) {
            this.localPagerAdapter.notifyDataSetChanged();
        }
        if (this.netPagerAdapter != null && this.netPagerAdapter.getData() != null) {
            this.netPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The static methods below let helper classes in other packages read and set this activity's
     * private state. Each setter returns the value it was given.
     */
    public static AlertDialog getDownloadDialog(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.downloadDialog;
    }

    /**
     * After this call, handleMessage accepts only replies that carry the new id.
     */
    public static int setPendingRequestId(SpiritNavigateActivity spiritNavigateActivity, int i) {
        spiritNavigateActivity.pendingRequestId = i;
        return i;
    }

    public static AppResourceAdapter setResourceAdapter(SpiritNavigateActivity spiritNavigateActivity, AppResourceAdapter adapter) {
        spiritNavigateActivity.resourceAdapter = adapter;
        return adapter;
    }

    public static Context getContext(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.context;
    }

    public static AppResourceRankComparator setAppResourceRankComparator(SpiritNavigateActivity spiritNavigateActivity, AppResourceRankComparator helper) {
        spiritNavigateActivity.sortHelper = helper;
        return helper;
    }

    public static PagedLoadTask setPagedLoadTask(SpiritNavigateActivity spiritNavigateActivity, PagedLoadTask requester) {
        spiritNavigateActivity.listRequester = requester;
        return requester;
    }

    public static LinkedHashMap setClassResources(SpiritNavigateActivity spiritNavigateActivity, LinkedHashMap linkedHashMap) {
        spiritNavigateActivity.classResources = linkedHashMap;
        return linkedHashMap;
    }

    public static void loadNetPageFor(SpiritNavigateActivity spiritNavigateActivity, int i, ProgressListener callback) {
        spiritNavigateActivity.loadNetPage(i, callback);
    }

    public static void recordClassMoreClickFor(SpiritNavigateActivity spiritNavigateActivity, ClassMoreClick classMoreClick) {
        spiritNavigateActivity.recordClassMoreClick(classMoreClick);
    }

    public static int getPendingRequestId(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.pendingRequestId;
    }

    public static void loadLocalPageFor(SpiritNavigateActivity spiritNavigateActivity, int i, ProgressListener callback) {
        spiritNavigateActivity.loadLocalPage(i, callback);
    }

    public static ProgressDialog getLoadingDialog(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.loadingDialog;
    }

    public static int getClassId(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.classId;
    }

    public static int getPageSize(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.pageSize;
    }

    public static ShelfPagerAdapter getLocalPagerAdapter(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.localPagerAdapter;
    }

    /**
     * Nulling the field makes the next loadData on a first launch build and start a new
     * ClassLoadThread. It always returns null.
     */
    public static ClassLoadThread clearAutoClassifyTask(SpiritNavigateActivity spiritNavigateActivity) {
        spiritNavigateActivity.autoClassifyTask = null;
        return null;
    }

    public static AlertDialog getClassifyDialog(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.classifyDialog;
    }

    public static LinkedHashMap getClassResources(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.classResources;
    }

    public static SQLiteDatabase getResourceDb(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.resourceDb;
    }

    public static int getInitialPosition(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.initialPosition;
    }

    public static TextView getTitleText(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.titleText;
    }

    public static ProgressBar getLoadingProgressBar(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.moreAppProgressBar;
    }

    public static LayoutInflater getLayoutInflater(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.layoutInflater;
    }

    public static MyViewPager getLocalViewPager(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.localViewPager;
    }

    public static MyViewPager getNetViewPager(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.netViewPager;
    }

    public static AppResourceAdapter getResourceAdapter(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.resourceAdapter;
    }

    public static PagedLoadTask getPagedLoadTask(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.listRequester;
    }

    public static AppResourceRankComparator getAppResourceRankComparator(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.sortHelper;
    }

    public static SQLiteDatabase getNavigateDb(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.navigateDb;
    }

    public static String getFloatFlag(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.floatFlag;
    }

    public static LinearLayout getLocalDotsLayout(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.localDotsLayout;
    }

    public static LinearLayout getNetDotsLayout(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.netDotsLayout;
    }

    public static NetAppPagerAdapter getNetPagerAdapter(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.netPagerAdapter;
    }

    public static Handler getMessageHandler(SpiritNavigateActivity spiritNavigateActivity) {
        return spiritNavigateActivity.messageHandler;
    }

    /**
     * Updates the shown maps when a package is installed or removed. Each branch acts only on the
     * first resourceMap entry whose package matches, then returns.
     */
    public class InstallAndUnStatusReceiver extends BroadcastReceiver {

        final SpiritNavigateActivity activity;

        public InstallAndUnStatusReceiver(SpiritNavigateActivity spiritNavigateActivity) {
            activity = spiritNavigateActivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                // Data string has the form "package:<name>"
                String substring = intent.getDataString().substring(8);
                String str = "InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED" + substring;
                // A matching local entry gets its launcher activity name as its tag and status 6,
                // and is saved to navigateDb. Without a match nothing changes.
                if (DataRegistry.resourceMap != null && DataRegistry.resourceMap.size() > 0) {
                    Iterator it = DataRegistry.resourceMap.values().iterator();
                    while (it.hasNext()) {
                        AppResource appResource = (AppResource) it.next();
                        if (appResource.appPackName.equals(substring)) {
                            appResource.tag = AppResourceHelper.getLauncherActivityName(SpiritNavigateActivity.getContext(activity), appResource.appPackName);
                            appResource.setAppStatus(6);
                            NavigateDao.getInstance(SpiritNavigateActivity.getContext(activity)).saveAppResource2(SpiritNavigateActivity.getNavigateDb(activity), appResource);
                            return;
                        }
                    }
                }
            } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
                String substring2 = intent.getDataString().substring(8);
                String str2 = "InstallAndUnStatusReceiver//onReceive//PACKAGE_REMOVED" + substring2;
                // The "appupdate" preference defaults to false when it has never been stored.
                boolean booleanValue = ((Boolean) PreferenceUtil.get(SpiritNavigateActivity.getContext(activity), "sys_parameter", "appupdate", Boolean.valueOf(false))).booleanValue();
                if (DataRegistry.resourceMap != null && DataRegistry.resourceMap.size() > 0) {
                    Iterator it2 = DataRegistry.resourceMap.values().iterator();
                    while (it2.hasNext()) {
                        AppResource appResource2 = (AppResource) it2.next();
                        // Only entries already marked installed (status 6) are handled on removal.
                        if (appResource2.appStatus == 6 && appResource2.appPackName.equals(substring2)) {
                            // A removal during an update keeps the app listed as local
                            if (!booleanValue || !appResource2.hasUpdate) {
                                try {
                                    // The downloaded apk is deleted so the app is not later seen
                                    // as downloaded with status 5. A failure here is only printed,
                                    // and the rest still runs.
                                    File file = new File(AppStorageDirs.getDownloadDir() + "/" + appResource2.appPackName + ".apk");
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                appResource2.appStatus = 0;
                                appResource2.downloadState = 0;
                                appResource2.downloadState = 0;
                                // Both the download record and the package's resources are removed
                                // from navigateDb before the entry leaves the map.
                                NavigateDao.getInstance(SpiritNavigateActivity.getContext(activity)).deleteDownloadRecord(SpiritNavigateActivity.getNavigateDb(activity), appResource2.resourceId);
                                NavigateDao.getInstance(SpiritNavigateActivity.getContext(activity)).deleteResourcesByPackage(SpiritNavigateActivity.getNavigateDb(activity), appResource2.appPackName);
                                if (DataRegistry.resourceMap != null && DataRegistry.resourceMap.size() > 0) {
                                    // The method returns right after this removal, so the values
                                    // iterator is not advanced after the map has changed.
                                    DataRegistry.resourceMap.remove(appResource2.appPackName);
                                    SpiritNavigateActivity.getLocalViewPager(activity).getLocalAdapter().refreshApps(DataRegistry.resourceMap);
                                    // Only packages in this category's classResources go back to
                                    // the recommendations, and this put does not check the cap of
                                    // 22.
                                    if (SpiritNavigateActivity.getClassResources(activity).containsKey(substring2)) {
                                        DataRegistry.recommendMap.put(substring2, appResource2);
                                        SpiritNavigateActivity.getNetViewPager(activity).getNetAdapter().setData(DataRegistry.recommendMap);
                                    }
                                }
                            } else {
                                // An uninstall that is part of an update keeps the app local: only
                                // the update flag is cleared. The preference is reset to false, so
                                // the next removal is handled as a real uninstall.
                                appResource2.hasUpdate = false;
                                SpiritNavigateActivity.getLocalViewPager(activity).getLocalAdapter().refreshApps(DataRegistry.resourceMap);
                                SpiritNavigateActivity.getNetViewPager(activity).getNetAdapter().setData(DataRegistry.recommendMap);
                                // The preference is written through the receiver's own context
                                // argument rather than the activity's.
                                PreferenceUtil.put(context, "sys_parameter", "appupdate", Boolean.valueOf(false));
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
}
