/*
 * Hosts the app-management screen. onCreate records launch extras and foreground state, opens two
 * databases, finds the toolbar views, makes this activity their click listener, puts an
 * AppManageFragment into the center layout and registers a package-change receiver, which
 * onDestroy unregisters. The options menu opens settings or about, finishes, or runs checkUpdate.
 * checkUpdate either installs a newer APK already downloaded with the same signatures, or starts
 * an IndexTask of type 11 tagged with a fresh request id. handleMessage accepts a type 11 result
 * only when its arg1 matches that id, stores the new-version flag in preferences and shows a
 * reusable update dialog.
 */
package com.jalvaza.navigate.apps;

import com.jalvaza.navigate.ui.SettingActivity;

import android.support.v4.app.FragmentTransaction;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.ui.AboutActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import unnamed.StatisticsUtil;
import unnamed.AppConfig;
import unnamed.AppManageFragment;
import unnamed.AppResourceHelper;
import unnamed.AppState;
import unnamed.ApiUrls;
import unnamed.DensityUtil;
import unnamed.FragmentCallbacks;
import unnamed.IndexTask;
import unnamed.ManageDialogClickListener;
import unnamed.ManageMainHandler;
import unnamed.NavigateDao;
import unnamed.PackageChangeReceiver2;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;
import unnamed.UpdateDownloadClickListener;

