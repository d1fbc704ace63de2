/*
 * Settings screen: it binds switches and checkboxes to stored preferences and runs update checks,
 * re-classification and feedback. Its actions cover the guide, about and feedback pages. Work
 * started here, a version check or a list submission, reports back through handleMessage using the
 * what codes declared below. A version reply is accepted only when its arg1 matches
 * updateRequestId. The activity also toggles static ApiUrls flags across onCreate, onResume,
 * onStop and onDestroy, which WidgetGuideActivity reads.
 */
package com.jalvaza.navigate.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.disc.SwitchButton;
import com.jalvaza.navigate.model.response.AutoClassifyAddResponse;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;

import java.io.File;

import unnamed.ApiUrls;
import unnamed.AppResourceHelper;
import unnamed.AppScanner;
import unnamed.CloseDialogReceiver;
import unnamed.DesktopFloatingCheckListener;
import unnamed.DialogConfirmListener;
import unnamed.DialogDismissListener;
import unnamed.DiscFloatingCheckListener;
import unnamed.DiscRightCheckListener;
import unnamed.DownloadConfirmDialog;
import unnamed.FragmentCallbacks;
import unnamed.IndexTask;
import unnamed.ListSubmitTask;
import unnamed.Logger;
import unnamed.NavigateDao;
import unnamed.PreferenceUtil;
import unnamed.SettingHandler;
import unnamed.ToastUtil;
import unnamed.UpdateDownloadListener;
import unnamed.WifiOnlyCheckListener;
import unnamed.AppConfig;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
		FragmentCallbacks {

	private Context context;
	private ImageView backButton;
	private TextView recoverClassifiedView;
	private TextView checkNewVersionView;
	private TextView floatingUseText;
	private TextView widgetGuideText;
	private TextView feedbackText;
	private TextView aboutText;
	
	/** 蒙版箭头选择框和当前使用提示 */
	private CheckBox rightCheckBox,leftCheckBox;
	
	private SwitchButton wifiDownloadSwitch;
	private SwitchButton floatingSwitch;
	private CloseDialogReceiver closeReceiver;
	private boolean exited;
	/**
	 * Stays false unless the intent extra isSecond is exactly "true"; when true, onStop leaves
	 * ApiUrls.isNetworkAvailable as it is.
	 */
	private boolean isSecond;//判断settingactivity是否再次打开
	private SQLiteDatabase database;
	/**
	 * Created on the first newer-version reply and then reused; later replies only refill its text
	 * and click listeners.
	 */
	private AlertDialog updateDialog = null;// 更新提示对话框
	private AlertDialog classifyDialog = null;
	/** 判断蒙版箭头 */
	private boolean discRight;

	// 检测更新相关数据
	private static final int UPDATE_CHECK_RESPONSE = 11;

	private static final int CLASSIFY_LIST_RESPONSE = 214;

	/** 蒙版传过来的标记 */
	private String discFlag="";

	/**
	 * CLASSIFYPROGRESS carries a percentage in arg1; CLASSIFYFINISH closes the classify dialog and
	 * clears the isShowAutoClassified preference.
	 */
	private static final int CLASSIFYPROGRESS = 1010;
	private static final int CLASSIFYFINISH = 1011;
	public DownloadConfirmDialog useGuideDialog = null;

	/**
	 * These static accessors expose private fields to any code holding a SettingActivity instance.
	 */
	public static String getDiscFlag(SettingActivity activity) {
		return activity.discFlag;
	}

	public static void setUpdateRequestId(SettingActivity activity, int requestId) {
		activity.updateRequestId = requestId;
	}

	public static Context getContext(SettingActivity activity) {
		return activity.context;
	}

	public static CheckBox getRightCheckBox(SettingActivity activity) {
		return activity.rightCheckBox;
	}

	public static CheckBox getLeftCheckBox(SettingActivity activity) {
		return activity.leftCheckBox;
	}

	public static AlertDialog getUpdateDialog(SettingActivity activity) {
		return activity.updateDialog;
	}

	/**
	 * Must run after setContentView, because every id is looked up in the settingdialog layout.
	 */
	private void initViews() {

		backButton = (ImageView) findViewById(R.id.setting_back_btn);

		recoverClassifiedView = (TextView) findViewById(R.id.recover_auto_classified);
		floatingSwitch = ((SwitchButton) findViewById(R.id.floating_switch));
		checkNewVersionView = (TextView) findViewById(R.id.check_newversion);
		wifiDownloadSwitch = ((SwitchButton) findViewById(R.id.wifi_download_switch));
		floatingUseText = (TextView) findViewById(R.id.floating_use_TV);
		widgetGuideText = (TextView) findViewById(R.id.widget_useguide);
		feedbackText = (TextView) findViewById(R.id.feedback);
		aboutText = (TextView) findViewById(R.id.about);
		rightCheckBox = (CheckBox) findViewById(R.id.checkbox_right);
		leftCheckBox = (CheckBox) findViewById(R.id.checkbox_left);
		//小米手机显示
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.foating_use_RL);
			// Case-sensitive substring test: "Redmi" matches through "mi", "MI 8" through "MI",
			// and a null model hides the row.
			if (AppConfig.deviceModel != null && (AppConfig.deviceModel.contains("MI") || AppConfig.deviceModel.contains("mi"))) {
				rl.setVisibility(View.VISIBLE);
			}
			else
				rl.setVisibility(View.GONE);

	}

	/**
	 * The two switches get click listeners here and checked-change listeners at the end of
	 * onCreate; onClick has no case for their ids.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);

		recoverClassifiedView.setOnClickListener(this);
		floatingSwitch.setOnClickListener(this);
		checkNewVersionView.setOnClickListener(this);
		wifiDownloadSwitch.setOnClickListener(this);
		floatingUseText.setOnClickListener(this);
		widgetGuideText.setOnClickListener(this);
		feedbackText.setOnClickListener(this);
		aboutText.setOnClickListener(this);
	}

	// 打开反馈页面
	private void openFeedback() {
		Intent intent = new Intent();
		StringBuilder feedUrl = new StringBuilder();
		// The first parameter starts with '&', so suggestUrl must already hold a query string;
		// values go in unencoded, and a null field is appended as the text "null".
		feedUrl.append(ApiUrls.suggestUrl).append("&imei=")
				.append(AppConfig.imei).append("&version=")
				.append(AppConfig.version).append("&channel=")
				.append(AppConfig.channelId);
		intent.setClass(context, CPWebViewActivity.class);
		intent.putExtra("name", "反馈");
		intent.setData(Uri.parse(feedUrl.toString()));
		startActivity(intent);
	}

	// 显示使用引导页（3G首页左滑类似）
	private void showUseGuide() {
		// A new dialog is built on every call and replaces the public field, so the isShowing test
		// only ever sees a fresh dialog.
		useGuideDialog = new DownloadConfirmDialog(context,
				R.style.MyDialogStyleBottom, new DialogDismissListener(this));
		useGuideDialog.setCanceledOnTouchOutside(true);
		if (!useGuideDialog.isShowing()) {
			useGuideDialog.show();
		}
	}

	// 请求检测更新
	private static final int SPACE_REQUEST = 0;
	private static final int DOWNLOADING_UPDATE_REQUEST = 1;
	/**
	 * While true, the "no network", "checking" and "latest version" toasts are suppressed; it is
	 * cleared when a check ends without a request or when the reply arrives.
	 */
	private boolean checking=false;
	/**
	 * -1 until the first request; handleMessage drops any version reply whose arg1 differs from
	 * this value.
	 */
	private int updateRequestId=-1;
	private void checkUpdate() {
		// 检测是否有下载完成的apk文件，有则提示安装；没有则检测更新
		// 1.检测网络 2.检测内存
		int canUpdate = SPACE_REQUEST;
		// Without a mounted SD card, the check stops before any file or network test.
		if(AppConfig.sdCardState != AppConfig.sdCardMounted){
			ToastUtil.showShortToast(context, "sd卡不可用请检查");
			canUpdate = DOWNLOADING_UPDATE_REQUEST;
		}
		else{
			File apkFile = null;
			try {
				// Any exception while building the path clears checking and is rethrown as an
				// unchecked RuntimeException.
				apkFile = new File(
						Environment.getExternalStorageDirectory()
								+ "/jalvaza_download/3GNavigate/apk_updage//3G精灵.apk");
			} catch (Exception e) {
				checking = false;
				throw new RuntimeException(e);
			}
			if (apkFile.exists()) {
				// Example: a downloaded archive with versionCode 12 against an installed 10
				// launches the installer; 10 or lower, or an unreadable archive, falls through to
				// the same network and retry tests as when there is no file.
				PackageInfo info = AppResourceHelper.getArchivePackageInfo(this,apkFile.getAbsolutePath());
				try {
					if(info != null && info.versionCode > AppResourceHelper.getVersionCode(this)){
						Intent i = AppResourceHelper.createInstallIntent(apkFile);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						canUpdate = DOWNLOADING_UPDATE_REQUEST;
					}else if(ApiUrls.networkTypeNone == -1){
						if(!checking)ToastUtil.showShortToast(context, "当前无网络请检查");
						canUpdate = DOWNLOADING_UPDATE_REQUEST;
					}else if(ApiUrls.maxRetryCount == 0){
						// The cast keeps the low 32 bits of the clock, so the id can be negative;
						// it only has to match msg.arg1 in the reply.
						updateRequestId = (int) System.currentTimeMillis();
						new IndexTask(context, SettingActivity.this,
								UPDATE_CHECK_RESPONSE).setIndex(updateRequestId);
						if(!checking)ToastUtil.showShortToast(context, "正在检测新版本");
					}else{
						if(ApiUrls.maxRetryCount == 2){
							ToastUtil.showShortToast(context, "应用程序正在更新请稍候...");
						}else {
							ToastUtil.showShortToast(context, "正在请求下载数据请稍候...");
						}
						canUpdate = DOWNLOADING_UPDATE_REQUEST;
					}
				} catch (PackageManager.NameNotFoundException e) {
					checking = false;
					e.printStackTrace();
					canUpdate = DOWNLOADING_UPDATE_REQUEST;
				}
			} else if(ApiUrls.networkTypeNone != -1){
				if(ApiUrls.maxRetryCount == 0){
					// 请求检测新版本
					updateRequestId = (int) System.currentTimeMillis();
					new IndexTask(context, SettingActivity.this,
							UPDATE_CHECK_RESPONSE).setIndex(updateRequestId);
					if(!checking)ToastUtil.showShortToast(context, "正在检测新版本");
				}else{
					if(ApiUrls.maxRetryCount == 2){
						ToastUtil.showShortToast(context, "应用程序正在更新请稍候...");
					}else {
						ToastUtil.showShortToast(context, "正在请求下载数据请稍候...");
					}
					canUpdate = DOWNLOADING_UPDATE_REQUEST;
				}
			}else{
				if(!checking)ToastUtil.showShortToast(context, "当前无网络请检查");
				canUpdate = DOWNLOADING_UPDATE_REQUEST;
			}
		}
		// No request was sent, so no reply will arrive to clear checking.
		if(!(canUpdate ==SPACE_REQUEST)) checking = false;
	}

	@Override
	public void onTaskStart() {
		
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case UPDATE_CHECK_RESPONSE:
			CheckUpdateResponse response = (CheckUpdateResponse) msg.obj;
			// Reset on every version reply, stale ones included, so the next check can send a new
			// request.
			ApiUrls.maxRetryCount = 0;
			// A null response or one tagged with an older request id skips the comparison, but
			// checking is still cleared below.
			if (response != null && msg.arg1 == updateRequestId) {
				if(ApiUrls.networkTypeNone == -1){
					if(!checking) ToastUtil.showShortToast(context, "当前无网络请检查");
				}else{
					int isForce = 0;// 是否强制更新
					if (response.isForce != null
							&& !response.isForce.equals("")) {
						// isForce "1" becomes 1 and selects the forced-update buttons; a
						// non-numeric string makes parseInt throw NumberFormatException.
						isForce = Integer.parseInt(response.isForce);
					}
					// 当前版本与服务器上的版本进行对比
					int currentVersion = 0;
					// An empty currentVersion leaves 0, which is never newer than the installed
					// versionCode.
					if (!"".equals(response.currentVersion)) {
						currentVersion = Integer
								.parseInt(response.currentVersion);
					}

					// Example: server 15 against client 14 stores the flag 1 and the download URL,
					// then shows the dialog; 14 against 14 stores 0.
					if (currentVersion > AppConfig.versionCode) {// 服务器上的版本大于客户端的
						PreferenceUtil.putValue(context, "sys_parameter", "navigate_new_version", 1);
						PreferenceUtil.putValue(context, "sys_parameter",
								"newversion_downloadurl",
								response.downloadUrl);
						showUpdateDialog(response, isForce);
					} else {
						PreferenceUtil.putValue(context, "sys_parameter", "navigate_new_version", 0);
						if(!checking) ToastUtil.showShortToast(context, "已是最新版本");
					}
				}
			}
			checking = false;
			
			break;
		case CLASSIFY_LIST_RESPONSE:
			AutoClassifyAddResponse response1 = (AutoClassifyAddResponse) msg.obj;
			// A null result leaves the classify dialog open.
			if (response1 != null) {
				if (classifyDialog != null && classifyDialog.isShowing()) {
					classifyDialog.dismiss();
				}
				ToastUtil.showShortToast(context, "智能整理完成，欢迎使用~");
			}

			break;
		case CLASSIFYPROGRESS:
			// Example: arg1 60 shows the autoCapacity text followed by "60%", but only while the
			// dialog is visible.
			if (null != classifyDialog && classifyDialog.isShowing()) {
				classifyDialog
						.setMessage(getResources().getString(
								R.string.autoCapacity)
								+ msg.arg1
								+ "%");
			}
			break;
		case CLASSIFYFINISH:
			if (classifyDialog != null && classifyDialog.isShowing()) {
				classifyDialog.dismiss();
			}
			ToastUtil.showShortToast(context, "智能整理完成，欢迎使用~");
			PreferenceUtil.putValue(context, "sys_parameter",
					"isShowAutoClassified", false);
			break;
		}
	}

	/**
	 * 
	 * @param response
	 *            检测更新服务返回对象
	 * @param isForce
	 *            提示标志 1：强制更新，其他：非强制更新
	 * */
	public void showUpdateDialog(final CheckUpdateResponse response,
			final int isForce) {
		String buttonLeft = "", buttonRight = "";
		// Example: isForce 1 gives "确定" and "退出应用"; 0, or any other value, gives "马上升级" and
		// "下次再说".
		switch (isForce) {
		case 1:
			buttonLeft = "确定";
			buttonRight = "退出应用";
			break;
		default:
			buttonLeft = "马上升级";
			buttonRight = "下次再说";
			break;
		}
		// context is this activity, so nothing is shown once it is finishing.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
		} else {
			if (updateDialog == null) {
				updateDialog = new AlertDialog.Builder(context).create();
				if (!isFinishing()) {
					// show() comes before setContentView on the window, so the custom layout
					// replaces the content the dialog builds when it first appears.
					updateDialog.show();
				}
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.getWindow().setContentView(
						R.layout.checkupversion_dialog);
			}

			updateDialog.setTitle("更新提示");
			TextView meg = (TextView) updateDialog.getWindow().findViewById(
					R.id.download_appname);
			TextView trueBtn = (TextView) updateDialog.getWindow().findViewById(
					R.id.download_confirm);
			TextView falseBtn = (TextView) updateDialog.getWindow()
					.findViewById(R.id.download_cancel);

			meg.setText(response.description);
			falseBtn.setText(buttonRight);
			// The listeners are replaced on every call, so the buttons act on the latest response
			// and isForce.
			falseBtn.setOnClickListener(new DialogConfirmListener(this,
					isForce));
			trueBtn.setText(buttonLeft);
			trueBtn.setOnClickListener(new UpdateDownloadListener(this,
					response));
			// exited is set in onDestroy, so a reply arriving after destruction does not reopen
			// the dialog.
			if (!updateDialog.isShowing() && !exited) {
				if (!isFinishing()) {
					updateDialog.show();// 对话框显示
				}
			}
		}
	}
	
	@Override
	public Handler getHandler(){
		// Returns the SettingHandler rather than the base ActivityHandler.
		return handler3;
	}
	
	@Override
	public void onTaskFinish() {
		
	}
	
	/**
	 * Built at construction, before onCreate, with this activity passed in.
	 */
	public Handler handler3 = new SettingHandler(this);

	/**
	 * 重新开启智能整理
	 */
	public void recoverAutoClassify() {
		// The list is submitted before the dialog opens; the CLASSIFY_LIST_RESPONSE and
		// CLASSIFYFINISH cases close it.
		if (ApiUrls.networkTypeNone != -1) {
			Logger.debug("iamdebug", " sendclassifyquest");
			new ListSubmitTask(context, this, CLASSIFY_LIST_RESPONSE)
					.submitList(AppResourceHelper.appResources);
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
			} else {
				// Built once and reused; cancelable, so the user can dismiss it before the result
				// arrives.
				if (classifyDialog == null) {
					classifyDialog = new AlertDialog.Builder(context).create();
					classifyDialog.setCancelable(true);
				}
				if (!classifyDialog.isShowing()) {
					classifyDialog.setTitle("智能分类");
					classifyDialog.setMessage("分类中,马上就好...");
					classifyDialog.show();
				}
			}
		} else {
			ToastUtil.showLongToast(context, "无网络，请在网络连接正常时再试！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back_btn:
			finish();
			break;
		case R.id.recover_auto_classified:
			recoverAutoClassify();
			break;
		case R.id.floating_use_TV:
			showUseGuide();
			break;
		case R.id.widget_useguide:
			Intent intent = new Intent(SettingActivity.this,
					WidgetGuideActivity.class);
			// Passes on the current vtSuffix, which WidgetGuideActivity copies back into ApiUrls
			// when it is not null.
			intent.putExtra("NAVIGATE_VT", ApiUrls.vtSuffix);
			startActivity(intent);
			break;
		case R.id.feedback:
			openFeedback();
			break;
		case R.id.check_newversion:
			checkUpdate();
			break;
		case R.id.about:
			startActivity(new Intent(context, AboutActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingdialog);
		// Set before initViews because the preference reads and dialogs below go through context.
		context = this;

		database = NavigateDao.getInstance(context).getDatabase(0);
		initViews();
		bindListeners();
		// Null when the extra is absent; onDestroy checks for null before comparing.
		discFlag=getIntent().getStringExtra("disc_cehua");
		
		closeReceiver = new CloseDialogReceiver(this);
		// Registered on every create and unregistered in onDestroy; the two calls must stay
		// paired.
		this.registerReceiver(closeReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		boolean isFloating = (Boolean) PreferenceUtil.getValue(context, "sys_parameter", "isshow_deskfloating", true);
		boolean isWifi = (Boolean) PreferenceUtil.getValue(context, "sys_parameter", "isonly_wifidown", true);
		// Stored values and switch states are inverted: a stored true, the default, leaves the
		// switch unchecked.
		if (isFloating) {
			floatingSwitch.setChecked(false);
		} else {
			floatingSwitch.setChecked(true);
		}
		if (isWifi) {
			wifiDownloadSwitch.setChecked(false);
		} else {
			wifiDownloadSwitch.setChecked(true);
		}
		
		String vtSuffix = getIntent().getStringExtra("NAVIGATE_VT");
		if(vtSuffix != null){
			ApiUrls.vtSuffix = vtSuffix;
		}
		String is_second = getIntent().getStringExtra("isSecond");
		// Any non-null value other than "true" leaves the field at its default, false.
		if (is_second == null) {
			isSecond = false;
		} else if (is_second.equals("true")) {
			isSecond = true;
		}
		
		AppScanner.startScan(this, this);
		exited = false;
		// Stays true until onDestroy; WidgetGuideActivity.onDestroy reads it to choose how to set
		// isNetworkAvailable.
		ApiUrls.isIconsLoaded = true;
		// 右手模式
		discRight = (Boolean) PreferenceUtil.getValue(context, "sys_parameter",
				"disc_right",true);
		// A missing disc_right value counts as true, which checks the right box.
		if (discRight) {
			rightCheckBox.setChecked(true);
			leftCheckBox.setChecked(false);
		}else {
			leftCheckBox.setChecked(true);
			rightCheckBox.setChecked(false);
		}
		// Listeners are attached only after the initial setChecked calls, so loading the stored
		// state does not fire them.
		rightCheckBox.setOnCheckedChangeListener(new DiscRightCheckListener(this));
		leftCheckBox.setOnCheckedChangeListener(new DiscFloatingCheckListener(this));
		
		floatingSwitch.setOnCheckedChangeListener(new DesktopFloatingCheckListener(this));
		wifiDownloadSwitch.setOnCheckedChangeListener(new WifiOnlyCheckListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only when opened with disc_cehua set to "true" does closing send the "disc.show"
		// broadcast and set isNetworkAvailable to true.
		if(discFlag != null && discFlag.equals("true")){
			Intent intent=new Intent("disc.show");
			sendBroadcast(intent);
			ApiUrls.isNetworkAvailable = true;
		}
		unregisterReceiver(closeReceiver);
		exited = true;
		// Cleared so a later WidgetGuideActivity.onDestroy sets isNetworkAvailable to true.
		ApiUrls.isIconsLoaded = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ApiUrls.isNetworkAvailable = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		boolean isFloating = (Boolean) PreferenceUtil.getValue(context, "sys_parameter",
				"isshow_deskfloating", true);
		// A first opening sets the flag to true whenever the screen stops; a second opening leaves
		// it alone.
		if (!isSecond) 
			ApiUrls.isNetworkAvailable = true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
