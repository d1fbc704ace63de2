/*
 * Handles a tap on an app icon from AppResourceAdapter, reading the SimpleResource from the view's
 * tag. A resource in state 6 is launched by its package and class name. Otherwise, with a network
 * and a mounted SD card, a DownLoader fetches it, and in the remaining cases a toast is shown.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.SimpleResource;

class ResourceClickListener implements View.OnClickListener
{
	final AppResourceAdapter adapter;

	ResourceClickListener(AppResourceAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view)
	{
		SimpleResource resource = (SimpleResource)view.getTag();
		if (resource.state == 6)
		{
			AppFlags.currentUrl = "false";
			this.adapter.context.startActivity(AppResourceHelper.createLaunchIntent(resource.packageName, resource.className));
		}
		else if (ApiUrls.networkTypeNone != -1)
		{
			try
			{
				// A download goes ahead only when the SD card state equals the mounted state.
				if (AppConfig.sdCardState != AppConfig.sdCardMounted)
				{
					ToastUtil.showShortToast(App_CategoryNavigateActivity.getContext(this.adapter.activity), "SD\u5361\u4e0d\u53ef\u7528\u8bf7\u68c0\u67e5\uff01");
				}
				else
				{
					DownLoader loader = new DownLoader(App_CategoryNavigateActivity.getContext(this.adapter.activity), resource.url, resource.name, resource.packageName, null);

					// A failure inside start gets its own long toast. Any other exception on this
					// path is only printed.
					try
					{
						loader.start();
					}
					catch (Exception e)
					{
						ToastUtil.showLongToast(this.adapter.context, "\u8bf7\u6253\u5f00\u5e94\u7528\u5217\u8868\u4e2d\u4e0b\u8f7d\u53ca\u4e0b\u8f7d\u7ba1\u7406\u5668\u7a0b\u5e8f\uff0c\u4ee5\u786e\u4fdd\u6b63\u5e38\u4e0b\u8f7d\uff01");
					}

					// The URL is logged whether or not start succeeded.
					Log.i("\u4e0b\u8f7d\u5668\u94fe\u63a5", resource.url);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			ToastUtil.showShortToast(App_CategoryNavigateActivity.getContext(this.adapter.activity), "\u65e0\u7f51\u7edc");
		}

	}
}
