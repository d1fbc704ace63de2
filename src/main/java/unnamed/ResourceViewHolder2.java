/*
 * View holder for one download row, bound to an AppResource kept in data. The constructor finds
 * the child views and seeds the progress bar. Afterwards onMaxChange, onProgressChange and
 * onStatusChange refresh the bar, the size text and the action button from the fields of data, not
 * from their arguments. All three needs...Listener methods return true.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

import java.text.DecimalFormat;

/**
 * 应用相关的Adapter 的 holder
 */
public class ResourceViewHolder2 extends ResourceCardBase {

	public TextView nameView;  	//标题
	public ImageView iconView; 	//icon
	public TextView actionTextView;	//按钮文字，根据状态改变
	public Button actionButton; //按钮
	public Button cancelButton; //取消按钮
	
	public TextView statusView; //下载状态文字，根据状态改变
	public ProgressBar progressBar; // 进度条
	
	public LinearLayout downLayout; // 下载视图 暂停/开始...
	public LinearLayout cancelLayout; // 取消视图 取消...

	public ResourceViewHolder2(Context context, View contentView, AppResource data) {
		super(context, contentView, data);
		// bindViews reads data, so it is called only after the super constructor has run.
		bindViews();
	}

	private void updateSizeText() {
		// Sizes are in bytes. For example, downloadState 1572864 and fileMaxSize 5242880 give "1.5
		// M/5.0 M", since the pattern's trailing space is printed after each number.
		double trans = 1048576;   // 1M

		AppResource apptask  = (AppResource) data;
		
		double total = apptask.fileMaxSize/trans;
		double down = apptask.downloadState/trans;
		
		DecimalFormat d = new DecimalFormat("###0.0 ");
		String totalStr = d.format(total);
		String downStr = d.format(down);

		statusView.setText(downStr + "M/" + totalStr +"M");
	}
	
	public void bindViews(){
		progressBar = (ProgressBar) findView(R.id.pb); //进度条
		iconView = (ImageView) findView(R.id.res_icon); //icon
		nameView = (TextView) findView(R.id.res_name); //name标题文字
		actionButton = (Button) findView(R.id.btn); //Action按钮
		actionTextView = (TextView) findView(R.id.btn_text); //Action按钮文字
		cancelButton = (Button) findView(R.id.btn_cancle);  // 取消按钮
		statusView = (TextView) findView(R.id.text_status); //状态文字

		downLayout = (LinearLayout) findView(R.id.down_layout);
		cancelLayout = (LinearLayout) findView(R.id.cancel_layout);
		

		// Max is set before progress because ProgressBar clamps progress to its current max.
		progressBar.setMax(((AppResource) data).fileMaxSize);
		progressBar.setProgress(((AppResource) data).downloadState);

	}

	/**
	 * 根据状态改变按钮图标与文字
	 */
	public void onStatusChange(int appStatus) {
		AppResource task1 = (AppResource) data;
		// The appStatus argument is not read; the switch uses the status stored on data.
		switch (task1.appStatus) {
		case 1:
			actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
			actionTextView.setText(context.getResources().getString(R.string.down_start));
			statusView.setText(context.getResources().getString(R.string.down_wait));
			break;
		case 5:
			// Entries are looked up by the package name's hashCode, boxed to Integer.
			if (DataRegistry.installedSet.contains(task1.appPackName.hashCode())) {
				DataRegistry.installedSet.remove(task1.appPackName.hashCode());
			}
			if (DataRegistry.historyList.contains(task1)) {
				DataRegistry.historyList.remove(task1);
			}
			// 继续执行暂停状态的显示
		case 2:
			actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
			actionTextView.setText(context.getResources().getString(R.string.down_continue));
			statusView.setText(context.getResources().getString(R.string.down_pause));
			break;
		case 3:
			// Status 3 changes only the button and leaves the status text as last set.
			actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_stop));
			actionTextView.setText(context.getResources().getString(R.string.down_pause));
			break;
		case 4:
			actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
			actionTextView.setText(context.getResources().getString(R.string.down_continue));
			statusView.setText(context.getResources().getString(R.string.down_pause));
			break;
		// Unknown statuses leave the row unchanged.
		default:
			break;
		}
	}

	/**
	 * 改变进度条
	 */
	public void onProgressChange(int downloadState) {
		// Max is refreshed too, so a size learned after binding still scales the bar; as in
		// bindViews, progress follows max.
		progressBar.setMax(((AppResource) data).fileMaxSize);
		progressBar.setProgress(((AppResource) data).downloadState);
		
		updateSizeText();
	}

	@Override
	public boolean needsMaxListener() {
		return true;
	}

	@Override
	public void onMaxChange(int max) {
		// The max argument is not read. For fileMaxSize 10485760, the text becomes "0M/10.0 M".
		progressBar.setMax(((AppResource) data).fileMaxSize);
		double total = ((AppResource) data).fileMaxSize/ ((double)1024*1024);
		DecimalFormat d = new DecimalFormat("###0.0 ");
		String totalStr = d.format(total);
		statusView.setText("0M/" + totalStr +"M");
	}
	
	public boolean needsProgressListener() {
		return true;
	}
	
	public boolean needsStatusListener() {
		return true;
	}
}
