/*
 * Empties the activity's search box on click; search results and history are left as they are.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

public class ClearQueryListener implements View.OnClickListener {

	final App_SearchMainActivity activity;
	public ClearQueryListener(App_SearchMainActivity activity){
		this.activity = activity;
		
	}

	@Override
	public void onClick(View view) {
		App_SearchMainActivity.getSearchEdit(activity).setText("");
	}
	
}
