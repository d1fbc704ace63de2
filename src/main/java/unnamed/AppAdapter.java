package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_WebDetailActivity;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The recommended-apps pager of an app folder (AppNavigateActivity): pages of 8 apps (two rows of
 * four), each an icon from the server and a name. A tap opens the app's detail page
 * (App_WebDetailActivity reads ApiUrls.selectedApp).
 */
public class AppAdapter extends PagerAdapter {
	private final Context context;
	private final BaseActivity activity;
	private Map data;
	private final List apps = new ArrayList();

	public AppAdapter(Context context, BaseActivity activity, Map data) {
		this.context = context;
		this.activity = activity;
		setData(data);
	}

	public void setData(Map data) {
		this.data = data;
		apps.clear();
		if (data != null) {
			apps.addAll(data.values());
		}
		notifyDataSetChanged();
	}

	public Map getData() {
		return data;
	}

	/** Drops the apps; getData() is null afterwards. */
	public void release() {
		setData(null);
	}

	@Override
	public int getCount() {
		return (apps.size() + 7) / 8;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView page = new GridView(context);
		page.setNumColumns(4);
		page.setAdapter(new PageItems(position));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** The apps of one page. */
	class PageItems extends BaseAdapter implements View.OnClickListener {
		private final int page;

		PageItems(int page) {
			this.page = page;
		}

		@Override
		public int getCount() {
			return Math.max(0, Math.min(8, apps.size() - page * 8));
		}

		@Override
		public Object getItem(int position) {
			return apps.get(page * 8 + position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.gridapplist, null);
			}
			AppResource resource = (AppResource) getItem(position);
			final ImageView icon = (ImageView) convertView.findViewById(R.id.res_icon);
			((TextView) convertView.findViewById(R.id.res_name)).setText(resource.appName);
			convertView.findViewById(R.id.state_icon).setVisibility(View.GONE);
			Drawable cached = AsyncImageLoader.loadDrawable(ImageCache.getInstance(context),
					resource.iconUrl, new DrawableCallback() {
						@Override
						public void onImageLoaded(Drawable drawable, String url) {
							icon.setImageDrawable(drawable);
						}
					}, activity);
			icon.setImageDrawable(cached != null ? cached : context.getResources().getDrawable(R.drawable.app_icon));
			convertView.setTag(resource);
			convertView.setOnClickListener(this);
			return convertView;
		}

		@Override
		public void onClick(View view) {
			ApiUrls.selectedApp = (AppResource) view.getTag();
			activity.startActivity(new Intent(activity, App_WebDetailActivity.class));
		}
	}
}
