/*
 * Feeds a grid that shows apps grouped into categories, four cells per category. categoryNames and
 * categoryApps are maps keyed by category index. getView splits a position into a category and a
 * slot, shows the title or divider for that slot, and binds the slot's app. bindItem works out
 * each app's status from the device and the download directory, draws the matching button, and
 * tags the icon with the app, which AppItemClickListener2 reads back. onAppAction then downloads,
 * installs or opens the app according to that status.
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
import java.util.List;
import java.util.Map;

/**
 * 必备应用
 */
public class AppListAdapter2 extends BaseAdapter {

    /**
     * Used to reach resources, inflate cells, show toasts and start activities.
     */
    Context context;
    private FragmentCallbacks host;

    public Map categoryNames;

    public Map categoryApps;

    /**
     * Written by AppItemClickListener2 on each tap, and set to null when the tapped view has no
     * parent.
     */
    AppResource selectedResource = null;

    public int layoutId;

    private SQLiteDatabase database;

    public AppListAdapter2(Context context, FragmentCallbacks host, int layoutId, Map categoryApps, Map categoryNames) {
        this.context = context;
        this.host = host;
        this.layoutId = layoutId;
        this.categoryApps = categoryApps;
        this.categoryNames = categoryNames;

        // In the shown code this handle is used only to reset the downloaded length in bindItem.
        database = NavigateDao.getInstance(context).getDatabase(0);
    }

    private void bindItem(AppResource appResource, AppItemViewHolder holder) {

        holder.nameView.setText(appResource.appName);

        // Same size formatting as AppItemHolder: 2048 / 1024 gives "2.0 M".
        double fileSizeMB = (Double.parseDouble(appResource.appFileSize)) / 1024;
        String filesize = "";
        DecimalFormat df = new DecimalFormat("###0.0 ");
        filesize = df.format(fileSizeMB);

        holder.sizeView.setText(filesize + "M");

        // maxFileSize is shown as the download count and must be an integer string, or valueOf
        // throws.
        int downCount = Integer.valueOf(appResource.maxFileSize);

        // Counts above 10000 are shown in units of ten thousand plus one. 25000 gives tmp 2 and
        // "3万次", 20000 also gives "3万次", and exactly 10000 stays "10000次".
        if (downCount > 10000) {
            int tmp = downCount / 10000;
            holder.downloadCountView.setText((tmp + 1) + "万次");
        } else {
            holder.downloadCountView.setText(downCount + "次");
        }

        // The status is recomputed on every bind. An installed package gives 6 and an .apk file in
        // the download directory gives 5. Neither gives 0, with the download state and the stored
        // downloaded length reset to 0.
        boolean appIsInstalled = AppResourceHelper.isInstalled(context,
                appResource.appPackName);
        if (appIsInstalled) {
            appResource.appStatus = 6;
        } else {
            try {
                File file = new File(AppStorageDirs.getDownloadDir() + "/"
                        + appResource.appPackName + ".apk");
                if (!file.exists()) {
                    appResource.appStatus = 0;
                    appResource.downloadState = 0;
                    NavigateDao.getInstance(context).updateDownloadedLength(database, appResource.resourceId, 0);
                } else {
                    appResource.appStatus = 5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A status-0 app whose package name matches any entry in DataRegistry.resourceList is
        // shown as 3, the same status onAppAction sets when it starts a download.
        if (appResource.appStatus == 0) {
            for (AppResource ar : (ArrayList<AppResource>) DataRegistry.resourceList) {
                if (ar.appPackName.equals(appResource.appPackName)) {
                    appResource.appStatus = 3;
                }
            }
        }

        // Statuses 1 and 3 share one image. Any other value, such as 4, leaves the recycled
        // button's background as it was.
        switch (appResource.appStatus) {
            case 0:
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
                break;
            case 1:
            case 3:
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
                break;
            case 5:
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_anzhuang));
                break;
            case 6:
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_dakai));
                break;
            default:
                break;
        }

        // The tag is read back by AppItemClickListener2 to find the tapped app, and by
        // ImageLoadCallback to drop an icon for a row that has since been rebound.
        holder.iconView.setTag(appResource);

