/*
 * Extends NavigateAdapter with an optional trailing add tile and one long-press listener shared by
 * every site view. Both constructors do the same for two activity types. The tile uses the
 * superclass's context, not the context argument.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.navigate.ui.AddUrlWebViewActivity;
import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.ui.UrlNavigateActivity2;

import java.util.List;

/**
 * The user's own sites on the websites tab; a long press on one hands over to the listener
 * (the tab opens the site editor). With withAddTile the grid ends in a tile that opens the
 * add-site screen.
 */
public class CustomAdapter extends NavigateAdapter {
	private View.OnLongClickListener longClickListener;
	private final boolean withAddTile;

	public CustomAdapter(Context context, UrlNavigateActivity2 activity, List items, boolean withAddTile) {
		super(activity);
		this.items = items;
		this.withAddTile = withAddTile;
	}

	public CustomAdapter(Context context, SpiritUrlNavigateActivity activity, List items, boolean withAddTile) {
		super(activity);
		this.items = items;
		this.withAddTile = withAddTile;
	}

	public void setLongClickListener(View.OnLongClickListener listener) {
		this.longClickListener = listener;
	}

	@Override
	public int getCount() {
		// One extra cell with the add tile: 5 sites give 6 cells.
		return items.size() + (withAddTile ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// The tile's position has no item and returns null.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position equal to the site count is the tile; without withAddTile, getCount never
		// reaches it.
		if (position == items.size()) {
			TextView add = new TextView(context);
			add.setGravity(android.view.Gravity.CENTER);
			add.setPadding(0, 14, 0, 14);
			add.setTextColor(0xFF222222);
			add.setText("添加");
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, AddUrlWebViewActivity.class));
				}
			});
			return add;
		}
		View view = super.getView(position, convertView, parent);
		// The same listener goes on every site view; before setLongClickListener it is null, and a
		// long press does nothing.
		view.setOnLongClickListener(longClickListener);
		return view;
	}
}
