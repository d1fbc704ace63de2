/*
 * Opens the city list screen in hotel mode when the city button is tapped. If the shared network
 * type equals ApiUrls.networkTypeWifi, it only shows a long toast and no screen opens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_Citylist_gn;

class HotelCityClickListener implements android.view.View.OnClickListener {
    final HotelFragment hotelFragment;

    HotelCityClickListener(HotelFragment hotelfragment) {
        hotelFragment = hotelfragment;
    }

    @Override
    public void onClick(View view) {
        if (ApiUrls.networkType == ApiUrls.networkTypeWifi) {
            ToastUtil.showLongToast(hotelFragment.getActivity(), "SD卡不可用，请检查");
        } else {
            // The shared cityListRequested flag is raised before the city list starts, so it is
            // already set when that screen runs.
            AppState.cityListRequested = true;
            Intent intent = new Intent(hotelFragment.getActivity(), MutiSearch_Citylist_gn.class);
            intent.putExtra("Type", "hotel");
            hotelFragment.startActivity(intent);
        }
    }
}
