/*
 * Runs the main screen: a four-tab activity group whose Nearby, Website and Today News pages are
 * child activities started through LocalActivityManager, with their decor views inserted into a
 * TabViewGroup at positions 2, 1 and 3. Tab clicks, horizontal swipes and the "viewId" extra of
 * onNewIntent all reach selectTab, which moves the underline with a slideTo method, records
 * TabState.currentTab and hands a channel name to applySearchEngine, which saves it and restyles
 * the search box. Twelve category buttons and their badge views are kept in two parallel lists
 * that refreshBadges and onResume fill from the cache database. An update check starts in
 * checkAppUpdate and its reply comes back in handleMessage, matched by updateRequestId; the public
 * static accessors let outside listener, handler and task classes read and change the activity's
 * private state.
 */
package com.jalvaza.navigate.ui;

import android.app.ActivityGroup;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.ClassClickInfo;
import com.jalvaza.navigate.model.request.AppVersionRequest;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.mutisearch.MutiSearchMainActivity;
import com.jalvaza.navigate.receiver.AutoRefreshInfoReceiver;
import com.jalvaza.navigate.receiver.AutoWebsitUrlReceiver;
import com.jalvaza.navigate.service.AutoRefreshInfoService;
import com.jalvaza.navigate.service.WidgetUrlNavigateService;
import com.jalvaza.navigate.view.TabViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FragmentCallbacks;
import unnamed.AppConfig;
import unnamed.ApiUrls;
import unnamed.ImageCache;
import unnamed.ChannelNames;
import unnamed.AppResourceRankComparator;
import unnamed.NavigateDao;
import unnamed.AppUpdateCheckTask;
import unnamed.DefaultModelTask;
import unnamed.SortedLoadTask;
import unnamed.IndexTask;
import unnamed.SearchTask;
import unnamed.ListUpdateTask;
import unnamed.TabSwitchListener;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.GuideDismissListener;
import unnamed.MainHandler2;
import unnamed.SearchTouchListener;
import unnamed.SearchClickListener3;
import unnamed.SearchEditorActionListener4;
import unnamed.SearchTextWatcher3;
import unnamed.ScanClickListener3;
import unnamed.UpdateConfirmListener2;
import unnamed.UpdateCancelListener2;
import unnamed.DeferredInitTask;
import unnamed.InitAppDataThread;
import unnamed.AutoClassifyThread;
import unnamed.AppResourceHelper;
import unnamed.FloatingWindowUtil;
import unnamed.AppIconBinder;
import unnamed.TimeUtil;
import unnamed.PreferenceUtil;
import unnamed.AppScanner;
import unnamed.TabState;

public class MainNavigateActivity extends ActivityGroup implements View.OnClickListener, FragmentCallbacks {
	private final int defaultCode = 99;
	/**
	 * Index 0 to 11 of the last clicked category button, or -1 before any click; the matching
	 * class id is always index + 1, and onResume refreshes only this one column.
	 */
	private int selectedColumn = -1;
	/**
	 * Hosts the tab pages; onCreate adds the three child activity views at indexes 1 to 3, each
	 * only if that slot is still empty.
	 */
	private TabViewGroup tabViewGroup;

	// 分类气球提示
	private TextView wyTip;
	private TextView djTip;
	private TextView sjTip;
	private TextView txTip;
	private TextView xtTip;
	private TextView yyTip;
	private TextView shTip;
	private TextView ydTip;
	private TextView gwTip;
	private TextView bgTip;
	private TextView gjTip;
	private TextView qtTip;

	/**
	 * Built lazily on the first update response that reports a newer version, then reused, so
	 * later responses only rewrite its texts and listeners.
	 */
	private AlertDialog updateDialog = null; // 版本升级对话框

	/**
	 * Stamped from the clock each time a check goes to the server; handleMessage drops any update
	 * response whose arg1 differs from it, so a reply to an older request is ignored.
	 */
	private int updateRequestId = -1; // 请求更新的请求id

	/**
	 * X position where the tab underline currently sits, and so the start point of the next
	 * TranslateAnimation: 0, w/4, 2·(w/4) or 3·(w/4), where w is tabAreaWidth.
	 */
	private int lineOffset = 0; // 标签底线偏移位置

	/**
	 * Raw lists in the same order as the class ids: element i belongs to class id i + 1, and both
	 * lists must keep this order for refreshBadges, onResume and onClick to stay aligned.
	 */
	private List tipViews = new ArrayList(); // 分类气球提示
	private List columnViews = new ArrayList(); // 分类按钮

	/**
	 * View id taken from the "viewId" extra in onNewIntent; -1 means no tab was requested.
	 */
	private int pendingViewId = -1;

	/**
	 * Built lazily from the exit menu item; clearExitDialog lets outside code drop it so that the
	 * next exit request builds a fresh one.
	 */
	private AlertDialog exitDialog = null; // 退出时的提示框

	private AlertDialog classifyDialog = null; // 分类对话框

	/**
	 * While true, checkAppUpdate and the update branch of handleMessage show no toasts. onCreate
	 * sets it so the start-up check stays quiet, the menu refresh clears it to get feedback, and
	 * it is cleared again after every reply or every check that does not go to the server.
	 */
	private boolean silent = false;

	/**
	 * Short code of the active search channel, kept equal to AppConfig.searchEngineCode by
	 * applySearchEngine and read by outside classes through getEngineCode.
	 */
	private String engineCode = "bd";

	/**
	 * Applied on the confirming back press; applySearchEngine does nothing if this is null.
	 */
	private String pendingEngine = null;

	/**
	 * Only read and set through isInitialized and markInitialized, so outside classes decide when
	 * it flips to true.
	 */
	private boolean initialized = false;

	/**
	 * Set before starting another screen of this app, so that onStop does not mark the app as in
	 * the background; onResume clears it.
	 */
	private boolean leavingActivity = false;

	/**
	 * Posted to mainHandler at the end of onCreate, so it runs on the main thread only after
	 * onCreate has returned.
	 */
	private Runnable postedTask = new DeferredInitTask(this);

	private int pageSize = 20;
	private int pageIndex = 0;

	/**
	 * Down position of the current gesture as {x, y}; dispatchTouchEvent compares the up position
	 * against it to find horizontal swipes.
	 */
	private float[] touchDown = new float[] { 0.0F, 0.0F }; // 按下时的坐标

	/**
	 * Exposed through getHandler; onCreate sends it MESSAGE_UPDATE_SEARCHEGINE with a 100 ms
	 * delay.
	 */
	public Handler mainHandler = new MainHandler2(this);

	private ImageView tx_column;
	private ImageView wy_column;
	private ImageView dj_column;
	private ImageView sj_column;
	private ImageView gj_column; // 工具
	private ImageView xt_column; // 系统
	private ImageView yy_column;
	private ImageView sh_column; // 生活
	private ImageView yd_column;
	private ImageView gw_column; // 购物
	private ImageView bg_column; // 办公
	private ImageView qt_column; // 其他

	private EditText searchEdit; // 搜索框

	private TextView appTab; // 应用中心标签
	private TextView nearbyTab; // 周边
	private ImageView searchBtn; // 搜索按钮

	private ImageView searchIcon; // 搜索引擎图标

	private Context appContext; // 全局上下文
	/**
	 * In the shown code, every query passes cacheDb (database index 1) and every write or clear
	 * passes navDb (index 0).
	 */
	private SQLiteDatabase cacheDb;
	private SQLiteDatabase navDb;

	private ImageView scanButton; // 二维码按钮

	private InputMethodManager inputMethodManager; // 输入法管理器

	private TextView todayTab; // 今日新闻

	private TextView websiteTab; // 网址导航

	private LinearLayout searchIconLayout;

	/**
	 * Screen width minus 40 dp, split into four equal tab slots. Example: width 480 px at density
	 * 1.5 gives 480 - (int)(60 + 0.5) = 420, so each slot and the underline are 105 px wide.
	 */
	private int tabAreaWidth; // 标签区域宽度

	private RelativeLayout bigLayout;

	/**
	 * Obtained lazily on the first touch event and recycled once a horizontal swipe is handled;
	 * the next event then obtains a new one.
	 */
	private VelocityTracker velocityTracker; // 速度跟踪器

	private ImageView bottomLine; // 标签底线

	/**
	 * What code of the delayed message that onCreate sends to mainHandler.
	 */
	private static final int MESSAGE_UPDATE_SEARCHEGINE = 0;

	/**
	 * These three what codes are the ones handleMessage switches on; any other value falls through
	 * to its default case.
	 */
	private final int MESSAGE_CLASSIFY_PROGRESS = 1010; // 进度消息
	private final int MESSAGE_CLASSIFY_FINISHED = 1011; // 分类完成消息
	private final int MESSAGE_CHECK_UPDATE_RESPONSE = 11; // 检查更新的响应消息

