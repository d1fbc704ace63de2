/*
 * Runs one screen of the app from its manifest and reports what the window shows. The start method
 * picks an intent, using the launcher intent or a named activity found by find, and adds extras
 * from system properties. It then sets the live target SDK to the packaged one, builds and idles
 * the activity, prints the texts collectTexts gathers from the visible views and the tab
 * selectedTab finds, and draws the decor view into a PNG. allowTabActivities has to run before any
 * activity starts, because it replaces a static flags object that the framework reads.
 */
package com.jalvaza.navigate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: with the portal server's stand-in (stubs/) answering, runs the app from its manifest's launcher intent (or, with
 * -Dactivity=NAME, any activity of the manifest, by full or simple class name), prints what the
 * window shows and saves it as target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

	@Test
	public void start() throws Exception {
		// This runs first because the flags object is static and must already be replaced when the
		// launcher creates its tab pages.
		allowTabActivities();
		// Started before the activity is built, so it is already answering from the screen's first
		// moment.
		stubs.PortalServer.start();
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		// An empty value, the default, means the launcher intent; any other value is resolved
		// against the manifest's activities by find.
		String name = System.getProperty("activity", "");
		Intent intent;
		if (name.isEmpty()) {
			intent = pm.getLaunchIntentForPackage(context.getPackageName());
		} else {
			intent = new Intent().setClassName(context, find(pm, context.getPackageName(), name));
		}
		// getLaunchIntentForPackage returns null when the manifest declares no launcher activity;
		// this assertion catches that before getComponent below would throw.
		assertNotNull("no activity for '" + name + "'", intent);
		// -Dextra.KEY=VALUE puts an extra in the intent (a number as an int), as the screen's caller would.
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("extra.")) {
				String value = System.getProperty(key);
				try {
					// For example, -Dextra.id=7 stores the int 7 under key id, while
					// -Dextra.vt=&vt=2 fails to parse and is stored as a string; substring(6)
					// drops the six-character prefix extra. in both cases.
					intent.putExtra(key.substring(6), Integer.parseInt(value));
				} catch (NumberFormatException e) {
					intent.putExtra(key.substring(6), value);
				}
			}
		}
		// The class is loaded by the component's name, and asSubclass throws ClassCastException if
		// that class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The host's media player plays a sound (the scanner's beep) only when told what the file holds.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
		// A phone is used by touch, and the host runs the app at its manifest's target SDK (given no manifest file, Robolectric
		// says 24): there a view's cleared focus stays cleared (the multi-search box clears its own), not given straight back.
		new android.app.Instrumentation().setInTouchMode(true);
		// The target SDK is read from the built resources in target/resources.ap_ and copied into
		// the live ApplicationInfo before the activity exists, so behaviour keyed to the target
		// SDK matches the packaged app; if the archive is missing, getPackageArchiveInfo returns
		// null and this line throws.
		context.getApplicationInfo().targetSdkVersion = pm.getPackageArchiveInfo("target/resources.ap_", 0).applicationInfo.targetSdkVersion;
		// setup() runs create, start, post-create, resume and visible, so the window is laid out
		// before its texts and size are read.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Advances the main looper by one second so that delayed posts made during start-up reach
		// the views first.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("application: " + context.getClass().getName());
		System.out.println("activity: " + type.getName());
		System.out.println("texts: " + texts);
		View tab = selectedTab(activity);
		if (tab != null) {
			System.out.println("selected tab: " + ((TextView) tab).getText());
		}
		// The bitmap takes the decor view's laid-out size, which the @Config qualifiers fix at 360
		// by 640 dp at xhdpi (density 2), so about 720 by 1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The file is named by the activity's simple class name, so a second run for the same
		// screen overwrites the image; the target directory must already exist.
		String file = "target/" + type.getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
		// A screen that draws its labels on a canvas (the disc) shows no text views: only the launcher must.
		assertFalse("the window shows no text", name.isEmpty() && texts.isEmpty());
	}

	/**
	 * The launcher starts its tab pages through LocalActivityManager, i.e. ActivityThread, which
	 * on SDK 35 first asks the package manager about SDK-sandbox activities (a flag), a question
	 * Robolectric's package manager doesn't answer: the flag is turned off.
	 */
	public static void allowTabActivities() throws Exception {
		java.lang.reflect.Field field = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		// The current flags object is wrapped in the fake implementation so every other flag keeps
		// its value, and only the one sandbox flag is then forced to false.
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				(com.android.sdksandbox.flags.FeatureFlags) field.get(null));
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		field.set(null, flags);
	}

	private static String find(PackageManager pm, String pkg, String name) throws Exception {
		// The full name or a dot-prefixed suffix matches, so StartActivity finds
		// com.x.StartActivity but not com.x.RestartActivity; when two packages share a simple
		// name, the first in manifest order wins.
		for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
			if (info.name.equals(name) || info.name.endsWith("." + name)) {
				return info.name;
			}
		}
		throw new IllegalArgumentException("no activity named " + name + " in the manifest");
	}

	private static void collectTexts(View view, List<String> texts) {
		// isShown is false when this view or any ancestor is not visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		// getGlobalVisibleRect also drops text views clipped or scrolled entirely out of the
		// window, so only text a user could see is listed.
		if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	/** The launcher marks its selected tab in the blue text colour. */
	private static View selectedTab(Activity activity) {
		// The resolved colour is compared with each tab button's current text colour; the first of
		// the four that matches is returned, and null is returned when none matches or the screen
		// has none of these buttons.
		int blue = activity.getResources().getColor(R.color.blue_text_color);
		for (int id : new int[] { R.id.btnapp, R.id.btnwebsite, R.id.btnambitus, R.id.btntoday }) {
			View v = activity.findViewById(id);
			if (v instanceof TextView && ((TextView) v).getCurrentTextColor() == blue) {
				return v;
			}
		}
		return null;
	}
}
