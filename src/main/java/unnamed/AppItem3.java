/*
 * Plain data holder; AppInfoAdapter reads name and icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** An installed app matching the multi-search text. */
public class AppItem3 {
	public String name;
	public String packageName;
	public Drawable icon;
}
