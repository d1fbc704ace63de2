/*
 * Hosts the disc screen. onCreate records a floating-menu entry, inflates the layout, sizes the
 * MyDisc view from the screen metrics, runs the daily update check and may start app
 * classification. Background work posts to handler4, which hands each message to handleMessage by
 * its code: refresh disc icons, step the classification dialog, or show the update dialog when the
 * reply's arg1 equals requestId. Taps on disc items reach onItemSelected, which picks what to
 * open. Static accessors give context, updateDialog and requestId to the listener and handler
 * classes.
 */
package com.jalvaza.navigate.disc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.ui.AboutActivity;
import com.jalvaza.navigate.ui.BaseActivity;
import com.jalvaza.navigate.ui.SettingActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;

import java.io.File;
import java.io.IOException;

import unnamed.ApiUrls;
import unnamed.AppScanner;
import unnamed.DataRegistry;
import unnamed.TimeUtil;
import unnamed.DiscDialogClickListener;
import unnamed.DiscItem;
import unnamed.DiscItemListener;
import unnamed.DiscMessageHandler;
import unnamed.DiscUtils;
import unnamed.DismissRootInstallTipListener;
import unnamed.DismissTipPreferenceListener;
import unnamed.FragmentCallbacks;
import unnamed.HideRootTipListener;
import unnamed.HideRootTipViewListener;
import unnamed.HideTipListener;
import unnamed.HideTipViewListener;
import unnamed.IndexTask;
import unnamed.NavigateDao;
import unnamed.OpenSettingListener;
import unnamed.AppResourceHelper;
import unnamed.PreferenceUtil;
import unnamed.ProgressAnimationThread;
import unnamed.SearchTask;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil;
import unnamed.TipTimestampThread;
import unnamed.DiscUpdateDownloadListener;
import unnamed.Vector3D;
import unnamed.AppConfig;

/**
 * 圆盘主类
 */
