package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearchDeliResult;

/**
 * The parcel result screen's back image closes it.
 */
public class DeliBackClickListener implements View.OnClickListener {
	final MutiSearchDeliResult deliResult;

	public DeliBackClickListener(MutiSearchDeliResult deliResult) {
		this.deliResult = deliResult;
	}

	@Override
	public void onClick(View view) {
		deliResult.finish();
	}
}