public class App_ManageMainActivity extends FragmentActivity implements View.OnClickListener,
    FragmentCallbacks {

    private Context context;

    /**
     * Only ever assigned false in this class. handleMessage shows its no-network toast only while
     * it is false, and checkUpdate clears it whenever it ends without starting a request.
     */
    private boolean updateChecking = false;

    private boolean checkingManually = false;

    /**
     * Id of the latest type 11 request, or -1 until checkUpdate or setRequestId stores one.
     * handleMessage ignores results whose arg1 differs, so a reply to an older request is dropped.
     */
    private int updateRequestId = -1;

    /**
     * Created lazily on the first showUpdateDialog call and then reused, so later calls only
     * refresh its texts and listeners.
     */
    private AlertDialog updateDialog = null;

    /**
     * Stored by registerPackageReceiver during onCreate and handed to unregisterReceiver in
     * onDestroy.
     */
    private PackageChangeReceiver2 packageReceiver = null;

    private Button scanButton, searchButton;

    private ImageView settingBackButton;

    private RelativeLayout centerLayout;

    private LinearLayout bottomLayout;

    private Fragment fragment;

    private RelativeLayout returnLayout;

    private RelativeLayout gameTitleLayout;

    private RelativeLayout topLayout;

    private int iconSize;

    /**
     * Read from the jump2management extra in initFragment. It is 0 when the extra is absent.
     */
    private int jumpToManagement = 0;

    /**
     * Static and assigned in onCreate, so it refers to the most recently created instance of this
     * activity.
     */
    public static Activity currentActivity;

    /**
     * Built when the instance is constructed, before onCreate, and exposed through getHandler.
     */
    private Handler handler = new ManageMainHandler(App_ManageMainActivity.this);

    private SQLiteDatabase primaryDatabase;

    private SQLiteDatabase secondaryDatabase;

    private boolean initialized = false;

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * These static accessors let code outside the class read or write private fields. Each one
     * takes the instance explicitly.
     */
    public static void setRequestId(App_ManageMainActivity manageMainActivity, int requestId) {
        manageMainActivity.updateRequestId = requestId;
    }

    public static Context getContextOf(App_ManageMainActivity activity) {
        return activity.context;
    }

    public static SQLiteDatabase getPrimaryDatabase(App_ManageMainActivity activity) {
        return activity.primaryDatabase;
    }

    public static AlertDialog getUpdateDialog(App_ManageMainActivity manageMainActivity) {
        return manageMainActivity.updateDialog;
    }

    /**
     * Takes database 1 as secondary and database 0 as primary, then builds the UI. initListeners
     * must follow initViews, because it calls methods on the views that initViews finds.
     */
    private void initDatabases() {
        secondaryDatabase = NavigateDao.getInstance(context)
            .getDatabase(1);
        primaryDatabase = NavigateDao.getInstance(context)
            .getDatabase(0);

        initViews();

        initListeners();
        initFragment();
    }

    private void initFragment() {
        jumpToManagement = getIntent().getIntExtra("jump2management", 0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A recreated activity gets its fragment back from the manager's saved state.
        fragment = getSupportFragmentManager().findFragmentById(R.id.centerlayout);
        if (fragment == null) {
            fragment = new AppManageFragment();
            ft.add(R.id.centerlayout, fragment);
        }
        // The transaction is committed even when it is empty, because the fragment already
        // existed. commitAllowingStateLoss does not throw after state has been saved, but the
        // change can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void initViews() {
        centerLayout = (RelativeLayout) findViewById(R.id.centerlayout);

        settingBackButton = (ImageView) findViewById(R.id.setting_back_btn);
        searchButton = (Button) findViewById(R.id.search);
        scanButton = (Button) findViewById(R.id.scan);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        gameTitleLayout = (RelativeLayout) findViewById(R.id.rlGameTitle);
        returnLayout = (RelativeLayout) findViewById(R.id.rlReturn);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 48dp converted to pixels by DensityUtil for the icon size.
        iconSize = DensityUtil.dpToPx(this, 48.0F);
        layoutParams1.height = iconSize;
        layoutParams1.width = iconSize;
    }

    /**
     * All four views route to onClick, which switches on the view id.
     */
    private void initListeners() {
        searchButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        settingBackButton.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
    }

    @Override
    public void onTaskFinish() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the app as being in the foreground. onStop and onDestroy clear the flag, and
        // onResume sets it again.
        AppState.isForeground = true;
        String vtSuffix = getIntent().getStringExtra("NAVIGATE_VT");
        // A NAVIGATE_VT extra overrides the shared ApiUrls.vtSuffix. Without the extra, the
        // previous value stays.
        if (vtSuffix != null) {
            ApiUrls.vtSuffix = vtSuffix;
        }
        // context is this activity, so the instanceof Activity test in showUpdateDialog always
        // passes and only isFinishing decides.
        context = App_ManageMainActivity.this;
        currentActivity = this;

        // The layout must be set before initDatabases, because initViews calls findViewById on it.
        setContentView(R.layout.app_manage_main);
        initDatabases();

        registerPackageReceiver(new PackageChangeReceiver2(this));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigate_menu, menu);
        return true;
    }

    /**
     * Every branch falls through to the superclass call, so its return value is what the menu
     * receives.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_setting:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                // SettingActivity gets fixed extras, including a NAVIGATE_VT of &vt=2 rather than
                // the suffix this activity received.
                settingIntent.putExtra("isSecond", "true");
                settingIntent.putExtra("NAVIGATE_VT", "&vt=2");
                startActivity(settingIntent);
                break;
            case R.id.menu_refreshversion:
                // checkingManually is read only in handleMessage, to decide whether to toast that
                // the app is up to date. Nothing in this class resets it, so once set it stays
                // true for this activity.
                checkUpdate();
                checkingManually = true;
                break;
            case R.id.menu_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_exit:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Acts only when ApiUrls.networkTypeNone equals networkTypeMobile. Otherwise it just clears
     * updateChecking. checkCompleted stays false only on the paths that start an IndexTask, and
     * updateChecking is cleared for every other outcome.
     */
    public void checkUpdate() {
        boolean checkCompleted = true;

        if(ApiUrls.networkTypeNone == ApiUrls.networkTypeMobile) {
            File newApkFile = null;
            try {
                newApkFile = new File(Environment.getExternalStorageDirectory()
                    + "/example_download/3GNavigate/apk_updage//3G\u7cbe\u7075.apk");
            } catch (Exception e) {
                updateChecking = false;
                throw new RuntimeException(e);
            }
            // An archive that exists but fails any of the three checks falls back to the same
            // request path as a missing file.
            if (newApkFile.exists()) {
                PackageInfo packageInfo = AppResourceHelper.getArchivePackageInfo(this,
                    newApkFile.getAbsolutePath());
                try {
                    // The && chain short-circuits, so the signature comparison runs only for a
                    // parsable archive whose versionCode is higher than the installed one.
                    if (packageInfo != null
                        && packageInfo.versionCode > AppResourceHelper.getVersionCode(this)
                        && hasOwnSignature(newApkFile.getAbsolutePath())) {

                        // navigate_new_version is 2 when a downloaded update is being installed.
                        // handleMessage writes 1 when an update is available and 0 when there is
                        // none.
                        PreferenceUtil.putInt(context, "sys_parameter", "navigate_new_version", 2);
                        Intent intent = AppResourceHelper.createInstallIntent(newApkFile);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        // Records when the installer was launched.
                        PreferenceUtil.putLong(App_ManageMainActivity.this, "send_record",
                            "send_navigate_update_time", System.currentTimeMillis());

                        checkCompleted = true;
                    } else {
                        if (ApiUrls.networkTypeNone != -1) {
                            // A request is sent only while maxRetryCount is 0. handleMessage sets
                            // it back to 0 on every type 11 result.
                            if (ApiUrls.maxRetryCount == 0) {
                                // The cast keeps the low 32 bits of the clock, so the id may be
                                // negative. It is only compared for equality with msg.arg1 in
                                // handleMessage.
                                updateRequestId = (int) System.currentTimeMillis();
                                new IndexTask(context, this, 11).setIndex(updateRequestId);
                                checkCompleted = false;
                            } else {
                                checkCompleted = true;
                            }
                        } else {
                            // A network type of -1 means no request is sent, only a short toast.
                            ToastUtil.showShortToast(context, "请检查网络");
                            checkCompleted = true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    updateChecking = false;
                    e.printStackTrace();
                    checkCompleted = true;
                }
            } else {
                if (ApiUrls.networkTypeNone != -1) {
                    if (ApiUrls.maxRetryCount == 0) {
                        updateRequestId = (int) System.currentTimeMillis();
                        new IndexTask(context, this, 11).setIndex(updateRequestId);
                        checkCompleted = false;
                    } else {
                        checkCompleted = true;
                    }
                } else {
                    ToastUtil.showShortToast(context, "请检查网络");
                    checkCompleted = true;
                }
            }
        }

        // checkCompleted is false only right after a request starts, so handleMessage is left to
        // clear updateChecking in that case.
        if (checkCompleted)
            updateChecking = false;
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and its signature set equals the installed app's set. Both sides become
     * HashSets, so order and duplicates don't matter. For example, installed {A} against archive
     * {A, B} gives false. Any missing part gives false.
     */
    private boolean hasOwnSignature(String archivePath) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(archivePath,
            PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
            || archiveInfo.signatures.length == 0
            || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(),
                PackageManager.GET_SIGNATURES);
            if (ownInfo.signatures == null || ownInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(ownInfo.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                CheckUpdateResponse responseX = (CheckUpdateResponse) msg.obj;
                // The retry count is reset for every type 11 message, even a null or stale one, so
                // the next checkUpdate can send a request.
                ApiUrls.maxRetryCount = 0;
                if (responseX != null && msg.arg1 == updateRequestId) {
                    if (ApiUrls.networkTypeNone != -1) {
                        int isForce = 0;
                        int newVersionCode = 0;
                        // A null or empty field counts as 0. A non-numeric string makes parseInt
                        // throw NumberFormatException.
                        if(responseX.isForce != null && !responseX.isForce.equals("")){
                            isForce = Integer.parseInt(responseX.isForce);
                        }
                        if(responseX.currentVersion != null && !"".equals(responseX.currentVersion)){
                            newVersionCode = Integer.parseInt(responseX.currentVersion);
                        }
                        // Compares with AppConfig.versionCode, not with the installed package's
                        // versionCode that checkUpdate uses. For example, currentVersion "25"
                        // against 24 stores flag 1 and the download URL, then shows the dialog.
                        if (newVersionCode > AppConfig.versionCode) {
                            // 升级
                            PreferenceUtil.putInt(context, "sys_parameter",
                                "navigate_new_version", 1);
                            PreferenceUtil.putString(context, "sys_parameter",
                                "newversion_downloadurl", responseX.downloadUrl);

                            showUpdateDialog(responseX, isForce);
                        } else {
                            PreferenceUtil.putInt(context, "sys_parameter",
                                "navigate_new_version", 0);

                            if(checkingManually)
                                ToastUtil.showShortToast(context, "已是最新版本");
                        }
                    } else {
                        // A matched result that arrives with network type -1 produces a toast
                        // instead of a version check.
                        if (!updateChecking) {
                            ToastUtil.showShortToast(context, "当前无网络请检查");
                        }
                    }
                }
                // Cleared for every type 11 message, whether it was accepted or ignored.
                updateChecking = false;
                break;

            default:
                break;
        }
    }

    /**
     * An isForce of 1 uses the forced pair of labels. Any other value, including 0 and unknown
     * codes, uses the optional pair. isForce is also passed to the cancel listener.
     */
    public void showUpdateDialog(CheckUpdateResponse responseX, int isForce) {
        String confirmText, cancelText;
        switch (isForce) {
            case 1:
                confirmText = "确定";
                cancelText = "退出应用";
                break;

            case 0:
            default:
                confirmText = "马上升级";
                cancelText = "下次再说";
                break;
        }

        // Nothing is built or shown while the activity is finishing.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            if (this.updateDialog == null) {
                // show() runs before the window's content is replaced. An AlertDialog installs its
                // own layout when first shown, which would overwrite checkupversion_dialog if it
                // were set earlier.
                this.updateDialog = new AlertDialog.Builder(context).create();
                this.updateDialog.show();
                this.updateDialog.setCanceledOnTouchOutside(false);
                this.updateDialog.getWindow().setContentView(R.layout.checkupversion_dialog);
            }

            TextView versionInfoView = (TextView) this.updateDialog.getWindow().findViewById(
                R.id.download_appname);
            TextView yesView = (TextView) this.updateDialog.getWindow().findViewById(
                R.id.download_confirm);
            TextView noView = (TextView) this.updateDialog.getWindow().findViewById(
                R.id.download_cancel);

            versionInfoView.setText(responseX.description);

            yesView.setText(confirmText);
            yesView.setOnClickListener(new UpdateDownloadClickListener(this, responseX));

            noView.setText(cancelText);
            noView.setOnClickListener(new ManageDialogClickListener(this, isForce));

            // A freshly created dialog is already showing. A reused one that was dismissed is
            // shown again here.
            if(!this.updateDialog.isShowing()){
                this.updateDialog.show();
            }
        }
    }

    protected void onResume() {
        super.onResume();
        StatisticsUtil.onResume(this);

        // The shared network-available flag is cleared on every resume.
        ApiUrls.isNetworkAvailable = false;
        AppState.isForeground = true;
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls return the new extras. jump2management was already
        // read in onCreate and is not read again here.
        setIntent(intent);
    }

    protected void onPause() {
        super.onPause();

        StatisticsUtil.onPause(this);
    }

    protected void onStop() {
        super.onStop();

        AppState.isForeground = false;
    }

    protected void onDestroy() {
        super.onDestroy();

        AppState.isForeground = false;
        unregisterPackageReceiver(packageReceiver);
    }

    /**
     * Keeps the receiver for onDestroy. The filter takes package added and removed actions at high
     * priority and matches the file and package data schemes.
     */
    public void registerPackageReceiver(PackageChangeReceiver2 packageReceiver) {
        this.packageReceiver = packageReceiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addDataScheme("file");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
    }

    public void unregisterPackageReceiver(PackageChangeReceiver2 packageReceiver) {
        unregisterReceiver(packageReceiver);
    }

    /**
     * The settings-back and return views both finish the activity. Other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                Intent searchIntent = new Intent(App_ManageMainActivity.this,
                    App_SearchMainActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.scan:
                Intent scanIntent = new Intent(context, CaptureActivity.class);
                startActivity(scanIntent);
                break;
            case R.id.setting_back_btn:
                finish();
                break;
            case R.id.rlReturn:
                finish();
                break;
            default:
                break;
        }
    }

    long lastTime = 0;
    @Override
    public void onTaskStart() {
    }
}