	/**
	 * Count of category columns; refreshBadges walks class ids 1 through 12.
	 */
	private static final int ALL_CLASS = 12;
	/**
	 * What codes given to the activation report task in onCreate and to the folder click task in
	 * reportClassFolder.
	 */
	private static final int MESSAGE_REPORT_ACTIVATE_TIMES = 36;
	private static final int MESSAGE_FOLDER = 25;

	/**
	 * These static accessors give outside classes that are handed this activity (listeners, the
	 * handler, tasks) access to its private fields; the setters return the value they store.
	 */
	public static int getPendingViewId(MainNavigateActivity activity) {
		return activity.pendingViewId;
	}

	public static int setPendingViewId(MainNavigateActivity activity, int viewId) {
		activity.pendingViewId = viewId;
		return viewId;
	}

	public static void switchSearchEngine(MainNavigateActivity activity, String searchEngine) {
		activity.applySearchEngine(searchEngine);
	}

	public static RelativeLayout getBigLayout(MainNavigateActivity activity) {
		return activity.bigLayout;
	}

	public static EditText getSearchEdit(MainNavigateActivity activity) {
		return activity.searchEdit;
	}

	public static Context getAppContext(MainNavigateActivity activity) {
		return activity.appContext;
	}

	public static String getEngineCode(MainNavigateActivity activity) {
		return activity.engineCode;
	}

	public static ImageView getSearchBtn(MainNavigateActivity activity) {
		return activity.searchBtn;
	}

	public static ImageView getScanButton(MainNavigateActivity activity) {
		return activity.scanButton;
	}

	public static boolean markLeaving(MainNavigateActivity activity) {
		activity.leavingActivity = true;
		return true;
	}

	public static AlertDialog getUpdateDialog(MainNavigateActivity activity) {
		return activity.updateDialog;
	}

	public static String getPendingEngine(MainNavigateActivity activity) {
		return activity.pendingEngine;
	}

	/**
	 * After this, handleMessage only accepts an update response whose arg1 is 0, which no
	 * clock-stamped request id is expected to match.
	 */
	public static int resetUpdateRequestId(MainNavigateActivity activity) {
		activity.updateRequestId = 0;
		return 0;
	}

	public static Runnable getPostedTask(MainNavigateActivity activity) {
		return activity.postedTask;
	}

	public static AlertDialog getExitDialog(MainNavigateActivity activity) {
		return activity.exitDialog;
	}

	public static AlertDialog clearExitDialog(MainNavigateActivity activity) {
		activity.exitDialog = null;
		return null;
	}

	public static SQLiteDatabase getNavDb(MainNavigateActivity activity) {
		return activity.navDb;
	}

	public static boolean isInitialized(MainNavigateActivity activity) {
		return activity.initialized;
	}

	public static boolean markInitialized(MainNavigateActivity activity) {
		activity.initialized = true;
		return true;
	}

	public static void refreshAllBadges(MainNavigateActivity activity) {
		activity.refreshBadges();
	}

	/**
	 * Task start and finish callbacks of FragmentCallbacks are deliberately empty here; task
	 * results come in through handleMessage instead.
	 */
	@Override
	public final void onTaskFinish() {
	}

	/**
	 * Hands the main-thread handler to any caller that holds this activity as a FragmentCallbacks.
	 */
	@Override
	public final Handler getHandler() {
		return mainHandler;
	}

	@Override
	public final void onTaskStart() {
	}

	/**
	 * Exit needs two back presses in a row: the first only sets AppConfig.backPressedOnce and
	 * shows a toast, the second finishes. Any other key clears the flag, and so do touch releases,
	 * clicks and onResume, so an action between the two presses starts the count again. Back
	 * ACTION_UP events fall through to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { // 键盘事件监听
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// The first press is consumed here, so the system's default back handling never
				// runs.
				if (!AppConfig.backPressedOnce) {
					AppConfig.backPressedOnce = true;
					Toast.makeText(appContext, "再按一次退出", Toast.LENGTH_SHORT)
							.show();
					return true;
				}

				// On the confirming press the pending engine is applied and saved, the news image
				// cache in navDb is emptied, and the update request id is reset to 0 so a late update
				// response is ignored.
				applySearchEngine(pendingEngine);

				long sentTime = (Long) PreferenceUtil.get(appContext,
						"send_record", "send_active_user_time", (long) -1);
				NavigateDao.getInstance(appContext).clearNewsImageCache(navDb);
				updateRequestId = 0;
				AppConfig.backPressedOnce = false;
				// The flag is cleared before finishing, so it does not carry over to a new
				// instance through the shared AppConfig.
				finish();
				return true;
			}
		} else {
			AppConfig.backPressedOnce = false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	/**
	 * 重写此函数，实现手势翻页功能
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Each event of the gesture, from ACTION_DOWN on, is fed to the tracker.
		if (velocityTracker == null) {
			// 获取VelocityTracker对象实例
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown[0] = event.getX();
			touchDown[1] = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Any finger release ends the back-press sequence, just as a different key does.
			AppConfig.backPressedOnce = false;
			// 初始化速度的单位
			velocityTracker.computeCurrentVelocity(300,
					ViewConfiguration.getMaximumFlingVelocity());
			// Velocity is measured in pixels per 300 ms. If vertical speed is more than 1.5 times
			// horizontal speed, e.g. vy 600 against vx 300 (600 > 450), and x moved more than 100
			// px, the tracker is recycled here; the swipe tests below use only positions, so the
			// null checks keep them from touching the recycled tracker.
			if (Math.abs(velocityTracker.getYVelocity()) > 1.5
					* Math.abs(velocityTracker.getXVelocity())) { // y方向速度大于x方向速度的1.5倍
				if (Math.abs(event.getX() - touchDown[0]) > 100) {
					if (velocityTracker != null) {
						velocityTracker.clear();
						velocityTracker.recycle();
						velocityTracker = null;
					}
				}
			}
			// A right swipe needs x to grow by more than 100 px and vertical travel smaller than
			// the horizontal travel. Example: down at (50, 200), up at (200, 260) gives dx 150 and
			// dy 60, so the previous tab is selected.
			if (event.getX() - touchDown[0] > 100
					&& Math.abs(event.getY() - touchDown[1]) < (event.getX() - touchDown[0])) {// 右滑
				tabViewGroup.selectPrevious();
				if (velocityTracker != null) {
					velocityTracker.clear();
					velocityTracker.recycle();
					velocityTracker = null;
				}
			} else if (touchDown[0] - event.getX() > 100
					&& Math.abs(event.getY() - touchDown[1]) < (touchDown[0] - event
							.getX())) {// 左滑
				// A left swipe is the mirror of the test above and moves to the next tab.
				tabViewGroup.selectNext();
				if (velocityTracker != null) {
					velocityTracker.clear();
					velocityTracker.recycle();
					velocityTracker = null;
				}
			}
			break;
		default:
			break;
		}
		// Events always reach super afterwards, so child views still get touches that also counted
		// as swipes.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 检查应用程序更新
	 */
	public final void checkAppUpdate() {
		// First looks for an already downloaded package on external storage; if one with a higher
		// versionCode and the same signer as the installed app exists, its installer starts.
		// Otherwise, with a network connection and AppConfig.updateState 0, a new server check is
		// issued. Every other outcome only shows a toast. needRequestServer ends up false only
		// when a server check was issued, so silent stays set just while that reply is pending.
		boolean needRequestServer = false;
		if (AppConfig.sdCardState == AppConfig.sdCardMounted) {
			File apkFile = null;
			PackageInfo pkg = null;
			try {
				// Fixed download path below the external storage root; the doubled slash is
				// allowed in a java.io.File path.
				apkFile = new File(Environment.getExternalStorageDirectory()
						+ "/sample_download/3GNavigate/apk_updage//示例3G导航"
						+ ".apk");
			} catch (Exception e) {
				// A failure to build the path clears silent and is rethrown, so the error still
				// ends the method.
				this.silent = false;
				throw new RuntimeException(e);
			}
			if (apkFile.exists()) {
				pkg = AppResourceHelper.getArchivePackageInfo(this,
						apkFile.getAbsolutePath());
				try {
					// All three tests must pass: the archive was readable, its versionCode is
					// higher than the installed one, and isSignedAsInstalled accepts its signer.
					if (pkg != null
							&& pkg.versionCode > AppResourceHelper.getVersionCode(this)
							&& isSignedAsInstalled(apkFile)) {
						PreferenceUtil.put(appContext, "sys_parameter",
								"navigate_new_version", 2);
						Intent insIntent = AppResourceHelper.createInstallIntent(apkFile);
						// NEW_TASK lets the installer start as a separate task.
						insIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(insIntent);
						needRequestServer = true;
					}
					// 检查版本更新
					else if (ApiUrls.networkTypeNone != -1) {
						// State 0 starts a new check; state 2 and any other value only show a
						// toast, so a check in progress is never started twice.
						if (AppConfig.updateState == 0) {
							// The cast keeps only the low 32 bits of the millisecond clock, so the
							// id can be negative; it only has to differ from the id of the
							// previous check for handleMessage to tell replies apart.
							this.updateRequestId = (int) System
									.currentTimeMillis();
							// Created with MESSAGE_CHECK_UPDATE_RESPONSE, the what code that
							// handleMessage matches, and tagged with the request id that must come
							// back in arg1.
							IndexTask checker = new IndexTask(
									appContext, this, MESSAGE_CHECK_UPDATE_RESPONSE);
							checker.setIndex(this.updateRequestId);
							if (!this.silent) {
								Toast.makeText(appContext, "正在检测新版本",
										Toast.LENGTH_SHORT).show();
							}
						} else if (AppConfig.updateState == 2) {
							if (!this.silent) {
								Toast
										.makeText(appContext,
												"应用程序正在更新请稍候...",
												Toast.LENGTH_SHORT).show();
							}
							needRequestServer = true;
						} else {
							if (!this.silent) {
								Toast.makeText(appContext, "正在检测新版本...", Toast.LENGTH_SHORT)
										.show();
							}
							needRequestServer = true;
						}
					} else {
						if (!this.silent) {
							Toast.makeText(appContext, "当前无网络请检查", Toast.LENGTH_SHORT).show();
						}
						needRequestServer = true;
					}
				} catch (PackageManager.NameNotFoundException e) {
					this.silent = false;
					e.printStackTrace();
					needRequestServer = true;
				}

			} else if (ApiUrls.networkTypeNone != -1) {
				if (AppConfig.updateState == 0) {
					this.updateRequestId = (int) System.currentTimeMillis();
					IndexTask checker = new IndexTask(appContext, this, MESSAGE_CHECK_UPDATE_RESPONSE);
					checker.setIndex(this.updateRequestId);
					if (!this.silent) {
						Toast.makeText(appContext, "正在检测新版本",
								Toast.LENGTH_SHORT).show();
					}
				} else if (AppConfig.updateState == 2) {
					if (!this.silent) {
						Toast.makeText(appContext, "应用程序正在更新请稍候...",
								Toast.LENGTH_SHORT).show();
					}
					needRequestServer = true;
				} else {
					if (!this.silent) {
						Toast.makeText(appContext, "正在请求下载数据请稍候...",
								Toast.LENGTH_SHORT).show();
					}
					needRequestServer = true;
				}
			} else {
				if (!this.silent) {
					Toast.makeText(appContext, "当前无网络请检查", Toast.LENGTH_SHORT).show();
				}
				needRequestServer = true;
			}
		} else {
			if (!this.silent) {
				Toast.makeText(appContext, "sd卡不可用请检查", Toast.LENGTH_SHORT).show();
			}
			needRequestServer = true;
		}

		// Any result other than an issued server check ends quiet mode at once, so later checks
		// show their toasts.
		if (needRequestServer) {
			this.silent = false;
		}
	}

