/*
 * Two-level bitmap cache shared through getInstance. A MemoryLruCache is sized in kilobytes, and a
 * DiskLruCache is opened lazily by whichever of getBitmap or DiskWriteTask runs first. Both check
 * diskCacheInitPending and then recheck it while holding lock, so the disk cache is opened at most
 * once. getBitmap tries memory and then disk, copying disk hits into memory. saveBitmap stores in
 * memory at once and writes to disk on a background AsyncTask.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/*
 * 图标缓存
 */
public class ImageCache {

	private static ImageCache instance = null;

	static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

	Context context = null;

	DiskLruCache diskCache = null;

	private MemoryLruCache memoryCache = null;

	final Object lock = new Object();
	/**
	 * Cleared even when opening fails or external storage is not mounted. After that, diskCache
	 * stays null and every lookup uses memory only.
	 */
	boolean diskCacheInitPending = true;

	private ImageCache(Context context) {
		this.context = context;
	}

	/**
	 * Uses the app's internal cache only when external storage is both unmounted and removable.
	 * The name is added as a subdirectory, giving a path such as <cache dir>/acmesoftcache.
	 */
	public static File getDiskCacheFile(Context context, String uniqueName) {
		// Check if media is mounted or storage is built-in, if so, try and use
		// external cache dir.
		// Otherwise use the system's cache dir.
		String cachePath = null;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && StorageUtils.isExternalStorageRemovable()) {
			cachePath = context.getCacheDir().getPath();
		} else {
			cachePath = StorageUtils.getCacheDirectory(context).getPath();
		}
		File cacheDir = new File(cachePath + File.separator + uniqueName);
		return cacheDir;
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context);
			instance.initMemoryCache();
		}
		return instance;
	}

	public Bitmap getFromMemory(String url) {
		if (memoryCache != null) {
			Bitmap b = memoryCache.get(url);
			// A recycled bitmap counts as a miss.
			if (b != null && !b.isRecycled()) {
				return b;
			}
		}
		return null;
	}

	public void initMemoryCache() {
		// Heap limit in KB. The cache takes one eighth of it with a 3072 KB floor: a 64 MB heap
		// gives 65536 / 8 = 8192 KB, while a 16 MB heap gives 2048, which is raised to 3072.
		int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = 3072;
		if (memClass / 8 > 3072) {
			cacheSize = memClass / 8;
		}		
		Log.i("Cache", "缓存池的大小："+cacheSize);
		memoryCache = new MemoryLruCache(cacheSize); // kb
	}

	public void putToMemory(String url, Bitmap bitmap) {
		// Replaces any bitmap already stored under url, unlike putInMemoryIfAbsent.
		memoryCache.put(url, bitmap);
	}

	public int getMemoryCacheSize() {
		if (memoryCache != null) {
			return memoryCache.size();
		}
		return 0;
	}

	public Bitmap getBitmap(String key) {
		Bitmap result = null;
		result = getFromMemory(key);
		if (result != null)
			return result;

		if (diskCacheInitPending) {
			synchronized (lock) {
				// Double check as the lock may have been released
				if (diskCacheInitPending) {
					// Open the disk cache.
					if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
						try {
							File cacheDir = getDiskCacheFile(context, "acmesoftcache");
							// 10mb
							diskCache = DiskLruCache.openCache(context, cacheDir, 10485760);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (diskCache != null)
							diskCache.setCompressOptions(compressFormat, 100);
					}
					diskCacheInitPending = false;

					// Notify all workers that this blocker has opened.
					lock.notifyAll();
				}
			}

			if (diskCache != null) {
				result = diskCache.getBitmap(key);
				if (result != null) {
					putInMemoryIfAbsent(key, result);
				}
			}
		} else {
			if (diskCache != null) {
				result = diskCache.getBitmap(key);
				if (result != null) {
					putInMemoryIfAbsent(key, result);
				}
			}
		}
		return result;
	}

	public void putInMemoryIfAbsent(String key, Bitmap bitmap) {
		if (memoryCache != null) {
			if (memoryCache.get(key) == null) {
				memoryCache.put(key, bitmap);
			}
		}
	}

	public void saveBitmap(String key, Bitmap bitmap) {
		putInMemoryIfAbsent(key, bitmap);
		CacheWriteRequest writeReq = new CacheWriteRequest(ImageCache.this, key, bitmap);
		new DiskWriteTask(ImageCache.this).execute(new CacheWriteRequest[] { writeReq });
	}
}
