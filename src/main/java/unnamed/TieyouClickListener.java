/*
 * Opens the ticket page for the provider string "tieyou". HttpUtil builds the URL from AppState's
 * start and arrival station codes, and CPWebViewActivity is started with that URL as its intent
 * data.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.browse.CPWebViewActivity;

class TieyouClickListener implements View.OnClickListener{

	final TrainTicketsFragment fragment;
	
	TieyouClickListener(TrainTicketsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String url = new HttpUtil().buildTicketUrl(AppState.trainStartCode, AppState.trainArriveCode, "tieyou");
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(fragment.getActivity(), CPWebViewActivity.class);
		intent.setData(uri);
		fragment.startActivity(intent);
	}

}
