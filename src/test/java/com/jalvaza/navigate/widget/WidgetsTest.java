/*
 * Clicks through every button of the big and middle widgets and runs the widget service's task
 * 100. The click helper fires a view's pending intent and pops the next started activity or
 * service, failing with the view's resource name when nothing started. assertOpens then compares
 * the started component. The last test seeds an installed launcher app and a stored AppResource in
 * class 3, then runs the service. It checks that folder bitmap 2 differs from bitmap 0, and that
 * bitmap 2 appears on big_widget_sj after an update broadcast.
 */
package com.jalvaza.navigate.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.disc.URLDownloadingActivity;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;
import com.jalvaza.navigate.service.WidgetUrlNavigateService;
import com.jalvaza.navigate.ui.SettingActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.ChannelNames;
import unnamed.ImageCache;
import unnamed.NavigateDao;
import unnamed.PreferenceUtil;
import unnamed.TestDevice;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the application's AppWidgetManager; createWidget and getViewFor both go through
	 * it.
	 */
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	@After
	public void tearDown() throws Exception {
		// The next test opens its own database.
		TestDevice.releaseDatabase();
	}

	/** Clicks the view and returns the activity (or service) its pending intent started. */
	private Intent click(View widget, int id, boolean service) {
		widget.findViewById(id).performClick();
		// Started intents queue up, so each click must be followed by exactly one pop; otherwise a
		// later check would read an earlier intent.
		Intent started = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity();
		// getResourceEntryName turns the id into its name for the failure message.
		assertTrue("view " + app.getResources().getResourceEntryName(id) + " opens something", started != null);
		return started;
	}

	private void assertOpens(View widget, int id, Class<?> screen) {
		assertEquals(screen.getName(), click(widget, id, false).getComponent().getClassName());
	}

	@Test
	public void eachBigWidgetButtonOpensItsScreen() {
		View widget = widgets.getViewFor(widgets.createWidget(NavigateWidgetBig.class, R.layout.widget_big_new));
		// Clears the service start made when the widget was created, so the first click below
		// reads the widget_btnapp start instead.
		shadowOf(app).clearStartedServices();

		// widget_btnapp starts the service with taskId 100, the same task the drawing test runs.
		assertEquals(100, click(widget, R.id.widget_btnapp, true).getIntExtra("taskId", 0));
		assertOpens(widget, R.id.widget_btnwebsite, Url_NavigateActivity.class);
		assertOpens(widget, R.id.widget_btntoday, SpiritTodayNewsActivity2.class);
		// widget_ambitus starts an activity carrying a packageName extra with a fixed package.
		assertEquals("cn.ninegame.gamemanager", click(widget, R.id.widget_ambitus, false).getStringExtra("packageName"));
		// The search box and the engine icon both open search screens; taskId 2005 and 2004 tell
		// them apart.
		assertEquals(2005, click(widget, R.id.widgetbig_search_edit, false).getIntExtra("taskId", 0));
		Intent engines = click(widget, R.id.big_search_icon1, false);
		assertEquals("com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity", engines.getComponent().getClassName());
		assertEquals(2004, engines.getIntExtra("taskId", 0));
		assertOpens(widget, R.id.bigwidget_scaning_btn, CaptureActivity.class);
		assertOpens(widget, R.id.setting, SettingActivity.class);
		// Twelve folder views in order. Folder i opens the category screen with position i and
		// classId i + 1.
		int[] folders = {R.id.big_widget_wy, R.id.big_widget_dj, R.id.big_widget_sj, R.id.big_widget_tx,
				R.id.big_widget_xt, R.id.big_widget_yy, R.id.big_widget_sh, R.id.big_widget_yd,
				R.id.big_widget_gw, R.id.big_widget_bg, R.id.big_widget_gj, R.id.big_widget_qt};
		for (int i = 0; i < folders.length; i++) {
			Intent folderScreen = click(widget, folders[i], false);
			assertEquals(App_CategoryNavigateActivity.class.getName(), folderScreen.getComponent().getClassName());
			assertEquals(i, folderScreen.getIntExtra("position", -1));
			// For example, big_widget_sj has index 2, so it opens position 2 and classId 3.
			assertEquals(i + 1, folderScreen.getIntExtra("classId", -1));
		}
	}

	@Test
	public void middleWidgetShowsTheEngineAndEachButtonOpensItsScreen() {
		// Stored with putValue here and with put in NavigateWidgetTest; either way the widget must
		// show the chosen engine's hint.
		PreferenceUtil.putValue(app, "sys_parameter", "search_engine", ChannelNames.sogouChannel);
		View middle = widgets.getViewFor(widgets.createWidget(NavigateWidgetMiddle.class, R.layout.widget_middle));
		assertEquals(app.getString(R.string.sogou_search_hint),
				((TextView) middle.findViewById(R.id.widgetmiddle_search_edit_m)).getHint().toString());
		assertOpens(middle, R.id.widgetmiddle_open_main, App_SpiritMainActivity.class);
		assertOpens(middle, R.id.widgetmiddle_open_url, Url_NavigateActivity.class);
		assertOpens(middle, R.id.widgetmiddle_open_information, SpiritTodayNewsActivity2.class);
		assertEquals(2004, click(middle, R.id.widgetmiddle_search_edit_m, false).getIntExtra("taskId", 0));
		// This intent is recognised by an icon extra holding icon, not by its component.
		assertEquals("icon", click(middle, R.id.widgetmiddle_search_icon, false).getStringExtra("icon"));
		assertOpens(middle, R.id.widgetmiddle_scaning_btn, CaptureActivity.class);
		assertOpens(middle, R.id.widgetmiddle_open_location, URLDownloadingActivity.class);
		assertOpens(middle, R.id.widgetmiddle_open_setting, SettingActivity.class);
	}

	/**
	 * NATIVE graphics mode makes Bitmap.sameAs compare real pixels, which the folder checks below
	 * rely on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void serviceTask100DrawsEachFolderWithItsAppsFromDatabaseOne() {
		// an installed app with a launcher entry (task 100 scans for it), filed under class 3
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		shadowOf(app.getPackageManager()).installPackage(game);
		// A solid red icon makes a folder holding this app differ from an empty folder.
		shadowOf(app.getPackageManager()).setApplicationIcon(game.packageName, new ColorDrawable(Color.RED));
		TestDevice.installLauncherApp(game.packageName);
		AppResource resource = new AppResource();
		resource.appPackName = "com.example.game";
		resource.resourceId = "com.example.game";
		resource.appName = "Game";
		resource.packageLabel = "3"; // saveAppResource files packageLabel as the class
		SQLiteDatabase db = NavigateDao.getInstance(app).getDatabase(0);
		NavigateDao.getInstance(app).saveAppResource(db, resource);
		// The widget exists before the service runs, so the update below has an id to redraw.
		int id = widgets.createWidget(NavigateWidgetBig.class, R.layout.widget_big_new);

		// Creates the service and delivers one start carrying taskId 100, with 0 as the flags and
		// 1 as the start id.
		Robolectric.buildService(WidgetUrlNavigateService.class,
				new Intent(app, WidgetUrlNavigateService.class).putExtra("taskId", 100)).create().startCommand(0, 1);

		// Class 3 is cached under key 2, one less than its class, which matches folder index 2,
		// big_widget_sj. Key 0 is the first folder, which holds no app here and serves as the
		// empty reference.
		Bitmap withApp = ImageCache.getInstance(app).getFromMemory("2");
		Bitmap empty = ImageCache.getInstance(app).getFromMemory("0");
		assertTrue("class 3 drawn with its app", withApp != null && !withApp.sameAs(empty));
		// the widget's next update shows the drawn folders
		widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
		ImageView shown = widgets.getViewFor(id).findViewById(R.id.big_widget_sj);
		// The shown bitmap must match the cached one pixel for pixel.
		assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(withApp));
	}
}
