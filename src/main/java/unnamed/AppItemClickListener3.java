/*
 * Handles taps inside an app search-result row. It reads the AppResource stored as the tag of the
 * row's icon view, then acts on the id of the tapped view. A tap on down_layout starts a download,
 * but only with network, a mounted SD card and enough space. A tap on res_layout opens the detail
 * screen. A static set of package-name hashes stops a second download of the same package from
 * starting.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_WebDetailActivity;
import com.jalvaza.navigate.model.AppResource;

class AppItemClickListener3 implements View.OnClickListener
{
  final AppSearchResultAdapter owner;

  AppItemClickListener3(AppSearchResultAdapter owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View view)
  {
    // The tapped view's parent must be the row's RelativeLayout, which holds res_icon; the
    // resource comes from that icon's tag.
    View rowLayout = (RelativeLayout)view.getParent();
    AppResource resource = null;
    if (rowLayout != null)
      resource = ((AppResource)rowLayout.findViewById(R.id.res_icon).getTag());
    // Rows whose icon has no tag are ignored for both actions.
    if (resource == null)
      return;
    int i = view.getId();
    if (i == R.id.down_layout)
    {
      // When ApiUrls.networkTypeNone is -1, the same check also blocks the detail screen below.
      if (ApiUrls.networkTypeNone == -1)
      {
        ToastUtil.showShortToast(this.owner.context, "没有可用网络无法下载！");
      }
      else if (AppConfig.sdCardState != AppConfig.sdCardMounted)
      {
        ToastUtil.showLongToast(this.owner.context, "SD卡不可用，请检查");
      }
      else
      {
        // The space check runs only when a size string is present; a size like "abc" throws in
        // parseInt, is caught, and the download goes ahead.
        if ((resource.appFileSize != null) && (!"".equals(resource.appFileSize)))
        {
          try
          {
            boolean bool = AppStorageDirs.isSpaceInsufficient(Integer.parseInt(resource.appFileSize));
            if (bool)
            {
              ToastUtil.showLongToast(this.owner.context, "SD卡空间不足请整理后再下载");
              return;
            }
          }
          catch (Exception e)
          {
            // an unreadable size does not stop the download
          }
        }
        // The hash is added only after startDownload, so a second tap shows the "download in
        // progress" toast instead of starting again.
        if (!DataRegistry.installedSet.contains(resource.appPackName.hashCode()))
        {
          new AppDownloadManager(this.owner.context, this.owner.activity, 4).startDownload(resource);
          DataRegistry.installedSet.add(resource.appPackName.hashCode());
        }
        else
        {
          ToastUtil.showShortToast(this.owner.context, "下载任务中");
        }
      }
    }
    else if (i == R.id.res_layout)
    {
      if (ApiUrls.networkTypeNone == -1)
      {
        ToastUtil.showShortToast(this.owner.context, "无网络,无法显示详情！");
      }
      else
      {
        // The detail activity gets the resource through this static field, not through the Intent,
        // so it must be set before startActivity.
        ApiUrls.selectedApp = resource;
        Intent intent = new Intent();
        intent.setClass(this.owner.context, App_WebDetailActivity.class);
        this.owner.context.startActivity(intent);
      }
    }
  }
}