public class DiscActivity extends BaseActivity implements FragmentCallbacks,
        DiscItemListener {
	RelativeLayout mainLayout;
	private Context context;
	/**
	 * Assigned in onCreate only when the launch intent is non-null, so handleMessage cases and
	 * onDestroy check it for null.
	 */
	MyDisc disc = null;
	/**
	 * Centre x, y and radius z from initDiscSize; onResume reads x to size the slide-in animation.
	 */
	Vector3D discSize = null;
	/**
	 * Incremented on every onResume; the entry animation runs only when its value before the
	 * increment is 0.
	 */
	int resumeCount = 1;
	/**
	 * Set by the refresh menu item and never cleared, so every later "no newer version" reply
	 * shows the already-latest toast.
	 */
	private boolean refreshRequested = false;
	// 是否正在检测更新
	private boolean updateChecking = false;
	/**
	 * Id of the latest update request, the current time in milliseconds truncated to int; case 11
	 * ignores replies whose arg1 differs.
	 */
	private int requestId = -1;
	/**
	 * Created on the first showUpdateDialog call and reused afterwards.
	 */
	private AlertDialog updateDialog = null;
	// 圆盘点击图标提示框
	public RelativeLayout discTipLayout;
	public RelativeLayout rootTipLayout;
	// 第一次进入圆盘的时间点
	long firstTime;
	/**
	 * While true, onStop and onDestroy set ApiUrls.isNetworkAvailable back to true after onResume
	 * set it false; onItemSelected clears it when it opens an activity with no type.
	 */
	boolean keepDisc = true;
	public static AlertDialog getUpdateDialog(DiscActivity activity) {
		return activity.updateDialog;
	}

	public static void setRequestId(DiscActivity activity, int requestId) {
		activity.requestId = requestId;
	}
	/**
	 * 用于子线程的message传递
	 */
	public Handler handler4 = new DiscMessageHandler(this);
	
	/**
	 * 显示应用一键分类进度条对话框
	 */
	private AlertDialog classifyDialog = null;

	/**
	 * 获取Context
	 * @param activity
	 * @return
	 */
	public static Context getContext(DiscActivity activity) {
		return activity.context;
	}

	/** 获取SD卡路径
	 * Utils Method
	 * @return
	 */
	public static String getSdCardPath() {
		// Returns an empty string when external storage is not mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			return sdCardDir.toString();
		}
		return "";
	}
	
	/** 导航应用检测更新，提示安装
	 */
	private void checkUpdate() {
		// Runs only when ApiUrls.networkType equals networkTypeMobile; otherwise it shows the
		// SD-card toast. A previously downloaded apk with a higher versionCode than the installed
		// app goes straight to the installer, and only then is send_navigate_update_time written,
		// which lets onCreate skip the check for the rest of the day.
		boolean resumeUpdate = false;
		if (ApiUrls.networkType == ApiUrls.networkTypeMobile) {
			File file = null;
			try {
				file = new File(Environment.getExternalStorageDirectory()
						+ "/jalvaza_download/3GNavigate/apk_updage/"
						+ "/"
						+ "3G精灵.apk");
			} catch (Exception e1) {
				updateChecking = false;
				throw new RuntimeException(e1);
			}
			// With no newer archive, the same request decision as the no-file branch below is
			// made.
			if (file.exists()) {
				PackageInfo pkg = AppResourceHelper.getArchivePackageInfo(
						this, file.getAbsolutePath());
				try {
					if (null != pkg
							&& pkg.versionCode > AppResourceHelper
									.getVersionCode(this)) {
						Intent intent = AppResourceHelper
								.createInstallIntent(file);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						PreferenceUtil.put(
								this,
								"send_record",
								"send_navigate_update_time",
								System.currentTimeMillis());
						resumeUpdate = true;
					} else {
						if (ApiUrls.networkTypeNone != -1) {
							// maxRetryCount 0 starts a new request; 2 and any other value only
							// toast a wait message without requesting.
							if (ApiUrls.maxRetryCount == 0) {
								// A fresh requestId makes any reply to an earlier request fail the
								// arg1 check in case 11.
								requestId = (int) System
										.currentTimeMillis();
								new IndexTask(context,
										DiscActivity.this,
										11)
										.setIndex(requestId);
								resumeUpdate = true;
							} else
							if (ApiUrls.maxRetryCount == 2) {

								ToastUtil
										.showShortToast(
												context,
												"应用程序正在更新请稍候...");
								resumeUpdate = true;

							} else {
								ToastUtil.showShortToast(context,
										"正在请求下载数据请稍候...");
								resumeUpdate = true;
							}
						} else {
							if (!updateChecking) {
								ToastUtil.showShortToast(context,
										"当前无网络请检查");
							}
							resumeUpdate = true;
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					updateChecking = false;
					e.printStackTrace();
					resumeUpdate = true;
				}
			} else {
				if (ApiUrls.networkTypeNone != -1) {
					if (ApiUrls.maxRetryCount == 0) {
						requestId = (int) System.currentTimeMillis();
						new IndexTask(context, DiscActivity.this,
								11)
								.setIndex(requestId);
						resumeUpdate = true;
					} else
					if (ApiUrls.maxRetryCount == 2) {

						ToastUtil.showShortToast(context,
								"应用程序正在更新请稍候...");
						resumeUpdate = true;

					} else {
						ToastUtil.showShortToast(context,
								"正在请求下载数据请稍候...");
						resumeUpdate = true;
					}
				} else {
					if (!updateChecking) {
						ToastUtil.showShortToast(context, "当前无网络请检查");
					}
					resumeUpdate = true;
				}
			}
		} else {
			ToastUtil.showShortToast(context, "sd卡不可用请检查"); // sd卡不可用
			resumeUpdate = true;
		}
		// Every branch that returns normally sets resumeUpdate, so updateChecking always ends
		// false here.
		if (resumeUpdate)
			updateChecking = false;
	}
	
	/**
	 * 圆盘展示事件
	 */
	@Override
	public void onTaskStart() {
	}
	
	/**
	 * 安装apk软件
	 * @param context
	 * @param filePath apk绝对路径
	 */
	public void installApk(final Context context, final String filePath) {
		try {
			// Mode 644 makes the apk world-readable so the installer process can open it; a
			// failing chmod is only logged and the install is still attempted.
			String[] command = { "chmod", "644", filePath };
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A file URI with the apk MIME type opens the system package installer.
		intent.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	/** 
	 * 用于接收子线程handler传过来的消息，在此方法中处理消息
	 * @param m
	 */
	@Override
	public void handleMessage(Message m) {
		// Dispatches on the message code: 333, 666 and 444 refresh the disc, 11 is the update
		// reply, 777 shows the root tip, 1010 and 1011 drive the classification dialog.
		switch (m.what) {
		case 333:
			if (null != disc) {
				disc.updateAppIcons(DiscUtils.getToolCategories(this));
			}
			break;
        /**
         * 导航应用自我更新处理方法
         * 更新提示对话框进行更新，接收的消息标记为11
         */
		case 11:
			CheckUpdateResponse response = (CheckUpdateResponse) m.obj;
			// Reset for every reply, matched or not, so the next checkUpdate sends a new request
			// instead of a wait toast.
			ApiUrls.maxRetryCount = 0;
			if (response != null && m.arg1 == requestId) {
				if (ApiUrls.networkTypeNone != -1) {
					int isForce = 0;
					// Null or empty isForce counts as 0; non-numeric text makes parseInt throw,
					// and the same holds for currentVersion.
					if (response.isForce != null
							&& !response.isForce.equals(""))
						isForce = Integer.parseInt(response.isForce);
					String currentVersionStr = response.currentVersion;
					int currentVersion = 0;
					if (currentVersionStr != null
							&& !"".equals(currentVersionStr)) {
						currentVersion = Integer
								.parseInt(currentVersionStr);
					}
					// Example: reply currentVersion "12" with AppConfig.versionCode 11 stores the
					// new-version flag 1 and the download URL, then opens the dialog; "11" or
					// lower stores flag 0.
					if (currentVersion > AppConfig.versionCode) {
						PreferenceUtil.put(context,
								"sys_parameter",
								"navigate_new_version", 1);
						PreferenceUtil.put(context,
								"sys_parameter",
								"newversion_downloadurl",
								response.downloadUrl);
						showUpdateDialog(response, isForce);
					} else {
						PreferenceUtil.put(context,
								"sys_parameter",
								"navigate_new_version", 0);
						if (refreshRequested) {
							ToastUtil.showShortToast(context, "已是最新版本");
						}
					}
				} else if (!updateChecking)
				    ToastUtil.showShortToast(context, "当前无网络请检查");
			}
			// Cleared even for a stale reply, so a new check can show its no-network toast.
			updateChecking = false;
			break;
			
        //接收消息后刷新圆盘坐标信息
		case 666:
			if (null != disc) {
				disc.refreshItems();
			}
			break;
			
		case 444:
			if (null != disc) {
				disc.refreshPackageIcons();
			}
			break;
			
		case 777:
			initRootTip();
			break;
			
		case 1010:              
			if (null != classifyDialog && classifyDialog.isShowing()) {
				// arg1 carries the percentage, e.g. 45 shows the autoCapacity text followed by
				// "45%".
				classifyDialog.setMessage(getResources()
						.getString(R.string.autoCapacity) + m.arg1 + "%");
			}
			break;

		case 1011:                
			if (null != classifyDialog && classifyDialog.isShowing()) {
				// Classification finished: the progress dialog closes and a completion toast
				// appears.
				classifyDialog.dismiss();
			}
			ToastUtil.showShortToast(this.getApplicationContext(),
					"整理完成啦，文件夹打开应用更快捷 ^_^");
			break;

		default:
			break;
		}
	}
	
	/**
	 * 显示更新提示对话框
	 * @param response 应答消息
	 * @param isForce 是否强制更新
	 */
	public void showUpdateDialog(final CheckUpdateResponse response,
			final int isForce) {
		String positive = "马上升级";
		String negitive = "下次再说";
		// isForce 1 relabels the buttons to confirm and exit; any other value keeps upgrade-now
		// and later. The cancel listener also receives isForce.
		switch (isForce) {
		case 1:
			positive = "确定";
			negitive = "退出应用";
			break;
		default:
			positive = "马上升级";
			negitive = "下次再说";
			break;
		}
		// Nothing is shown while the activity is finishing.
		if (context instanceof Activity
				&& ((Activity) context).isFinishing()) {
		} else {
			if (updateDialog == null) {
				updateDialog = new AlertDialog.Builder(context).create();
				// Shown before setContentView so the custom layout replaces the content
				// AlertDialog installs when first shown.
				updateDialog.show();
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.getWindow().setContentView(
						R.layout.checkupversion_dialog);
			}
			updateDialog.setTitle("更新提示");
			TextView info = (TextView) updateDialog.getWindow()
					.findViewById(
							R.id.download_appname);
			TextView down = (TextView) updateDialog.getWindow()
					.findViewById(
							R.id.download_confirm);
			TextView cancel = (TextView) updateDialog.getWindow()
					.findViewById(R.id.download_cancel);
			info.setText(response.description);
			cancel.setText(negitive);
			cancel.setOnClickListener(new DiscDialogClickListener(
					this, isForce));
			down.setText(positive);
			down.setOnClickListener(new DiscUpdateDownloadListener(this, response));
			// A reused dialog may have been dismissed, so it is shown again.
			if (!updateDialog.isShowing())
				updateDialog.show();
		}
	}
	
	public void launchApp(String packageName) {
		PackageManager manager = getPackageManager();
		Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
		if (launchIntent != null) {
			startActivity(launchIntent);
		}
	}
	/**
	 * 圆盘图标点击监听事件
	 */
	@Override
	public void onItemSelected(DiscItem discItem) {
		if (discItem != null) {
			// 记录app点击次数
			AppScanner.recordClick(this, null, NavigateDao
					.getInstance(this).getDatabase(0), discItem.id + "",
					discItem.title,
					discItem.packageName == null ? "" : discItem.packageName,
					"1");
			StatisticsUtil.onEvent(getApplicationContext(), discItem.id + "",
					"圆盘图标点击");
			// Ids 0, 2 and 3 log an extra category event with id and title; id 1 logs nothing
			// extra.
			if (discItem.id == 0) {
				StatisticsUtil.onEvent(getApplicationContext(), discItem.id
						+ "_" + discItem.title, "导航点击");
			} else if (discItem.id == 1) {
			} else if (discItem.id == 2) {
				StatisticsUtil.onEvent(getApplicationContext(), discItem.id
						+ "_" + discItem.title, "工具点击");
			} else if (discItem.id == 3) {
				StatisticsUtil.onEvent(getApplicationContext(), discItem.id
						+ "_" + discItem.title, "文件夹点击");
			}
		}
		// Only the first non-null field is used, checked in this order: targetClass, packageName,
		// iconUrl, url, key.
		if (discItem.targetClass != null) {
			try {
				Intent intent = new Intent(DiscActivity.this,discItem.targetClass);
				if ("应用".equals(discItem.title)) {
					intent.putExtra("disc", "app");
				}
				// A non-empty type is parsed as the classId extra; keepDisc is cleared only when
				// no type is given.
				if (discItem.type != null && !discItem.type.equals("")) {
					intent.putExtra("classId",Integer.parseInt(discItem.type));
					startActivity(intent);
				} else {
					startActivity(intent);
					keepDisc = false;
				}

			} catch (Exception e1) {
				// A failed start keeps the disc state as if nothing opened.
				keepDisc = true;
			}

		} else if (discItem.packageName != null) {
			try {
				launchApp(discItem.packageName);
			} catch (Exception e) {
			}
		} else if (discItem.iconUrl != null) {
			// This title opens the URL directory with vt=5; any other iconUrl item loads that
			// address in the web view.
			if (discItem.title.equals("网址大全")) {
				Intent intent = new Intent(DiscActivity.this,
						Url_NavigateActivity.class);
				intent.putExtra("NAVIGATE_VT", "&vt=5");
				startActivity(intent);
			} else {
				try {
					Intent intent = new Intent(DiscActivity.this,
							CPWebViewActivity.class);
					intent.putExtra("browse", true);
					intent.setData(Uri.parse(discItem.iconUrl));
					startActivity(intent);
				} catch (Exception e1) {
					Intent intent = new Intent(DiscActivity.this,
							CPWebViewActivity.class);
					intent.putExtra("browse", true);
					intent.setData(Uri.parse(discItem.iconUrl));
					startActivity(intent);
				}
			}
		} else if (discItem.url != null) {
			// For this title the url is used as an intent action; any other url item opens
			// settings whatever the url holds.
			if (discItem.title.equals("相机")) {
				try {
					Intent intent = new Intent();
					intent.setAction(discItem.url);
					startActivity(intent);
				} catch (Exception e) {
				}
			} else {
				try {
					Intent intent2 = new Intent(DiscActivity.this,
							SettingActivity.class);
					intent2.putExtra("isSecond", "true");
					intent2.putExtra("NAVIGATE_VT", "&vt=2");
					startActivity(intent2);
				} catch (Exception e) {
				}
			}
		} else if (discItem.key != null) {
			// Installed packages launch their launcher activity; otherwise checkLocalApk decides,
			// and only its result 0 (no local apk) opens the download screen.
			if (AppResourceHelper.isInstalled(this, discItem.key)) {
				Intent launchIntent = AppResourceHelper.createLaunchIntent(
						discItem.key,
						AppResourceHelper.getLauncherActivityName(this,
								discItem.key));
				startActivity(launchIntent);
			} else {
				if (checkLocalApk(discItem.key) == 0) {
					Intent intent = new Intent(DiscActivity.this,
							URLDownloadingActivity.class);
					intent.putExtra("packageName", discItem.key);
					startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * 获取DiscHandler实例
	 */
	@Override
	public Handler getHandler() {
		return handler4;
	}
	/**
	 * 圆盘关闭事件
	 */
	@Override
	public void onTaskFinish() {
	}
	
	/**
	 * 判断路径文件是否存在
	 * @param strFile
	 * @return
	 */
	public boolean fileExists(String strFile) {
		try {
			File f = new File(strFile);
			if (f.exists()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * 检查本地是否存在apk文件
	 * @param pkg
	 * @return
	 */
	public int checkLocalApk(String pkg) {
		// Results: 1 when the package is pending and its file exists (toast only); 0 when pending
		// but the file is gone, after removing the stale pending entry; 2 or 3 when an apk in
		// app_download or tuijian exists and the installer was started; otherwise 0. Example:
		// pending package with no file returns 0, so onItemSelected opens the download screen.
		String path = null;
		if (DataRegistry.pendingList.contains(DownLoader.filePrefix + pkg)) {
			path = getSdCardPath()
					+ "/jalvaza_download/3GNavigate/app_download/"
					+ DownLoader.filePrefix + pkg + ".apk";
			if (fileExists(path)) {
				ToastUtil.showShortToast(this, "亲，该应用正在下载中");
				return 1;
			} else {
				DataRegistry.pendingList.remove(DownLoader.filePrefix + pkg);
				return 0;
			}
		} else {
			path = getSdCardPath()
					+ "/jalvaza_download/3GNavigate/app_download/"
					+ DownLoader.filePrefix + pkg + ".apk";
			{
				if (fileExists(path)) {
					installApk(this, path);
					return 2;
				} else {
					path = getSdCardPath()
							+ "/jalvaza_download/3GNavigate/tuijian/" + pkg
							+ ".apk";
					if (fileExists(path)) {
						installApk(this, path);
						return 3;
					}
				}
			}
		}
		return 0;
	}
	/**
	 * 初始化圆盘提示框 
	 */
	public void initDiscTip(){
		discTipLayout = (RelativeLayout)findViewById(R.id.relativeLayout1);
		discTipLayout.setVisibility(View.VISIBLE);
		discTipLayout.setOnClickListener(new HideTipListener(this));
		Button shezhi = (Button) findViewById(R.id.disc_shezhi);
		shezhi.setOnClickListener(new OpenSettingListener(this));
		// 再也不显示
		CheckBox box = (CheckBox) findViewById(R.id.disc_box);
		box.setOnClickListener(new DismissTipPreferenceListener(this));              
		ImageView cancel = (ImageView) findViewById(R.id.disc_cancel);		
		cancel.setOnClickListener(new HideTipViewListener(this));	       
	}
	/**
	 * 添加悬浮窗提示框监听器
	 */
	public void initRootTip(){
		// Called from handleMessage on message 777.
		rootTipLayout = (RelativeLayout)findViewById(R.id.relativeLayout3);
		rootTipLayout.setVisibility(View.VISIBLE);
		rootTipLayout.setOnClickListener(new HideRootTipListener(this));
		Button shezhi = (Button) findViewById(R.id.root_shezhi);
		shezhi.setOnClickListener(new HideRootTipViewListener(this));
			               
		ImageView cancel = (ImageView) findViewById(R.id.root_cancel);		
		cancel.setOnClickListener(new DismissRootInstallTipListener(this));	       
	}
	/**
	 * Integer halves and a third of the screen: 1080×1920 pixels gives x 540, y 960, radius z 360.
	 */
	public Vector3D initDiscSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		DiscActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		discSize = new Vector3D();
		discSize.x = width / 2;
		discSize.y = height / 2;
		discSize.z = width / 3;
		Log.i("lyz", "height:" + height);
		Log.i("lyz", "width:" + width);
		return discSize;
	}
	@Override
	public void onAnimationEnd() {
		// Ends the activity once the disc reports its animation finished.
		exitApp();
	}
	public void exitApp() {
		finish();
	}
	public void classifyApps() {
		// The dialog is built once and cannot be cancelled; a progress thread starts only when it
		// is not already showing, so repeated calls do not start a second one. Progress and
		// completion return as messages 1010 and 1011.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
		} else {
			if (classifyDialog == null) {
				classifyDialog = new AlertDialog.Builder(context).create();
				classifyDialog.setCancelable(false);
			}
			if (!classifyDialog.isShowing()) {
				classifyDialog
						.setTitle("智能分类");
				classifyDialog.setMessage("正在智能分类请稍候...0%");
				classifyDialog.show();
				ProgressAnimationThread paThread = new ProgressAnimationThread(
						this);
				paThread.start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int headCount = 0;
		super.onCreate(savedInstanceState);
		// Broadcast "disc.show" with only=true before any other setup.
		Intent shou = new Intent("disc.show");
		shou.putExtra("only", "true");
		sendBroadcast(shou);
		firstTime = System.currentTimeMillis();
		Log.i("lyz12", firstTime + "");
		context = this;
		Intent intent = getIntent();
		// All layout and disc setup lies inside this check, so a null intent leaves disc and
		// discSize null.
		if (intent != null) {
			String floating = intent.getStringExtra("taskId");
			String islongaction = intent.getStringExtra("islongaction");
			/** 是否需要进行应用一键分类 */
			boolean isFirstStart = intent.getBooleanExtra("isfirstStart", false);
			/**
			 * 点击浮动菜单图标进入圆盘程序，记录浮动菜单点击次数
			 */
			if (null != floating && floating.equals("floating")) {
				String vtfloat = "&vt=5";
				ApiUrls.vtSuffix = vtfloat;
				NavigateDao dao = NavigateDao
						.getInstance(this);
				if (ApiUrls.networkTypeNone != -1) {
					String count = dao.getSpiritClickCount(dao
							.getDatabase(0));
					if (count != null) {
						headCount = Integer.parseInt(count);
					}
					headCount++;
					if (null != islongaction && islongaction.equals("true")) {
						// 长按
						new SearchTask(this, this, 37).search(String.valueOf(headCount));
					} else {
						// 短按
						new SearchTask(this, this, 17).search(String.valueOf(headCount));
					}			
					AppScanner.scan(this,DiscActivity.this);
				} else {
					dao.incrementClickCount(dao.getDatabase(0));
				}
			}
			
			setContentView(R.layout.disc);
			disc = (MyDisc) findViewById(R.id.disc);
			// initDiscSize also sets discSize, which onResume needs later.
			disc.initialize(DiscActivity.this, initDiscSize());
			mainLayout = (RelativeLayout) findViewById(R.id.layout);
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			keepDisc = true;
			/*
			 * 当天尚未检测过更新时检测更新
			 */
			long updateTime = (Long)PreferenceUtil.get(
					this, "send_record",
					"send_navigate_update_time", -1L);           
			if (updateTime == -1 || !TimeUtil.isToday(updateTime)) {
				checkUpdate();
			}
			// 首次启动时开启应用一键分类功能
			if (isFirstStart) {
				DiscActivity.this.classifyApps();
			}            
			new TipTimestampThread(this).start();
			// The disc tip appears only while the disc_tishi preference is "true" and Build.MODEL
			// contains "MI" or "2013".
			if(((String)PreferenceUtil.get(this,"disc_tishi",
					"disc_tishi", "true")).equals("true")
					&&(android.os.Build.MODEL.contains("MI")||android.os.Build.MODEL.contains("2013")))
				initDiscTip();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.navigate_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(keepDisc){
			ApiUrls.isNetworkAvailable = true;
		}
		if (disc != null) {
			disc.saveSite();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_setting:
			Intent intent2 = new Intent(DiscActivity.this,
					SettingActivity.class);
			intent2.putExtra("isSecond", "true");
			intent2.putExtra("NAVIGATE_VT", "&vt=2");
			startActivity(intent2);
			break;

		case R.id.menu_refreshversion:
			// The reply arrives later through handleMessage, so refreshRequested is already set
			// when it is handled.
			checkUpdate();
			refreshRequested = true;
			break;
		case R.id.menu_about:
			/*
			 * 打开关于界面
			 */
			Intent aboutIntent = new Intent(this,
					AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.menu_exit:
			exitApp();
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

	@Override
	protected void onResume() {
		super.onResume();
		long secondTime = System.currentTimeMillis();
		Log.i("lyz12", secondTime + "");
		Log.i("lyz12", (secondTime - firstTime) + "");
		StatisticsUtil.onResume(this);
		// The disc slides in from three times discSize.x pixels to 0 while scaling from 0 to full
		// size around its centre over 1000 ms; x 540 starts it 1620 pixels to the right.
		if (resumeCount++ == 0) {
			int height = (int) discSize.x;
			TranslateAnimation leftIn = new TranslateAnimation(height * 3, 0, 0,
					0);
			ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			leftIn.setDuration(1000);
			sa.setDuration(1000);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(leftIn);
			set.addAnimation(sa);
			set.setFillAfter(true);
			set.setFillEnabled(true);
			disc.setAnimation(set);
			set.startNow();	
		}
		// 更新图标坐标并重绘
		handler4.sendEmptyMessage(333);
		handler4.sendEmptyMessage(666);
		// 更新已安装图标
		handler4.sendEmptyMessage(444);
		// Stays false while the disc is visible; onStop restores true only when keepDisc is set.
		ApiUrls.isNetworkAvailable = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(keepDisc){
			ApiUrls.isNetworkAvailable = true;
		}

		// Records when the screen was last stopped.
		PreferenceUtil.put(this,"disc_7_tishi", "disc_7_tishi", System.currentTimeMillis());
	}
}