        bindClickListeners(holder);
    }

    private void bindClickListeners(final AppItemViewHolder holder) {
        // A new listener is made on each bind. Both layouts share it, and it tells them apart by
        // view id.
        AppItemClickListener2 appItemClickListener = new AppItemClickListener2(this);
        holder.downLayout.setOnClickListener(appItemClickListener);
        holder.resLayout.setOnClickListener(appItemClickListener);


    }

    private void loadIcon(AppResource appResource, AppItemViewHolder holder) {
        ImageView imageView = holder.iconView;
        Drawable drawable;

        // A non-null result is shown at once. On null the default app_icon is shown, and
        // ImageLoadCallback may replace it later.
        drawable = AsyncImageLoader.loadDrawable(ImageCache.getInstance(context),
                appResource.iconUrl, new ImageLoadCallback(this, imageView),
                appResource, context);

        if (drawable == null) {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.app_icon));
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    public void onAppAction(AppResource appResource) {
        // Only statuses 0, 5 and 6 act. Every other status, including 3 after a download has
        // started, does nothing.
        switch (appResource.appStatus) {
            case 0:
                AppDownloadManager appDownloadManager = new AppDownloadManager(
                        context, host, 4);
                appDownloadManager.startDownload(appResource);
                // Setting 3 and notifying redraws the button right away. Message 300 is then sent
                // to the host's handler.
                appResource.appStatus = 3;
                notifyDataSetChanged();
                host.getHandler().sendEmptyMessage(300);
                break;
            case 5:
                File file;
                try {
                    file = new File(AppStorageDirs.getDownloadDir() + "/"
                            + appResource.appPackName + ".apk");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                // A missing or empty .apk shows a toast instead of starting the installer.
                if (file.exists() && file.length() > 0) {
                    Intent intent = AppResourceHelper.createInstallIntent(file);
                    // FLAG_ACTIVITY_NEW_TASK lets the intent be started from any Context, not only
                    // from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showShortToast(context, "无法安装");
                }
                break;
            case 6:
                // Installed state is checked again here, since the package may have been removed
                // after the last bind. If it is gone, nothing happens.
                boolean appIsInstalled = AppResourceHelper.isInstalled(context, appResource.appPackName);
                if (appIsInstalled) {
                    try {
                        Intent intent = AppResourceHelper.createLaunchIntent(
                                appResource.appPackName, AppResourceHelper
                                        .getLauncherActivityName(context,
                                                appResource.appPackName));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // Any exception while building or starting the launch intent ends in this
                        // toast.
                        ToastUtil.showShortToast(context, "此应用无法打开");
                    }

                }
                break;
            default:
                break;
        }
    }

    public void updateData(Map categoryNames, Map categoryApps) {
        // A null or empty app map keeps the current data, so an empty result leaves the grid as it
        // was. The adapter is notified either way.
        if (categoryApps != null && categoryApps.size() > 0) {
            this.categoryNames = categoryNames;
            this.categoryApps = categoryApps;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Each category takes four cells even when its list is shorter. Three categories give 12
     * cells, and getView leaves the surplus cells unbound.
     */
    @Override
    public int getCount() {
        // four grid cells per category
        return categoryApps.size() * 4;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned, not an app.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position 9 gives category 2 and slot 1. Both maps are read with the Integer key
        // categoryIndex, so each must hold keys 0 through size() - 1.
        int categoryIndex = position / 4;
        int index = position % 4;

        AppItemViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, null);
            holder = new AppItemViewHolder(this);

            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.res_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.res_name);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn);

            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.text_size);
            holder.downloadCountView = (TextView) convertView
                    .findViewById(R.id.text_downcount);

            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.title_layout);
            holder.resLayout = (RelativeLayout) convertView.findViewById(R.id.res_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.downLayout = (LinearLayout) convertView.findViewById(R.id.down_layout);
            holder.necessaryLine = (FrameLayout) convertView.findViewById(R.id.nece_itme_line);
            holder.necessaryLine1 = (FrameLayout) convertView.findViewById(R.id.nece_itme_line1);
            // The holder rides on the view's tag, so a recycled view reuses its lookups.
            convertView.setTag(holder);

        } else {
            holder = (AppItemViewHolder) convertView.getTag();
        }

        // Slot 0 shows the category title. Slot 1 hides its title area but keeps its space
        // (INVISIBLE). Slots 2 and 3 remove the title area (GONE) and show the other divider
        // instead.
        if (index == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText((CharSequence) categoryNames.get(categoryIndex));
            holder.necessaryLine.setVisibility(View.GONE);
            holder.necessaryLine1.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            holder.necessaryLine.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.INVISIBLE);
            holder.necessaryLine1.setVisibility(View.VISIBLE);
        } else {
            holder.necessaryLine.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.necessaryLine1.setVisibility(View.GONE);
        }

        holder.resLayout.setVisibility(View.VISIBLE);

        // Only a list holding at least index + 1 items is bound.
        // Otherwise the recycled view keeps its previous content.
        if (((List) categoryApps.get(categoryIndex)).size() > index) {

            // Binding runs before loadIcon, so the icon's tag already holds this app when the
            // image callback compares URLs.
            AppResource appResource = (AppResource) (((List) categoryApps.get(categoryIndex)).get(index));
            bindItem(appResource, holder);
            loadIcon(appResource, holder);
        }
        return convertView;
    }
}
