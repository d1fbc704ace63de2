/*
 * Reads a class's recommended resources from the primary database on its own thread, then posts
 * all UI work to the activity's handler. There it stores the map, loads the class, builds and
 * attaches the installed-app pager, draws its dots and page, leaves edit mode, closes the dialog
 * and clears the task reference.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.ui.AppNavigateActivity;

import java.util.LinkedHashMap;

/**
 * Loads an app folder (AppNavigateActivity) while its loading dialog shows: reads the class's
 * cached recommendations off the main thread, then on it builds the installed-apps and
 * recommended-apps pagers (loadClassResources asks the server for more recommendations when few
 * are cached), dismisses the dialog and lets the screen start a new task next time.
 */
public class LoadTask extends Thread {
	final AppNavigateActivity activity;

	public LoadTask(AppNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Context context = AppNavigateActivity.contextOf(activity);
		final int classId = AppNavigateActivity.classIdOf(activity);
		// This database read is the only work done off the main thread, and everything that
		// touches views runs in the posted Runnable.
		final LinkedHashMap resources = NavigateDao.getInstance(context).loadRecommendResourceMap(
				AppNavigateActivity.primaryDbOf(activity), classId);
		AppNavigateActivity.handlerOf(activity).post(new Runnable() {
			@Override
			public void run() {
				AppNavigateActivity.setResources(activity, resources);
				activity.loadClassResources(classId);
				// The pager is built on the shared DataRegistry.resourceMap, not on the map just
				// read.
				ShelfPagerAdapter classAdapter = AppNavigateActivity.setClassAdapter(activity,
						new ClassResourceAdapter(activity, context, activity, DataRegistry.resourceMap, classId));
				AppNavigateActivity.localViewPagerOf(activity).setAdapter(classAdapter);
				new ClassLoadCallback(activity).onProgress(classAdapter.getAppCount());
				AppNavigateActivity.setupPage(activity, classId, new PageLoadCallback(activity));
				classAdapter.setEditMode(false);
				AppNavigateActivity.progressDialogOf(activity).dismiss();
				AppNavigateActivity.clearLoadTask(activity);
			}
		});
	}
}
