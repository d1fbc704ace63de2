/*
 * Lists ignored apps with their installed icons; a row's button clears the app's ignored flag,
 * writes it to database 0 through the DAO, and drops the row from the list the adapter shows.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The ignored updates; a row's button takes the app off the ignore list (it shows among the
 * updates again the next time that list is loaded).
 */
public class IgnoreAdapter extends ItemListAdapter implements View.OnClickListener {
	private final Context context;
	private final FragmentCallbacks host;
	private final int layoutId;

	public IgnoreAdapter(Context context, FragmentCallbacks host, int layoutId, List items) {
		this.context = context;
		this.host = host;
		this.layoutId = layoutId;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call, so each row gets its own tag and listener.
		View row = LayoutInflater.from(context).inflate(layoutId, null);
		AppResource app = (AppResource) getItem(position);
		ImageView icon = (ImageView) row.findViewById(R.id.res_icon);
		try {
			// Any failure to fetch the installed icon, for example because the package is no
			// longer present, falls back to the bundled app icon.
			icon.setImageDrawable(AppResourceHelper.getPackageIcon(context, app.appPackName));
		} catch (Exception e) {
			icon.setImageResource(R.drawable.app_icon);
		}
		((TextView) row.findViewById(R.id.res_name)).setText(app.appName);
		View button = row.findViewById(R.id.btn);
		// The tag carries the row's AppResource to onClick, which all rows share.
		button.setTag(app);
		button.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		AppResource app = (AppResource) v.getTag();
		app.ignored = 0;
		SQLiteDatabase db = NavigateDao.getInstance(context).getDatabase(0);
		List one = new ArrayList();
		one.add(app);
		// updateIgnoredFlags takes a list, so the single app is wrapped in one.
		NavigateDao.getInstance(context).updateIgnoredFlags(db, one);
		items.remove(app);
		notifyDataSetChanged();
	}
}