	/**
	 * Accepts the package file only if its signatures can be read and are not empty, its package
	 * name equals this app's, and its signature array equals the installed one element by element
	 * in the same order; a failed lookup or missing data gives false.
	 */
	private boolean isSignedAsInstalled(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Central click handler for tabs, search icons, settings and the twelve category buttons;
	 * every click clears the back-press flag and increments AppScanner.clickCount.
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		// Built for every click but only used by the category branches, which may start it.
		intent = new Intent(MainNavigateActivity.this, AppNavigateActivity.class);
		AppConfig.backPressedOnce = false;
		int id = view.getId();
		AppScanner.clickCount++;
		switch (id) {

			//搜索框
		    case R.id.search_icon1:
		    case R.id.search_icon:
		    	Intent intent_search =new Intent();
				intent_search.setClass(this, MutiSearchMainActivity.class);
				startActivity(intent_search);
				overridePendingTransition(0, 0);
				leavingActivity = true;
		    	break;
			// TabState.currentTab uses 1 app, 2 website, 3 today and 4 nearby, while the
			// TabViewGroup pages are 0 app, 1 website, 2 nearby and 3 today; the app branch leaves
			// setting currentTab to selectTab, the others set it before calling selectTab.
			case R.id.btnapp: // 点击应用中心标签
				if (TabState.currentTab != 1) {
					selectTab(id);
					tabViewGroup.setCurrentTab(0);
					tabViewGroup.scrollToTab(0);
				}
				break;
			case R.id.btnwebsite: // 点击网址导航
				if (TabState.currentTab != 2) {
					TabState.currentTab = 2;
					selectTab(id);
					tabViewGroup.setCurrentTab(1);
					tabViewGroup.scrollToTab(1);
				}
				break;
			case R.id.btnambitus: // 周边标签
				if (TabState.currentTab != 4) {
					TabState.currentTab = 4;
					selectTab(id);
					tabViewGroup.setCurrentTab(2);
					tabViewGroup.scrollToTab(2);
				}
				break;

			case R.id.btntoday: // 今日新闻
				if (TabState.currentTab != 3) {
					TabState.currentTab = 3;
					selectTab(id);
					tabViewGroup.setCurrentTab(3);
					tabViewGroup.scrollToTab(3);
				}
				break;
			// The settings screen gets the same "NAVIGATE_VT" and "isSecond" extras as the
			// settings menu item.
			case R.id.setting://点击显示设置界面
				leavingActivity=true;
				Intent intent_setting = new Intent(MainNavigateActivity.this,SettingActivity.class);
				intent_setting.putExtra("NAVIGATE_VT","&vt=2");
				intent_setting.putExtra("isSecond","true");
				startActivity(intent_setting);
				break;
			// Each category case sets selectedColumn to the button index, the class id to index +
			// 1 (wy 0/1, dj 1/2, sj 2/3, tx 3/4, xt 4/5, yy 5/6, sh 6/7, yd 7/8, gw 8/9, bg 9/10,
			// gj 10/11, qt 11/12), reports the click, then either shows the auto-classify dialog
			// (while "isShowAutoClassified" is true, its default) or opens the category screen
			// with "position" = index and "classId".
			case R.id.app_column_wy:
				selectedColumn=0;
				TabState.classId = 1;
				reportClassFolder(TabState.classId);
				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 0);
					intent.putExtra("classId", TabState.classId);
					// Carries the brought-to-front flag; all twelve category branches start the
					// category screen the same way.
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_dj:
				selectedColumn=1;
				TabState.classId = 2;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 1);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_sj:
				selectedColumn=2;
				TabState.classId = 3;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 2);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_tx:
				selectedColumn=3;
				TabState.classId = 4;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 3);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_xt:
				selectedColumn=4;
				TabState.classId = 5;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 4);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_yy:
				selectedColumn=5;
				TabState.classId = 6;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 5);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_sh:
				selectedColumn=6;
				TabState.classId = 7;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 6);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_yd:
				selectedColumn=7;
				TabState.classId = 8;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 7);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_gw:
				selectedColumn=8;
				TabState.classId = 9;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 8);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_bg:
				selectedColumn=9;
				TabState.classId = 10;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 9);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_gj:
				selectedColumn=10;
				TabState.classId = 11;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 10);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			case R.id.app_column_qt:
				selectedColumn=11;
				TabState.classId = 12;
				reportClassFolder(TabState.classId);

				if ((Boolean) PreferenceUtil.get(appContext,
						"sys_parameter", "isShowAutoClassified", true)) { // 需要先显示自动分类界面时先显示，否则直接进入
					showClassifyDialog();
				} else {
					intent.putExtra("position", 11);
					intent.putExtra("classId", TabState.classId);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 统计文件夹点击
	 * @param classId
	 */
	private void reportClassFolder(final int classId){
		// With a network the click goes to the server as one ("folder", class id, "1") record
		// through ListUpdateTask with MESSAGE_FOLDER; without one it only increments a local
		// counter in navDb keyed by the class id and AppConfig.navigateVt.
		String tagId=String.valueOf(classId);
		if (ApiUrls.networkTypeNone != -1) {
			ArrayList<ClassClickInfo> list=new ArrayList<ClassClickInfo>(1);
			ClassClickInfo info=new ClassClickInfo("folder",tagId,"1");
			list.add(info);
			ListUpdateTask task=new ListUpdateTask(this, this, MESSAGE_FOLDER);
			task.updateList(list);
		} else {
			NavigateDao.getInstance(appContext).incrementTabClickCount(navDb, tagId,AppConfig.navigateVt);
		}
	}

	/**
	 * 切换到另一个标签，并切换对应的搜索引擎
	 */
	public final void selectTab(int viewId) {
		// Updates the underline, TabState.currentTab and the search channel for the four tab view
		// ids; it does not change the TabViewGroup page, which callers do themselves. An unknown
		// id leaves searchEngine null, so applySearchEngine returns without changes.
		String searchEngine = null;
		if (viewId == R.id.btnapp) {
			TabState.currentTab = 1; // 记录位置
			// Class id 0 marks that no category is open while the app tab is shown.
			TabState.classId = 0;
			slideToApp();
			searchEngine = ChannelNames.vendorChannel;

			// The installed-app report is sent only when the auto-classify screen is turned off
			// and "issendVersion" is false; onCreate resets that flag to false on every launch.
			boolean isRequestClassify = (Boolean) PreferenceUtil.get(appContext, "first",
					"issendVersion", false);
			if (!(Boolean) PreferenceUtil.get(appContext, "sys_parameter",
					"isShowAutoClassified", true) && !isRequestClassify) {
				int reqId = (int) System.currentTimeMillis(); // 请求ID
				SortedLoadTask task = new SortedLoadTask(this, this, reqId, 0); // 分装请求
				// The sorted-load task is wrapped together with its context before being passed to
				// DefaultModelTask.
				AppUpdateCheckTask wrapper = new AppUpdateCheckTask(task.context, task);
				List<AppResource> list = AppResourceHelper.appResources; // 获取已安装应用的列表

				AppVersionRequest versionRequest = new AppVersionRequest();
				JSONObject jsonObject = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				try {
					// Payload shape: {"resolution", "updateget": [{"packageName",
					// "packageVersion", "isSystem"}], "versionSDK"}, one array entry per element
					// of AppResourceHelper.appResources, in list order.
					jsonObject.put("resolution", versionRequest.screen);

					for (int i = 0; i < list.size(); ++i) {
						JSONObject jsonApkObject = new JSONObject();
						AppResource resource = list.get(i);
						jsonApkObject.put("packageName", resource.appPackName);
						jsonApkObject.put("packageVersion", resource.versionCode);
						// isSystem is written as 1 when the resource's selected flag is true and 0
						// otherwise.
						jsonApkObject.put("isSystem",
								(resource.selected ? 1 : 0));
						jsonArray.put(jsonApkObject);
						jsonApkObject = null;
						resource = null;
					}

					jsonObject.put("updateget", jsonArray);
					jsonObject.put("versionSDK", versionRequest.versionSDK);
					DefaultModelTask vcr = new DefaultModelTask(wrapper, versionRequest,
							jsonObject.toString(), 20); // type 20: the update list
					vcr.execute();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			// 判断是否需要重置推荐
			Time time = new Time();
			// Resets the recommendation list at most once a day, starting from hour 9. A stored
			// date that lags in any field (default year 2013, month 1, day 1) clears the done
			// flag; then, from 9:00 on, a cleared flag causes the reset, saves today's date and
			// sets the flag again. Example: stored day 5, now day 6 at 10:00 gives a reset; at
			// 08:00 the reset waits.
			time.setToNow();// 取出系统当前时间
			int year = time.year;
			int month = time.month;
			int dayMonth = time.monthDay;// 一个月的第几天
			int hour = time.hour;

			// Time.month counts from 0, and the stored month comes from the same field, so both
			// sides of the comparison use the same scale.
			int oldyear = (Integer) PreferenceUtil.get(appContext,
					"sys_parameter", "year", 2013);
			int oldmonth = (Integer) PreferenceUtil.get(appContext,
					"sys_parameter", "month", 1);
			int oldday = (Integer) PreferenceUtil.get(appContext,
					"sys_parameter", "date", 1);
			// Fields are compared separately, so a new month whose day number is smaller still
			// passes because month > oldmonth.
			if (dayMonth > oldday || month > oldmonth || year > oldyear) {
				PreferenceUtil.put(appContext, "sys_parameter",
						"isclearedtuijian", false);
			}
			boolean isclearedTuijian = (Boolean) PreferenceUtil.get(appContext,
					"sys_parameter", "isclearedtuijian", false);

			if (hour >= 9 && !isclearedTuijian) {
				// 重置推荐列表
				NavigateDao.getInstance(appContext).clearRecommend(navDb);
				// The recommendation table is cleared in navDb before InitAppDataThread starts,
				// and the date is saved at once, so a second tab switch the same day does not
				// repeat the reset.
				new InitAppDataThread(this).start();
				PreferenceUtil.put(appContext, "sys_parameter", "year", year);
				PreferenceUtil.put(appContext, "sys_parameter", "month", month);
				PreferenceUtil.put(appContext, "sys_parameter", "date", dayMonth);
				PreferenceUtil.put(appContext, "sys_parameter",
						"isclearedtuijian", true);
			}
		} else if (viewId == R.id.btnwebsite) {
			slideToWebsite();
			TabState.currentTab = 2; // 记录位置
			searchEngine = ChannelNames.baiduChannel;
		} else if (viewId == R.id.btnambitus) {
			slideToNearby();
			TabState.currentTab = 4; // 记录位置
			searchEngine = ChannelNames.zbBaiduChannel;
		} else if (viewId == R.id.btntoday) {
			TabState.currentTab = 3; // 记录位置
			slideToToday();
			searchEngine = ChannelNames.baiduChannel;
		}
		applySearchEngine(searchEngine);
	}

	/**
	 * 处理更新检查结果及智能分类进度
	 * 
	 * @param msg
	 *            : 消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Handles the update reply, auto-classify progress and the end of auto-classify; all other
		// what codes are ignored.
		switch (msg.what) {
		case MESSAGE_CHECK_UPDATE_RESPONSE:
			CheckUpdateResponse updateResponse = (CheckUpdateResponse) msg.obj; // 检查更新响应
			// A reply for another request id is skipped, but silent is still cleared below for
			// every reply.
			if (updateResponse != null && msg.arg1 == this.updateRequestId) {
				// A matching reply ends the running check, so checkAppUpdate may issue a new one.
				AppConfig.updateState = 0;
				// 有网络
				if (ApiUrls.networkTypeNone != -1) {
					// If isForce is null or empty, nothing is shown for this reply, not even the
					// "no new version" toast.
					if (updateResponse.isForce != null
							&& !updateResponse.isForce.equals("")) {
						// 是否强制更新，1代表强制更新
						int isForceUpd = 0;
						if (updateResponse.isForce != null
								&& !updateResponse.isForce.equals("")) {
							// Integer.parseInt throws NumberFormatException on non-numeric text,
							// and on a null currentVersion below; handleMessage catches neither.
							isForceUpd = Integer.parseInt(updateResponse.isForce);
						}

						int version = 0;
						if ("".equals(updateResponse.currentVersion)) {
							version = 0;
						}else{
							int newversion = Integer.parseInt(updateResponse.currentVersion);
							version = newversion;
						}
						// A newer server version stores 1 under "navigate_new_version" with the
						// download URL and shows the dialog; otherwise 0 is stored.
						if (version > AppConfig.versionCode) {
							PreferenceUtil.put(appContext, "sys_parameter", "navigate_new_version", 1);
							PreferenceUtil.put(appContext,
									"sys_parameter", "newversion_downloadurl",
									updateResponse.downloadUrl);
							String btnConfirm = "";
							String btnCancel = "";
							// isForce "1" makes the cancel button quit the app; any other value
							// offers a postpone button. UpdateCancelListener2 gets isForceUpd to
							// tell the two apart.
							switch (isForceUpd) {
							// 退出应用
							case 1:
								btnConfirm = "确定";
								btnCancel = "退出应用";
								break;
							default:
								btnConfirm = "马上升级";
								btnCancel = "下次再说";
								break;
							}

							// The dialog is shown before its window content is replaced, because
							// an AlertDialog builds its default content when first shown; the
							// custom layout set afterwards then stays in place.
							if (updateDialog == null) {
								updateDialog = new AlertDialog.Builder(appContext)
										.create();
								updateDialog.show();
								updateDialog.setCanceledOnTouchOutside(false);
								updateDialog.getWindow().setContentView(
										R.layout.checkupversion_dialog);
							}
							// The views are looked up again on every reply, so a reused dialog
							// shows the newest description and listeners.
							TextView description = (TextView) updateDialog
									.getWindow()
									.findViewById(R.id.download_appname);
							TextView confirmButton = (TextView) updateDialog
									.getWindow().findViewById(
											R.id.download_confirm);
							TextView cancelButton = (TextView) updateDialog
									.getWindow().findViewById(
											R.id.download_cancel);

							description.setText(updateResponse.description);
							confirmButton.setText(btnConfirm);
							confirmButton
									.setOnClickListener(new UpdateConfirmListener2(
											this, updateResponse));
							cancelButton.setText(btnCancel);
							cancelButton
									.setOnClickListener(new UpdateCancelListener2(this, isForceUpd));
							// Reopens a reused dialog that a button dismissed earlier.
							if (!updateDialog.isShowing()) {
								updateDialog.show();
							}
						}

						else {
							PreferenceUtil.put(appContext, "sys_parameter", "navigate_new_version", 0);
							if (!this.silent) {
								Toast.makeText(appContext, "未检测到新版本",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					if (!this.silent) {
						Toast.makeText(appContext, "当前无网络请检查",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Reached for every update reply, matching or not.
			this.silent = false;
			break;
		case MESSAGE_CLASSIFY_PROGRESS:
			// Progress is shown only while the dialog is open; msg.arg1 is the percentage appended
			// to the string resource.
			if (classifyDialog != null && classifyDialog.isShowing()) {
				classifyDialog.setMessage(getResources().getString(
						R.string.autoCapacity)
						+ msg.arg1 + "%");
			}
			break;
		// After classifying, the badges and icons of all twelve columns are rebuilt and the widget
		// service is started with taskId 108.
		case MESSAGE_CLASSIFY_FINISHED:
			if (classifyDialog != null && classifyDialog.isShowing()) {
				classifyDialog.dismiss();
			}
			Toast.makeText(appContext, "智能整理完成，欢迎使用~", Toast.LENGTH_SHORT)
					.show();
			refreshBadges();

			Intent intent = new Intent(this, WidgetUrlNavigateService.class);
			intent.putExtra("taskId", 108);
			this.appContext.startService(intent);

			break;
		default:
			break;
		}
	}

	/**
	 * The dialog cannot be cancelled, so it stays up until MESSAGE_CLASSIFY_FINISHED dismisses it.
	 * A new AutoClassifyThread starts only while the dialog is not showing, so repeated clicks
	 * during a run do not start a second thread.
	 */
	public final void showClassifyDialog() {
		if (classifyDialog == null) {
			classifyDialog = new AlertDialog.Builder(appContext).create();
			classifyDialog.setCancelable(false);
		}

		if (!classifyDialog.isShowing()) {
			classifyDialog.setTitle("智能分类");
			classifyDialog.setMessage("正在智能整理归类文件...0%");
			classifyDialog.show();
			AutoClassifyThread classify = new AutoClassifyThread(
					this);
			classify.start();
		}
	}

	/**
	 * Builds the screen in a fixed order: databases and launch reporting, shortcut and guide
	 * overlay, view lookups and parallel lists, child tab activities, first-run statistics,
	 * initial tab and engine, listeners, repeating alarms, then the floating window and the
	 * delayed message.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AppConfig.navigateVt = "&vt=2";
		// The activity itself serves as context, which the AlertDialog builders here need.
		appContext = this;

		cacheDb = NavigateDao.getInstance(appContext).getDatabase(1);
		navDb = NavigateDao.getInstance(appContext).getDatabase(0);

		// With a network, the stored main icon click count (null counts as 0) plus one is sent to
		// the server, e.g. a stored "4" reports "5", and an app scan starts; offline the count is
		// only incremented in navDb. parseInt throws on non-numeric stored text.
		if (ApiUrls.networkTypeNone != -1) {
			String count = NavigateDao.getInstance(MainNavigateActivity.this).getMainiconClickCount(cacheDb);
			int countNum ;
			if (count != null) {
				countNum = Integer.parseInt(count);
			} else {
				countNum = 0;
			}
			countNum++; // 加一次数
			SearchTask reporter = new SearchTask(this,
					this, MESSAGE_REPORT_ACTIVATE_TIMES);
			reporter.search(String.valueOf(countNum));
			AppScanner.scan(appContext, this);
		} else {
			NavigateDao.getInstance(MainNavigateActivity.this).incrementMainiconClickCount(navDb);
		}

		// "isAddShortcut" defaults to true and is cleared before the broadcast, so at most one
		// launcher shortcut request is sent per install.
		boolean isAddIcon = (Boolean) PreferenceUtil.get(appContext,
				"sys_parameter", "isAddShortcut", true);//添加小图标
		PreferenceUtil.put(appContext, "first", "issendVersion", false);
		boolean isfirstStartTishi = (Boolean) PreferenceUtil.get(appContext, "first",
				"isfirstStartTishi", true);

		// The preference is tested first, so the launcher provider query in hasShortcut runs only
		// while a shortcut may still be wanted.
		if (isAddIcon && !hasShortcut()) {// 先判断配置文件，避免默认false的时候也调用一次

		    Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		    // 指定目标活动
		    shortcut.putExtra(
		                    Intent.EXTRA_SHORTCUT_INTENT,
                             getPackageManager().getLaunchIntentForPackage(getPackageName()));
		    // If the label lookup fails, the shortcut name stays null.
		    String strAppName = null;
			try {
				PackageManager pm = getPackageManager();
				strAppName = pm.getApplicationLabel(pm.getApplicationInfo(getPackageName(),
						PackageManager.GET_META_DATA)).toString();
			} catch (Exception e) {
			}
		    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, strAppName);    //快捷键应该显示的名称

		    // Asks the launcher not to add a second shortcut with the same name.
		    shortcut.putExtra("duplicate", false);

		    PreferenceUtil.put(MainNavigateActivity.this,
					"sys_parameter", "isAddShortcut", false);
		    Intent.ShortcutIconResource iconRes = null;

		    // 设置图标的资源ID
		    iconRes = Intent.ShortcutIconResource.fromContext(this,
		    		R.drawable.launcher_icon);
		    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		    sendBroadcast(shortcut);
		}
		// The first-start guide is added as a full-size clickable layer over the FrameLayout that
		// holds navigate_frame, so it takes all touches until GuideDismissListener removes it;
		// nothing is added if that view or parent is missing. The "isfirstStartTishi" flag is not
		// changed here.
		if (isfirstStartTishi) {

			View decorView = getWindow().getDecorView();
			View back = decorView.findViewById(R.id.navigate_frame);
			if (back != null) {
				// 获取父容器
				ViewParent parentParent = back.getParent();
				if (parentParent instanceof FrameLayout) {
					final FrameLayout backFrameLayout = (FrameLayout) parentParent;

					LayoutInflater inflater = LayoutInflater.from(appContext);
					final RelativeLayout gifRelativeLayout = (RelativeLayout) inflater
							.inflate(R.layout.guidetishi, null);
					gifRelativeLayout.setLayoutParams(new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

					gifRelativeLayout.setClickable(true);
					gifRelativeLayout.setOnClickListener(new GuideDismissListener(this,backFrameLayout,gifRelativeLayout));
					backFrameLayout.addView(gifRelativeLayout);
				}
			}
		}


		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bigLayout = (RelativeLayout) findViewById(R.id.relatibig); // 最大的主窗体布局
		this.searchEdit = (EditText) findViewById(R.id.search_edit);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIconLayout = (LinearLayout) findViewById(R.id.search_icon1);
		searchBtn = (ImageView) findViewById(R.id.search_btn);
		// The search button starts hidden.
		searchBtn.setVisibility(View.GONE);
		scanButton = (ImageView) findViewById(R.id.scaning_btn);
		appTab = (TextView) findViewById(R.id.btnapp); // 应用中心标签
		websiteTab = (TextView) findViewById(R.id.btnwebsite); // 网址导航标签
		todayTab = (TextView) findViewById(R.id.btntoday); // 今日新闻标签
		nearbyTab = (TextView) findViewById(R.id.btnambitus); // 周边标签
		bottomLine = (ImageView) findViewById(R.id.bottom_line);
		// Uses AppConfig.screenWidth as it stands here; the value is read from the display further
		// down this method.
		tabAreaWidth = AppConfig.screenWidth
				- (int) (getResources().getDisplayMetrics().density * 40.0F + 0.5f);
		// The underline is one tab slot wide; the slideTo methods move it between slots.
		bottomLine.setLayoutParams(new RelativeLayout.LayoutParams(
				tabAreaWidth / 4, RelativeLayout.LayoutParams.FILL_PARENT));

		tabViewGroup = (TabViewGroup) findViewById(R.id.replaceable_layout);
		ImageView setting = (ImageView) findViewById(R.id.setting); // 设置按钮

		tx_column = (ImageView) findViewById(R.id.app_column_tx);
		wy_column = (ImageView) findViewById(R.id.app_column_wy);
		dj_column = (ImageView) findViewById(R.id.app_column_dj);
		gj_column = (ImageView) findViewById(R.id.app_column_gj); // 工具
		xt_column = (ImageView) findViewById(R.id.app_column_xt); // 系统
		gw_column = (ImageView) findViewById(R.id.app_column_gw); // 购物
		bg_column = (ImageView) findViewById(R.id.app_column_bg); // 办公
		yd_column = (ImageView) findViewById(R.id.app_column_yd);
		sj_column = (ImageView) findViewById(R.id.app_column_sj);
		sh_column = (ImageView) findViewById(R.id.app_column_sh); // 生活
		yy_column = (ImageView) findViewById(R.id.app_column_yy);
		qt_column = (ImageView) findViewById(R.id.app_column_qt); // 其他
		// Added in class id order, not in findViewById order, so index i belongs to class id i +
		// 1.
		columnViews.add(wy_column);
		columnViews.add(dj_column);
		columnViews.add(sj_column);
		columnViews.add(tx_column);
		columnViews.add(xt_column);
		columnViews.add(yy_column);
		columnViews.add(sh_column);
		columnViews.add(yd_column);
		columnViews.add(gw_column);
		columnViews.add(bg_column);
		columnViews.add(gj_column);
		columnViews.add(qt_column);

		txTip = (TextView) findViewById(R.id.floder_tishi_tx);
		wyTip = (TextView) findViewById(R.id.floder_tishi_wy);
		djTip = (TextView) findViewById(R.id.floder_tishi_dj);
		gjTip = (TextView) findViewById(R.id.floder_tishi_gj);
		xtTip = (TextView) findViewById(R.id.floder_tishi_xt);
		gwTip = (TextView) findViewById(R.id.floder_tishi_gw);
		bgTip = (TextView) findViewById(R.id.floder_tishi_bg);
		ydTip = (TextView) findViewById(R.id.floder_tishi_yd);
		sjTip = (TextView) findViewById(R.id.floder_tishi_sj);
		shTip = (TextView) findViewById(R.id.floder_tishi_sh);
		yyTip = (TextView) findViewById(R.id.floder_tishi_yy);
		qtTip = (TextView) findViewById(R.id.floder_tishi_qt);
		// Same order as columnViews, so a badge and its button share an index.
		tipViews.add(wyTip);
		tipViews.add(djTip);
		tipViews.add(sjTip);
		tipViews.add(txTip);
		tipViews.add(xtTip);
		tipViews.add(yyTip);
		tipViews.add(shTip);
		tipViews.add(ydTip);
		tipViews.add(gwTip);
		tipViews.add(bgTip);
		tipViews.add(gjTip);
		tipViews.add(qtTip);

		setting.setOnClickListener(this);

		// Each child activity is started under its AppConfig id and its window's decor view goes
		// into a fixed slot; a slot that already holds a view is kept, so the pages are not added
		// twice.
		if (tabViewGroup.getChildAt(1) == null) {
			LocalActivityManager lam = getLocalActivityManager();
			Window w = lam.startActivity(AppConfig.websiteActivityId, new Intent(this,
					UrlNavigateActivity2.class));
			View v = w.getDecorView();
			tabViewGroup.addView(v, 1);
		}

		if (tabViewGroup.getChildAt(2) == null) {
			LocalActivityManager lam = getLocalActivityManager();
			Window w = lam.startActivity(AppConfig.nearbyActivityId, new Intent(this,
					ZhoubianActivity.class));
			View v = w.getDecorView();
			tabViewGroup.addView(v, 2);
		}
		if (tabViewGroup.getChildAt(3) == null) {
			LocalActivityManager lam = getLocalActivityManager();
			Window w = lam.startActivity(AppConfig.todayNewsActivityId, new Intent(this,
					TodayNewsActivity2.class));
			View v = w.getDecorView();
			tabViewGroup.addView(v, 3);
		}
		// Passes the touchDown array to the news page; any failure, such as a missing activity or
		// a different class under that id, is logged and start-up continues.
		try {
			TodayNewsActivity2 tody = (TodayNewsActivity2) getLocalActivityManager()
					.getActivity(AppConfig.todayNewsActivityId);
			tody.setTitleWidths(touchDown);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("传递数据失败！");
		}
		tabViewGroup
				.setTabListener(new TabSwitchListener(this));

		// A lastUpdateTime of 0 marks the first creation since the static value was last set: all
		// statistics times are set to now and saved. For the app-click, spirit and two-code
		// records, a stored time from today is moved to now, an older one clears that record set,
		// and a null one is left alone.
		if (ApiUrls.lastUpdateTime == 0L) {
			ApiUrls.spiritStatisticsTime = ApiUrls.lastUpdateTime = System.currentTimeMillis(); // 首次运行时初始化统计时间
			ApiUrls.twoCodeStatisticsTime = ApiUrls.mainIconStatisticsTime = ApiUrls.lastUpdateTime;
			PreferenceUtil.put(this, "config",
					"current_statistics_time", ApiUrls.lastUpdateTime);
			PreferenceUtil.put(this, "config",
					"spirit_statistics_time", ApiUrls.spiritStatisticsTime);
			PreferenceUtil.put(this, "config",
					"towcode_statistics_time", ApiUrls.twoCodeStatisticsTime);
			String sDatetime = NavigateDao.getInstance(this).queryNavigateStatTime(cacheDb);
			if (sDatetime != null) {
				// Long.parseLong throws on non-numeric stored text.
				if (TimeUtil.isToday(Long.parseLong(sDatetime))) {
					NavigateDao.getInstance(this).updateNavigateStatTime(navDb, ApiUrls.lastUpdateTime);
				} else {
					NavigateDao.getInstance(this).clearAppClicks(navDb, (String) null);
				}
			}
			String sSpiritTime = NavigateDao.getInstance(this).querySpiritStatTime(cacheDb);

			if (sSpiritTime != null) {
				if(TimeUtil.isToday(Long.parseLong(sSpiritTime))){
					NavigateDao.getInstance(this).updateSpiritStatTime(navDb, ApiUrls.spiritStatisticsTime);
				}else{
					NavigateDao.getInstance(this).clearSpiritClickRecord(navDb);
				}
			}
			String sTwoCodeTime = NavigateDao.getInstance(this).queryTwoCodeStatTime(cacheDb);

			if (sTwoCodeTime != null) {
				if(TimeUtil.isToday(Long.parseLong(sTwoCodeTime))){
					NavigateDao.getInstance(this).updateTwoCodeStatTime(navDb, ApiUrls.twoCodeStatisticsTime);
				}else{
					NavigateDao.getInstance(this).clearTowcodeClickRecord(navDb);
				}
			}
		}
		// Set again after the child activities were created in between.
		AppConfig.navigateVt = "&vt=2";
		TabState.classId = 0;
		tabViewGroup.setCurrentTab(1);
		tabViewGroup.selectInitialTab();
		// Keeps the update check quiet until checkAppUpdate or handleMessage clears the flag.
		silent = true;

		mainHandler.post(postedTask);

		// TabState.currentTab is static and can hold a value from an earlier instance, so the
		// underline and tab colors are restored from it.
		if (TabState.currentTab == 1) {
			slideToApp();
		} else if (TabState.currentTab == 3) {
			slideToToday();
		} else if (TabState.currentTab == 2) {
			slideToWebsite();
		} else if (TabState.currentTab == 4) {
			slideToNearby();
		}
		// Restores the saved channel; applySearchEngine ignores a null value.
		applySearchEngine(AppConfig.currentEngine);
		// Screen metrics are stored for other classes after the underline width above was already
		// computed.
		AppConfig.density = getBaseContext().getResources().getDisplayMetrics().density;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		AppConfig.screenWidth = displayMetrics.widthPixels;
		AppConfig.screenHeight = displayMetrics.heightPixels;
		websiteTab.setOnClickListener(this);
		appTab.setOnClickListener(this);
		todayTab.setOnClickListener(this);
		nearbyTab.setOnClickListener(this);

		bigLayout.setOnTouchListener(new SearchTouchListener(this
				));
		this.searchBtn.setOnClickListener(new SearchClickListener3(this
				));
		this.searchEdit
		.setOnEditorActionListener(new SearchEditorActionListener4(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher3(this));
		scanButton.setOnClickListener(new ScanClickListener3(this
				));
		searchIcon.setOnClickListener(this);
		searchIconLayout.setOnClickListener(this);
		tx_column.setOnClickListener(this);
		wy_column.setOnClickListener(this);
		dj_column.setOnClickListener(this);
		gj_column.setOnClickListener(this);
		xt_column.setOnClickListener(this);
		gw_column.setOnClickListener(this);
		bg_column.setOnClickListener(this);
		yd_column.setOnClickListener(this);
		sj_column.setOnClickListener(this);
		sh_column.setOnClickListener(this);
		yy_column.setOnClickListener(this);
		qt_column.setOnClickListener(this);
		// Alarms are set up once per app version: "init_clock_time" is set to the current
		// versionCode afterwards, so this block runs again only after the versionCode changes.
		int init_time = (Integer)PreferenceUtil.get(this, "config", "init_clock_time",0);
		if(init_time != AppConfig.versionCode){
			// Refresh interval in hours as text, default "3"; the value "false" turns off the auto
			// refresh alarm.
			TabState.refreshHours=(String) PreferenceUtil.get(appContext, "refresh_setting", "auto_refresh_time", "3");
			AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			if(!TabState.refreshHours.equals("false")){
                Intent intent = new Intent(getApplicationContext(),AutoRefreshInfoReceiver.class);
			    intent.setAction(AppConfig.autoRefreshAction);
				PendingIntent alarmIntent = PendingIntent.getBroadcast(
						getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// A trigger time of 0 on the elapsed clock is already past, so the first refresh
				// fires at once; "3" repeats every 3 × 60 × 60 × 1000 = 10,800,000 ms. parseInt
				// throws on any text other than a number or "false".
				alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0,Integer.parseInt(TabState.refreshHours)*60*60*1000,alarmIntent);
			}
			// Website update receiver with request code 1, first firing two days from now, then
			// every two days.
			Intent intent_alarm = new Intent(getApplicationContext(),AutoWebsitUrlReceiver.class);
			PendingIntent alarmIntent_two = PendingIntent.getBroadcast(
					getApplicationContext(), 1, intent_alarm, PendingIntent.FLAG_UPDATE_CURRENT);
			alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY * 2,
					AlarmManager.INTERVAL_DAY * 2, alarmIntent_two);

            // Hourly service alarm with taskId 1007 and request code 1007, first firing one hour
            // from now.
            Intent intent_recover = new Intent(getApplicationContext(),AutoRefreshInfoService.class);
            intent_recover.putExtra("taskId",1007);
            PendingIntent alarmIntent_recover = PendingIntent.getService(getApplicationContext(),
            		1007, intent_recover, PendingIntent.FLAG_UPDATE_CURRENT);
            alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
               		SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
            		AlarmManager.INTERVAL_HOUR, alarmIntent_recover);

            PreferenceUtil.put(this, "config", "init_clock_time", AppConfig.versionCode);

            // Rebuilds the PendingIntent for taskId 1013 with request code 1013 and the same
            // target so it matches an alarm set with that code; cancel then removes any such
            // alarm.
            Intent clearIntent = new Intent(getApplicationContext(),AutoRefreshInfoService.class);
            clearIntent.putExtra("taskId",1013);
            PendingIntent clearPendingIntent = PendingIntent.getService(
            		getApplicationContext(), 1013,
            		clearIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            alarm.cancel(clearPendingIntent);
		}

		// 桌面浮窗的显示
		boolean isshow = (Boolean) PreferenceUtil.get(this, "sys_parameter", "isshow_deskfloating", true);
		if (isshow) {
			FloatingWindowUtil.show(this);
		}
		this.inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		// Sent with a 100 ms delay, so mainHandler gets it after onCreate has returned and the
		// first layout has started.
		Message msg = mainHandler.obtainMessage();
		msg.what = MESSAGE_UPDATE_SEARCHEGINE;
		mainHandler.sendMessageDelayed(msg, 100);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.navigate_menu, menu);
		return true;
	}


	/**
	 * The tab views are dropped, and the app is always marked as in the background, even if it is
	 * leaving for another screen of its own.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		tabViewGroup.removeAllViews();
		AppConfig.inBackground = true;
	}

	/**
	 * Returning to this single instance can name a tab in the "viewId" extra. A null intent keeps
	 * the previous pendingViewId; selectTab moves the underline and channel only.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			pendingViewId = intent.getIntExtra("viewId", -1);
		}
		if (pendingViewId != -1) {
			selectTab(pendingViewId);
		}

		bigLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
			case R.id.menu_setting:
				intent = new Intent(this, SettingActivity.class);
				intent.putExtra("isSecond","true");
				intent.putExtra("NAVIGATE_VT","&vt=2");
				startActivity(intent);
				break;
			// The exit dialog is reused; its title, message and listeners are set again each time
			// it is opened.
			case R.id.menu_exit:
				if (exitDialog == null) {
					exitDialog = new AlertDialog.Builder(appContext).create();
				}

				if (!exitDialog.isShowing()) {
					exitDialog.setCanceledOnTouchOutside(false);
					exitDialog.setTitle("提示");
					exitDialog.setMessage("确定离开导航客户端吗？");
					exitDialog.setButton("取消",
							new ExitCancelListener(this));
					exitDialog.setButton2("确定",
							new ExitConfirmListener(this));
					exitDialog.show();
				}
				break;
			case R.id.menu_refreshversion:
				// A manual check always shows feedback toasts.
				silent = false;
				checkAppUpdate();
				break;
			case R.id.menu_about:
				intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
		// Handled items still return the super result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * For class ids 1 to 12, each pass replaces the shared resourceCache with that column's set of
	 * hidden package-name hashes, shows the badge if a resource has appStatus 6 and sortOrder
	 * above versionCode, then binds the sorted icons of the resources not in that set. Badges are
	 * only shown here, never hidden.
	 */
	private void refreshBadges(){
		AppIconBinder resourceLoader = new AppIconBinder(appContext, ImageCache.getInstance(appContext));
		for (int i = 1; i <= ALL_CLASS; i++) {
			if (AppResourceHelper.resourceCache != null) {
				AppResourceHelper.resourceCache.clear();
			}
			// resourceCache is static and replaced on every pass, so after the loop it holds
			// column 12's set.
			AppResourceHelper.resourceCache = NavigateDao.getInstance(appContext).loadDeletedHashes(cacheDb, String.valueOf(i));
			for (AppResource resource : (Collection<AppResource>) NavigateDao.getInstance(appContext).loadResourcesByColumnId(cacheDb, i).values()) {
				if (resource.appStatus == 6 && resource.sortOrder > resource.versionCode) {
					((TextView) tipViews.get(i-1)).setVisibility(View.VISIBLE);
					break;
				}
			}
			HashMap classApps = NavigateDao.getInstance(appContext).loadResourcesByColumnId(cacheDb, i);
			List<AppResource> classifyList = new ArrayList<AppResource>();
			for (AppResource r : (Collection<AppResource>) classApps.values()) {
				// Resources are filtered by the hashCode of their package name, boxed to an
				// Integer key.
				if (!AppResourceHelper.resourceCache.containsKey(r.appPackName.hashCode())) {
					classifyList.add(r);
				}
			}
			Collections.sort(classifyList, new AppResourceRankComparator());
			// The button and the zero-based index are passed along with the list for icon binding.
			resourceLoader.bind((ImageView) columnViews.get(i - 1), classifyList, i - 1);
		}
	}

	/**
	 * Only the column opened last is refreshed, and only on the app tab; unlike refreshBadges, it
	 * also hides that badge when no resource qualifies.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppConfig.backPressedOnce = false;

		if (TabState.currentTab == 1 && selectedColumn != -1) {
			if (AppResourceHelper.resourceCache != null) {
				AppResourceHelper.resourceCache.clear();
			}
			AppResourceHelper.resourceCache = NavigateDao.getInstance(appContext).loadDeletedHashes(cacheDb, String.valueOf(selectedColumn+1));

			boolean isHaveUpdate = false;
			for (AppResource re : (Collection<AppResource>) NavigateDao.getInstance(appContext).loadResourcesByColumnId(cacheDb, selectedColumn+1).values()) {
				if (re.appStatus == 6 && re.sortOrder > re.versionCode) {
					((TextView) tipViews.get(selectedColumn)).setVisibility(View.VISIBLE);
					isHaveUpdate = true;
					break;
				}
			}
			if (!isHaveUpdate) {
				((TextView) tipViews.get(selectedColumn)).setVisibility(View.GONE);
			}
			HashMap classApps = NavigateDao.getInstance(appContext).loadResourcesByColumnId(cacheDb, selectedColumn+1);
			List<AppResource> classifyList = new ArrayList<AppResource>();
			for (AppResource r : (Collection<AppResource>) classApps.values()) {
				if (!AppResourceHelper.resourceCache.containsKey(r.appPackName.hashCode())) {
					classifyList.add(r);
				}
			}
			Collections.sort(classifyList, new AppResourceRankComparator());
			AppIconBinder resourceLoader = new AppIconBinder(appContext, ImageCache.getInstance(appContext));
			resourceLoader.bind((ImageView) columnViews.get(selectedColumn), classifyList, selectedColumn);
		}
		// Forwards onResume to the website child while that tab is current, since this group does
		// not do so itself.
		if (TabState.currentTab == 2) {
			UrlNavigateActivity2 activity = (UrlNavigateActivity2) getLocalActivityManager().getActivity(
				AppConfig.websiteActivityId);
			if (activity!= null) {
				activity.onResume();
			}
		}
		// Clears the leaving mark, marks the app as in the foreground and reapplies the saved
		// channel.
		leavingActivity = false;
		AppConfig.inBackground=false;
		applySearchEngine(AppConfig.currentEngine);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * A stop caused by opening one of the app's own screens, while leavingActivity is set, does
	 * not mark the app as in the background.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(!leavingActivity){
			AppConfig.inBackground = true;
		}
	}

	/**
	 * Null returns at once and saves nothing. Any other value is saved under "search_engine"
	 * before matching, so an unknown channel is stored while the icon, hint and engineCode keep
	 * their previous values. A match sets the icon, the hint, and the same short code in
	 * AppConfig.searchEngineCode and engineCode.
	 */
	private void applySearchEngine(String searchEngine) {
		if (searchEngine == null) {
			return;
		}

		PreferenceUtil.put(MainNavigateActivity.this,
				"sys_parameter", "search_engine", searchEngine);

		if (searchEngine.equals(ChannelNames.baiduChannel)) { // 百度
			searchIcon.setBackgroundResource(R.drawable.baidu);
			searchEdit.setHint(getResources().getString(
					R.string.baidu_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "bd";
			engineCode = "bd";
		} else if (searchEngine.equals(ChannelNames.taobaoChannel)) { // 淘宝
			searchIcon.setBackgroundResource(R.drawable.taobao);
			searchEdit.setHint(getResources().getString(
					R.string.taobao_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "tb";
			engineCode = "tb";
		} else if (searchEngine.equals(ChannelNames.googleChannel)) { // 谷歌
			searchIcon.setBackgroundResource(R.drawable.google);
			searchEdit.setHint(getResources().getString(
					R.string.google_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "gg";
			engineCode = "gg";
		} else if (searchEngine.equals(ChannelNames.sogouChannel)) {
			searchIcon.setBackgroundResource(R.drawable.sogou);
			searchEdit.setHint(getResources().getString(
					R.string.sogou_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "sg";
			engineCode = "sg";
		} else if (searchEngine.equals(ChannelNames.vendorChannel)) {
			searchIcon.setBackgroundResource(R.drawable.jalvaza);
			searchEdit.setHint(getResources().getString(
					R.string.jalvaza_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "br";
			engineCode = "br";
		} else if (searchEngine.equals(ChannelNames.easouChannel)) { // 宜搜
			searchIcon.setBackgroundResource(R.drawable.easou);
			searchEdit.setHint(getResources().getString(
					R.string.easou_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "ys";
			engineCode = "ys";
		} else if (searchEngine.equals(ChannelNames.yichaChannel)) { // 易查
			searchIcon.setBackgroundResource(R.drawable.yicha);
			searchEdit.setHint(getResources().getString(
					R.string.yicha_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "yc";
			engineCode = "yc";
		} else if (searchEngine.equals(ChannelNames.dangdangChannel)) { // 当当
			searchIcon.setBackgroundResource(R.drawable.dangdang);
			searchEdit.setHint(getResources().getString(
					R.string.dangdang_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "dd";
			engineCode = "dd";
		} else if (searchEngine.equals(ChannelNames.yamaxunChannel)) { // 亚马逊
			searchIcon.setBackgroundResource(R.drawable.yamaxun);
			searchEdit.setHint(getResources().getString(
					R.string.yamaxun_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "az";
			engineCode = "az";
		} else if (searchEngine.equals(ChannelNames.jingdongChannel)) { // 京东
			searchIcon.setBackgroundResource(R.drawable.jingdong);
			searchEdit.setHint(getResources().getString(
					R.string.yamaxun_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "jd";
			engineCode = "jd";
		} else if (searchEngine.equals(ChannelNames.zh360Channel)) { // 360
			searchIcon.setBackgroundResource(R.drawable.so360);
			searchEdit.setHint(getResources().getString(
					R.string.zh360_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "qh";
			engineCode = "qh";
		} else if (searchEngine.equals(ChannelNames.bingChannel)) { // 必应
			searchIcon.setBackgroundResource(R.drawable.bing);
			searchEdit.setHint(getResources().getString(
					R.string.bing_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "ms";
			engineCode = "ms";
		} else if (searchEngine.equals(ChannelNames.tpBaiduChannel)) { // 图片中的百度
			searchIcon.setBackgroundResource(R.drawable.baidu_tp);
			searchEdit.setHint(getResources().getString(
					R.string.tp_baidu_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "ibd";
			engineCode = "ibd";
		} else if (searchEngine.equals(ChannelNames.tpGoogleChannel)) { // 图片中的google
			searchIcon.setBackgroundResource(R.drawable.google_tp);
			searchEdit.setHint(getResources().getString(
					R.string.tp_google_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "igg";
			engineCode = "igg";
		} else if (searchEngine.equals(ChannelNames.tpSogouChannel)) { // 图片中的搜狗
			searchIcon.setBackgroundResource(R.drawable.sogou_tp);
			searchEdit.setHint(getResources().getString(
					R.string.tp_sogou_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "isg";
			engineCode = "isg";
		} else if (searchEngine.equals(ChannelNames.tpBingChannel)) { // 图片中的bing
			searchIcon.setBackgroundResource(R.drawable.bing_tp);
			searchEdit.setHint(getResources().getString(
					R.string.tp_bing_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "ims";
			engineCode = "ims";
		} else if (searchEngine.equals(ChannelNames.zbBaiduChannel)) { // 周边中的百度
			searchIcon.setBackgroundResource(R.drawable.baidumap);
			searchEdit.setHint(getResources().getString(
					R.string.zb_baidu_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "zbd";
			engineCode = "zbd";
		} else if (searchEngine.equals(ChannelNames.zbTupaChannel)) { // 周边中的图吧
			searchIcon.setBackgroundResource(R.drawable.tuba);
			searchEdit.setHint(getResources().getString(
					R.string.zb_tuba_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "zmb";
			engineCode = "zmb";
		} else if (searchEngine.equals(ChannelNames.zbGoogleChannel)) { // 周边中的google
			searchIcon.setBackgroundResource(R.drawable.googlemap);
			searchEdit.setHint(getResources().getString(
					R.string.zb_google_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "zgg";
			engineCode = "zgg";
		}else if (searchEngine.equals(ChannelNames.yingyongbaoChannel)) { // 应用中的应用宝
			searchIcon.setBackgroundResource(R.drawable.yingyongbao);
			searchEdit.setHint(getResources().getString(
					R.string.yingyongbao_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "aqq";
			engineCode = "aqq";
		}else if (searchEngine.equals(ChannelNames.app360Channel)) { // 应用中的360应用
			searchIcon.setBackgroundResource(R.drawable.app360);
			searchEdit.setHint(getResources().getString(
					R.string.app360_search_hint)); // 搜索框提示
			AppConfig.searchEngineCode = "aqh";
			engineCode = "aqh";
		}
	}


	// 标签底线滑动实现

	private void slideToNearby() {
		// Animates the underline from lineOffset to the slot start and keeps it there with
		// fillAfter, since the animation does not move the view's layout. The (w/4)*2 form
		// truncates before doubling: w = 421 gives 105*2 = 210. lineOffset is updated so the next
		// slide starts from here.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				lineOffset, tabAreaWidth / 4 * 2, 0, 0);
		translateAnimation.setDuration(200);
		translateAnimation.setFillAfter(true);
		bottomLine.startAnimation(translateAnimation);
		lineOffset = tabAreaWidth / 4 * 2;
		appTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
		todayTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
		websiteTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
		nearbyTab
				.setTextColor(getResources().getColor(R.color.blue_text_color));
	}

	/**
	 * Website slot starts at w/4, e.g. 105 for w = 420; its label turns blue and the others take
	 * the normal color.
	 */
	private void slideToWebsite() {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				lineOffset, tabAreaWidth / 4, 0, 0);
		translateAnimation.setDuration(200);
		translateAnimation.setFillAfter(true);
		bottomLine.startAnimation(translateAnimation);
		lineOffset = tabAreaWidth / 4;
		appTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
		todayTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
		websiteTab
				.setTextColor(getResources().getColor(R.color.blue_text_color));
		nearbyTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
	}

	/**
	 * Today slot starts at (w/4)*3, e.g. 315 for w = 420.
	 */
	private void slideToToday() {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				lineOffset, tabAreaWidth / 4 * 3, 0, 0);
		translateAnimation.setDuration(200);
		translateAnimation.setFillAfter(true);
		bottomLine.startAnimation(translateAnimation);
		lineOffset = tabAreaWidth / 4 * 3;
		todayTab.setTextColor(getResources().getColor(
				R.color.blue_text_color));
		appTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
		websiteTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
		nearbyTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
	}

	/**
	 * App slot is back at 0, the left edge of the tab area.
	 */
	private void slideToApp() {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				lineOffset, 0, 0, 0);
		translateAnimation.setDuration(200);
		translateAnimation.setFillAfter(true);
		bottomLine.startAnimation(translateAnimation);
		lineOffset = 0;
		appTab.setTextColor(getResources().getColor(
				R.color.blue_text_color));
		todayTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
		websiteTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
		nearbyTab.setTextColor(getResources().getColor(
				R.color.daohang_btn_nomale));
	}

	/**
	 * Searches the launcher favorites provider for a row titled with the app label. SDK levels
	 * below 8 use the older launcher authority. If the label lookup fails, the title argument is
	 * null; a null cursor, which a launcher without this provider gives, or an empty result counts
	 * as no shortcut.
	 */
	private boolean hasShortcut() {
	       String url = "";

	       String title = null;
	       try {
	            final PackageManager pm = appContext.getPackageManager();
	            title = pm.getApplicationLabel(pm.getApplicationInfo(appContext.getPackageName(),
                       PackageManager.GET_META_DATA)).toString();
	       } catch (Exception e) {
	       }

	       final int sdkint= Build.VERSION.SDK_INT;
	       if(sdkint < 8)
	             url = "content://com.android.launcher.settings/favorites?notify=true";
	       else
	             url = "content://com.android.launcher2.settings/favorites?notify=true";

	       ContentResolver resolver =appContext.getContentResolver();
	       final Cursor cursor = resolver.query(Uri.parse(url), null,
	                    "title=?",
	                    new String[] { title}, null);

	       if(cursor!= null && cursor.getCount() >0) {
	            return true;
	       }
	       return false;
	}

}
