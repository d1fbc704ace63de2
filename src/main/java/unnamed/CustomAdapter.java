package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.navigate.ui.UrlNavigateActivity2;

import java.util.List;

/**
 * The user's own sites on the websites tab; a long press on one hands over to the listener
 * (the tab opens the site editor).
 */
public class CustomAdapter extends NavigateAdapter {
	private View.OnLongClickListener longClickListener;
	private final boolean framed;

	public CustomAdapter(Context context, UrlNavigateActivity2 activity, List items, boolean framed) {
		super(activity);
		this.items = items;
		this.framed = framed;
	}

	public void setLongClickListener(View.OnLongClickListener listener) {
		this.longClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.setOnLongClickListener(longClickListener);
		if (framed) {
			view.setBackgroundColor(0xFFEFEFEF);
		}
		return view;
	}
}
