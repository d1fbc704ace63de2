/*
 * Builds the middle home-screen widget from R.layout.widget_middle, wiring each button to a
 * PendingIntent that opens one activity with fixed extras. The search icon and hint follow the
 * engine stored in preferences. Every callback first checks the static ApiUrls.isDebugMode flag.
 * The first one that finds it false calls FloatingWindowUtil.init and sets it true, so later
 * callbacks skip init while the flag stays true. onUpdate pushes one RemoteViews to all the given
 * widget ids.
 */
package com.jalvaza.navigate.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.disc.URLDownloadingActivity;
import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;
import com.jalvaza.navigate.ui.SettingActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import unnamed.ApiUrls;
import unnamed.ChannelNames;
import unnamed.FloatingWindowUtil;
import unnamed.PreferenceUtil;

/**
 * 中widget 对应 widget_middle.xml widgetmiddle_
 */
public class NavigateWidgetMiddle extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		if (!ApiUrls.isDebugMode) {

			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches update, delete, enable and disable broadcasts to the methods
		// above, whose own flag checks therefore run before this one. This check covers broadcasts
		// that none of them handle.
		super.onReceive(context, intent);
		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}

		RemoteViews viewsmiddle = new RemoteViews(context.getPackageName(),
				R.layout.widget_middle);

		// 打开精灵
		Intent appmiddle = new Intent(context, App_SpiritMainActivity.class);
		// Intents from this widget carry NAVIGATE_VT "&vt=4", while the small widget sends
		// "&vt=3", so the two widgets pass different values.
		appmiddle.putExtra("NAVIGATE_VT", "&vt=4");
		// The request code is the view id, so every button gets its own PendingIntent. With a
		// shared code, the three intents to MutiSearch_MainActivity would match as one because
		// extras are ignored when matching, and FLAG_UPDATE_CURRENT would overwrite the earlier
		// extras.
		viewsmiddle.setOnClickPendingIntent(R.id.widgetmiddle_open_main,
				PendingIntent.getActivity(context, R.id.widgetmiddle_open_main,
						appmiddle, PendingIntent.FLAG_UPDATE_CURRENT));

		// 打开web
		Intent urlmiddle = new Intent(context, Url_NavigateActivity.class);
		urlmiddle.putExtra("NAVIGATE_VT", "&vt=4");
		viewsmiddle.setOnClickPendingIntent(R.id.widgetmiddle_open_url,
				PendingIntent.getActivity(context, R.id.widgetmiddle_open_url,
						urlmiddle, PendingIntent.FLAG_UPDATE_CURRENT));

		// 打开资讯
		Intent informationsmall = new Intent(context,
				SpiritTodayNewsActivity2.class);
		informationsmall.putExtra("NAVIGATE_VT", "&vt=4");

		viewsmiddle.setOnClickPendingIntent(R.id.widgetmiddle_open_information,
				PendingIntent.getActivity(context,
						R.id.widgetmiddle_open_information, informationsmall,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// 搜索框
		Intent intentmiddle = new Intent(context, MutiSearch_MainActivity.class);

		intentmiddle.putExtra("NAVIGATE_VT", "&vt=4");
		// The search box and both search icons pass taskId 2004. Only the box also carries
		// NAVIGATE_VT.
		intentmiddle.putExtra("taskId", 2004);

		viewsmiddle.setOnClickPendingIntent(
				R.id.widgetmiddle_search_edit_m,
				PendingIntent.getActivity(context,
						R.id.widgetmiddle_search_edit_m, intentmiddle,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// 打开搜索小图标
		Intent intentsearchmiddle = new Intent(context, MutiSearch_MainActivity.class);

		intentsearchmiddle.putExtra("taskId", 2004);
		// 判断单击位置
		intentsearchmiddle.putExtra("icon", "icon");

		viewsmiddle.setOnClickPendingIntent(R.id.widgetmiddle_search_icon,
				PendingIntent.getActivity(context,
						R.id.widgetmiddle_search_icon, intentsearchmiddle,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// This has the same extras as the search icon intent but its own request code (the icon1
		// view id), so both buttons keep separate PendingIntents.
		Intent intentsearchmiddle1 = new Intent(context, MutiSearch_MainActivity.class);

		intentsearchmiddle1.putExtra("taskId", 2004);
		// 判断单击位置
		intentsearchmiddle1.putExtra("icon", "icon");

		viewsmiddle.setOnClickPendingIntent(R.id.widgetmiddle_search_icon1,
				PendingIntent.getActivity(context,
						R.id.widgetmiddle_search_icon1, intentsearchmiddle1,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// 打开扫描码
		Intent scaningintentwidget = new Intent(context,
				CaptureActivity.class);
		scaningintentwidget.putExtra("NAVIGATE_VT", "&vt=4");
		viewsmiddle.setOnClickPendingIntent(R.id.widgetmiddle_scaning_btn,
				PendingIntent.getActivity(context,
						R.id.widgetmiddle_scaning_btn, scaningintentwidget,
						PendingIntent.FLAG_UPDATE_CURRENT));

		Intent scalocationntentwidget = new Intent(context,
				URLDownloadingActivity.class);

		// The package name is a fixed string, not taken from the context or preferences, and Type
		// "widget" goes with it.
		scalocationntentwidget
				.putExtra("packageName", "cn.ninegame.gamemanager");
		scalocationntentwidget.putExtra("NAVIGATE_VT", "&vt=4");
		scalocationntentwidget.putExtra("Type", "widget");

		viewsmiddle.setOnClickPendingIntent(R.id.widgetmiddle_open_location,
				PendingIntent.getActivity(context,
						R.id.widgetmiddle_open_location,
						scalocationntentwidget,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// 打开设置
		Intent settingwidgetmiddle = new Intent(context, SettingActivity.class);
		settingwidgetmiddle.putExtra("NAVIGATE_VT", "&vt=4");
		viewsmiddle.setOnClickPendingIntent(R.id.widgetmiddle_open_setting,
				PendingIntent.getActivity(context,
						R.id.widgetmiddle_open_setting, settingwidgetmiddle,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// 更换Widget显示的搜索引擎
		int searchIconid = R.drawable.baidu;
		int searchTextHint = R.string.baidu_search;
		// The preference default is the Baidu channel. A null or any value matching none of the
		// four branches keeps the Baidu icon and hint set just above; for example, a stored Google
		// channel switches both to the Google drawable and hint.
		String searchEngine = (String) PreferenceUtil.getValue(context,
				"sys_parameter",
				"search_engine",
				ChannelNames.baiduChannel);

		if (searchEngine != null) {

			if (searchEngine.equals(ChannelNames.taobaoChannel)) {

				searchIconid = R.drawable.mutisearch_icon_taobao;
				searchTextHint = R.string.taobao_search_hint;
			} else if (searchEngine.equals(ChannelNames.googleChannel)) {

				searchIconid = R.drawable.google;
				searchTextHint = R.string.google_search_hint;
			} else if (searchEngine.equals(ChannelNames.sogouChannel)) {

				searchIconid = R.drawable.sogou;
				searchTextHint = R.string.sogou_search_hint;
			} else if (searchEngine.equals(ChannelNames.vendorChannel)) {

				searchIconid = R.drawable.jalvaza;
				searchTextHint = R.string.jalvaza_search_hint;
			}
		}
		// setInt calls the named view method with the resource id. Below API level 8 neither call
		// is made, and the icon and hint stay as the layout defines them.
		if (Build.VERSION.SDK_INT >= 8) {

			viewsmiddle.setInt(R.id.widgetmiddle_search_icon,
					"setBackgroundResource", searchIconid);

			viewsmiddle.setInt(R.id.widgetmiddle_search_edit_m, "setHint",
					searchTextHint);

		}

		// 更新Widget
		appWidgetManager.updateAppWidget(appWidgetIds, viewsmiddle);

		// The views are already pushed at this point. The base AppWidgetProvider.onUpdate does
		// nothing, so calling it last changes nothing.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}
