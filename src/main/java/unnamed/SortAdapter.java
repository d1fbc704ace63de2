/*
 * Adds no behaviour of its own: both constructors hand their argument to NavigateAdapter, which
 * does all the binding for either the activity or a plain context.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * The links of one site subclass beyond the four shown in its row. On another screen (the
 * floating menu's website screen, a subclass's own list) a tap goes to the grid's
 * SortItemClickListener.
 */
public class SortAdapter extends NavigateAdapter {
	public SortAdapter(UrlNavigateActivity2 activity) {
		super(activity);
	}

	public SortAdapter(Context context) {
		super(context);
	}
}
