/*
 * Main-thread handler for the spirit folder screen. Code 1010 updates the classify dialog's
 * percentage, code 1011 clears the classify state and rebuilds the class view in a fixed order,
 * and any other code goes to the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/**
 * The folder screen's handler. It follows the classification (1010: percent done) and, once the
 * apps are in their classes (1011, from AutoClassifyThread or ClassLoadThread), closes the dialogs,
 * redraws the widget's folders and loads the class; every other message goes to the screen.
 */
public class NavigateHandler extends Handler {
	final SpiritNavigateActivity spiritActivity;

	public NavigateHandler(SpiritNavigateActivity activity) {
		this.spiritActivity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		SpiritNavigateActivity activity = spiritActivity;
		AlertDialog classifyDialog = SpiritNavigateActivity.getClassifyDialog(activity);
		switch (message.what) {
		case 1010:
			if (classifyDialog != null && classifyDialog.isShowing()) {
				// arg1 carries the percentage, and the text is set only while the dialog is
				// showing, so late messages change nothing.
				classifyDialog.setMessage("正在智能分类请稍候..." + message.arg1 + "%");
			}
			return;
		case 1011:
			if (classifyDialog != null && classifyDialog.isShowing()) {
				classifyDialog.dismiss();
			}
			SpiritNavigateActivity.clearAutoClassifyTask(activity);
			SpiritNavigateActivity.refreshWidgetClassify(activity);
			int classId = SpiritNavigateActivity.getClassId(activity);
			// Both pagers go back to their first page before the new class loads, so old page
			// indexes do not carry over.
			ScreenLayout.netPage = 0;
			ScreenLayout.defaultSpacing = 0;
			SpiritNavigateActivity.getTitleText(activity).setText(
					MenuConfig.categoryNames[SpiritNavigateActivity.getInitialPosition(activity)]);
			// The class's recommended map is read from the resource database on the main thread,
			// ahead of loadClassPage.
			SpiritNavigateActivity.setClassResources(activity, NavigateDao.getInstance(activity)
					.loadRecommendResourceMap(SpiritNavigateActivity.getResourceDb(activity), classId));
			activity.loadClassPage(classId);
			// Each loader gets a callback that redraws its own pager's dots once the pager is
			// built.
			SpiritNavigateActivity.loadLocalPageFor(activity, classId, new LocalPageLoadCallback(activity));
			SpiritNavigateActivity.loadNetPageFor(activity, classId, new NetPageLoadCallback(activity));
			SpiritNavigateActivity.getLocalPagerAdapter(activity).setEditMode(false);
			ProgressDialog loadingDialog = SpiritNavigateActivity.getLoadingDialog(activity);
			// The loading dialog may never have been created or may already be closed, so both
			// cases are checked.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			return;
		default:
			activity.handleMessage(message);
		}
	}
}
