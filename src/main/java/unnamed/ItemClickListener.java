/*
 * Handles taps on a row's download area and on the row itself. It finds the resource in the icon
 * tag under the tapped view's parent and stores it in the adapter's selectedResource. In the
 * download area, statuses 5 and 6 go straight to performAction; other statuses need a network and
 * a mounted SD card first. Tapping the row opens App_WebDetailActivity when there is a network.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_WebDetailActivity;
import com.jalvaza.navigate.model.AppResource;

public class ItemClickListener implements View.OnClickListener {

	final AppListAdapter adapter;

	public ItemClickListener(final AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The cast throws ClassCastException if the parent is not a RelativeLayout.
		RelativeLayout parent = (RelativeLayout) view.getParent();
		if(parent != null){
			this.adapter.selectedResource = (AppResource) parent.findViewById(R.id.res_icon)
				.getTag();
		}
		else{
			this.adapter.selectedResource = null;
		}
		if (this.adapter.selectedResource != null) {
			if (view.getId() == R.id.down_layout) {
				// 判断是否未安装
				if (this.adapter.selectedResource.appStatus == 6
						|| this.adapter.selectedResource.appStatus == 5) {
					this.adapter.performAction(this.adapter.selectedResource);
				} else {
					if (ApiUrls.networkTypeNone == -1) {
						ToastUtil
								.showShortToast(this.adapter.context, "没有可用网络无法下载！");
					} else if (AppConfig.sdCardState != AppConfig.sdCardMounted) {
						ToastUtil.showLongToast(this.adapter.context,"SD卡不可用，请检查");
					} else {
						this.adapter.performAction(this.adapter.selectedResource);
					}
				}
			} else if (view.getId() == R.id.res_layout) {
				if (ApiUrls.networkTypeNone == -1) {
					ToastUtil.showShortToast(this.adapter.context,
							"无网络,无法显示详情！");
				} else {					
				    // The intent carries no extras; the chosen resource is left in the static
				    // ApiUrls.selectedApp.
				    ApiUrls.selectedApp = this.adapter.selectedResource;
					Intent intent = new Intent();
					intent.setClass(this.adapter.context,
							App_WebDetailActivity.class);
					this.adapter.context.startActivity(intent);
				}

			}
		}
	}
}
