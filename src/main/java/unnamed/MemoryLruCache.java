/*
 * Bitmap LruCache whose size unit is kilobytes of pixel data (rowBytes times height, divided by
 * 1024). It recycles bitmaps that are dropped without a replacement.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

/*
 * 内存缓存类
 */
public class MemoryLruCache extends LruCache<String, Bitmap> {

	public MemoryLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		releaseEvicted(evicted, key, oldValue, newValue);
	}

	protected void releaseEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		if (oldValue != null && !oldValue.isRecycled()) {
			// A non-null newValue means put replaced this key, so the old bitmap is only logged.
			// Any other removal, eviction included, recycles it.
			if (newValue != null) {
				//新加入的替换掉老的
				Log.i("MemoryLruCache", "当有相同key保存进来之后，新的会替换老的--->" + key + "--->oldValue:" + oldValue + "--->newValue:" + newValue);
			} else {
				//当缓存池满了之后回收最近最少使用的bitmap对象
				Log.i("MemoryLruCache", "当缓存池满了之后回收最近最少使用的bitmap对象--->" + key + "--->oldValue:" + oldValue + "--->newValue:" + newValue);
				oldValue.recycle();
				System.gc();
			}
		}
	}

	protected int sizeOfBitmap(String key, Bitmap value) {
		// 返回自定义的size大小
		Log.i("MemoryLruCache", "存入对象的大小：" + value.getRowBytes() * value.getHeight() / 1024);
		// A 100x100 bitmap with 400 row bytes counts as 39, and bitmaps under 1 KB count as 0.
		return value.getRowBytes() * value.getHeight() / 1024;
	}
}
