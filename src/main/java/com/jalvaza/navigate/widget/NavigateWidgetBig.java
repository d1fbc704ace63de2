/*
 * Drives the large home-screen widget. Every callback first runs FloatingWindowUtil.init at most
 * once per process, using the static ApiUrls.isDebugMode flag as the guard. onUpdate builds a
 * fresh RemoteViews from the widget_big_new layout and attaches a PendingIntent to each button,
 * search field and category view. It then picks the search icon and hint from the stored search
 * engine preference and fills the twelve category images from ImageCache. Finally it pushes the
 * result to every given widget id and starts WidgetUrlNavigateService.
 */
package com.jalvaza.navigate.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.disc.URLDownloadingActivity;
import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;
import com.jalvaza.navigate.service.WidgetUrlNavigateService;
import com.jalvaza.navigate.ui.SettingActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import unnamed.ApiUrls;
import unnamed.ChannelNames;
import unnamed.FloatingWindowUtil;
import unnamed.ImageCache;
import unnamed.PreferenceUtil;

/**
 * 大型widget类
 */
public class NavigateWidgetBig extends AppWidgetProvider {

	/**
	 * id数组(类型的控件对应了各分类图标中的图片控件)
	 */
	private final int[] widgetViewIds = new int[]{
			R.id.big_widget_wy, R.id.big_widget_dj, R.id.big_widget_sj,
			R.id.big_widget_tx, R.id.big_widget_xt, R.id.big_widget_yy,
			R.id.big_widget_sh, R.id.big_widget_yd, R.id.big_widget_gw,
			R.id.big_widget_bg, R.id.big_widget_gj,
			R.id.big_widget_qt
	};


	/**
	 * 当widget插件ui被删除时
	 */
	public void onDeleted(Context context, int[] appWidgetIds) {
		// onDeleted runs for each instance removed from the host; beyond the base call, it only
		// does the one-time init.
		super.onDeleted(context, appWidgetIds);
		//只执行一次
		if (!ApiUrls.isDebugMode) {
			// ApiUrls.isDebugMode acts as a once-per-process guard for this init call. Every
			// callback repeats the check, because any of them may be the first to run.
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
	}

	/**
	 * 当widget插件ui被禁用时
	 */
	public void onDisabled(Context context) {
		// onDisabled runs after the last instance of this widget is removed.
		super.onDisabled(context);
		//只执行一次
		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
	}

	/**
	 * 当widget插件ui被开启时
	 */
	public void onEnabled(Context context) {
		// onEnabled runs when the first instance of this widget is placed.
		super.onEnabled(context);
		//只执行一次
		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
	}

	/**
	 * 收到广播事件时的相应代码
	 */
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches update, delete, enable and disable broadcasts to the matching
		// callbacks, so for those actions the flag is normally already set by the time the check
		// below runs.
		super.onReceive(context, intent);
		//只执行一次
		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
	}

