/*
 * Click listener that opens the parcel company list; the search dialog activity stays open because
 * it is not finished.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_Deliverylist;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

/**
 * The search dialog's parcel button: opens the parcel company list.
 */
public class KdClickListener implements View.OnClickListener {
	final BaiduSearchActivity activity;

	public KdClickListener(BaiduSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, MutiSearch_Deliverylist.class));
	}
}
