/*
 * Shows twelve app-category columns, each an icon view with a tip label, and opens the category
 * screen for whichever icon is tapped. At start-up, onCreate queues code 5000. In handleMessage,
 * that code either shows a progress dialog and starts AutoClassifyThread once ApiUrls.isFirstRun
 * is set, or refreshes all columns directly. Codes 1010 and 1011 update and close that dialog, and
 * closing it also refreshes the columns. onResume rebinds only the column last opened. The
 * launchedColumn flag and AppConfig.inBackground together track whether the app has left the
 * foreground.
 */
package com.jalvaza.navigate.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.service.WidgetUrlNavigateService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.FragmentCallbacks;
import unnamed.AppConfig;
import unnamed.ApiUrls;
import unnamed.ImageCache;
import unnamed.AppResourceRankComparator;
import unnamed.NavigateDao;
import unnamed.MainHandler;
import unnamed.InitAppDataThread;
import unnamed.AutoClassifyThread;
import unnamed.AppIconBinder;
import unnamed.AppResourceHelper;
import unnamed.PreferenceUtil;
import unnamed.TabState;
import unnamed.AppScanner;

public class SpiritMainNavigateActivity extends BaseActivity implements View.OnClickListener, FragmentCallbacks{

	/**
	 * Set to this activity in onCreate; every DAO, preference and image-cache call goes through
	 * it, so nothing here may run before onCreate.
	 */
	private Context context;

	/**
	 * Indexed by class id minus one, in the order onCreate adds the views; onClick's "position"
	 * values and tipViews use the same indexing.
	 */
	private List<View> iconViews = new ArrayList<View>();

	private ImageView txIcon, wyIcon, djIcon, xtIcon, yyIcon, shIcon, ydIcon,
			gwIcon, bgIcon, sjIcon, gjIcon, qtIcon;

	private List<View> tipViews = new ArrayList<View>();

	private TextView txTip, wyTip, djTip, xtTip, yyTip, shTip, ydTip, gwTip,
			bgTip, sjTip, gjTip, qtTip;

	/**
	 * Position of the last column opened from onClick, or -1 before any tap; onResume refreshes
	 * only this column.
	 */
	private int selectedIndex = -1;

	private SQLiteDatabase recommendDatabase;

	private AlertDialog progressDialog = null;
	
	/**
	 * Guards the non-dialog start-up path so a repeated 5000 message refreshes the columns at most
	 * once.
	 */
	private boolean classifyRequested = false;
	
	private Handler handler = new MainHandler(this);;
	
	/**
	 * Static accessors let helper classes that only hold the activity reach its private context,
	 * handler and recommend database.
	 */
	public static Context finalContext(SpiritMainNavigateActivity spiritMainNavigateActivity){
		return spiritMainNavigateActivity.context;
	};
	
	public static Handler finalhandler(SpiritMainNavigateActivity spiritMainNavigateActivity){
		return spiritMainNavigateActivity.handler;
	};
	
	public static SQLiteDatabase finalDatabase(SpiritMainNavigateActivity spiritMainNavigateActivity){
		return spiritMainNavigateActivity.recommendDatabase;
	};
	private SQLiteDatabase appDatabase;
	
