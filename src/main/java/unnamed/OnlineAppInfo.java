/*
 * Mutable record of one online app's listing, filled field by field in
 * RecommendedAppsClient.fetchAppDetail. All fields are public, and selected starts false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class OnlineAppInfo implements Serializable {
	public String name;		// 应用名称
	public String category; // 应用所属的类别名
	public Drawable icon; // 应用图标
	public Bitmap iconBitmap;
	public String fileSize; // 应用大小
	public String downloadUrl; // 应用的下载地址
	public String fileName;// 下载后存储的文件名称
	public String info; // 应用简单信息
	public boolean selected = false; // 应用是否已经勾选
}
