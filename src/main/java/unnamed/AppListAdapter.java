/*
 * Adapts a list of AppResource entries to inflated rows that show a name, a size, a download
 * count, an action button background chosen by status, and an icon. addItems sets each resource's
 * appStatus from whether the package is installed and whether its .apk is in the download folder.
 * getView binds rows through a reused ViewHolder2, and taps reach ItemClickListener, which calls
 * performAction for the current status. The resource is stored as the icon's tag, and both the
 * click listener and IconLoadCallback2 read it from there, so bindData must run before loadIcon.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class AppListAdapter extends BaseAdapter {
	/**
	 * Rows in display order. The list passed to the constructor is not kept; addItems appends its
	 * entries here.
	 */
	public LinkedList items;
	public Context context;
	private LayoutInflater inflater;
	public int itemLayout;
	/**
	 * Gives one decimal digit and a literal trailing space, so 2.5 prints as "2.5 ", to which
	 * bindData appends M.
	 */
	private DecimalFormat sizeFormat;
	private SQLiteDatabase database;
	/**
	 * Set by ItemClickListener from the tapped row's icon tag before it acts, and set to null when
	 * the tapped view has no parent.
	 */
	AppResource selectedResource = null;
	private FragmentCallbacks listener;

	public AppListAdapter(Context context,
			FragmentCallbacks listener,
			int itemLayout, LinkedList items) {
		this.items = new LinkedList();
		this.sizeFormat = new DecimalFormat("###0.0 ");

		this.context = context;
		this.listener = listener;
		this.itemLayout = itemLayout;
		// Database handle 0 from NavigateDao; addItems uses it only to reset the stored downloaded
		// length.
		this.database = NavigateDao.getInstance(this.context).getDatabase(0);
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// Runs the status checks on the initial items and notifies the list.
		addItems(items);
	}

	private void bindClickListeners(ViewHolder2 holder) {

		// A new listener is made on every bind and holds no resource of its own; it reads the
		// row's resource from the icon tag when tapped.
		ItemClickListener clickListener = new ItemClickListener(this);

		holder.downloadLayout.setOnClickListener(clickListener);
		holder.itemLayout.setOnClickListener(clickListener);
	}

	private void bindData(AppResource resource, ViewHolder2 holder) {
		holder.name.setText(resource.appName);
		// appFileSize is parsed as a decimal string and divided by 1024: "2560" gives 2.5, shown
		// as "2.5 M". A non-numeric string throws NumberFormatException.
		Double temSize = Double.parseDouble(resource.appFileSize) / 1024;
		String human = sizeFormat.format(temSize);
		holder.sizeText.setText("" + human + "M");
		// Above 10000, the count is shown in units of ten thousand plus 1: 25000 gives 3, 20000
		// also gives 3, and exactly 10000 is shown unchanged.
		int count = Integer.valueOf(resource.maxFileSize);
		if (count > 10000) {
			count = count / 10000 + 1;
			holder.downloadCountText.setText(count + "万次");
		} else {
			holder.downloadCountText.setText(count + "次");
		}
		// An installed package takes status 6 on every bind, whatever status it had before.
		if (AppResourceHelper.isInstalled(this.context, resource.appPackName))
			resource.appStatus = 6;
		// Status 0 becomes 3 when any entry in DataRegistry.resourceList has the same package
		// name; further matches change nothing.
		if (resource.appStatus == 0) {
			ArrayList list = DataRegistry.resourceList;
			for (AppResource res:(ArrayList<AppResource>)list) {
				if (res.appPackName.equals(resource.appPackName)) {
					resource.appStatus = 3;					
				}
			}
		}

		// A status other than 0, 1, 3, 5 or 6 leaves the button with whatever background the
		// recycled row already had.
		switch (resource.appStatus) {
		case 0:
			holder.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_xiazai));
			break;
		case 1:
		case 3:
			holder.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
			break;
		case 5:
			holder.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_anzhuang));
			break;
		case 6:
			holder.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_dakai));
			break;
		}
		// Must be set before loadIcon, because IconLoadCallback2 compares its URL with this tag's
		// iconUrl and ItemClickListener reads the resource from it.
		holder.icon.setTag(resource);
	    bindClickListeners(holder);// 绑定自定义点击事件
	}

	private void loadIcon(AppResource resource, ViewHolder2 holder) {
		ImageView imageView = holder.icon;
		Drawable cachedDrawable = AsyncImageLoader.loadDrawable(ImageCache.getInstance(this.context),
				resource.iconUrl, new IconLoadCallback2(this,imageView), resource, this.context);
		// A null result means nothing is cached, so the placeholder icon stays until the callback
		// given to the loader sets a drawable.
		if (cachedDrawable == null)
		{
			imageView
					.setImageDrawable(this.context.getResources().getDrawable(R.drawable.app_icon));
		}
		else
			imageView.setImageDrawable(cachedDrawable);
	}

	/**
	 * Acts on the status. Status 0 starts a download and moves to 3, 5 installs the downloaded
	 * .apk, and 6 launches the installed app; any other status does nothing.
	 */
	public void performAction(AppResource resource) {
		switch (resource.appStatus) {
		case 0:
			AppDownloadManager manager = new AppDownloadManager(this.context,
					this.listener, 4);
			manager.startDownload(resource);
			// Set to 3 before notifying, so the rebind shows status 3's button at once. Code 300
			// then goes to the handler that the listener returns.
			resource.appStatus = 3;
			notifyDataSetChanged();
			this.listener.getHandler()
					.sendEmptyMessage(300);
			break;
		case 5:
			File apkFile;
			try {
				// Same path that addItems checks: download path, slash, package name, .apk. An
				// exception from AppStorageDirs is rethrown as unchecked.
				apkFile = new File(AppStorageDirs.getDownloadPath() + "/"
								+ resource.appPackName + ".apk");
			}catch (Exception e){
				throw new RuntimeException(e);
			}		
			// A zero-length file counts as missing, so it gets the toast and no install.
			if ((apkFile.exists()) && (apkFile.length() > 0L)) {
				Intent installIntent = AppResourceHelper.createInstallIntent(apkFile);
				// 1 << 28 is the value of Intent.FLAG_ACTIVITY_NEW_TASK.
				installIntent.addFlags(1 << 28);
				this.context.startActivity(installIntent);
			} else {
				ToastUtil.showShortToast(this.context, "无法安装");
			}
			break;
		case 6:
			// Checked again because the package may be gone since the last bind. Any exception
			// while building or starting the launch intent ends in a toast.
			if (AppResourceHelper.isInstalled(this.context,
					resource.appPackName)) {
				try {
					Intent launchIntent = AppResourceHelper.createLaunchIntent(
							resource.appPackName,
							AppResourceHelper
									.getLauncherActivityName(this.context,
											resource.appPackName));
					this.context.startActivity(launchIntent);
				} catch (Exception e) {
					ToastUtil.showShortToast(this.context, "此应用无法打开");
				}
			}
			break;
		}
	}

	/**
	 * Sets each resource's status before appending it. Installed gives 6; otherwise an existing
	 * .apk gives 5, and a missing one gives 0 with downloadState 0 and the stored downloaded
	 * length reset to 0. Null or empty input appends nothing but still notifies.
	 */
	public void addItems(LinkedList items) {
		if ((items != null) && (items.size() > 0)) {
			Iterator iterator = items.iterator();// for循环的变化
			
			while (iterator.hasNext()) {
				AppResource resource = (AppResource) iterator.next();
				if(AppResourceHelper.isInstalled(this.context, resource.appPackName)){
					resource.appStatus = 6;
				}else{
					
				try {
					File apkFile = new File(AppStorageDirs.getDownloadPath()
							+ "/" + resource.appPackName + ".apk");
				
					if (!apkFile.exists()) {
						
						resource.appStatus = 0;
						resource.downloadState = 0;
						NavigateDao dao = NavigateDao.getInstance(this.context);
						dao.updateDownloadedLength(this.database,
								resource.resourceId, 0);					
					}else{
						resource.appStatus = 5;
				     }
				} catch (Exception e) {
					e.printStackTrace();
				}
			   }
			    this.items.add(resource);	
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder2 holder;
		AppResource resource = (AppResource) getItem(position);
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			// With a null parent, the layout_ attributes of the item layout's root are not
			// applied.
			view = this.inflater.inflate(this.itemLayout, null);
			holder = new ViewHolder2(this);
			holder.icon = ((ImageView) view.findViewById(R.id.res_icon));
			holder.name = ((TextView) view.findViewById(R.id.res_name));
			holder.actionButton = ((Button) view.findViewById(R.id.btn));
			holder.sizeText = ((TextView) view.findViewById(R.id.text_size));
			holder.downloadCountText = ((TextView) view
					.findViewById(R.id.text_downcount));
			holder.titleLayout = ((RelativeLayout) view
					.findViewById(R.id.title_layout));
			holder.itemLayout = ((RelativeLayout) view
					.findViewById(R.id.res_layout));
			holder.titleText = ((TextView) view.findViewById(R.id.title));
			holder.downloadLayout = ((LinearLayout) view
					.findViewById(R.id.down_layout));
			holder.topLine = (FrameLayout) view
					.findViewById(R.id.nece_itme_line);
			holder.bottomLine = (FrameLayout) view
					.findViewById(R.id.nece_itme_line1);
            
			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}

		// Every row is reset to the same visibility because a recycled row may arrive in another
		// state.
		holder.topLine.setVisibility(View.VISIBLE);
		holder.titleLayout.setVisibility(View.GONE);
		holder.bottomLine.setVisibility(View.GONE);
		holder.itemLayout.setVisibility(View.VISIBLE);


		this.bindData(resource, holder);
		this.loadIcon(resource, holder);

		return view;

	}
}
