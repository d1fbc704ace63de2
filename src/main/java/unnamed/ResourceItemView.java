/*
 * Binds one resource row's widgets and keeps them in step with its AppResource. The constructor
 * looks up the progress bar, icons and name text. The status, progress and max callbacks, all
 * three of which this class requests, redraw the widgets when the resource posts changes. The
 * status decides whether the name or the progress bar shows and which state icon appears.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

/**
 * @category 资源项视图
 */
public class ResourceItemView extends ResourceCardBase {

	public ProgressBar progressBar;
	public ImageView resIcon, stateIcon, deleteIcon, updateTip;
	public TextView nameText;

	public ResourceItemView(Context context, View v, AppResource resource) {
		super(context, v, resource);
		// Widgets are bound only after the base constructor may already have registered listeners
		// with the resource.
		bindViews();
	}

	public void bindViews() {
		progressBar = (ProgressBar) findView(R.id.pb);
		resIcon = (ImageView) findView(R.id.res_icon);
		stateIcon = (ImageView) findView(R.id.state_icon);
		nameText = (TextView) findView(R.id.res_name);
		deleteIcon = (ImageView) findView(R.id.delete_icon);
		updateTip = (ImageView) findView(R.id.update_tishi);

		// The bar's maximum is fileMaxSize and its progress is downloadState, both read from the
		// resource.
		progressBar.setMax(((AppResource) data).fileMaxSize);
		progressBar.setProgress(((AppResource) data).downloadState);

	}

	@Override
	public void onStatusChange(int status) {

		AppResource data = (AppResource) this.data;
		
		// The switch reads data.appStatus, not the status argument. Codes outside 0-5 leave the
		// widgets unchanged.
		switch (data.appStatus) {
		case 0:
			progressBar.setVisibility(View.GONE);
			nameText.setVisibility(View.VISIBLE);
			stateIcon.setBackgroundResource(R.drawable.icon_xiazai);
			stateIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			nameText.setVisibility(View.VISIBLE);
			stateIcon.setBackgroundResource(R.drawable.btn_wait);
			stateIcon.setVisibility(View.VISIBLE);
			break;
		case 2:
			nameText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			stateIcon.setBackgroundResource(R.drawable.btn_outlink);
			stateIcon.setVisibility(View.VISIBLE);
			break;
		case 3:
			nameText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			stateIcon.setVisibility(View.GONE);
			break;
		case 4:
			nameText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			stateIcon.setBackgroundResource(R.drawable.icon_stop);
			stateIcon.setVisibility(View.VISIBLE);
			break;
		case 5:
			progressBar.setVisibility(View.GONE);
			stateIcon.setVisibility(View.GONE);
			nameText.setVisibility(View.VISIBLE);
			break;
		}
		// With network type -1, any status other than 0, -1, 5 or 6 shows the btn_outlink icon,
		// overriding the switch. For example, status 3 hides the icon above and this step shows it
		// again.
		if(ApiUrls.networkTypeNone==-1){
			if (data.appStatus != 0&& data.appStatus != -1&& data.appStatus != 5&& data.appStatus != 6) {
				stateIcon.setVisibility(View.VISIBLE);
				stateIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_outlink));
			}
		}
	}

	@Override
	public void onProgressChange(int progress) {
		// The progress argument goes unused; both bar values are re-read from the resource.
		progressBar.setMax(((AppResource) data).fileMaxSize);
		progressBar.setProgress(((AppResource) data).downloadState);

		Logger.debug("xu", ((AppResource) data).appName + " reource current "+ ((AppResource) data).downloadState + " resource max "+ ((AppResource) data).fileMaxSize);
	}

	@Override
	public boolean needsMaxListener() {
		return true;
	}

	@Override
	public void onMaxChange(int max) {
		Logger.debug("xu", data.toString() + " processMaxSize  " + ((AppResource) data).appName+ " progressBar max =" + max);
		// The max argument only feeds the log; the bar takes fileMaxSize from the resource.
		progressBar.setMax(((AppResource) data).fileMaxSize);
	}

	@Override
	public boolean needsProgressListener() {
		return true;
	}

	@Override
	public boolean needsStatusListener() {
		return true;
	}

}
