/*
 * Keeps a home-screen widget of twelve category tiles and a row of shortcut buttons up to date, as
 * a started background service. When the service is created, it first sets the shared context and
 * then pushes a layout holding only the click actions. Each start command reads the "taskId"
 * extra: 100 runs a scan, rebuilds the twelve category lists from the database and redraws the
 * tile images, while 108 only redraws the images. Every redraw builds a new RemoteViews, adds all
 * the click actions again and sends it to every NavigateWidgetBig instance in one update. The
 * FragmentCallbacks methods do nothing, so the scan's progress is never seen here.
 */
package com.jalvaza.navigate.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.disc.URLDownloadingActivity;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;
import com.jalvaza.navigate.ui.SettingActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;
import com.jalvaza.navigate.widget.NavigateWidgetBig;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.AppResourceHelper;
import unnamed.AppScanner;
import unnamed.FragmentCallbacks;
import unnamed.ApiUrls;
import unnamed.ImageCache;
import unnamed.AppResourceRankComparator;
import unnamed.NavigateDao;
import unnamed.WidgetCategoryUpdater;

public class WidgetUrlNavigateService extends Service implements FragmentCallbacks {
	/**
	 * Set in onCreate and used by the image cache and by every PendingIntent; it is null before
	 * onCreate runs.
	 */
	private Context context;
	/**
	 * Tile view ids in slot order, so index i is the view that shows the cached bitmap with key
	 * "i". It has twelve entries, which the hard-coded loop bounds in this class depend on.
	 */
	private final int[] widgetViewIds = new int[] { R.id.big_widget_wy,
			R.id.big_widget_dj, R.id.big_widget_sj, R.id.big_widget_tx,
			R.id.big_widget_xt, R.id.big_widget_yy, R.id.big_widget_sh,
			R.id.big_widget_yd, R.id.big_widget_gw, R.id.big_widget_bg,
			R.id.big_widget_gj, R.id.big_widget_qt };
	/**
	 * Assigned only in loadCategoryLists, from getDatabase(1), and reused for each category query
	 * in that method.
	 */
	private SQLiteDatabase database;

