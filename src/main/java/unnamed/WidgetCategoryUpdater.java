/*
 * Collects up to four icons from the given apps, builds a folder image from them and stores it in
 * the cache's memory under the slot number as text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one class folder's icon (the folder with its first apps' icons on it, DiscUtils) and
 * keeps it in the image cache under the folder's slot, "0" to "11", where the widget and the
 * floating window read it.
 */
public class WidgetCategoryUpdater {
	private final Context context;
	private final ImageCache cache;

	public WidgetCategoryUpdater(Context context, ImageCache cache) {
		this.context = context;
		this.cache = cache;
	}

	public void update(List resources, int slot) {
		List icons = new ArrayList();
		for (Object item : resources) {
			AppResource resource = (AppResource) item;
			Drawable icon = resource.appIcon;
			if (icon == null) {
				try {
					// An app with no stored icon is looked up by package; if that throws, the app
					// is skipped and does not count toward the four.
					icon = AppResourceHelper.getPackageIcon(context, resource.appPackName);
				} catch (Exception e) {
					continue;
				}
			}
			icons.add(icon);
			if (icons.size() == 4) {
				break;
			}
		}
		Bitmap folder = DiscUtils.buildFolderIcon(icons, context);
		// Slot 3, for example, is stored under the key "3".
		cache.putToMemory(String.valueOf(slot), folder);
	}
}
