/*
 * Settings screen: one click handler dispatches on view id to toggle two switches stored under
 * "sys_parameter", run automatic classification behind a progress dialog, open guide dialogs, the
 * feedback page and the about page, and check for updates. An update check either installs a
 * newer, same-signed APK already on external storage or sends an IndexTask tagged with a
 * time-based request id. handleMessage then accepts only the reply carrying that id and shows the
 * update dialog; classification progress and completion arrive there too. The lifecycle methods
 * flip the global AppConfig.showFloating flag: off while resumed, back on when stopped or
 * destroyed.
 */
package com.jalvaza.navigate.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.ui.AboutActivity;
import com.jalvaza.navigate.ui.BaseActivity;

import java.io.File;
import java.util.Arrays;

import unnamed.AppResourceHelper;
import unnamed.AppConfig;
import unnamed.AutoClassifyThread;
import unnamed.NavigateDao;
import unnamed.DownloadConfirmDialog;
import unnamed.FloatingUseListener;
import unnamed.FloatingWindowUtil;
import unnamed.FragmentCallbacks;
import unnamed.PreferenceUtil;
import unnamed.SettingHandler;
import unnamed.AppScanner;
import unnamed.UpdateCancelListener;
import unnamed.IndexTask;
import unnamed.UpdateConfirmListener;
import unnamed.UseGuideListener;
import unnamed.ApiUrls;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
        FragmentCallbacks {

    // 使用指南
    private TextView useGuideButton;

    // 智能分类
    private TextView classifyButton;
    // 检查新版本
    private TextView checkUpdateButton;
    // 关于
    private TextView aboutTextView;
    /**
     * Holds this activity itself; set in onCreate and used as the Context for dialogs, toasts and
     * preferences.
     */
    private Context context;

    private ImageView backButton, //
            floating_switch, // 桌面悬浮
            wifi_switch // 只在wifi下载
            ;

    /**
     * Opened in onCreate through NavigateDao with argument 0; other classes reach it only through
     * getDatabase.
     */
    private SQLiteDatabase database;

    /**
     * Created on the first update reply that reports a newer version and reused for later replies,
     * so its custom layout is installed only once.
     */
    private AlertDialog updateDialog = null;

    /**
     * Replaced with a new dialog on every guide click; getUseGuideDialog returns the latest one.
     */
    private DownloadConfirmDialog useGuideDialog = null;

    /**
     * Public and, like the guide dialog, rebuilt on each click of the floating-use entry.
     */
    public DownloadConfirmDialog floatingUseDialog = null;

    /**
     * True only when the launching intent carries the extra isSecond equal to "true"; when false,
     * onStop and onDestroy turn the floating flag back on unconditionally.
     */
    private boolean isSecondLaunch;

    private TextView foating_TV;

    private TextView feedback;

    // 为true时不提示检查结果
    private boolean checkingUpdate = false;

    // 发出的检查更新的请求id
    private int requestId = -1;

    /**
     * Built on the first classify click and made non-cancelable so it stays up while the thread
     * runs; handleMessage updates and dismisses it.
     */
    private AlertDialog classifyDialog = null;
    /**
     * 异步消息处理器
     */
    public Handler handler = new SettingHandler(this);

    /**
     * These static accessors let other classes read private fields of a given activity without
     * widening their visibility.
     */
    public static DownloadConfirmDialog getUseGuideDialog(SettingActivity activity) {
        return activity.useGuideDialog;
    }

    public static Context getContext(SettingActivity activity) {
        return activity.context;
    }

    public static SQLiteDatabase getDatabase(SettingActivity activity) {
        return activity.database;
    }

    public static AlertDialog getUpdateDialog(SettingActivity activity) {
        return activity.updateDialog;
    }

    /**
     * Sets the pending request id to 0 and returns 0; because handleMessage accepts a code-11
     * reply only when msg.arg1 equals requestId, this changes which reply will be accepted.
     */
    public static int resetRequestId(SettingActivity activity) {
        activity.requestId = 0;
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingdialog);

        context = this;
        database = NavigateDao.getInstance(context)
                .openDatabase(0);

        backButton = (ImageView) findViewById(R.id.setting_back_btn);
        classifyButton = (TextView) findViewById(R.id.recover_auto_classified);
        floating_switch = (ImageView) findViewById(R.id.floating_switch);
        checkUpdateButton = (TextView) findViewById(R.id.check_newversion);
        wifi_switch = (ImageView) findViewById(R.id.wifi_download_switch);
        foating_TV = (TextView) findViewById(R.id.floating_use_TV);
        RelativeLayout foating_tv_RL = (RelativeLayout) findViewById(R.id.foating_use_RL);
        useGuideButton = (TextView) findViewById(R.id.widget_useguide);
        feedback = (TextView) findViewById(R.id.feedback);
        aboutTextView = (TextView) findViewById(R.id.about);

        // 是否为小米手机
        if (AppConfig.deviceModel != null
                && (AppConfig.deviceModel.contains("MI") || AppConfig.deviceModel
                        .contains("mi"))) {
            // The floating-use entry is visible only when the device model string contains "MI" or
            // "mi"; a null model hides it.
            foating_tv_RL.setVisibility(View.VISIBLE);
        } else {
            foating_tv_RL.setVisibility(View.GONE);
        }

        // Every clickable row routes to the same onClick, which dispatches on the view id.
        backButton.setOnClickListener(this);
        classifyButton.setOnClickListener(this);
        floating_switch.setOnClickListener(this);
        checkUpdateButton.setOnClickListener(this);
        wifi_switch.setOnClickListener(this);
        foating_TV.setOnClickListener(this);
        useGuideButton.setOnClickListener(this);
        feedback.setOnClickListener(this);
        aboutTextView.setOnClickListener(this);

        // Both switches default to true, so without a stored value they show as on; the click
        // handlers re-read the preference rather than trusting the icon.
        boolean isshow_deskfloating = (Boolean) PreferenceUtil.getValue(context,
                "sys_parameter", "isshow_deskfloating", true);
        boolean isonly_wifidown = (Boolean) PreferenceUtil.getValue(context,
                "sys_parameter", "isonly_wifidown", true);
        if (isshow_deskfloating) {
            floating_switch.setImageResource(R.drawable.spirit_on);
        } else {
            floating_switch.setImageResource(R.drawable.spirit_off);
        }
        if (isonly_wifidown) {
            wifi_switch.setImageResource(R.drawable.spirit_on);
        } else {
            wifi_switch.setImageResource(R.drawable.spirit_off);
        }

        // A NAVIGATE_VT extra overwrites the global AppConfig.navigateVt; without it the existing
        // global value stays.
        String value = getIntent().getStringExtra("NAVIGATE_VT");
        if (value != null) {
            AppConfig.navigateVt = value;
        }

        // A missing extra or any value other than "true" leaves isSecondLaunch false.
        String flag = getIntent().getStringExtra("isSecond");
        if (flag == null) {
            isSecondLaunch = false;
        } else {
            if (flag.equals("true")) {
                isSecondLaunch = true;
            }
        }

        // Registers with AppScanner, passing this activity for both arguments.
        AppScanner.register(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same rule as onStop: after a first launch, this restores the floating flag that onResume
        // cleared.
        if (!isSecondLaunch) {
            AppConfig.showFloating = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on Back, then still lets the superclass handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back_btn:
                finish();
                break;

            case R.id.recover_auto_classified:
                // 恢复自动整理
                if (classifyDialog == null) {
                    // Created lazily and reused across clicks.
                    classifyDialog = new AlertDialog.Builder(context).create();
                    classifyDialog.setCancelable(false); // 禁止dialog被取消掉
                }
                // The isShowing check keeps a second click from starting another
                // AutoClassifyThread while one is running; the message is reset to 0% for each
                // run.
                if (!classifyDialog.isShowing()) {
                    classifyDialog.setTitle("智能分类");
                    classifyDialog.setMessage("正在智能分类请稍候...0%");
                    classifyDialog.show();
                    new AutoClassifyThread(this).start();
                }

                break;

            case R.id.floating_switch:
                // 桌面悬浮窗switch
                boolean isshow_deskfloating = (Boolean) PreferenceUtil.getValue(
                        context, "sys_parameter", "isshow_deskfloating", true);
                // Flips the stored flag, updates the icon, then calls FloatingWindowUtil.refresh
                // after the new value is written.
                if (isshow_deskfloating) {
                    PreferenceUtil.putValue(context, "sys_parameter",
                            "isshow_deskfloating", false);
                    floating_switch.setImageResource(R.drawable.spirit_off);

                    FloatingWindowUtil.refresh(this);
                    Toast.makeText(context, "已关闭", Toast.LENGTH_LONG).show();
                } else {
                    PreferenceUtil.putValue(context, "sys_parameter",
                            "isshow_deskfloating", true);
                    floating_switch.setImageResource(R.drawable.spirit_on);

                    FloatingWindowUtil.refresh(this);
                    Toast.makeText(context, "已开启", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.wifi_download_switch:
                // 是否WiFi模式下载开关
                boolean isonly_wifidown = (Boolean) PreferenceUtil.getValue(context,
                        "sys_parameter", "isonly_wifidown", true);
                // Unlike the floating switch, this toggle only stores the value and changes the
                // icon; no refresh or toast follows.
                if (isonly_wifidown) {
                    wifi_switch.setImageResource(R.drawable.spirit_off);
                    PreferenceUtil.putValue(context, "sys_parameter",
                            "isonly_wifidown", false);
                } else {
                    wifi_switch.setImageResource(R.drawable.spirit_on);
                    PreferenceUtil.putValue(context, "sys_parameter",
                            "isonly_wifidown", true);
                }
                break;

            case R.id.floating_use_TV:
                // 小米手机悬浮窗使用
                floatingUseDialog = new DownloadConfirmDialog(this.context, R.style.MyDialogStyleBottom,
                        new FloatingUseListener(SettingActivity.this));
                floatingUseDialog.setCanceledOnTouchOutside(true);
                if (!floatingUseDialog.isShowing()) {
                    floatingUseDialog.show();
                }
                break;

            case R.id.widget_useguide:
                // 使用指南
                useGuideDialog = new DownloadConfirmDialog(this.context, R.style.MyDialogStyleBottom,
                        new UseGuideListener(SettingActivity.this));
                useGuideDialog.setCanceledOnTouchOutside(true);
                if (!useGuideDialog.isShowing()) {
                    useGuideDialog.show();
                }
                break;

            case R.id.feedback:
                // 意见反馈
                String url = ApiUrls.suggestUrl + "&imei=" + AppConfig.imei + "&version="
                        + AppConfig.version + "&channel=" + AppConfig.channelId;
                // The feedback URL is ApiUrls.suggestUrl with imei, version and channel appended
                // as query parameters, opened by whichever app handles ACTION_VIEW for it.
                Intent feedback = new Intent();
                feedback.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                feedback.setData(content_url);
                startActivity(feedback);
                break;

            case R.id.check_newversion:
                // 检查新版本
                boolean cannotFinish = true;
                // cannotFinish stays true unless an IndexTask request is sent; at the end it
                // decides whether checkingUpdate is cleared here or left for handleMessage to
                // clear when the reply arrives.
                if (AppConfig.sdCardState == AppConfig.sdCardMounted) {
                    File file = null;
                    try {
                        // The candidate update is a fixed path under the external storage
                        // directory.
                        file = new File(
                                Environment.getExternalStorageDirectory()
                                        + "/sample_download/3GNavigate/apk_updage//示例3G导航.apk");
                    } catch (Exception e) {
                        checkingUpdate = false;
                        throw new RuntimeException(e);
                    }
                    // A downloaded APK is installed directly only if it parses, its versionCode is
                    // higher than the installed one and hasSameSignature agrees; e.g. archive 25
                    // against installed 24 with matching signatures launches the installer, while
                    // 24 against 24 falls through to the network check.
                    if (file.exists()) {
                        PackageInfo pinfo = AppResourceHelper.getArchivePackageInfo(this,
                                file.getAbsolutePath());

                        try {
                            if (pinfo != null
                                    && pinfo.versionCode > AppResourceHelper
                                            .getVersionCode(this)
                                    && hasSameSignature(file)) {
                                Intent it = AppResourceHelper.createInstallIntent(file);
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(it);
                            } else {
                                // Same logic as the no-file branch below: networkTypeNone equal to
                                // -1 leads to the no-network toast; updateState 0 sends a request;
                                // 2 and any other value only show a wait toast.
                                if (ApiUrls.networkTypeNone != -1) {
                                    if (AppConfig.updateState == 0) {
                                        // 发起请求检查更新
                                        requestId = (int) System
                                                .currentTimeMillis();
                                        // The cast keeps the low 32 bits of the clock, so the id
                                        // can be negative; it is passed to setIndex, and
                                        // handleMessage matches msg.arg1 against it.
                                        new IndexTask(context, this, 11).setIndex(requestId);

                                        if (!checkingUpdate) {
                                            Toast.makeText(context, "正在检测新版本",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                        // A request is now in flight, so checkingUpdate is left
                                        // for handleMessage to reset.
                                        cannotFinish = false;
                                    } else {
                                        if (AppConfig.updateState == 2) {
                                            Toast.makeText(context,
                                                    "应用程序正在更新请稍候...",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context,
                                                    "正在请求下载数据请稍候...",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (!checkingUpdate) {
                                        Toast.makeText(context, "当前无网络请检查",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // A NameNotFoundException from getVersionCode ends the check without
                            // sending a request.
                            checkingUpdate = false;
                            e.printStackTrace();
                        }
                    } else {
                        // Reached when no downloaded APK exists; the request path is the same as
                        // above.
                        if (ApiUrls.networkTypeNone != -1) {
                            if (AppConfig.updateState == 0) {
                                // 发起请求检查更新
                                requestId = (int) System.currentTimeMillis();
                                new IndexTask(context, this, 11).setIndex(requestId);

                                if (!checkingUpdate) {
                                    Toast.makeText(context, "正在检测新版本",
                                            Toast.LENGTH_SHORT).show();
                                }

                                cannotFinish = false;
                            } else {
                                if (AppConfig.updateState == 2) {
                                    Toast.makeText(context, "应用程序正在更新请稍候...",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "正在请求下载数据请稍候...",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (!checkingUpdate) {
                                Toast.makeText(context, "当前无网络请检查",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // Without mounted external storage no check is made at all, not even the
                    // network request.
                    Toast.makeText(context, "sd卡不可用请检查", Toast.LENGTH_SHORT)
                            .show();
                }
                if (cannotFinish) {
                    checkingUpdate = false;
                }
                break;
            case R.id.about:
                // 进入关于界面
                startActivity(new Intent(context, AboutActivity.class));
                break;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        // Code 11 is the value given to IndexTask in onClick; 1010 and 1011 carry classification
        // progress and completion.
        switch (msg.what) {
            case 11:
                CheckUpdateResponse response = (CheckUpdateResponse) msg.obj;
                // A reply whose arg1 differs from requestId, such as one from an earlier request,
                // only clears checkingUpdate below; an accepted reply sets updateState back to 0.
                if (response != null && msg.arg1 == requestId) {
                    AppConfig.updateState = 0;
                    if (ApiUrls.networkTypeNone != -1) {

                        // isForce stays 0 unless the reply carries a non-empty value; e.g. "1"
                        // selects the forced button labels below, and non-numeric text makes
                        // parseInt throw.
                        int isForce = 0;
                        if (response.isForce != null
                                && !(response.isForce).equals("")) {
                            isForce = Integer.parseInt(response.isForce);
                        }

                        // 服务器上apk版本
                        int servervVersionCode = 0;
                        // A null or empty currentVersion means version 0, so no update is offered.
                        // Non-numeric text makes parseInt throw.
                        if (response.currentVersion != null
                                && !"".equals(response.currentVersion)) {
                            servervVersionCode = Integer
                                    .parseInt(response.currentVersion);
                        }
                        // 本地版本
                        int localVersionCode = AppConfig.versionCode;

                        // Example: server 25 against local AppConfig.versionCode 24 stores
                        // navigate_new_version 1 with the download URL and opens the dialog; 24
                        // against 24 stores 0 and only toasts.
                        if (servervVersionCode > localVersionCode) {
                            // 设为有更新
                            PreferenceUtil
                                    .putValue(context, "sys_parameter",
                                            "navigate_new_version", 1);

                            PreferenceUtil.putValue(context, "sys_parameter",
                                    "newversion_downloadurl",
                                    response.downloadUrl);

                            String input = "";
                            String pubish = "";

                            // isForce 1 gives the confirm and exit labels; every other value,
                            // including 0, gives the upgrade-now and later labels.
                            // UpdateCancelListener also receives isForce.
                            switch (isForce) {
                                case 1:
                                    pubish = "确定";
                                    input = "退出应用";
                                    break;
                                default:
                                    pubish = "马上升级";
                                    input = "下次再说";
                                    break;
                            }

                            // The layout is set after show() so that AlertDialog's own content
                            // installation during show() cannot replace it.
                            if (updateDialog == null) {
                                updateDialog = new AlertDialog.Builder(context)
                                        .create();
                                updateDialog.show();
                                updateDialog.setCanceledOnTouchOutside(false);
                                updateDialog.getWindow().setContentView(
                                        R.layout.checkupversion_dialog);
                            }

                            updateDialog.setTitle("更新提示");
                            // The views are looked up in the dialog window each time, and their
                            // text and listeners are rebound to the current response, so a reused
                            // dialog shows the newest reply.
                            TextView appName = (TextView) updateDialog
                                    .getWindow().findViewById(
                                            R.id.download_appname);
                            TextView confirm = (TextView) updateDialog
                                    .getWindow().findViewById(
                                            R.id.download_confirm);
                            TextView cancel = (TextView) updateDialog
                                    .getWindow().findViewById(
                                            R.id.download_cancel);

                            appName.setText(response.description);
                            cancel.setText(input);
                            cancel.setOnClickListener(new UpdateCancelListener(
                                    SettingActivity.this, isForce));

                            confirm.setText(pubish);
                            confirm.setOnClickListener(new UpdateConfirmListener(
                                    SettingActivity.this, response));
                            // On first creation the dialog is already showing; a reused dialog
                            // that was dismissed is shown again here.
                            if (!updateDialog.isShowing()) {
                                updateDialog.show();
                            }
                        } else {
                            // 设为无更新
                            PreferenceUtil
                                    .putValue(context, "sys_parameter",
                                            "navigate_new_version", 0);
                            // 仅当手动检查时显示
                            if (!checkingUpdate) {
                                Toast.makeText(context, "未检测到新版本",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (!checkingUpdate) {
                            Toast.makeText(context, "当前无网络请检查",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Cleared for every code-11 message, whether it was accepted or not.
                checkingUpdate = false;
                break;

            case 1010:
                // 更新智能分类进度,传过来的实际是整数%
                if (classifyDialog != null && classifyDialog.isShowing()) {
                    // Updated only while the dialog is showing; progress messages that arrive
                    // after dismissal are dropped.
                    classifyDialog.setMessage(getResources().getString(
                            R.string.autoCapacity)
                            + msg.arg1 + "%");
                }
                break;
            case 1011: {
                // 智能分类停止
                if (classifyDialog != null && classifyDialog.isShowing()) {
                    classifyDialog.dismiss();
                }

                // The completion toast and the isShowAutoClassified write run even if the dialog
                // was already closed.
                String tips = "智能整理完成，欢迎使用~";
                Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();

                // 以后都不显示了
                PreferenceUtil.putValue(context, "sys_parameter",
                        "isShowAutoClassified", false);

                break;
            }
        }
    }

    /**
     * Returns false if the archive can't be parsed, has no signatures or names a different
     * package, or if the installed package can't be found. Otherwise it returns true only when
     * both signature arrays are equal element by element, in the same order.
     */
    private boolean hasSameSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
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
     * Both task lifecycle callbacks are empty, so task start and finish change nothing on this
     * screen.
     */
    @Override
    public final void onTaskStart() {

    }

    @Override
    public final void onTaskFinish() {

    }

    @Override
    public final Handler getHandler() {
        // Returns the SettingHandler created with this activity when the field was initialised.
        return handler;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared while this screen is in the foreground; onStop and onDestroy set it back.
        AppConfig.showFloating = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        boolean isshow_deskfloating = (Boolean) PreferenceUtil.getValue(context,
                "sys_parameter", "isshow_deskfloating", true);
        // After a first launch the flag is always restored; after a second launch it is restored
        // only if the floating-window preference is on, otherwise it stays false.
        if (!isSecondLaunch) {
            AppConfig.showFloating = true;
        }
        if (isshow_deskfloating) {
            AppConfig.showFloating = true;
        }
    }

}
