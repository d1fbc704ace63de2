/*
 * Opens the calendar screen in hotel mode when the hotel date row is tapped. Before starting it,
 * the listener sets two shared flags, calendarRequested and hotelCalendar.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarAcitivity;

class CalendarClickListener implements android.view.View.OnClickListener {
    final HotelFragment hotelFragment;

    CalendarClickListener(HotelFragment hotelfragment) {
        hotelFragment = hotelfragment;
    }

    @Override
    public void onClick(View view) {
        AppState.calendarRequested = true;
        AppState.hotelCalendar = true;
        Intent intent = new Intent(hotelFragment.getActivity(), MutiSearch_CalendarAcitivity.class);
        intent.putExtra("Type", "hotel");
        hotelFragment.startActivity(intent);
    }
}
