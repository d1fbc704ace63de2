/*
 * List adapter over running, waiting and paused downloads. Each row binds a ResourceViewHolder2
 * and sends its four click targets to one handler, which picks an AppDownloadManager call from the
 * resource's status and task. After any click the list is redrawn so the rows show the changed
 * state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_ManageMainActivity;
import com.jalvaza.navigate.model.AppResource;

import java.util.List;

/**
 * The downloads in progress (DataRegistry.resourceList): each row's bar and texts follow its
 * download (ResourceViewHolder2); its button pauses a running download or goes on with a
 * waiting or paused one, and its cancel button removes the download.
 */
public class DownloadingAppAdapter extends ItemListAdapter implements View.OnClickListener {
	private final Context context;
	private final App_ManageMainActivity activity;
	private final DownloadManageFragment fragment;
	private final int layoutId;

	public DownloadingAppAdapter(Context context, App_ManageMainActivity activity,
			DownloadManageFragment fragment, int layoutId, List items) {
		this.context = context;
		this.activity = activity;
		this.fragment = fragment;
		this.layoutId = layoutId;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(layoutId, null);
		AppResource resource = (AppResource) getItem(position);
		final ResourceViewHolder2 holder = new ResourceViewHolder2(context, row, resource);
		holder.nameView.setText(resource.appName);
		// Returns a cached drawable at once, or null, in which case the callback sets the icon
		// later; the default app icon fills in meanwhile.
		Drawable cached = AsyncImageLoader.loadDrawable(ImageCache.getInstance(context),
				resource.iconUrl, new DrawableCallback() {
					@Override
					public void onImageLoaded(Drawable drawable, String url) {
						holder.iconView.setImageDrawable(drawable);
					}
				}, context);
		holder.iconView.setImageDrawable(cached != null ? cached : context.getResources().getDrawable(R.drawable.app_icon));
		// Status and progress are restored from the resource, so a row redrawn mid-download shows
		// where it stands.
		holder.onStatusChange(resource.appStatus);
		holder.onProgressChange(resource.downloadState);
		// All four click targets carry the resource, so onClick needs no position.
		holder.downLayout.setTag(resource);
		holder.actionButton.setTag(resource);
		holder.cancelLayout.setTag(resource);
		holder.cancelButton.setTag(resource);
		holder.downLayout.setOnClickListener(this);
		holder.actionButton.setOnClickListener(this);
		holder.cancelLayout.setOnClickListener(this);
		holder.cancelButton.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		AppResource resource = (AppResource) v.getTag();
		AppDownloadManager manager = new AppDownloadManager(context, activity, 4);
		// Either cancel target removes the download with status 0, and the fragment then rechecks
		// its empty view.
		if (v.getId() == R.id.cancel_layout || v.getId() == R.id.btn_cancle) {
			manager.removeResource(resource, 0);
			fragment.updateEmptyView();
		} else if (resource.appStatus == 3) {
			manager.moveToWaiting(resource);
		} else if (resource.installInfo != null) {
			manager.resumeResource(resource);
		} else {
			manager.retryDownload(resource);
		}
		notifyDataSetChanged();
	}
}