	/**
	 * The dialog is built once, cannot be cancelled, and is reused. While it is showing, further
	 * calls neither reset it nor start another classification.
	 */
	private void showClassifyDialog() {
		if (progressDialog == null) {
			progressDialog = new AlertDialog.Builder(context).create();
			progressDialog.setCancelable(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setTitle("智能分类");
			progressDialog.setMessage("正在智能整理归类文件..." + 0 + "%");
			progressDialog.show();

			// 等待分类数据准备完成
			new Thread() {
				@Override
				public void run() {
					while (!ApiUrls.isFirstRun) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							return;
						}
					}
					new AutoClassifyThread(SpiritMainNavigateActivity.this).start();
				}
			}.start();
		}
	}

	/**
	 * For each column id 1 to 12, this marks the column's tip, drops hidden apps, sorts the rest
	 * and binds them to the icon at index id-1. It finishes by starting WidgetUrlNavigateService
	 * with taskId 108.
	 */
	private void refreshColumns() {
		AppIconBinder loader = new AppIconBinder(context, ImageCache.getInstance(context));
		for (int i = 1; i <= 12; i++) {
			for (AppResource resource : (Collection<AppResource>) NavigateDao
					.getInstance(context).loadResourcesByColumnId(appDatabase, i)
					.values()) {
				// A column's tip is shown when at least one resource has appStatus 6 and a
				// sortOrder above its versionCode. This loop only ever makes tips visible;
				// onResume is the place that hides them.
				if (resource.appStatus == 6 && resource.sortOrder > resource.versionCode) {
					tipViews.get(i - 1).setVisibility(View.VISIBLE);
					break;
				}
			}
			// The column is loaded again here instead of reusing the map from the tip check above.
			HashMap<Integer, AppResource> apps = NavigateDao.getInstance(context)
					.loadResourcesByColumnId(appDatabase, i);

			// AppResourceHelper.resourceCache is shared and replaced once per class. The old map is emptied
			// first, so any holder of the previous reference sees it empty afterwards.
			if (AppResourceHelper.resourceCache != null)
				AppResourceHelper.resourceCache.clear();
			AppResourceHelper.resourceCache = NavigateDao.getInstance(context)
					.loadDeletedHashes(appDatabase, String.valueOf(i));
			List<AppResource> list = new ArrayList<AppResource>();
			for (AppResource resource : apps.values()) {
				// Entries are matched by the package name's hashCode(), so the hidden-key map must be keyed by that
				// int.
				if (!AppResourceHelper.resourceCache.containsKey(resource.appPackName.hashCode())) {
					list.add(resource);
				}
			}
			// Sorting happens before binding, so AppIconBinder receives the apps already in the
			// comparator's order.
			Collections.sort(list, new AppResourceRankComparator());

			loader.bind((ImageView) iconViews.get(i - 1),
					list, i - 1);
		}
		Intent intent = new Intent(SpiritMainNavigateActivity.this, WidgetUrlNavigateService.class);
		intent.putExtra("taskId", 108);
		context.startService(intent);
	}

	@Override
	public final void onTaskStart() {
		
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Start-up trigger. The "isShowAutoClassified" preference defaults to true, so with no
		// stored value the classification dialog path is taken.
		case 5000:
			if ((Boolean) PreferenceUtil.get(context, "sys_parameter", "isShowAutoClassified", true)) {
				showClassifyDialog();
			} else {
				if (!classifyRequested) {
					classifyRequested = true;
					refreshColumns();
				}
			}
			break;
		// Progress update: arg1 is appended as a percentage to the R.string.autoCapacity text, and
		// only while the dialog is on screen.
		case 1010:
			if ((progressDialog != null) && (progressDialog.isShowing()))
				progressDialog.setMessage(getResources().getString(
						R.string.autoCapacity)
						+ msg.arg1 + "%");
			break;
		// Classification finished. The toast and the full refresh run even if the dialog is
		// already gone.
		case 1011:
			if ((progressDialog != null) && (progressDialog.isShowing()))
				progressDialog.dismiss();
			Toast.makeText(context, "智能整理完成，欢迎使用~", Toast.LENGTH_SHORT).show();
			refreshColumns();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onTaskFinish() {
		
	}

	@Override
	public final Handler getHandler() {
		return handler;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(SpiritMainNavigateActivity.this, SpiritNavigateActivity.class);
		int id = v.getId();
		AppScanner.clickCount += 1;
		switch (id) {
		case R.id.app_column_tx:
			selectedIndex = 3;
			TabState.classId = 4;
			intent.putExtra("position", 3);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			// Marks this stop as a move into a column screen, so onStop leaves
			// AppConfig.inBackground unchanged.
			launchedColumn = true;
			return;
			
		case R.id.app_column_wy:
			selectedIndex = 0;
			TabState.classId = 1;
			intent.putExtra("position", 0);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;

		case R.id.app_column_dj:
			selectedIndex = 1;
			TabState.classId = 2;
			intent.putExtra("position", 1);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;
		case R.id.app_column_gj:
			selectedIndex = 10;
			TabState.classId = 11;
			intent.putExtra("position", 10);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;

		case R.id.app_column_xt:
			selectedIndex = 4;
			TabState.classId = 5;
			intent.putExtra("position", 4);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;

		case R.id.app_column_gw:
			selectedIndex = 8;
			TabState.classId = 9;
			intent.putExtra("position", 8);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;
		case R.id.app_column_bg:
			selectedIndex = 9;
			TabState.classId = 10;
			intent.putExtra("position", 9);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;

		case R.id.app_column_yd:
			selectedIndex = 7;
			TabState.classId = 8;
			intent.putExtra("position", 7);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;

		case R.id.app_column_sj:
			selectedIndex = 2;
			TabState.classId = 3;
			intent.putExtra("position", 2);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;
		case R.id.app_column_sh:
			selectedIndex = 6;
			TabState.classId = 7;
			intent.putExtra("position", 6);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;

		case R.id.app_column_yy:
			selectedIndex = 5;
			TabState.classId = 6;
			intent.putExtra("position", 5);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;

		case R.id.app_column_qt:
			selectedIndex = 11;
			TabState.classId = 12;
			intent.putExtra("position", 11);
			intent.putExtra("classId", TabState.classId);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			launchedColumn = true;
			return;

		default:
			return;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		setContentView(R.layout.spirit_main_navigate);
		//接受“视图化导航”的Intent传递的URL参数
		String naviateVtUrl = getIntent().getStringExtra("NAVIGATE_VT");
		if (naviateVtUrl != null) {
			AppConfig.navigateVt = naviateVtUrl;
		}
		
		context = this;
		
		// Database 1 holds the per-column app resources, and database 0 holds recommendations.
		appDatabase = NavigateDao.getInstance(context).getDatabase(1);
		recommendDatabase = NavigateDao.getInstance(context).getDatabase(0);
		
//      先初始化
		txIcon = (ImageView) findViewById(R.id.app_column_tx);
		wyIcon = (ImageView) findViewById(R.id.app_column_wy);
		djIcon = (ImageView) findViewById(R.id.app_column_dj);
		gjIcon = (ImageView) findViewById(R.id.app_column_gj);
		xtIcon = (ImageView) findViewById(R.id.app_column_xt);
		gwIcon = (ImageView) findViewById(R.id.app_column_gw);
		bgIcon = (ImageView) findViewById(R.id.app_column_bg);
		ydIcon = (ImageView) findViewById(R.id.app_column_yd);
		sjIcon = (ImageView) findViewById(R.id.app_column_sj);
		shIcon = (ImageView) findViewById(R.id.app_column_sh);
		yyIcon = (ImageView) findViewById(R.id.app_column_yy);
		qtIcon = (ImageView) findViewById(R.id.app_column_qt);

		// The insertion order defines index = classId - 1, from wy as 1 up to qt as 12. Reordering
		// these lines would desync the icons from the onClick positions and the column ids used in
		// refreshColumns.
		iconViews.add(wyIcon);
		iconViews.add(djIcon);
		iconViews.add(sjIcon);
		iconViews.add(txIcon);
		iconViews.add(xtIcon);
		iconViews.add(yyIcon);
		iconViews.add(shIcon);
		iconViews.add(ydIcon);
		iconViews.add(gwIcon);
		iconViews.add(bgIcon);
		iconViews.add(gjIcon);
		iconViews.add(qtIcon);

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

		// Must follow exactly the same order as iconViews, because both lists are read with the
		// same index.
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
		
		LinearLayout pnlContent = (LinearLayout) findViewById(R.id.panelContent);
		pnlContent.setOnClickListener(this);
		//再添加点击事件
		txIcon.setOnClickListener(this);
		wyIcon.setOnClickListener(this);
		djIcon.setOnClickListener(this);
		gjIcon.setOnClickListener(this);
		xtIcon.setOnClickListener(this);
		gwIcon.setOnClickListener(this);
		bgIcon.setOnClickListener(this);
		ydIcon.setOnClickListener(this);
		sjIcon.setOnClickListener(this);
		shIcon.setOnClickListener(this);
		yyIcon.setOnClickListener(this);
		qtIcon.setOnClickListener(this);

		// The "isInitAppData" preference defaults to true, so the data-init thread runs on a first
		// launch.
		if((Boolean) PreferenceUtil.get(context, "sys_parameter", "isInitAppData", true)){
			//初始化其他数据
			new InitAppDataThread(this).start();
		}
		// Queued rather than handled inline; code 5000 is the case handleMessage uses to choose
		// between auto-classification and a plain refresh.
		Message msg = handler.obtainMessage();
		msg.what = 5000;
		handler.sendMessage( msg);
		
		//清空推荐内容
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		int month = time.month;
		int date = time.monthDay;
		int hour = time.hour;
		// From hour 9 onward, each launch compares today's day, month and year with the stored
		// ones. android.text.format.Time months run 0 to 11.
		if(hour>=9){  //每天9点更换推荐
			int oldYear = (Integer) PreferenceUtil.get(context, "sys_parameter", "year", 2013);
			int oldMonth = (Integer) PreferenceUtil.get(context, "sys_parameter", "month", 1);
			int oldDate = (Integer) PreferenceUtil.get(context, "sys_parameter", "date", 1);
			// For example, if the stored day is 5 and a launch comes on day 6 of the same month
			// after 9:00, the flag is reset. Recommendations are then cleared and re-initialised,
			// and day 6 is stored, so a second launch that day sees the flag set and skips this.
			if(date>oldDate||month>oldMonth||year>oldYear){
				PreferenceUtil.put(context, "sys_parameter", "isclearedtuijian", false);
			}
			boolean isClearedTuijian = (Boolean)PreferenceUtil.get(context, "sys_parameter", "isclearedtuijian", false);
			if(!isClearedTuijian){
				NavigateDao.getInstance(context).clearRecommend(recommendDatabase);
				//初始化其他数据
				new InitAppDataThread(this).start();
				PreferenceUtil.put(context, "sys_parameter", "year", year);
				PreferenceUtil.put(context, "sys_parameter", "month", month);
				PreferenceUtil.put(context, "sys_parameter", "date", date);
				PreferenceUtil.put(context, "sys_parameter", "isclearedtuijian", true);
			}
		}
		
		AppScanner.register(this, this);
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the view lists releases them before the activity is destroyed. After this, the
		// app is treated as being in the background.
		iconViews.clear();
		tipViews.clear();
		super.onDestroy();
		AppConfig.inBackground = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the user returns from a column screen, that column's tip is recomputed, shown or
		// hidden, and its icon is rebound with the hidden apps filtered out.
		AppConfig.skipRefresh = false;
		if (selectedIndex != -1) {
			int position = selectedIndex;
			boolean has = false;
			for (AppResource resource : (Collection<AppResource>) NavigateDao.getInstance(context)
					.loadResourcesByColumnId(appDatabase, position + 1)
					.values()) {
				if (resource.appStatus == 6 && resource.sortOrder > resource.versionCode) {
					tipViews.get(position).setVisibility(View.VISIBLE);
					has = true;
					break;
				}
			}
			if(!has) tipViews.get(position).setVisibility(View.GONE);
			
			HashMap<Integer, AppResource> apps = NavigateDao.getInstance(context)
					.loadResourcesByColumnId(appDatabase, position + 1);
			if (AppResourceHelper.resourceCache != null)
				AppResourceHelper.resourceCache.clear();
			AppResourceHelper.resourceCache = NavigateDao.getInstance(context)
					.loadDeletedHashes(appDatabase, String.valueOf(position + 1));
			List<AppResource> list = new ArrayList<AppResource>();
			for (AppResource resource : apps.values()) {
				if (!AppResourceHelper.resourceCache.containsKey(resource.appPackName.hashCode())) {
					list.add(resource);
				}
			}
			Collections.sort(list, new AppResourceRankComparator());
			new AppIconBinder(context, ImageCache.getInstance(context)).bind((ImageView) iconViews.get(position),
					list, position);
		}
		// Coming back to the foreground clears both flags, so a later stop that does not come from
		// a column tap marks the app as in the background.
		AppConfig.inBackground = false;
		launchedColumn = false;
	}

	/**
	 * Set by onClick and cleared by onResume. It tells onStop whether the stop came from opening a
	 * column screen.
	 */
	private boolean launchedColumn = false;
	@Override
	protected void onStop() {
		super.onStop();
		if (!launchedColumn) {
			AppConfig.inBackground = true;
		}
	}
}
