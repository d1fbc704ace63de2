/*
 * Click handler tied to one shortcut. The tag is set first, so the view already carries this
 * shortcut when the activity receives it.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.url.Url_NavigateActivity;

public class ShortcutClickListener implements View.OnClickListener {
	final Url_NavigateActivity activity;
	private final NavigateSubClass shortcut;
	
	public ShortcutClickListener(Url_NavigateActivity activity, NavigateSubClass shortcut) {
		this.activity = activity;
		this.shortcut = shortcut;
	}
	
	//把快捷项作为tag交给Activity处理
	@Override
	public void onClick(View view) {
		view.setTag(shortcut);
		Url_NavigateActivity.openSiteFor(activity, view);
	}
	
}