	/**
	 * 当widget插件ui被更新时
	 */
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {
		//只执行一次
		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
		//根据ui布局文件创建展示
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_big_new);
		//应用按钮点击事件
		Intent intent = new Intent(context, WidgetUrlNavigateService.class);
		// The app button starts a service rather than an activity, so its PendingIntent comes from
		// getService.
		intent.putExtra("taskId", 100);
		// PendingIntent identity ignores extras but includes the request code, so each target uses
		// its own view id as the code. With FLAG_UPDATE_CURRENT, a repeat update replaces the
		// stored extras instead of creating a new entry.
		PendingIntent apppPendingIntent = PendingIntent.getService(context,
				R.id.widget_btnapp, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The host sends the PendingIntent on tap, so the target starts without this provider
		// running.
		updateViews.setOnClickPendingIntent(R.id.widget_btnapp,
				apppPendingIntent);
		//网址大全按钮点击事件
		Intent intentWebsite = new Intent(context, Url_NavigateActivity.class);
		intentWebsite.putExtra("taskId", 102);
		PendingIntent pendingWebsitetent = PendingIntent
				.getActivity(context, R.id.widget_btnwebsite, intentWebsite,
						PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_btnwebsite,
				pendingWebsitetent);

		//周边游戏按钮点击事件
		Intent intentGame = new Intent(context, URLDownloadingActivity.class);
		// Like most intents here, this one carries the "&vt=6" value under NAVIGATE_VT; it also
		// adds a Type value and a package name extra.
		intentGame.putExtra("NAVIGATE_VT", "&vt=6");
		intentGame.putExtra("Type", "widget");//要返回到哪个的标记
		intentGame.putExtra("packageName", "cn.ninegame.gamemanager");
		PendingIntent pendingAmbitustent = PendingIntent.getActivity(context,
				R.id.widget_ambitus, intentGame,
				PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_ambitus,
				pendingAmbitustent);
		//今日要闻按钮点击事件
		Intent intentToday = new Intent(context, SpiritTodayNewsActivity2.class);
		intentToday.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent pendingTodayent = PendingIntent.getActivity(context,
				R.id.widget_btntoday, intentToday,
				PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_btntoday,
				pendingTodayent);

		//搜索按钮点击事件
		Intent intentSearch = new Intent(context, MutiSearch_MainActivity.class);
		intentSearch.putExtra("NAVIGATE_VT", "&vt=6");
		// This intent and the two below all open MutiSearch_MainActivity. The field sends taskId
		// 2005 and the icons send 2004, and the distinct request codes keep the three
		// PendingIntents apart, so none overwrites another's extras.
		intentSearch.putExtra("taskId", 2005);
		PendingIntent pendingSarchEdittent = PendingIntent.getActivity(context,
				R.id.widgetbig_search_edit, intentSearch,
				PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widgetbig_search_edit,
				pendingSarchEdittent);

		Intent itMuti = new Intent(context, MutiSearch_MainActivity.class);
		itMuti.putExtra("taskId", 2004);
		itMuti.putExtra("icon", "icon");
		PendingIntent piMuti = PendingIntent.getActivity(context,
				R.id.big_search_icon, itMuti, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.big_search_icon, piMuti);

		//搜索按钮点击事件
		Intent itMuti1 = new Intent(context, MutiSearch_MainActivity.class);
		itMuti1.putExtra("taskId", 2004);
		itMuti1.putExtra("icon", "icon");
		PendingIntent piMuti1 = PendingIntent.getActivity(context,
				R.id.big_search_icon1, itMuti1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// big_search_icon1 is also the view whose background follows the chosen search engine
		// below.
		updateViews.setOnClickPendingIntent(R.id.big_search_icon1, piMuti1);


		//扫一扫按钮点击事件
		Intent Intentscaning = new Intent(context, CaptureActivity.class);
		Intentscaning.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent pendingScaningtent = PendingIntent.getActivity(context,
				R.id.bigwidget_scaning_btn, Intentscaning,
				PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.bigwidget_scaning_btn,
				pendingScaningtent);
		//分类图标点击事件
		Intent intentWy = new Intent(context, App_CategoryNavigateActivity.class);
		// Each category sends position i and classId i + 1, for i from 0 to 11. The same
		// PendingIntent is bound to both the widget_ and big_widget_ view of that category, so
		// either view opens the same screen.
		intentWy.putExtra("position", 0);
		intentWy.putExtra("classId", 1);
		intentWy.putExtra("NAVIGATE_VT", "&vt=6");
		intentWy.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingWyIntent = PendingIntent.getActivity(context,
				R.id.widget_wy, intentWy, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_wy, pendingWyIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_wy,
				pendingWyIntent);
		Intent intentDj = new Intent(context, App_CategoryNavigateActivity.class);
		intentDj.putExtra("position", 1);
		intentDj.putExtra("classId", 2);
		intentDj.putExtra("NAVIGATE_VT", "&vt=6");
		intentDj.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingDjIntent = PendingIntent.getActivity(context,
				R.id.widget_dj, intentDj, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_dj, pendingDjIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_dj,
				pendingDjIntent);
		Intent intentSj = new Intent(context, App_CategoryNavigateActivity.class);
		intentSj.putExtra("position", 2);
		intentSj.putExtra("classId", 3);
		intentSj.putExtra("NAVIGATE_VT", "&vt=6");
		intentSj.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingSjIntent = PendingIntent.getActivity(context,
				R.id.widget_sj, intentSj, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_sj, pendingSjIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_sj,
				pendingSjIntent);
		Intent intentTx = new Intent(context, App_CategoryNavigateActivity.class);
		intentTx.putExtra("position", 3);
		intentTx.putExtra("classId", 4);
		intentTx.putExtra("NAVIGATE_VT", "&vt=6");
		intentTx.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingTxIntent = PendingIntent.getActivity(context,
				R.id.widget_tx, intentTx, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_tx, pendingTxIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_tx,
				pendingTxIntent);
		Intent intentXt = new Intent(context, App_CategoryNavigateActivity.class);
		intentXt.putExtra("position", 4);
		intentXt.putExtra("classId", 5);
		intentXt.putExtra("NAVIGATE_VT", "&vt=6");
		intentXt.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingXtIntent = PendingIntent.getActivity(context,
				R.id.widget_xt, intentXt, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_xt, pendingXtIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_xt,
				pendingXtIntent);
		Intent intentYy = new Intent(context, App_CategoryNavigateActivity.class);
		intentYy.putExtra("position", 5);
		intentYy.putExtra("classId", 6);
		intentYy.putExtra("NAVIGATE_VT", "&vt=6");
		intentYy.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingYyIntent = PendingIntent.getActivity(context,
				R.id.widget_yy, intentYy, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_yy, pendingYyIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_yy,
				pendingYyIntent);
		Intent intentSh = new Intent(context, App_CategoryNavigateActivity.class);
		intentSh.putExtra("position", 6);
		intentSh.putExtra("classId", 7);
		intentSh.putExtra("NAVIGATE_VT", "&vt=6");
		intentSh.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingShIntent = PendingIntent.getActivity(context,
				R.id.widget_sh, intentSh, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_sh, pendingShIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_sh,
				pendingShIntent);
		Intent intentYd = new Intent(context, App_CategoryNavigateActivity.class);
		intentYd.putExtra("position", 7);
		intentYd.putExtra("classId", 8);
		intentYd.putExtra("NAVIGATE_VT", "&vt=6");
		intentYd.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingYdIntent = PendingIntent.getActivity(context,
				R.id.widget_yd, intentYd, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_yd, pendingYdIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_yd,
				pendingYdIntent);
		Intent intentGw = new Intent(context, App_CategoryNavigateActivity.class);
		intentGw.putExtra("position", 8);
		intentGw.putExtra("classId", 9);
		intentGw.putExtra("NAVIGATE_VT", "&vt=6");
		intentGw.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingGwIntent = PendingIntent.getActivity(context,
				R.id.widget_gw, intentGw, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_gw, pendingGwIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_gw,
				pendingGwIntent);
		Intent intentBg = new Intent(context, App_CategoryNavigateActivity.class);
		intentBg.putExtra("position", 9);
		intentBg.putExtra("classId", 10);
		intentBg.putExtra("NAVIGATE_VT", "&vt=6");
		intentBg.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingBgIntent = PendingIntent.getActivity(context,
				R.id.widget_bg, intentBg, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_bg, pendingBgIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_bg,
				pendingBgIntent);
		Intent intentGj = new Intent(context, App_CategoryNavigateActivity.class);
		intentGj.putExtra("position", 10);
		intentGj.putExtra("classId", 11);
		intentGj.putExtra("NAVIGATE_VT", "&vt=6");
		intentGj.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingGjIntent = PendingIntent.getActivity(context,
				R.id.widget_gj, intentGj, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_gj, pendingGjIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_gj,
				pendingGjIntent);
		Intent intentQt = new Intent(context, App_CategoryNavigateActivity.class);
		// The last category: position 11 is the last index of widgetViewIds, whose entries follow
		// the same order as these twelve blocks.
		intentQt.putExtra("position", 11);
		intentQt.putExtra("classId", 12);
		intentQt.putExtra("NAVIGATE_VT", "&vt=6");
		intentQt.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingQtIntent = PendingIntent.getActivity(context,
				R.id.widget_qt, intentQt, PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.widget_qt, pendingQtIntent);
		updateViews.setOnClickPendingIntent(R.id.big_widget_qt,
				pendingQtIntent);

		// 设置跳转到设置界面
		Intent it = new Intent(context, SettingActivity.class);
		it.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent pi = PendingIntent.getActivity(context, R.id.setting, it,
				PendingIntent.FLAG_UPDATE_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.setting, pi);

		// These defaults stay when the preference value is null, and the final else re-applies
		// them when the value matches none of the listed channels.
		int draweble = R.drawable.baidu;
		int hint = R.string.baidu_search;
		// The result is cast to String, so a non-string value stored under search_engine would
		// throw here.
		String value = (String) PreferenceUtil.getValue(context,
				"sys_parameter", "search_engine",
				ChannelNames.baiduChannel);
		if (value != null) {
			if (value.equals(ChannelNames.taobaoChannel)) {
				draweble = R.drawable.mutisearch_icon_taobao;
				hint = R.string.taobao_search_hint;
			} else if (value.equals(ChannelNames.googleChannel)) {
				draweble = R.drawable.google;
				hint = R.string.google_search_hint;
			} else if (value.equals(ChannelNames.sogouChannel)) {
				draweble = R.drawable.sogou;
				hint = R.string.sogou_search_hint;
			} else if (value.equals(ChannelNames.vendorChannel)) {
				draweble = R.drawable.jalvaza;
				hint = R.string.jalvaza_search_hint;
			} else {
				draweble = R.drawable.baidu;
				hint = R.string.baidu_search;
			}
		}
		// setInt asks the widget host to call the named view method with the resource id. Below
		// SDK 8, both calls are skipped, and the icon and hint keep their layout values.
		if (Build.VERSION.SDK_INT >= 8) {
			updateViews.setInt(R.id.big_search_icon1, "setBackgroundResource",
					draweble);
			updateViews.setInt(R.id.widgetbig_search_edit, "setHint", hint);
		}
		// Cache keys are the strings "0" to "11", and key i fills widgetViewIds[i]. For example, a
		// bitmap cached under "3" replaces big_widget_tx. A missing bitmap leaves that image as
		// the layout draws it.
		for (int i = 0; i < 12; i++) {
			Bitmap bitmap = ImageCache.getInstance(context).getFromMemory(
					"" + i);
			if (bitmap != null) {
				updateViews.setImageViewBitmap(widgetViewIds[i], bitmap);
			}
		}
		// 更新插件ui
		appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
		// Each update also starts the service, with the same taskId 100 that a tap on the app
		// button sends.
		Intent intenttodesk = new Intent(context, WidgetUrlNavigateService.class);
		intenttodesk.putExtra("taskId", 100);
		context.startService(intenttodesk);
		//执行更新
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}
