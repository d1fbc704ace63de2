/*
 * Plain data holder for an app's name, package, download URL, version and icon.
 */
package unnamed;

import android.graphics.Bitmap;

public class AppItem2 {
	
	public String name;
	
	public String packageName;
	
	
	public String downloadUrl;
	
	public String versionName;
	
	public Bitmap icon;
	
	
}
