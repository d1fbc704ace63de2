/*
 * Builds a new row for each position and wires all four touch targets to one ItemClickListener2,
 * which holds an AppEventListener for that app. startDownload and ignoreApp carry out a row's two
 * actions. Download events come back through AppEventListener, which redraws the list. The adapter
 * also changes DataRegistry.downloadList and MenuConfig.failedCount, which other screens share.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The update list: each installed app that has a newer version, with its "update" button
 * (download, then install) and its "ignore" button (the app moves to the ignore list).
 * loadedCount holds the row's download state: 3 downloading, 5 downloaded.
 */
public class AppUpdateAdapter extends ItemListAdapter {
	public Context context;
	public AppResource selectedApp;
	private final FragmentCallbacks host;
	private final int layoutId;

	public AppUpdateAdapter(Context context, FragmentCallbacks host, int layoutId, List items) {
		this.context = context;
		this.host = host;
		this.layoutId = layoutId;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are not recycled: each call inflates a new one, so no listener or state carries
		// over from another app's row.
		View row = LayoutInflater.from(context).inflate(layoutId, null);
		AppResource app = (AppResource) getItem(position);
		ImageView icon = (ImageView) row.findViewById(R.id.res_icon);
		icon.setTag(app);
		try {
			icon.setImageDrawable(AppResourceHelper.getPackageIcon(context, app.appPackName));
		} catch (Exception e) {
			icon.setImageResource(R.drawable.app_icon);
		}
		((TextView) row.findViewById(R.id.res_name)).setText(app.appName);
		// Integer division drops the remainder, e.g. a newVersionSize of 3500 shows "3M".
		String size = app.newVersionSize / 1024 + "M";
		if (app.loadedCount == 3 && app.fileMaxSize > 0) {
			// While a download runs, the label becomes a percent. The multiplication is done in
			// long before dividing to avoid int overflow, and the fileMaxSize check prevents
			// division by zero; 512 of 2048 gives "25%".
			size = app.downloadState * 100L / app.fileMaxSize + "%";
		}
		((TextView) row.findViewById(R.id.text_size)).setText(app.newVersionName + "  " + size);
		Button update = (Button) row.findViewById(R.id.up_btn);
		update.setText(app.loadedCount == 5 ? "安装" : app.loadedCount == 3 ? "下载中" : "更新");
		// A new listener pair is made on each bind and holds this app, so a click always refers to
		// the row's current app.
		ItemClickListener2 listener = new ItemClickListener2(this, new AppEventListener(this, app));
		row.findViewById(R.id.up_layout).setOnClickListener(listener);
		update.setOnClickListener(listener);
		row.findViewById(R.id.ignore_layout).setOnClickListener(listener);
		row.findViewById(R.id.btn).setOnClickListener(listener);
		return row;
	}

	/** Installs a downloaded update; otherwise downloads it, the row following the download. */
	public void startDownload(AppResource app, AppEventListener callback) {
		if (app.loadedCount == 5) {
			// The download is expected as the package name plus ".apk" in the download folder.
			File file = new File(AppStorageDirs.getDownloadDir(), app.appPackName + ".apk");
			if (file.exists() && file.length() > 0) {
				Intent intent = AppResourceHelper.createInstallIntent(file);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return;
			}
			// A file that is missing or empty resets the state, and the method falls through to
			// download it again.
			app.loadedCount = 0;
		}
		// A download that is already running is not started a second time.
		if (app.loadedCount == 3) {
			return;
		}
		// Both listener adapters forward to the same AppEventListener, progress as code 1 and
		// status as code 2.
		app.addListener(new ClassifyCallbackAdapter(callback));
		app.addListener(new ItemClickAdapter(callback));
		if (new AppDownloadManager(context, host, 4).startDownload(app)) {
			// Only a download that actually started marks the row as downloading; a refused start
			// leaves the button unchanged.
			app.loadedCount = 3;
			notifyDataSetChanged();
		}
	}

	/** Marks the app ignored in the database and takes it off the update list. */
	public void ignoreApp(AppResource app) {
		app.ignored = 1;
		SQLiteDatabase db = NavigateDao.getInstance(context).getDatabase(0);
		List one = new ArrayList();
		one.add(app);
		NavigateDao.getInstance(context).updateIgnoredFlags(db, one);
		items.remove(app);
		// The update list may be downloadList itself; in that case the remove above has already
		// covered it.
		if (DataRegistry.downloadList != items) {
			DataRegistry.downloadList.remove(app);
		}
		// The ignored app's newVersionSize is subtracted from MenuConfig.failedCount.
		MenuConfig.failedCount -= app.newVersionSize;
		notifyDataSetChanged();
		host.getHandler().sendEmptyMessage(301);
	}
}
