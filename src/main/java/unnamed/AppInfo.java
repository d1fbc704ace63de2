/*
 * Holds one app's display and launch data: title, icon as both a Drawable and a Bitmap, package,
 * target class, category, download address and version. The two icon fields are set independently,
 * so setting one leaves the other unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 封装应用信息。
 */
public class AppInfo
{
	private String title;
	private Drawable icon;
	private Bitmap iconBitmap;
	private String packageName;
	/**
	 * Stored exactly as given; nothing in this class instantiates it or checks its type.
	 */
	private Class targetClass;
	private String description;
	private String category;//区分在线应用的分类 
	private String shortName;
	private String downloadUrl; // 应用下载地址
	private String  versionName;

	public String getDescription() {
		return description;
	}



	public  void  setIconBitmap(Bitmap bitmap){
		this.iconBitmap = bitmap;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Class getTargetClass() {
		return targetClass;
	}

	public void setVersionName(String name){
		this.versionName = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setDownloadUrl(String down) {
		downloadUrl=down;
	}

	public String getShortName() {
		return shortName;
	}

	public String getVersionName() {
		return versionName;
	}
	public Bitmap getIconBitmap(){
		return iconBitmap;
	}


	
	public String getDownloadUrl(){
		return downloadUrl;
	}
	
	@Override
	public String toString()
	{
		// Concatenates the fields with no separators, and a null field prints as "null". For
		// example, category "game" and title "Chess" give "gameChess" followed by the icon's own
		// toString text.
		return category + title + icon;
	}

}