	/**
	 * Synchronized on the service, so two refreshes can't build and push their views at the same
	 * time. It starts from a blank layout, so a slot with no cached bitmap shows the layout's
	 * default image, not the bitmap pushed last time.
	 */
	private synchronized void refreshWidgetBitmaps() {
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.widget_big_new);
		// The bound 12 must match the length of widgetViewIds. A smaller array throws
		// ArrayIndexOutOfBoundsException, and a larger one leaves its extra tiles without images.
		for (int i = 0; i < 12; i++) {
			// The cache key is the index as a string. For example, i = 3 gives key "3", which is
			// drawn into widgetViewIds[3], big_widget_tx.
			Bitmap bitmap = ImageCache.getInstance(context).getBitmap("" + i);
			if (bitmap != null) {
				views.setImageViewBitmap(widgetViewIds[i], bitmap);
			}
		}
		// The click intents go on the same views, so one full update carries both.
		bindWidgetClickIntents(views);
	}

	/**
	 * Runs category numbers 1 to 12 one after another against the same database handle and
	 * updater. For each category it loads the excluded package hashes, removes the matching
	 * resources, sorts the rest and passes them to the updater at zero-based slot i-1, so category
	 * 1 goes to slot 0.
	 */
	private void loadCategoryLists() {
		database = NavigateDao.getInstance(this).getDatabase(1);
		WidgetCategoryUpdater widgetUpdator = new WidgetCategoryUpdater(this,
				ImageCache.getInstance(context));
		for(int i=1;i<=12;i++){
			// The old map is cleared before the static field points to the new one, so any other
			// code still holding the old reference sees it empty. The field is shared through
			// AppResourceHelper and is replaced once for each category.
			if(AppResourceHelper.resourceCache!=null){
				AppResourceHelper.resourceCache.clear();
			}
			AppResourceHelper.resourceCache=NavigateDao
					.getInstance(this).loadDeletedHashes(database, String.valueOf(i));
		
			// Queried with the category number i and the fixed argument 4, as passed.
			HashMap<?, AppResource> resourceMap=NavigateDao.getInstance(this).getAppResourcesByColumn(database,i, 4);			
			ArrayList<AppResource> resources=new ArrayList<AppResource>();
			// The containsKey call below needs loadDeletedHashes to return a non-null map, or it
			// throws. HashMap values come back in no set order, which is why the list is sorted
			// afterwards.
			for(AppResource resource:resourceMap.values()){
				// skip resources whose package hash is in the cache
				if (!AppResourceHelper.resourceCache.containsKey(resource.appPackName.hashCode())) {
					resources.add(resource);
				}
			}
			// Gives each slot a stable order, whatever AppResourceRankComparator defines, before
			// the list is handed to the updater.
			Collections.sort(resources, new AppResourceRankComparator());
			widgetUpdator.update(resources, i-1);
		}
	}



	/**
	 * Sets the static suffix to "&vt=6", the same value sent as the NAVIGATE_VT extra on the
	 * activity intents below. It then starts the scan, with this service as both the context and
	 * the callbacks.
	 */
	private void initNavigateTracking() {
		ApiUrls.vtSuffix = "&vt=6";
		AppScanner.scan(this,this);
	}


	/**
	 * The FragmentCallbacks methods are all empty, so task start, messages and task finish from
	 * the scan cause no change here.
	 */
	@Override
	public void onTaskStart() {
	}

	@Override
	public void handleMessage(Message message) {
	}

	@Override
	public void onTaskFinish() {
	}


	/**
	 * Returns no handler, so any caller that posts to it must handle null.
	 */
	@Override
	public Handler getHandler() {
		return null;
	}
	

	/**
	 * A null intent, which the system can deliver when it restarts a sticky service, is ignored. A
	 * missing "taskId" defaults to 0, which matches no case.
	 */
	public void handleIntentTask(Intent intent) {
		if(intent != null) {
			int taskId = intent.getIntExtra("taskId", 0);
			switch(taskId) {

			// The image refresh runs last, so it reads whatever is in the image cache after all
			// twelve lists have gone through the updater.
			case 100:
				initNavigateTracking();
				loadCategoryLists();
				refreshWidgetBitmaps();
				break;
			// Redraws the tiles from the cache without touching the database or running the scan.
			case 108:
				refreshWidgetBitmaps();
				break;
			}
		}
	}
	/**
	 * Pushes the click actions on a blank layout, so no bitmaps are set and the tiles show their
	 * layout defaults until a refresh runs. onCreate calls it, so context must already be set.
	 */
	public void bindWidgetClickIntents() {
		bindWidgetClickIntents(new RemoteViews(context.getPackageName(),
				R.layout.widget_big_new));
	}

	/**
	 * Builds each PendingIntent with its own view id as the request code. Two PendingIntents for
	 * the same target component with equal request codes would be merged, and FLAG_UPDATE_CURRENT
	 * would overwrite the extras of the first with those of the second.
	 */
	private void bindWidgetClickIntents(RemoteViews rviews) {
		// The app button starts this same service with taskId 100, which leads to the full reload
		// in handleIntentTask.
		Intent clickIntent = new Intent(context, WidgetUrlNavigateService.class);
		clickIntent.putExtra("taskId", 100);

		PendingIntent pending = PendingIntent.getService(context,
				R.id.widget_btnapp, clickIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_btnapp, pending);

		Intent clickIntenttwo = new Intent(context, Url_NavigateActivity.class);
		clickIntenttwo.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent pendingtwo = PendingIntent.getActivity(context,
				R.id.widget_btnwebsite, clickIntenttwo,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_btnwebsite, pendingtwo);
		
		// Opens the download activity with a fixed package name, the "&vt=6" marker and the Type
		// "widget".
		Intent clickIntentambitus = new Intent(context,URLDownloadingActivity.class);
		clickIntentambitus.putExtra("packageName", "cn.ninegame.gamemanager");
		clickIntentambitus.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntentambitus.putExtra("Type", "widget");
		PendingIntent pendingambitus = PendingIntent.getActivity(context, R.id.widget_ambitus, clickIntentambitus, PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_ambitus, pendingambitus);
		
		Intent clickIntentthree = new Intent(context, SpiritTodayNewsActivity2.class);
		clickIntentthree.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent pendingtherr = PendingIntent.getActivity(context,
				R.id.widget_btntoday, clickIntentthree,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_btntoday, pendingtherr);
		
		// The search field and both search icons open the same activity. Their separate request
		// codes keep their different taskId and "icon" extras apart. These task ids are read by
		// that activity, not by handleIntentTask.
		Intent clickIntentfive = new Intent(context, MutiSearch_MainActivity.class);
		clickIntentfive.putExtra("taskId", 2005);
		PendingIntent pendingfive = PendingIntent.getActivity(
				context, R.id.widgetbig_search_edit, clickIntentfive,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widgetbig_search_edit, pendingfive);
		
		Intent searchintent = new Intent(context, MutiSearch_MainActivity.class);
		searchintent.putExtra("taskId", 2004);
		searchintent.putExtra("icon", "icon");
		PendingIntent searchId = PendingIntent.getActivity(context,R.id.big_search_icon, searchintent, PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_search_icon, searchId);
		
		Intent searchintent1 = new Intent(context, MutiSearch_MainActivity.class);
		searchintent1.putExtra("taskId", 2004);
		searchintent1.putExtra("icon", "icon");
		PendingIntent searchId1 = PendingIntent.getActivity(context,R.id.big_search_icon1, searchintent1, PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_search_icon1, searchId1);
		
		Intent clickIntentsix = new Intent(context, CaptureActivity.class);
		clickIntentsix.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent pendingsix = PendingIntent.getActivity(context,
				R.id.bigwidget_scaning_btn, clickIntentsix,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.bigwidget_scaning_btn, pendingsix);
		
		// The twelve category blocks follow one pattern: position is the zero-based slot and
		// classId is position + 1. For example, widget_wy gets position 0 and classId 1, and
		// widget_qt gets position 11 and classId 12.
		Intent clickIntentfour = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntentfour.putExtra("position", 0);
		clickIntentfour.putExtra("classId", 1);
		clickIntentfour.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntentfour.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingfour = PendingIntent.getActivity(context,
				R.id.widget_wy, clickIntentfour,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_wy, pendingfour);
		// The same Intent object is wrapped a second time for the big tile. Its different request
		// code makes it a separate PendingIntent, so both views open the same category.
		PendingIntent pendingfourBig = PendingIntent.getActivity(context,
				R.id.big_widget_wy, clickIntentfour,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_wy, pendingfourBig);

		Intent clickIntenteight = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntenteight.putExtra("position", 1);
		clickIntenteight.putExtra("classId", 2);
		clickIntenteight.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntenteight.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingeight = PendingIntent.getActivity(
				context, R.id.widget_dj, clickIntenteight,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_dj, pendingeight);
		PendingIntent pendingeightBig = PendingIntent.getActivity(
				context, R.id.big_widget_dj, clickIntenteight,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_dj, pendingeightBig);

		Intent clickIntentnine = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntentnine.putExtra("position", 2);
		clickIntentnine.putExtra("classId", 3);
		clickIntentnine.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntentnine.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingnine = PendingIntent.getActivity(
				context, R.id.widget_sj, clickIntentnine,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_sj, pendingnine);
		PendingIntent pendingnineBig = PendingIntent.getActivity(
				context, R.id.big_widget_sj, clickIntentnine,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_sj, pendingnineBig);

		Intent clickIntentten = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntentten.putExtra("position", 3);
		clickIntentten.putExtra("classId", 4);
		clickIntentten.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntentten.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingten = PendingIntent.getActivity(
				context, R.id.widget_tx, clickIntentten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_tx, pendingten);
		PendingIntent pendingtenBig = PendingIntent.getActivity(
				context, R.id.big_widget_tx, clickIntentten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_tx, pendingtenBig);

		Intent clickIntenteleven = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntenteleven.putExtra("position", 4);
		clickIntenteleven.putExtra("classId", 5);
		clickIntenteleven.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntenteleven.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingeleven = PendingIntent.getActivity(
				context, R.id.widget_xt, clickIntenteleven,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_xt, pendingeleven);
		PendingIntent pendingelevenBig = PendingIntent.getActivity(
				context, R.id.big_widget_xt, clickIntenteleven,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_xt, pendingelevenBig);

		Intent clickIntentfouten = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntentfouten.putExtra("position", 5);
		clickIntentfouten.putExtra("classId", 6);
		clickIntentfouten.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntentfouten.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingfouten = PendingIntent.getActivity(
				context, R.id.widget_yy, clickIntentfouten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_yy, pendingfouten);
		PendingIntent pendingfoutenBig = PendingIntent.getActivity(
				context, R.id.big_widget_yy, clickIntentfouten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_yy, pendingfoutenBig);

		Intent clickIntentfiften = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntentfiften.putExtra("position", 6);
		clickIntentfiften.putExtra("classId", 7);
		clickIntentfiften.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntentfiften.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingfiften = PendingIntent.getActivity(
				context, R.id.widget_sh, clickIntentfiften,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_sh, pendingfiften);
		PendingIntent pendingfiftenBig = PendingIntent.getActivity(
				context, R.id.big_widget_sh, clickIntentfiften,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_sh, pendingfiftenBig);

		Intent clickIntentsixten = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntentsixten.putExtra("position", 7);
		clickIntentsixten.putExtra("classId", 8);
		clickIntentsixten.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntentsixten.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingsixten = PendingIntent.getActivity(
				context, R.id.widget_yd, clickIntentsixten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_yd, pendingsixten);
		PendingIntent pendingsixtenBig = PendingIntent.getActivity(
				context, R.id.big_widget_yd, clickIntentsixten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_yd, pendingsixtenBig);

		Intent clickIntentseventen = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntentseventen.putExtra("position", 8);
		clickIntentseventen.putExtra("classId", 9);
		clickIntentseventen.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntentseventen.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingseventen = PendingIntent.getActivity(
				context, R.id.widget_gw, clickIntentseventen,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_gw, pendingseventen);
		PendingIntent pendingseventenBig = PendingIntent.getActivity(
				context, R.id.big_widget_gw, clickIntentseventen,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_gw, pendingseventenBig);

		Intent clickIntenteigthten = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntenteigthten.putExtra("position", 9);
		clickIntenteigthten.putExtra("classId", 10);
		clickIntenteigthten.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntenteigthten.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingeigthten = PendingIntent.getActivity(
				context, R.id.widget_bg, clickIntenteigthten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_bg, pendingeigthten);
		PendingIntent pendingeigthtenBig = PendingIntent.getActivity(
				context, R.id.big_widget_bg, clickIntenteigthten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_bg, pendingeigthtenBig);

		Intent clickIntentnineten = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntentnineten.putExtra("position", 10);
		clickIntentnineten.putExtra("classId", 11);
		clickIntentnineten.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntentnineten.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingnineten = PendingIntent.getActivity(
				context, R.id.widget_gj, clickIntentnineten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_gj, pendingnineten);
		PendingIntent pendingninetenBig = PendingIntent.getActivity(
				context, R.id.big_widget_gj, clickIntentnineten,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_gj, pendingninetenBig);

		Intent clickIntenttwenty = new Intent(context,
				App_CategoryNavigateActivity.class);
		clickIntenttwenty.putExtra("position", 11);
		clickIntenttwenty.putExtra("classId", 12);
		clickIntenttwenty.putExtra("NAVIGATE_VT", "&vt=6");
		clickIntenttwenty.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pendingtwenty = PendingIntent.getActivity(
				context, R.id.widget_qt, clickIntenttwenty,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.widget_qt, pendingtwenty);
		PendingIntent pendingtwentyBig = PendingIntent.getActivity(
				context, R.id.big_widget_qt, clickIntenttwenty,PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.big_widget_qt, pendingtwentyBig);

		// The settings button opens SettingActivity with the same "&vt=6" marker as the other
		// activities.
		Intent clickIntentos = new Intent(context, SettingActivity.class);
		clickIntentos.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent pendingos = PendingIntent.getActivity(context,
				R.id.setting, clickIntentos,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rviews.setOnClickPendingIntent(R.id.setting, pendingos);
		// This pushes the whole RemoteViews: the click intents and any bitmaps already set on it.
		AppWidgetManager.getInstance(this).updateAppWidget(
				new ComponentName(this, NavigateWidgetBig.class), rviews);

	}

	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before bindWidgetClickIntents, because every PendingIntent and the image cache
		// use this field.
		context=WidgetUrlNavigateService.this;
		bindWidgetClickIntents();
	}

	@Override
	public void onDestroy() {
		System.out.println("widget service is destroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntentTask(intent);
		// Returns the default result of Service.onStartCommand; the START_STICKY passed here is
		// the flags argument. With current target SDKs that default is START_STICKY, so the system
		// may restart the service with a null intent.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
}
