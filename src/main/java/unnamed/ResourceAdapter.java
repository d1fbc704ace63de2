/*
 * Drives an app list whose rows offer download, install or open actions. addResources and
 * updateButtonState derive each AppResource's appStatus from the shared DataRegistry lists, the
 * installed packages and the APK files on storage. getView binds a row through an AppItemHolder,
 * loads its icon and wires ResourceClickListener2, which records selectedResource and calls
 * onResourceAction. That method acts on the status; where an install or file turns out to be
 * missing, it resets the status, zeroes the stored downloaded length and refreshes the list. Per
 * the code's own comments, 0 means not downloaded, 5 downloaded and 6 installed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class ResourceAdapter extends BaseAdapter {

	public Context context;
	
	//应用列表布局文件的资源id
	public int layoutId;
	public LinkedList resources;
	
    private FragmentCallbacks downloadHandler;
	
	/**
	 * Set by ResourceClickListener2 from the clicked row's icon tag just before an action runs;
	 * null when the clicked view had no parent.
	 */
	AppResource selectedResource = null;
	
	private SQLiteDatabase database;
	
	public ResourceAdapter(Context context,FragmentCallbacks downloadHandler,int res,LinkedList resources) {
		this.context = context;
		this.downloadHandler = downloadHandler;
		this.layoutId = res;
		this.resources = resources;
		NavigateDao dao = NavigateDao.getInstance(context);
		// The database opened here is reused for every downloaded-length update this adapter
		// makes.
		database = dao.getDatabase(0);
	}

	public ResourceCardBase createViewHolder(Context context, View itemView,
			AppResource res) {

		return new AppItemHolder(context, itemView, res);
	}

	//设置数据
	public void bindViewHolder(int position, View convertView,ViewGroup parent,AppResource data,
			ResourceCallback holder) {

		AppItemHolder vh1 = (AppItemHolder) holder;
		// This tag is how ResourceClickListener2 finds the row's AppResource and how
		// IconLoadCallback3 checks that the row still wants a given icon URL.
		vh1.iconView.setTag(data);
		vh1.nameView.setText(data.appName);
		updateButtonState(vh1, data, position);
		bindClickListeners(vh1);
	}

	public void onResourceAction(AppResource resource) {
		// Counts every action request, whatever the status, including ones that end in a toast or
		// do nothing.
		AppScanner.actionCount = AppScanner.actionCount + 1;
		switch (resource.appStatus) {
		// 还没有下载
		case 0:
			// 判断sd卡剩余空间和应用大小
			boolean sdCardNoSpace = false;
			// Any failure here, such as a non-numeric appFileSize, is swallowed and leaves
			// sdCardNoSpace false, so the download still starts.
			try {
				if (resource.appFileSize != null
						&& !resource.appFileSize.equals("")) {
					sdCardNoSpace = AppStorageDirs.isStorageInsufficient(Integer
							.parseInt(resource.appFileSize));
				}
			} catch (Exception e) {
			}
			if (sdCardNoSpace) {
				ToastUtil.showLongToast(context, "SD卡空间不足请整理后再下载");
				return;
			} else {
				AppDownloadManager downloadManager = new AppDownloadManager(
						context, downloadHandler, 4);
				downloadManager.startDownload(resource);

				downloadHandler.getHandler().sendEmptyMessage(300);
			}
			break;
		// 已下载，安装
		case 5:
			File file;
			try {
				file = new File(AppStorageDirs.getApkDir() + "/"
						+ resource.appPackName + ".apk");
			} catch (Exception e) {
				RuntimeException ex = new RuntimeException(e);
				throw ex;
			}
			// A zero-length APK counts as missing: the status falls back to 0 and the list redraws
			// with the download button.
			if (file.exists() && file.length() > 0) {
				Intent intent = AppResourceHelper.createInstallIntent(file);
				// The stored context may not be an Activity, and starting an activity from any
				// other context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				resource.appStatus = 0;
				resource.downloadState = 0;
				notifyDataSetChanged();
			}
			break;
		case 6:
			// 已经安装打开
			if (AppResourceHelper.isInstalled(context, resource.appPackName)) {
				try {
					String activityName = AppResourceHelper
							.getLauncherActivityName(context,resource.appPackName);
					Intent intent = AppResourceHelper.createLaunchIntent(
							resource.appPackName, activityName);
					context.startActivity(intent);
				} catch (Exception e) {
					ToastUtil.showShortToast(context, "此应用无法打开");
				}
			} else {
				try {
					// 安装包不存在则重置为未下载状态
					File imageFile = new File(AppStorageDirs.getApkDir()
							+ "/" + resource.appPackName+".apk");
					// Without an APK the row returns to not-downloaded and its stored downloaded
					// length is zeroed; with one it becomes installable.
					if (!imageFile.exists()) {
						resource.appStatus = 0;
						resource.downloadState = 0;
						NavigateDao.getInstance(context).updateDownloadedLength(database, resource.resourceId, 0);
					} else {
						// 安装包存在，改为可安装状态
						resource.appStatus = 5;
					}
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			break;
		}
	}

	//加载应用图标资源
	public void loadIcon(AppResource resource, final ResourceCallback holder) {

		ResourceCardBase holder1 = (ResourceCardBase) holder;

		holder1.label = resource.iconUrl;
		ImageView imageView = ((AppItemHolder) holder).iconView;
		ImageCache imageCache = ImageCache.getInstance(context);
		IconLoadCallback3 iconLoadCallback = new IconLoadCallback3(this,imageView);
		Drawable c = AsyncImageLoader.loadDrawable(imageCache,
				resource.iconUrl, iconLoadCallback, resource, context);
		// A non-null result is shown at once; otherwise the holder's iconRes placeholder is shown
		// while IconLoadCallback3 waits for the image.
		if (c == null) {
			imageView.setImageDrawable(context.getResources().getDrawable(
					holder1.iconRes));
		} else if (c != null) {
			imageView.setImageDrawable(c);
		}
	}
	/**
	 * Copies each incoming AppResource into the list after deriving its status, then empties the
	 * caller's list; the view is refreshed even when nothing was passed.
	 */
	public void addResources(LinkedList others) {
		if (others != null&&others.size()>0) {
			for (Iterator it = others.iterator(); it.hasNext();) {
				AppResource res = (AppResource) it.next();
				//正在下载队列中的显示下载中状态
				//遍历selectedlist是否包含该资源，进行状态的处理
				
				for (AppResource app: (ArrayList<AppResource>) DataRegistry.selectedList) {
					
					
					// The three scans run in order and later matches win, so an app in both
					// selectedList and taskQueue ends at status 1.
					if (app.appPackName.equals(res.appPackName)) {
						
						res.appStatus =3;
					}
				}
				for (AppResource app: (ArrayList<AppResource>) DataRegistry.appList) {
					if (app.appPackName.equals(res.appPackName)) {
						res.appStatus =4;
					}
				}
				for (AppResource app: (LinkedList<AppResource>) DataRegistry.taskQueue) {
					if (app.appPackName.equals(res.appPackName)) {
						res.appStatus =1;
					}
				}
				if (AppResourceHelper.isInstalled(context,res.appPackName)) {
					
					res.appStatus = 6;
	
					
				}else {
					// Status 4 is checked against the recommend APK directory and drops to 0 only
					// when that file is missing; otherwise it stays 4.
					if (res.appStatus == 4) {
						
						try {
							File imageFile = new File(AppStorageDirs.getRecommendApkDir()+"/"+res.appPackName+".apk");
							if (!imageFile.exists()) {
								res.appStatus = 0;
								res.downloadState = 0;
								NavigateDao.getInstance(context).updateDownloadedLength(database, res.resourceId, 0);
							} 							
							} catch (Exception e) {
								e.printStackTrace();
								
							}
					}else {
						try {
							// Every other status, including a 1 or 3 set above, becomes 5 when the
							// APK exists and 0 when it does not; for example, a queued app with no
							// file ends at 0.
							File imageFile = new File(AppStorageDirs.getApkDir()+"/"+res.appPackName+".apk");
							if (!imageFile.exists()) {
								res.appStatus = 0;
								res.downloadState = 0;
								NavigateDao.getInstance(context).updateDownloadedLength(database, res.resourceId, 0);
							} else {
								res.appStatus = 5;
								}
							} catch (Exception e) {
								e.printStackTrace();
								
							}
					}
					
				}
				
				resources.add(res);

			}
			others.clear();

		}
		notifyDataSetChanged();

	}
	
	
	public void bindClickListeners(final AppItemHolder vh){
		ResourceClickListener2 listener= new ResourceClickListener2(this);
		vh.downLayout.setOnClickListener(listener);	
		vh.resLayout.setOnClickListener(listener);
	}
	
	/**
	 * Rederives the status on every bind: installed wins as 6, an existing APK gives 5, and
	 * otherwise the prior status is kept until the resourceList check.
	 */
	public void updateButtonState(final AppItemHolder vh, AppResource data,
			int position) {

		

		// 判断是否已经安装或已下载
		if (AppResourceHelper.isInstalled(context, data.appPackName)) {
			
			data.appStatus = 6;

		}else {
			try {
				File apkFile = new File(AppStorageDirs.getApkDir()+"/"+data.appPackName+".apk");
				if (apkFile.exists()) {
					data.appStatus = 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			
		}
		
		// Status 3 from resourceList is applied only when the app is neither installed nor
		// downloaded.
		if ((data.appStatus != 6)&&(data.appStatus != 5)) {
			for (AppResource app: (ArrayList<AppResource>) DataRegistry.resourceList) {
				if (app.appPackName.equals(data.appPackName)) {
					data.appStatus =3;
				}
			}
		}

		// 根据状态设置按钮图标和文字
		switch (data.appStatus) {
		case 0: {
			vh.actionButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_xiazai));
			vh.downloadTextView.setText(context.getResources().getString(
					(R.string.down_download)));
		}
			break;
		case 3: {
			vh.actionButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_xiazaizhong));
			vh.downloadTextView.setText(context.getResources().getString(
					R.string.down_downloading));
		}
			break;
		case 5:
			vh.actionButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_anzhuang));
			vh.downloadTextView.setText(context.getResources().getString(
					(R.string.down_anzhuang)));
			break;
		case 6:
			vh.actionButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_dakai));
			vh.downloadTextView.setText(context.getResources().getString(
					(R.string.down_dakai)));
			break;
			
		// Statuses 1, 3 and 4 all show the same downloading icon and text.
		case 4:
			vh.actionButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_xiazaizhong));
			vh.downloadTextView.setText(context.getResources().getString(R.string.down_downloading));
			break;
		case 1:
			vh.actionButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_xiazaizhong));
			vh.downloadTextView.setText(context.getResources().getString(
					R.string.down_downloading));
			break;

		}
	}
	/**
	 * Points a recycled holder at the new item and view; listeners are registered only for
	 * statuses 0 to 4, so installable and installed rows skip them.
	 */
	public void refreshViewHolder(ResourceCallback holder2, AppResource previousData,
			View convertView) {

		AppItemHolder vh = (AppItemHolder) holder2;

		vh.data = previousData;

		vh.view = convertView;
		// 进度条的时候注册监听
		if (previousData.appStatus == 3
				||previousData.appStatus ==1
				||previousData.appStatus ==4
				||previousData.appStatus ==0
				||previousData.appStatus ==2
		) {
			vh.registerListeners();
			
		}
		vh.bindViews();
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

		final AppResource resource = (AppResource) getItem(position);

		ResourceCallback h;
		View resView = null;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			resView = inflater.inflate(layoutId, null);

			h = createViewHolder(context, resView, resource);
			resView.setTag(h);

		} else {
			h = (ResourceCallback) convertView.getTag();
			refreshViewHolder(h, resource, convertView);

			resView = convertView;
		}
		// 加载图片
		loadIcon(resource, h);
		// Binding after the icon load sets the icon tag and the button state for this item on both
		// new and recycled rows.
		bindViewHolder(position, resView, parent, resource, h);

		return resView;
	}

}
