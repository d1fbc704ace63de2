/*
 * Builds the small widget from R.layout.widget_small, with five buttons. Each opens an activity
 * through a PendingIntent whose request code is its view id and whose intent carries NAVIGATE_VT
 * "&vt=3". Like the middle widget, every callback calls FloatingWindowUtil.init when it finds
 * ApiUrls.isDebugMode false and then sets that static flag. Because the flag is shared by both
 * widget classes, the first callback from either widget does the init for both. There is no
 * engine-dependent icon or hint here.
 */
package com.jalvaza.navigate.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.disc.URLDownloadingActivity;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;
import com.jalvaza.navigate.url.Url_NavigateActivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import unnamed.ApiUrls;
import unnamed.FloatingWindowUtil;

/**
 * 小widget 对应 widget_small.xml
 */
public class NavigateWidgetSmall extends AppWidgetProvider {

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
		// super.onReceive first dispatches to onUpdate or the other callbacks above, whose checks
		// run before this one.
		super.onReceive(context, intent);
		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// The flag check comes before any views are built, so init happens even if building or
		// pushing the views later fails.
		if (!ApiUrls.isDebugMode) {
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode = true;
		}
		RemoteViews viewssmall = new RemoteViews(context.getPackageName(),
				R.layout.widget_small);

		// 打开精灵
		Intent intentsmall = new Intent(context, App_SpiritMainActivity.class);
		intentsmall.putExtra("NAVIGATE_VT", "&vt=3");
		// Using R.id.open_main as the request code keeps this PendingIntent apart from the other
		// buttons' intents, which differ only by target activity and extras.
		viewssmall
				.setOnClickPendingIntent(
						R.id.open_main,
						PendingIntent.getActivity(context, R.id.open_main,
								intentsmall,
								PendingIntent.FLAG_UPDATE_CURRENT));

		// 打开web
		Intent intentsmallapp = new Intent(context, Url_NavigateActivity.class);
		intentsmallapp.putExtra("NAVIGATE_VT", "&vt=3");
		viewssmall
				.setOnClickPendingIntent(
						R.id.open_url,
						PendingIntent.getActivity(context, R.id.open_url,
								intentsmallapp,
								PendingIntent.FLAG_UPDATE_CURRENT));

		Intent informationsmall = new Intent(context,
				SpiritTodayNewsActivity2.class);
		informationsmall.putExtra("NAVIGATE_VT", "&vt=3");
		viewssmall.setOnClickPendingIntent(
				R.id.open_information,
				PendingIntent.getActivity(context, R.id.open_information,
						informationsmall, PendingIntent.FLAG_UPDATE_CURRENT));

		// This has the same fixed package name and Type extras as the middle widget's download
		// button, differing only in the NAVIGATE_VT value.
		Intent scalocationntentwidget = new Intent(context,
				URLDownloadingActivity.class);
		scalocationntentwidget
				.putExtra("packageName", "cn.ninegame.gamemanager");
		scalocationntentwidget.putExtra("NAVIGATE_VT", "&vt=3");
		scalocationntentwidget.putExtra("Type", "widget");
		viewssmall.setOnClickPendingIntent(
				R.id.open_location,
				PendingIntent.getActivity(context, R.id.open_location,
						scalocationntentwidget,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// 打开搜索
		Intent searchsmall = new Intent(context, MutiSearch_MainActivity.class);
		// Unlike the middle widget's search intents, this one sets no taskId and no "icon" extra.
		searchsmall.putExtra("NAVIGATE_VT", "&vt=3");
		viewssmall
				.setOnClickPendingIntent(
						R.id.open_search,
						PendingIntent.getActivity(context, R.id.open_search,
								searchsmall,
								PendingIntent.FLAG_UPDATE_CURRENT));

		// 更新Widget
		appWidgetManager.updateAppWidget(appWidgetIds, viewssmall);
		// The base onUpdate is empty, so this call after updateAppWidget has no effect on the
		// pushed views.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}
