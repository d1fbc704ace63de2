/*
 * Handles the category activity's UI messages by code. 2010 sets the title, 2100 shows a
 * no-more-resources toast, and 1010 and 1011 update and close the organizing progress dialog. -10
 * refreshes the view pager's local apps from DataRegistry.resourceMap, and other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

public class CategoryNavigateHandler extends Handler {
	final App_CategoryNavigateActivity activity;

	public CategoryNavigateHandler(App_CategoryNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2010:
			// The title comes from MenuConfig.categoryNames, indexed by the activity's current
			// position.
			App_CategoryNavigateActivity.getTitleText(activity).setText(
					MenuConfig.categoryNames[App_CategoryNavigateActivity
							.getPosition(activity)]);
			break;
		case 2100:
			ToastUtil.showShortToast(App_CategoryNavigateActivity
					.getContext(activity), "暂时没有更多资源");
			break;
		case 1010:
			// The dialog is updated only when it exists and is showing. arg1 is the percentage, so
			// 45 gives the autoCapacity text followed by "45%".
			if (App_CategoryNavigateActivity.getSourceDialog(activity) != null
					&& App_CategoryNavigateActivity.getSourceDialog(activity)
							.isShowing()) {
				App_CategoryNavigateActivity.getSourceDialog(activity)
						.setMessage(
								activity.getResources().getString(
										R.string.autoCapacity)
										+ msg.arg1 + "%");
			}
			break;
		case 1011:
			if (App_CategoryNavigateActivity.getSourceDialog(activity) != null
					&& App_CategoryNavigateActivity.getSourceDialog(activity)
							.isShowing()) {
				App_CategoryNavigateActivity.getSourceDialog(activity)
						.dismiss();
			}
			ToastUtil.showShortToast(App_CategoryNavigateActivity
					.getContext(activity), "智能整理完成，欢迎使用~");
			// After organizing, the class's apps are reloaded and page 1 is set up with the
			// activity's page size. Edit mode is then switched off.
			activity.loadClassApps(App_CategoryNavigateActivity
					.getClassId(activity));
			App_CategoryNavigateActivity
					.runSetupPage(
							activity,
							App_CategoryNavigateActivity.getClassId(activity),
							1,
							App_CategoryNavigateActivity.getPageSize(activity),
							new CategoryHandlerProgress(this));
			App_CategoryNavigateActivity.getAppAdapter(activity).setEditMode(
					false);
			break;
		case -10:
			App_CategoryNavigateActivity.getViewPager(activity)
					.getLocalAdapter().refreshApps(DataRegistry.resourceMap);
			break;
		}
	}
}
