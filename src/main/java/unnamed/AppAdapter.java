/*
 * Sets up NetAppPagerAdapter for a folder's recommended apps at 8 per page.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.ui.BaseActivity;

import java.util.Map;

/**
 * The recommended-apps pager of an app folder (AppNavigateActivity): NetAppPagerAdapter's pages,
 * 8 apps each (two rows of four); a tap opens the app's detail page.
 */
public class AppAdapter extends NetAppPagerAdapter {

	public AppAdapter(Context context, BaseActivity activity, Map data) {
		// The superclass takes the activity before the context, the reverse of this constructor's
		// order.
		super(activity, context, data, 8);
	}

	/** Drops the apps; getData() is null afterwards. */
	public void release() {
		setData(null);
	}
}
