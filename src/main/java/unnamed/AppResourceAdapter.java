/*
 * Backs a grid of SimpleResource items for App_CategoryNavigateActivity, sorting them by
 * SimpleResourceRankComparator and binding each one to a reused grid_item_simple view. Every bound
 * icon carries its resource as a tag and gets a ResourceClickListener, which reads that tag to
 * launch or download the app.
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
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.model.SimpleResource;

import java.util.Collections;
import java.util.List;

public class AppResourceAdapter extends BaseAdapter
{
	final App_CategoryNavigateActivity activity;
	Context context;
	private List items;

	public AppResourceAdapter(App_CategoryNavigateActivity activity, Context context, List items)
	{
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.sortItems();
	}

	/**
	 * Collections.sort reorders the caller's own list in place; the adapter then asks attached
	 * views to redraw.
	 */
	public void sortItems()
	{
		Collections.sort(this.items, new SimpleResourceRankComparator());
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell items apart.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SimpleResource item = (SimpleResource)this.getItem(position);
		ResourceViewHolder holder;
		// A fresh row is inflated and its three child views are cached in a ResourceViewHolder
		// stored as the row's tag. A recycled row reuses that holder instead.
		if (convertView == null)
		{
			convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_item_simple, null);
			holder = new ResourceViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(R.id.res_icon);
			holder.stateIcon = (ImageView)convertView.findViewById(R.id.state_icon);
			holder.name = (TextView)convertView.findViewById(R.id.res_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ResourceViewHolder)convertView.getTag();
		}

		// The tag must be set on every bind, because a recycled row still carries its earlier
		// item.
		holder.icon.setTag(item);
		holder.icon.setOnClickListener(new ResourceClickListener(this));
		holder.icon.setImageDrawable(item.icon);
		holder.name.setText(item.name);
		// Only state 0 shows the state icon; other states hide it.
		if (item.state == 0)
		{
			holder.stateIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_plat_download));
			holder.stateIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the icon's space, so every row keeps the same
			// layout.
			holder.stateIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
