/*
 * Caches bitmaps as files named "cache_" plus the URL-encoded key inside one directory, with an
 * access-ordered map from key to path whose first entry is the least recently used. put compresses
 * a bitmap to a new file, records its length and trims the oldest files. getBitmap and contains
 * also adopt a matching file already on disk. getBitmap and put run under the map's own lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * 磁盘高速缓存类
 */
public class DiskLruCache {

	private static final int DEFAULT_MAX_ENTRIES = 64;
	/**
	 * Only a default; the constructor replaces it with the size passed to openCache.
	 */
	private static final long DEFAULT_MAX_SIZE = 5242880; // 5MB

	private static final int DEFAULT_COMPRESS_QUALITY = 90;
	private static final String TAG = "DiskLruCache";
	private static final String CACHE_FILENAME_PREFIX = "cache_";

	private static final FilenameFilter cacheFileFilter = new CacheFileFilter();

	private final int maxEntries = DEFAULT_MAX_ENTRIES;
	private long maxSize = DEFAULT_MAX_SIZE;

	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
	private int quality = DEFAULT_COMPRESS_QUALITY;

	private final File directory;

	private int entryCount = 0;
	/**
	 * Sum of the byte lengths of the recorded files, checked against maxSize when trimming.
	 */
	private int totalSize = 0;

	/**
	 * Access order moves each key read by get to the end, so iteration starts at the least
	 * recently used entry.
	 */
	private final Map lruMap = Collections.synchronizedMap(new LinkedHashMap(32, 0.75f, true));

	private DiskLruCache(File directory, long maxSize) {
		this.directory = directory;
		this.maxSize = maxSize;
	}

	public static String buildFilePath(File parent, String key) {
		String filePath = null;
		try {
			key = key.replace("*", "");
			filePath = parent.getAbsolutePath() + File.separator + CACHE_FILENAME_PREFIX + URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "createFilePath - " + e);
		}
		return filePath;
	}

	/**
	 * Returns null when the directory is null, when mkdir (which needs an existing parent) cannot
	 * create it, when it is not writable, or when its usable space is no more than maxByteSize.
	 * For example, asking for 10 MB with 8 MB free gives null.
	 */
	public static DiskLruCache openCache(Context context, File directory, long maxByteSize) {
		if (directory == null) {
			return null;
		}

		if (!directory.exists()) {
			directory.mkdir();
		}

		if (!directory.isDirectory() || !directory.canWrite()) {
			return null;
		}
		long size = StorageUtils.getUsableBytes(directory);
		// Check if there's enough free space.
		if (size <= maxByteSize)
			return null;

		// Create a new cache.
		return new DiskLruCache(directory, maxByteSize);
	}

	private void flushCache() {
		Map.Entry eldestEntry = null;
		File eldestFile = null;
		long eldestFileSize = 0;
		int count = 0;

		// Removes at most four of the eldest files per call while either limit is exceeded. With
		// 70 entries, one call leaves 66, and later puts trim further.
		while (count < 4 && (entryCount > maxEntries || totalSize > maxSize)) {
			Iterator iter = lruMap.entrySet().iterator(); 
			eldestEntry = (Map.Entry) iter.next();
			eldestFile = new File((String) eldestEntry.getValue());
			eldestFileSize = eldestFile.length();
			lruMap.remove(eldestEntry.getKey());
			eldestFile.delete();
			entryCount = lruMap.size();
			totalSize -= eldestFileSize;
			count++;

			Logger.debug(TAG, "flushCache - Removed cache file, " + eldestFile + ", " + eldestFileSize);
		}
	}

	/**
	 * Adds the file's length on every call, so callers record only keys not yet in the map.
	 */
	private void recordEntry(String key, String path) {
		lruMap.put(key, path);
		entryCount = lruMap.size();
		totalSize += new File(path).length();
	}

	private boolean writeBitmap(Bitmap bitmap, String filePath) throws IOException {
		OutputStream out = null;
		try {
			// The stream is closed in finally even if compress throws. The result is compress's
			// own success flag.
			out = new BufferedOutputStream(new FileOutputStream(filePath), 8 * 1024);
			Bitmap.CompressFormat format = this.compressFormat;
			return bitmap.compress(format, this.quality, out);
		} finally {
			if (out != null)
				out.close();
		}
	}

	public Bitmap getBitmap(String key) {
		Bitmap result = null;

		synchronized (lruMap) {
			String filePath = null;

			// A map hit also marks the key as most recently used.
			if ((filePath = (String) lruMap.get(key)) != null) {
				Logger.debug(TAG, "Disk cache hit");
				// File already exists, so get the bitmap directly.
				result = BitmapFactory.decodeFile(filePath);
			} else {
				// File doesn't exist in map, but exists in file system?
				filePath = buildFilePath(directory, key);
				File file = new File(filePath);
				if (file.exists()) {
					recordEntry(key, filePath);
					Logger.debug(TAG, "Disk cache hit (existing file)");
					result = BitmapFactory.decodeFile(filePath);
				}
			}
		}
		return result;
	}

	public void setCompressOptions(Bitmap.CompressFormat compressFormat, int quality) {
		this.compressFormat = compressFormat;
		this.quality = quality;
	}

	public void put(String key, Bitmap bitmap) {
		synchronized (lruMap) {
			// An existing key is never overwritten. Write failures are logged, and the entry is
			// then not recorded.
			if (lruMap.get(key) == null) {
				try {
					String file = buildFilePath(directory, key);

					if (writeBitmap(bitmap, file)) {
						// Increase total cache size and entry count.
						recordEntry(key, file);
						// Flush the cache if necessary.
						flushCache();

					}
				} catch (FileNotFoundException e) {
					Log.e(TAG, "Error in put: " + e.getMessage());
				} catch (IOException e) {
					Log.e(TAG, "Error in put: " + e.getMessage());
				}
			}
		}

	}

	/**
	 * Adopting a file found on disk counts its length toward totalSize, as getBitmap does.
	 */
	public boolean contains(String key) {
		// Does it exist in the map?
		if (lruMap.containsKey(key)) {
			return true;
		} else {
			// Does it exist in the file system?
			String filePath = buildFilePath(directory, key);
			File file = new File(filePath);
			if (file.exists()) {
				recordEntry(key, filePath);
			} else {
				return false;
			}
		}
		return true;
	}

}
