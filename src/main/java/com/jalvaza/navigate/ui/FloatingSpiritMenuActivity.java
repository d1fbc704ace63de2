/*
 * Shows a full-screen overlay with round buttons fanned around a point passed in the launching
 * intent; each button opens another screen and then closes this one. onCreate turns the intent's x
 * and y into an anchor, sizes the buttons and radius from screen density, places each button by
 * margins around that anchor, and registers a broadcast receiver. When taskId is "floating", it
 * also either sends an incremented click count through a SearchTask or clears the stored click
 * record. Global AppConfig flags are set on create and resume and cleared on stop and destroy.
 * Back, Home or a finger lift on the overlay runs MenuAnimator.animateOut with the handler.
 */
package com.jalvaza.navigate.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;
import com.jalvaza.navigate.view.SpiritImage;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

import unnamed.FragmentCallbacks;
import unnamed.MenuAnimator;
import unnamed.AppConfig;
import unnamed.ApiUrls;
import unnamed.NavigateDao;
import unnamed.SearchTask;
import unnamed.FloatingMenuHandler;
import unnamed.StartActivityReceiver;
import unnamed.AppScanner;
import unnamed.SpiritLayout;

/** 悬浮菜单 **/
public class FloatingSpiritMenuActivity extends BaseActivity implements android.view.View.OnClickListener, FragmentCallbacks {

	// 悬浮菜单布局
	private SpiritLayout menuLayout;
	// 当前选中的选项
	private SpiritImage selectedImage = null;
	// 半径
	private int radius = 120;

	/**
	 * Left edge of the anchor: the intent's x minus one button width, floored at 0.
	 */
	private int menuX;

	/**
	 * Top of the anchor, taken unchanged from the intent's y.
	 */
	private int menuY;

	/**
	 * Message ids start at 10001 and each following one adds 1, so the six run from 10001 to
	 * 10006.
	 */
	private final int messageId1 = 10001;

	private final int messageId2 = messageId1+1;

	private final int messageId3 = messageId2+1;

	private final int messageId4 = messageId3+1;
	private final int messageId5 = messageId4+1;
	private final int messageId6 = messageId5+1;

	// 设置按钮
	private SpiritImage settingButton;
	// 应用按钮
	private SpiritImage appButton;
	// url 按钮
	private SpiritImage urlButton;
	// 位置按钮
	private SpiritImage locationButton;
	// 动画延迟时间
	private long animationDelay = 50;
	// 搜索按钮
	private SpiritImage searchButton;
	// 新闻 按钮
	private SpiritImage newsButton;
	// 上下文
	private Context activityContext = null;
	// 广播消息接收器
	private StartActivityReceiver startActivityReceiver;
	// 数据库
	private SQLiteDatabase database;
	// 传递过来的id
	private String taskId;

	/**
	 * These static accessors take the activity as an argument so code outside this class can read
	 * its private fields; this one returns the context set in onCreate, which is null before
	 * onCreate runs.
	 */
	public static Context getActivityContext(FloatingSpiritMenuActivity activity) {
		return activity.activityContext;
	}

	/**
	 * Stores the image as the current selection and returns it, so a caller can assign and use it
	 * in one expression.
	 */
	public static SpiritImage setSelectedImage(FloatingSpiritMenuActivity activity, SpiritImage image) {
		activity.selectedImage = image;
		return image;
	}

	public static SpiritImage getSelectedImage(FloatingSpiritMenuActivity activity) {
		return activity.selectedImage;
	}

	public static SpiritLayout getMenuLayout(FloatingSpiritMenuActivity activity) {
		return activity.menuLayout;
	}

	public static int getMenuX(FloatingSpiritMenuActivity activity) {
		return activity.menuX;
	}

	public static int getMenuY(FloatingSpiritMenuActivity activity) {
		return activity.menuY;
	}

	/**
	 * Returns the FloatingMenuHandler built at field initialisation, so it exists even before
	 * onCreate.
	 */
	public static Handler getMenuHandler(FloatingSpiritMenuActivity activity) {
		return activity.handler;
	}

	public static SpiritImage getSearchButton(FloatingSpiritMenuActivity activity) {
		return activity.searchButton;
	}

