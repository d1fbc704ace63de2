/*
 * Toggles an app's selection in AppChooseDialog when its grid cell is tapped, flipping the cell's
 * choose mark, the resource's checked flag and the frame drawable together.
 */
package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

class AppItemClickListener implements AdapterView.OnItemClickListener
{
	final AppChooseDialog dialog;

	AppItemClickListener(AppChooseDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		View chooseMark = view.findViewById(R.id.app_choose);
		ImageView frame = (ImageView)view.findViewById(R.id.image_frame);
		AppResource resource = (AppResource)parent.getAdapter().getItem(position);
		// The mark's visibility, not resource.checked, decides which way the toggle goes, so the
		// two must stay in step. A mark that is invisible or gone counts as unselected.
		if (chooseMark.getVisibility() == View.VISIBLE)
		{
			chooseMark.setVisibility(View.GONE);
			resource.checked = false;
			frame.setBackgroundDrawable(dialog.context.getResources().getDrawable(R.drawable.app_frame));
		}
		else
		{
			chooseMark.setVisibility(View.VISIBLE);
			resource.checked = true;
			frame.setBackgroundDrawable(dialog.context.getResources().getDrawable(R.drawable.app_frame_focus));
		}

	}
}
