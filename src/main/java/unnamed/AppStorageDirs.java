/*
 * Paths are rebuilt from the external storage root on every call. A failed mkdirs is not reported,
 * and the path is returned either way. Several getters are aliases: getDownloadPath and getApkDir
 * return the download folder, and getTempApkDir returns the temp folder.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.List;

import com.jalvaza.navigate.model.AppResource;

/**
 * The app's folders on the external storage: downloaded, recommended and update packages and
 * unfinished (temp) downloads, under jalvaza_download/3GNavigate. Each getter creates its folder.
 */
public class AppStorageDirs {

	static final String ROOT = "/jalvaza_download/3GNavigate";

	static String dir(String name) {
		// The name is one level below ROOT; mkdirs also creates ROOT and its parent when they are
		// missing.
		File dir = new File(Environment.getExternalStorageDirectory() + ROOT + "/" + name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static String getDownloadDir() {
		return dir("app_download");
	}

	public static String getDownloadPath() {
		return getDownloadDir();
	}

	public static String getApkDir() {
		return getDownloadDir();
	}

	public static String getTempDir() {
		return dir("app_download_temp");
	}

	public static String getTempApkDir() {
		return getTempDir();
	}

	public static String getRecommendApkDir() {
		return dir("tuijian");
	}

	public static String getUpdateApkDir() {
		return dir("apk_updage");
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True when the external storage has less room than size bytes. */
	public static boolean isSpaceInsufficient(long size) {
		// Compares usable bytes. A size equal to the room left counts as enough.
		return StorageUtils.getUsableBytes(Environment.getExternalStorageDirectory()) < size;
	}

	public static boolean isStorageInsufficient(long size) {
		return isSpaceInsufficient(size);
	}

	/** Puts a resource that starts downloading at the head of the download list, once. */
	public static void addResource(Context context, List list, AppResource resource) {
		// New resources go to index 0, so the newest is first; a resource already in the list
		// keeps its place.
		if (!list.contains(resource)) {
			list.add(0, resource);
		}
	}
}
