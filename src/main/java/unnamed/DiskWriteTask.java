package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

class DiskWriteTask extends AsyncTask<CacheWriteRequest, Void, Void> {

	final ImageCache cache;

	DiskWriteTask(ImageCache imageCache) {
		cache = imageCache;
	}

	protected Void writeToDisk(CacheWriteRequest... request) {
		CacheWriteRequest req = request[0];

		// Same lazy open as ImageCache.getBitmap, so whichever runs first opens the cache.
		if(cache.diskCacheInitPending){
			synchronized(cache.lock){
				// Double check as the lock may have been released
				if(cache.diskCacheInitPending){
					// Open the disk cache.
					if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
						try {
							File cacheDir = cache.getDiskCacheFile(cache.context, "acmesoftcache");
							// 10mb
							cache.diskCache = DiskLruCache.openCache(cache.context, cacheDir, 10485760);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if(cache.diskCache != null) cache.diskCache.setCompressOptions(ImageCache.compressFormat, 100);
					}
					cache.diskCacheInitPending = false;

					// Notify all workers that this blocker has opened.
					cache.lock.notifyAll();
				}
			}
		}

		// Check whether the cache contains key.
		if(cache.diskCache != null && !cache.diskCache.contains(req.key))
			{
			cache.diskCache.put(req.key, req.bitmap);
		}
		return null;
	}

	@Override
	protected Void doInBackground(CacheWriteRequest... params) {
		return writeToDisk(params);
	}

}
