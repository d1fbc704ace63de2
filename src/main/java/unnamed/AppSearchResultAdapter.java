/*
 * Backs a search-result list: each position maps to an AppResource in the resources list, and
 * getView fills a new or recycled row through an AppItemHolder2 kept in the row's tag. Binding
 * writes the name, rating, size and description and tags the icon view with the item. It then
 * starts an IconLoadTask backed by the shared ImageCache, whose IconBitmapCallback draws the icon
 * when it arrives. The activity and context are held for as long as the adapter lives.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvaza.navigate.apps.App_SearchMainActivity;
import com.jalvaza.navigate.model.AppResource;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class AppSearchResultAdapter extends BaseAdapter {

	final App_SearchMainActivity activity;

	public Context context;
	public int layoutId; // 布局资源id
	public LinkedList resources;
	private DecimalFormat sizeFormat = new DecimalFormat("###0.0");

	public AppSearchResultAdapter(App_SearchMainActivity activity,Context context, int res, LinkedList resources) {
		super();
		this.activity = activity;
		this.context = context;
		layoutId = res;
		this.resources = resources;
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public Object getItem(int position) {

		return resources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final AppResource data = (AppResource) getItem(position);

		View view = null;
		AppItemHolder2 holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutId, null);
			holder = new AppItemHolder2(this,context, view, data);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AppItemHolder2) view.getTag();
			holder.resource = data;
			holder.itemView = convertView;
		}

		holder.nameText.setText(data.appName);
		holder.ratingBar.setRating(data.pageSize);
		// appFileSize is parsed and divided by 1024, so "2560" shows as "2.5M"; a null or
		// non-numeric size throws out of getView.
		holder.sizeText.setText(sizeFormat.format(Double
				.parseDouble(data.appFileSize) / 1024) + "M");
		holder.classifyText.setText(data.description);
		// 加载图片
		holder.iconView.setTag(data);
		// Each bind starts a new load task. Its callback writes to the holder only while the icon
		// view still shows this item.
		loadIconAsync(data, holder);

		// 下载
		holder.downLayout.setOnClickListener(new AppItemClickListener3(this));
		holder.resLayout.setOnClickListener(new AppItemClickListener3(this));

		return view;
	}
	
	private void loadIconAsync(AppResource resource, AppItemHolder2 holder) {
		IconBitmapCallback callback = new IconBitmapCallback(this,holder);
		IconLoadTask task = new IconLoadTask(callback,
				ImageCache.getInstance(context));
		task.execute(resource.iconUrl);

	}

}