	public static long getAnimationDelay(FloatingSpiritMenuActivity activity) {
		return activity.animationDelay;
	}

	public static SpiritImage getAppButton(FloatingSpiritMenuActivity activity) {
		return activity.appButton;
	}

	public static SpiritImage getUrlButton(FloatingSpiritMenuActivity activity) {
		return activity.urlButton;
	}

	public static SpiritImage getLocationButton(FloatingSpiritMenuActivity activity) {
		return activity.locationButton;
	}

	public static SpiritImage getNewsButton(FloatingSpiritMenuActivity activity) {
		return activity.newsButton;
	}

	/**
	 * The FragmentCallbacks methods do nothing here.
	 */
	@Override
	public final void onTaskStart() {
	}

	@Override
	public final void onTaskFinish() {
	}

	@Override
	public final void handleMessage(Message msg) {

	}

	/**
	 * Returns null rather than the handler field, so callers using this interface get no handler.
	 */
	@Override
	public final Handler getHandler() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// The NAVIGATE_VT extra is set before the clicked view is known; a background tap finishes
		// without using it. Each button branch starts its screen and then finishes, so the menu
		// does not remain underneath.
		Intent go = new Intent();
		// 所有悬浮菜单项的vt参数都为 5
		go.putExtra("NAVIGATE_VT", "&vt=5");
		// Ids compared here are those assigned in onCreate: 1 for the background and 3 to 8 for
		// the buttons.
		if (v.getId() == menuLayout.getId()) { // 退出
			finish();
		} else if (v.getId() == appButton.getId()) { // 我的应用
			go.setClass(this, SpiritMainNavigateActivity.class);
			startActivity(go);
			finish();
		} else if (v.getId() == urlButton.getId()) {// 我的网址
			go.setClass(this, SpiritUrlNavigateActivity.class);
			startActivity(go);
			finish();
		} else if (v.getId() == locationButton.getId()) {// 周边地点
			go.setClass(this, SpiritZhoubianActivity.class);
			startActivity(go);
			finish();
		} else if (v.getId() == newsButton.getId()) {// 今日资讯
			go.setClass(this, SpiritTodayNewsActivity2.class);
			startActivity(go);
			finish();
		} else if (v.getId() == settingButton.getId()) {// 个人设置
			go.setClass(this, SettingActivity.class);
			startActivity(go);
			finish();
		} else if (v.getId() == searchButton.getId()) {// 搜索
			go.setClass(this, BaiduSearchActivity.class);
			startActivity(go);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 调用父类的方法
		super.onCreate(savedInstanceState);

		// onResume sets these flags again; onStop and onDestroy clear launchEnabled.
		AppConfig.isSpiritActive = true;
		AppConfig.launchEnabled = true;

		activityContext = this;
		/** 初始化菜单布局 **/
		menuLayout = new SpiritLayout(this);
		menuLayout.setBackgroundColor(R.color.BLACK);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		menuLayout.setLayoutParams(params);
		setContentView(menuLayout);

		// Id 1 lets onClick tell a tap on empty background, which exits, from a tap on a button.
		menuLayout.setId(1);
		menuLayout.setOnClickListener(this);

		Intent intent = getIntent();
		// The buttons and the receiver are created only inside this block.
		if (intent != null) {
			database = NavigateDao.getInstance(this).getDatabase(0);
			// 57dp converted to pixels with rounding: at density 2.0, 57 * 2 + 0.5 = 114.5,
			// truncated to 114.
			int width = (int) (57 * getResources().getDisplayMetrics().density + 0.5f);
			int height = (int) (57 * getResources().getDisplayMetrics().density + 0.5f);

			int x = intent.getIntExtra("x", 0);
			int y = intent.getIntExtra("y", 0);
			// Example with width 114: x = 300 gives menuX 186; x = 100 is not above 114 and stays
			// 100; x = -5 stays -5 and is then clamped to 0.
			menuX = (x > width) ? (x - width) : x; // 减去按钮宽度
			menuX = (menuX >= 0) ? menuX : 0; // 防止边界溢出
			menuY = y;

			taskId = intent.getStringExtra("taskId");
			// The null check comes first, so a missing taskId skips the counting block.
			if (taskId != null && taskId.equals("floating")) {// 来自悬浮窗
				AppConfig.navigateVt = "&vt=5";// 设置vt参数
				// Without a network (-1) the stored data is cleared instead of counting this opening.
				if (ApiUrls.networkTypeNone != -1) {
					// A null stored count counts as 0; a stored "4" is parsed and "5" is passed to
					// the search task. A non-numeric string makes parseInt throw.
					String countString = NavigateDao.getInstance(this).getSpiritClickCount(database);
					int count = 0;
					if (countString != null) {
						count = Integer.parseInt(countString);
					}
					// 更新计数
					new SearchTask(this, this, 17).search(String
							.valueOf(count + 1));
					AppScanner.register(this, this);
				} else {
					// 清空数据
					NavigateDao.getInstance(this).clearSpiritClickRecord(database);
				}
			}

			// Replaces the initial 120 with 100dp in pixels: at density 2.0 this is 200.
			radius = (int) (100 * getResources().getDisplayMetrics().density + 0.5f);

			/** search **/
			searchButton = new SpiritImage(this);
			LayoutParams searchParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			searchButton.setImageResource(R.drawable.floating_search);
			searchButton.setPadding(7, 7, 7, 7);
			// Margins set each button's top-left corner, so the search button sits exactly one
			// radius above the anchor.
			searchParams.leftMargin = menuX;
			searchParams.topMargin = menuY - radius;
			searchParams.height = height;
			searchParams.width = width;
			searchButton.setLayoutParams(searchParams);
			searchButton.setId(3);
			searchButton
					.setBackgroundResource(R.drawable.floating_selector);
			searchButton.setOnClickListener(this);
			menuLayout.addView(searchButton);

			/** app **/
			appButton = new SpiritImage(this);
			LayoutParams appParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			appButton.setImageResource(R.drawable.floating_app);
			appButton.setPadding(7, 7, 7, 7);
			// 0.71 approximates the sine and cosine of 45 degrees, giving a diagonal at radius
			// distance. Buttons fan to the left of the anchor while menuX is above 0, and to the
			// right when it is 0 at the screen edge. With radius 200: round(142.0) = 142, so menuX
			// 186 gives leftMargin 44 and topMargin menuY - 142.
			if (menuX > 0) {
				appParams.leftMargin = (int) (menuX - Math.round(radius * 0.71));
			} else {
				appParams.leftMargin = (int) (menuX + Math.round(radius * 0.71));
			}
			appParams.topMargin = (int) (menuY - Math.round(radius * 0.71));
			appParams.height = height;
			appParams.width = width;
			appButton.setLayoutParams(appParams);
			appButton.setId(4);
			appButton.setBackgroundResource(R.drawable.floating_selector);
			appButton.setOnClickListener(this);
			menuLayout.addView(appButton);

			/** url **/
			urlButton = new SpiritImage(this);
			LayoutParams urlButtonParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			urlButton.setImageResource(R.drawable.floating_url);
			urlButton.setPadding(7, 7, 7, 7);
			if (menuX > 0) {
				// A full radius to the side, on the anchor's row, because the vertical offset is
				// radius * 0.
				urlButtonParams.leftMargin = (menuX - Math
						.round(radius * 1));
			} else {
				urlButtonParams.leftMargin = (menuX + Math
						.round(radius * 1));
			}
			urlButtonParams.topMargin =  menuY - Math.round(radius * 0);
			urlButtonParams.height = height;
			urlButtonParams.width = width;
			urlButton.setLayoutParams(urlButtonParams);
			urlButton.setId(5);
			urlButton
					.setBackgroundResource(R.drawable.floating_selector);
			urlButton.setOnClickListener(this);
			menuLayout.addView(urlButton);

			/** location **/
			locationButton = new SpiritImage(this);
			LayoutParams locationButtonParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			locationButton.setImageResource(R.drawable.floating_location);
			locationButton.setPadding(7, 7, 7, 7);
			if (menuX > 0) {
				locationButtonParams.leftMargin = (int) (menuX - Math
						.round(radius * 0.71));
			} else {
				locationButtonParams.leftMargin = (int) (menuX + Math
						.round(radius * 0.71));
			}
			// Mirrors the app button's horizontal offset, but below the anchor instead of above.
			locationButtonParams.topMargin = (int) (menuY + Math.round(radius * 0.71));
			locationButtonParams.height = height;
			locationButtonParams.width = width;
			locationButton.setLayoutParams(locationButtonParams);
			locationButton.setId(6);
			locationButton
					.setBackgroundResource(R.drawable.floating_selector);
			locationButton.setOnClickListener(this);
			menuLayout.addView(locationButton);

			/** news **/
			newsButton = new SpiritImage(this);
			LayoutParams newsButtonParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			newsButton.setImageResource(R.drawable.floating_information);
			newsButton.setPadding(7, 7, 7, 7);
			// radius * 0 makes both branches equal to menuX, so news sits directly below the
			// anchor.
			if (menuX > 0) {
				newsButtonParams.leftMargin = (menuX - Math
						.round(radius * 0));
			} else {
				newsButtonParams.leftMargin = (menuX + Math
						.round(radius * 0));
			}
			newsButtonParams.topMargin = menuY + radius;
			newsButtonParams.height = height;
			newsButtonParams.width = width;
			newsButton.setLayoutParams(newsButtonParams);
			newsButton.setId(7);
			newsButton
					.setBackgroundResource(R.drawable.floating_selector);
			newsButton.setOnClickListener(this);
			menuLayout.addView(newsButton);

			/** setting **/
			settingButton = new SpiritImage(this);
			LayoutParams settingParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			settingButton.setImageResource(R.drawable.floating_opensetting);
			settingButton.setPadding(7, 7, 7, 7);
			// Same position as the news button: menuX across and one radius below the anchor.
			settingParams.leftMargin = menuX;
			settingParams.topMargin = radius + menuY;
			settingParams.height = height;
			settingParams.width = width;
			settingButton.setLayoutParams(settingParams);
			settingButton.setId(8);
			settingButton
					.setBackgroundResource(R.drawable.floating_selector);
			settingButton.setOnClickListener(this);

			// Every button in the layout is added before animateIn is called with the layout and
			// the anchor.
			MenuAnimator.animateIn(menuLayout, menuX, menuY);

			// 注册接收器
			startActivityReceiver = new StartActivityReceiver(
					this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("com.jalvaza.navigate.receiver.startactivity");
			registerReceiver(startActivityReceiver, intentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears launchEnabled, drops the child views and unregisters the receiver registered in
		// onCreate.
		super.onDestroy();
		AppConfig.launchEnabled = false;
		menuLayout.removeAllViews();
		unregisterReceiver(startActivityReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 and 3 are KeyEvent.KEYCODE_BACK and KEYCODE_HOME. Both run the exit animation and
		// return true, consuming the key; other keys go to the default handling.
		boolean flag = true;
		switch (keyCode) {
		case 4: // 返回
		case 3: // Home
			MenuAnimator.animateOut(menuLayout, menuX, menuY, handler);
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause(); // Always call the superclass method first
	}

	@Override
	protected void onRestart() {
		super.onRestart(); // Always call the superclass method first
		// 一般在activity从stop状态转变为Running状态前会调用该方法
	}

	@Override
	protected void onResume() {
		super.onResume(); // Always call the superclass method first
		// onStop clears launchEnabled and isMenuResumed but leaves isSpiritActive set.
		AppConfig.isSpiritActive = true;
		AppConfig.isMenuResumed = true;
		AppConfig.launchEnabled = true;
	}

	@Override
	protected void onStart() {
		super.onStart(); // Always call the superclass method first
	}

	@Override
	protected void onStop() {
		super.onStop(); // Always call the superclass method first
		AppConfig.launchEnabled = false;
		AppConfig.isMenuResumed = false;
	}

	/**
	 * Created during construction with this activity, before onCreate, so the static getter and
	 * the exit animations always receive a non-null handler.
	 */
	private Handler handler = new FloatingMenuHandler(this);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down and move are consumed with no action; only ACTION_UP starts the exit animation.
		// Returning true for every action keeps the rest of the gesture coming here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			MenuAnimator.animateOut(menuLayout, menuX, menuY, handler);
			break;
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 当Activity窗口得到焦点和失去焦点时均会被调用
		// 一般在onCreate方法调用之后，这个方法也会被调用
		super.onWindowFocusChanged(hasFocus);
	}

}
