/*
 * Handles taps on a resource row's download area and row body for ResourceAdapter. The clicked
 * view's parent must be a RelativeLayout holding the res_icon view, whose tag gives the
 * AppResource that becomes the adapter's selectedResource. Download taps go to onResourceAction,
 * and row taps open the detail screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_WebDetailActivity;
import com.jalvaza.navigate.model.AppResource;

public class ResourceClickListener2 implements View.OnClickListener {

	final ResourceAdapter adapter;
	
	public ResourceClickListener2(ResourceAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View clicked) {

		RelativeLayout view = (RelativeLayout)clicked.getParent();
		if (view != null) {
			View iconView =view.findViewById(R.id.res_icon);
			adapter.selectedResource = (AppResource) (iconView.getTag());
		}else {
			adapter.selectedResource = null;
		}
		if (adapter.selectedResource != null) {
			// 点击下载
			if (clicked.getId() == R.id.down_layout) {
				// Install and open (statuses 5 and 6) skip the network and SD card checks, since
				// neither needs a download.
				if (adapter.selectedResource.appStatus != 6&&adapter.selectedResource.appStatus !=5) {

					// 判断有无网络
					if (ApiUrls.networkTypeNone == -1) {
						ToastUtil.showShortToast(adapter.context, "没有可用网络无法下载！");
					} else if (AppConfig.sdCardState != AppConfig.sdCardMounted) {

						ToastUtil.showLongToast(adapter.context, "SD卡不可用，请检查");
					} else {
						adapter.onResourceAction(adapter.selectedResource);
					}

				} else {

					adapter.onResourceAction(adapter.selectedResource);	
				}

			} else if (clicked.getId() == R.id.res_layout) {
				// 判断是否有网络
				if (ApiUrls.networkTypeNone == -1) {
					ToastUtil.showShortToast(adapter.context, "无网络,无法显示详情！");
				} else {
					
					// The detail activity receives the app through this static field, not through
					// the intent.
					ApiUrls.selectedApp = adapter.selectedResource;
					//点击应用详情
					Intent intent = new Intent();
					intent.setClass(adapter.context, App_WebDetailActivity.class);

					adapter.context.startActivity(intent);
				}

			}

		}

	}

}
