package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.SortUrlDetailActivity;

/** A tap on the empty area around a subclass's list closes it. */
public class ExitAreaClickListener implements View.OnClickListener {
	final SortUrlDetailActivity activity;

	public ExitAreaClickListener(SortUrlDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
