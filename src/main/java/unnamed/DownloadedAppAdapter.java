/*
 * List adapter over finished downloads. Both row buttons go to one click handler, which tells them
 * apart by view id and finds the app through the view's tag. A delete changes the file, the
 * database and the shown list together, then asks the fragment to redraw its finished list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_ManageMainActivity;
import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.util.List;

/**
 * The finished downloads (apps of status 5 whose package file is still there): a row's button
 * opens the installer on the file, its cancel button deletes the file and the record.
 */
public class DownloadedAppAdapter extends ItemListAdapter implements View.OnClickListener {
	private final Context context;
	private final App_ManageMainActivity activity;
	private final DownloadManageFragment fragment;
	private final int layoutId;

	public DownloadedAppAdapter(Context context, App_ManageMainActivity activity,
			DownloadManageFragment fragment, int layoutId, List items) {
		this.context = context;
		this.activity = activity;
		this.fragment = fragment;
		this.layoutId = layoutId;
		this.items = items;
	}

	/**
	 * Looks for the package file in AppStorageDirs' download folder, named after the package.
	 */
	private File fileOf(AppResource resource) {
		return new File(AppStorageDirs.getDownloadDir(), resource.appPackName + ".apk");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so each row gets its own tags and listeners.
		View row = LayoutInflater.from(context).inflate(layoutId, null);
		AppResource resource = (AppResource) getItem(position);
		ImageView icon = (ImageView) row.findViewById(R.id.res_icon);
		if (resource.appIcon != null) {
			icon.setImageDrawable(resource.appIcon);
		} else {
			icon.setImageResource(R.drawable.app_icon);
		}
		((TextView) row.findViewById(R.id.res_name)).setText(resource.appName);
		((TextView) row.findViewById(R.id.text_status)).setText(resource.versionName);
		View install = row.findViewById(R.id.btn);
		View delete = row.findViewById(R.id.btn_cancle);
		install.setTag(resource);
		delete.setTag(resource);
		install.setOnClickListener(this);
		delete.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		AppResource resource = (AppResource) v.getTag();
		File file = fileOf(resource);
		// Cancel deletes the file, every record with this package name and the list entry, then
		// refreshes the fragment.
		if (v.getId() == R.id.btn_cancle) {
			file.delete();
			NavigateDao.getInstance(context).deleteResourcesByPackage(
					NavigateDao.getInstance(context).getDatabase(0), resource.appPackName);
			items.remove(resource);
			notifyDataSetChanged();
			fragment.showDownloadedList();
		} else if (file.exists() && file.length() > 0) {
			Intent intent = AppResourceHelper.createInstallIntent(file);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} else {
			ToastUtil.showShortToast(context, "无法安装");
		}
	}
}
