package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.SortUrlDetailActivity;

/** The close button of a subclass's list. */
public class ExitButtonClickListener implements View.OnClickListener {
	final SortUrlDetailActivity activity;

	public ExitButtonClickListener(SortUrlDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
