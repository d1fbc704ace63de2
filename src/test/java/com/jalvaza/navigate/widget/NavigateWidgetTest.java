/*
 * Builds the small and big home-screen widgets through the shadow AppWidgetManager and inspects
 * their views. The small widget's two buttons must start the website home, with NAVIGATE_VT set to
 * &vt=3, and the multi-engine search screen. For the big widget, the engine preference and a
 * memory-cached bitmap under key 0 are set before the widget is created, so its first rendering
 * picks them up. The test then expects the engine's hint, that bitmap in the first folder, and a
 * WidgetUrlNavigateService start with taskId 100.
 */
package com.jalvaza.navigate.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.service.WidgetUrlNavigateService;
import com.jalvaza.navigate.url.Url_NavigateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.ChannelNames;
import unnamed.ImageCache;
import unnamed.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class NavigateWidgetTest {

	@Test
	public void smallWidgetButtonsOpenTheirScreens() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(NavigateWidgetSmall.class, R.layout.widget_small);
		// getViewFor turns the widget's remote views into a real view, so performClick fires their
		// pending intents.
		View view = widgets.getViewFor(id);

		view.findViewById(R.id.open_url).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(Url_NavigateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("&vt=3", next.getStringExtra("NAVIGATE_VT"));

		view.findViewById(R.id.open_search).performClick();
		next = shadowOf(app).getNextStartedActivity();
		// The multi-engine search screen is named as a string rather than by class.
		assertEquals("com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity", next.getComponent().getClassName());
	}

	@Test
	public void bigWidgetShowsTheChosenEngineAndTheFolderIcons() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceUtil.put(app, "sys_parameter", "search_engine", ChannelNames.googleChannel);
		Bitmap folder = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Key 0 holds the bitmap that the big_widget_wy folder is expected to show.
		ImageCache.getInstance(app).putToMemory("0", folder);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		View view = widgets.getViewFor(widgets.createWidget(NavigateWidgetBig.class, R.layout.widget_big_new));

		TextView search = (TextView) view.findViewById(R.id.widgetbig_search_edit);
		assertEquals(app.getString(R.string.google_search_hint), search.getHint().toString());
		ImageView wy = (ImageView) view.findViewById(R.id.big_widget_wy);
		assertEquals(folder, ((BitmapDrawable) wy.getDrawable()).getBitmap());
		Intent redraw = shadowOf(app).getNextStartedService();
		assertEquals(WidgetUrlNavigateService.class.getName(), redraw.getComponent().getClassName());
		// 0 is the fallback, so a missing extra would fail; the extra must actually be 100.
		assertEquals(100, redraw.getIntExtra("taskId", 0));
	}
}
