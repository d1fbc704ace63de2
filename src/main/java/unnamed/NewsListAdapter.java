/*
 * Adapter over a shared LinkedList of news items with an optional focus row on top, using two view
 * types. Each row's picture comes from a memory cache or is downloaded on a two-thread pool and
 * handed back on the main thread. Positions shift by one whenever the focus row shows, and getItem
 * maps them back to list indexes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Rows of one news category. The list passed in is the fragment's own list and is changed in
 * place, so both see the same rows. With a focus item (category 0) the first row shows it.
 */
public class NewsListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * The same list object the caller holds: mergeData, appendItems and release change it in
	 * place, while setData replaces the reference.
	 */
	private LinkedList<NewsItem> items;
	/**
	 * Fixed at construction: a focus row appears only when this is true and a focus item has been
	 * set.
	 */
	private boolean hasFocus;
	private NewsItem focusItem;
	ListView listView;
	NewsImageLoader imageLoader = new NewsImageLoader();

	public NewsListAdapter(Activity activity, LinkedList<NewsItem> items, boolean hasFocus) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.items = items;
		this.hasFocus = hasFocus;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setFocusItem(NewsItem focus) {
		focusItem = focus;
		notifyDataSetChanged();
	}

	public void setData(NewsListData data) {
		// The cast requires data.items to be a LinkedList; after this call the adapter no longer
		// shares the caller's earlier list.
		items = (LinkedList<NewsItem>) data.items;
		notifyDataSetChanged();
	}

	/** A short page of newer items goes on top of the rows shown; the merged list is returned. */
	public LinkedList<NewsItem> mergeData(NewsListData data) {
		// The new items go in at index 0 in their own order, so rows A,B plus new X,Y give
		// X,Y,A,B.
		items.addAll(0, data.items);
		notifyDataSetChanged();
		return items;
	}

	public void appendItems(List<NewsItem> more) {
		items.addAll(more);
		notifyDataSetChanged();
	}

	public void release() {
		// Empties the list in place, which also empties the caller's list.
		items.clear();
		focusItem = null;
		imageLoader.cache.evictAll();
		notifyDataSetChanged();
	}

	private boolean showsFocus() {
		return hasFocus && focusItem != null;
	}

	@Override
	public int getCount() {
		// Example: 10 items give 11 rows when the focus row shows, and 10 otherwise.
		return items.size() + (showsFocus() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		if (showsFocus()) {
			// Position 0 is the focus item, and position p > 0 maps to list index p - 1, so row 3
			// shows items.get(2).
			return position == 0 ? focusItem : items.get(position - 1);
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts make the list recycle focus rows only into focus rows; type values must stay
		// 0 and 1, below this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return showsFocus() && position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItem item = (NewsItem) getItem(position);
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.news_listitem_first, parent, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.news_listitem_first_text);
			text.setText(item.title);
			text.setTag(item);
			bindImage((ImageView) convertView.findViewById(R.id.news_listitem_first_image),
					convertView.findViewById(R.id.news_listitem_first_cover), item);
			return convertView;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_listitem, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.news_listitem_title);
		title.setText(item.title);
		title.setTag(item);
		((TextView) convertView.findViewById(R.id.news_listitem_site)).setText(item.site);
		bindImage((ImageView) convertView.findViewById(R.id.news_listitem_image),
				convertView.findViewById(R.id.news_listitem_cover), item);
		return convertView;
	}

	/** The picture view is tagged with its URL and the cover over it with the URL plus "c". */
	private void bindImage(ImageView imageView, View coverView, NewsItem item) {
		String url = item.image == null ? null : item.image.url;
		// The tags are reset on every bind, so a recycled row is retagged for its new URL; a null
		// URL gives the tags null and nullc.
		imageView.setTag(url);
		coverView.setTag(url + "c");
		// Clearing the old picture and showing the cover ensures a recycled row never keeps the
		// previous item's image.
		imageView.setImageBitmap(null);
		coverView.setVisibility(View.VISIBLE);
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap cached = imageLoader.cache.get(url);
		// A recycled cached bitmap counts as missing and is downloaded again.
		if (cached != null && !cached.isRecycled()) {
			coverView.setVisibility(View.GONE);
			imageView.setImageBitmap(cached);
		} else {
			imageLoader.load(url, new ScaledImageCallback(this));
		}
	}

	/** A copy of the bitmap with corners of the given radius; null stays null. */
	public Bitmap roundCorner(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		// Draws a rounded rectangle as a mask, then SRC_IN keeps only the bitmap's pixels inside
		// it; the output is always ARGB_8888 at the source size.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** What a news picture is handed to once loaded, on the main thread. */
	interface ImageCallback {
		void onImageLoaded(Bitmap bitmap, String url);
	}

	/** Loads news pictures off the main thread; the callback keeps the shown ones in cache. */
	static class NewsImageLoader {
		/**
		 * Shared by all loaders, so at most two downloads run at once and the rest wait in the
		 * queue.
		 */
		private static final ExecutorService executor = Executors.newFixedThreadPool(2);
		private static final Handler mainHandler = new Handler(Looper.getMainLooper());
		/**
		 * One cache per adapter, which release empties.
		 */
		final MemoryLruCache cache = new MemoryLruCache(2048);

		void load(final String url, final ImageCallback callback) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = AsyncImageLoader.download(url);
					// A failed download posts nothing, so the callback never runs for it and the
					// row's cover stays visible.
					if (bitmap != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onImageLoaded(bitmap, url);
							}
						});
					}
				}
			});
		}
	}
}
