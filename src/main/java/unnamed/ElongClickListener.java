/*
 * Opens a hotel search in the in-app web view when tapped. The shared check-in and check-out dates
 * are formatted as yyyy-MM-dd and passed, with the shared hotel city and the tag "elong", to
 * HttpUtil to build the URL. That URL is set as the intent's data.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.browse.CPWebViewActivity;

import java.text.SimpleDateFormat;

class ElongClickListener implements android.view.View.OnClickListener {
    final HotelFragment hotelFragment;

    ElongClickListener(HotelFragment hotelfragment) {
        hotelFragment = hotelfragment;
    }

    @Override
    public void onClick(View view) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        String s = simpledateformat.format(AppState.hotelCheckInDate);
        String s1 = simpledateformat.format(AppState.hotelCheckOutDate);
        String s2 = new HttpUtil().buildHotelUrl(AppState.hotelCity, s, s1, "elong");
        Uri uri = Uri.parse(s2);
        Intent intent = new Intent(hotelFragment.getActivity(), CPWebViewActivity.class);
        intent.setData(uri);
        hotelFragment.startActivity(intent);
    }
}
