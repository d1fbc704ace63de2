/*
 * Each dialog page gets its own adapter over the same list. A checked flag set on an AppResource
 * therefore appears on whichever page holds that app the next time the page is drawn.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

import java.util.List;

/**
 * One page of AppChooseDialog: the installed apps from page × perPage on, each with its icon in a
 * frame, its name and a check mark that shows whether it is chosen.
 */
public class AppPageAdapter extends BaseAdapter {
	private final Context context;
	private final List apps;
	private final int page;
	private final int perPage;

	public AppPageAdapter(Context context, List apps, int page, int perPage) {
		this.context = context;
		this.apps = apps;
		this.page = page;
		this.perPage = perPage;
	}

	@Override
	public int getCount() {
		// The count is the apps left from the page start, at most perPage and never negative. For
		// example, 20 apps at 9 per page give 9, 9 and 2 for pages 0 to 2.
		return Math.max(0, Math.min(perPage, apps.size() - page * perPage));
	}

	@Override
	public Object getItem(int position) {
		return apps.get(page * perPage + position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the index in the whole list, so ids stay distinct across pages.
		return page * perPage + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_page_item, null);
		}
		AppResource resource = (AppResource) getItem(position);
		ImageView frame = (ImageView) convertView.findViewById(R.id.image_frame);
		frame.setImageDrawable(resource.appIcon);
		// The frame background and the check mark are both set on every bind, because a recycled
		// view may come from a checked app.
		frame.setBackgroundDrawable(context.getResources().getDrawable(
				resource.checked ? R.drawable.app_frame_focus : R.drawable.app_frame));
		((TextView) convertView.findViewById(R.id.res_name)).setText(resource.appName);
		convertView.findViewById(R.id.app_choose).setVisibility(resource.checked ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
