/*
 * Builds a folder's preview image from at most four icons of its apps. The image is cached under
 * the folder index and set on the given view. Apps without a cached icon are looked up;
 * uninstalled ones are skipped without taking a slot, so a later app fills it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a launcher folder: the icons of its first apps on the folder background
 * (DiscUtils.buildFolderIcon), set on the folder's view and kept in the image cache under the
 * folder's index ("0" to "11"), where the big widget reads it.
 */
public class AppIconBinder {
	private static final int MAX_ICONS = 4;
	private final Context context;
	private final ImageCache cache;

	public AppIconBinder(Context context, ImageCache cache) {
		this.context = context;
		this.cache = cache;
	}

	public void bind(ImageView view, List<AppResource> apps, int index) {
		List icons = new ArrayList();
		for (AppResource app : apps) {
			// The cap is checked before any lookup, so no icon past the fourth is ever fetched.
			if (icons.size() == MAX_ICONS) {
				break;
			}
			Drawable icon = app.appIcon;
			if (icon == null) {
				try {
					icon = AppResourceHelper.getPackageIcon(context, app.appPackName);
				} catch (PackageManager.NameNotFoundException e) {
					continue;
				}
			}
			// A fetched icon is not stored back on the app, so the next bind looks it up again.
			icons.add(icon);
		}
		Bitmap folder = DiscUtils.buildFolderIcon(icons, context);
		cache.putToMemory(String.valueOf(index), folder);
		view.setImageBitmap(folder);
	}
}
