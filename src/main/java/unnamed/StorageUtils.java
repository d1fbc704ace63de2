/*
 * Storage helpers that choose between newer platform calls and older fallbacks by API level.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/*
 * 存储工具类
 */
public class StorageUtils {

    public static long getUsableBytes(File dir) {
        if (Build.VERSION.SDK_INT >= 9) {
            return dir.getUsableSpace();
        } else {
            StatFs stats = new StatFs(dir.getPath());
            // Both factors are widened to long before multiplying, so large volumes do not
            // overflow int.
            return ((long) stats.getBlockSize()) * ((long) stats.getAvailableBlocks());
        }
    }

    public static File getCacheDirectory(Context context) {
        File appCacheDir = null;
        if (supportsExternalCacheDir()) {
            appCacheDir = context.getExternalCacheDir();
        } else {
            // Before API 8, builds <external storage>/Android/data/<package>/cache/ by hand.
            String cachePath = "/Android/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cachePath);
        }
        return appCacheDir;
    }

    public static boolean isExternalStorageRemovable() {
        boolean removable = false;
        if (Build.VERSION.SDK_INT >= 9) {
            removable = Environment.isExternalStorageRemovable();
        } else {
            // Below API 9, external storage is always treated as removable.
            removable = true;
        }
        return removable;
    }

    public static boolean supportsExternalCacheDir() {
        // Context.getExternalCacheDir exists from API 8, the level checked here.
        return Build.VERSION.SDK_INT >= 8;
    }
}
