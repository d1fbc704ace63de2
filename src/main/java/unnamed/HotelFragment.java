/*
 * Builds the hotel search tab. It inflates the layout, looks up its views and wires the city
 * button, the date row and three booking-site buttons to their click listeners. Every time the
 * fragment resumes, it redraws the city name, the check-in and check-out dates and the night count
 * from shared state. That way, choices made on the city and calendar screens show up on return.
 * Each date reads as MM月dd日 followed by a relative-day word or a weekday.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.Calendar;
import java.util.Date;

public class HotelFragment extends Fragment {
    private Button cityButton;
    private Button qunarButton;
    private Button taobaoButton;
    private Button xiechengButton;
    private TextView startDayView;
    private TextView leaveDayView;
    private TextView totalDayView;
    private LinearLayout dateRow;

    /**
     * Must run before any listener is attached or onResume reads a field. findViewById returns
     * null for an id that is not in the inflated layout.
     */
    private void initViews(View view) {
        cityButton = (Button) view.findViewById(R.id.button_city);
        startDayView = (TextView) view.findViewById(R.id.Button_startday);
        leaveDayView = (TextView) view.findViewById(R.id.Button_leaveday);
        qunarButton = (Button) view.findViewById(R.id.Button_qunaer);
        taobaoButton = (Button) view.findViewById(R.id.button_taobao);
        xiechengButton = (Button) view.findViewById(R.id.button_xiecheng);
        dateRow = (LinearLayout) view.findViewById(R.id.rq);
        totalDayView = (TextView) view.findViewById(R.id.Button_totalday);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The layout is inflated with a null parent, so its root's layout parameters are not taken
        // from any container.
        View view = layoutinflater.inflate(R.layout.mutisearch_hotel, null);
        initViews(view);
        cityButton.setOnClickListener(new HotelCityClickListener(this));
        dateRow.setOnClickListener(new CalendarClickListener(this));
        qunarButton.setOnClickListener(new QunarClickListener(this));
        taobaoButton.setOnClickListener(new ElongClickListener(this));
        xiechengButton.setOnClickListener(new CtripClickListener(this));
        return view;
    }

    /**
     * Returns the whole number of days between two dates as a string. It subtracts their epoch
     * milliseconds and divides by 0x5265c00, which is 86,400,000 ms, one day; integer division
     * truncates toward zero. Example: a start at 12:00 on the 3rd and an end at 12:00 on the 5th
     * give "2". An end at 11:00 on the 5th gives "1". An end before the start gives a negative
     * count.
     */
    public String daysBetween(Date date, Date date1) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        // clear() followed by setTime() leaves each calendar holding exactly the given instant, so
        // the result depends only on the two dates' millisecond values.
        calendar.clear();
        calendar.setTime(date);
        calendar1.clear();
        calendar1.setTime(date1);
        return String.valueOf((calendar1.getTime().getTime() - calendar.getTimeInMillis()) / 0x5265c00L);
    }

    @Override
    public void onResume() {
        super.onResume();
        Calendar calendar = Calendar.getInstance();
        StringBuilder stringbuilder1;
        String s3;
        String hotelendtime;
        String hotelday;

        cityButton.setText(AppState.hotelCityName);
        String month;
        int monthNumber;
        String day;
        int dayNumber;
        int todayYearNumber;
        int todayMonthNumber;
        int todayDateNumber;
        // --- Start date info ---
        monthNumber = AppState.hotelCheckInDate.getMonth() + 1;
        // Date.getMonth() is zero-based, hence the +1 above. Month and day are padded to two
        // digits, so March 5 yields "03" and "05".
        month = monthNumber < 10 ? "0" + monthNumber : Integer.toString(monthNumber);

        dayNumber = AppState.hotelCheckInDate.getDate();
        day = dayNumber < 10 ? "0" + dayNumber : Integer.toString(dayNumber);

        // Calendar.MONTH is zero-based like Date.getMonth(), so the check-in and check-out months
        // below are compared with it unchanged.
        todayYearNumber = calendar.get(Calendar.YEAR);
        todayMonthNumber = calendar.get(Calendar.MONTH);
        todayDateNumber = calendar.get(Calendar.DATE);

        stringbuilder1 = new StringBuilder(String.valueOf(month)).append("月").append(day).append("日");
        String weekday_start = "";

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(AppState.hotelCheckInDate);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Each value picks the weekday character
        // placed after 周.
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
            weekday_start = "日";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 2) {
            weekday_start = "一";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 3) {
            weekday_start = "二";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 4) {
            weekday_start = "三";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 5) {
            weekday_start = "四";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 6) {
            weekday_start = "五";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 7) {
            weekday_start = "六";
        }

        // Relative words are used only when the date falls in the current year and month. The same
        // day gives 今天, one day later 明天, two days later 后天, and any other day the weekday.
        // getYear() counts years since 1900, hence the +1900. A date in the next month, such as
        // the 1st when today is the 30th, always takes the weekday form.
        if (AppState.hotelCheckInDate.getYear() + 1900 == todayYearNumber
            && AppState.hotelCheckInDate.getMonth() == todayMonthNumber) {
            if (AppState.hotelCheckInDate.getDate() == todayDateNumber) {
                s3 = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 今天").toString();
            } else if (AppState.hotelCheckInDate.getDate() - todayDateNumber == 1) {
                s3 = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 明天").toString();
            } else if (AppState.hotelCheckInDate.getDate() - todayDateNumber == 2) {
                s3 = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 后天").toString();
            } else {
                s3 = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 周").append(weekday_start).toString();
            }
        } else {
            s3 = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 周").append(weekday_start).toString();
        }

        // --- End date info ---
        monthNumber = AppState.hotelCheckOutDate.getMonth() + 1;
        month = monthNumber < 10 ? "0" + monthNumber : Integer.toString(monthNumber);

        dayNumber = AppState.hotelCheckOutDate.getDate();
        day = dayNumber < 10 ? "0" + dayNumber : Integer.toString(dayNumber);

        stringbuilder1 = new StringBuilder(String.valueOf(month)).append("月").append(day).append("日");
        String weekday_end = "";

        // startCalendar is reused for the check-out date; the check-in weekday has already been
        // read from it above.
        startCalendar.setTime(AppState.hotelCheckOutDate);

        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
            weekday_end = "日";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 2) {
            weekday_end = "一";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 3) {
            weekday_end = "二";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 4) {
            weekday_end = "三";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 5) {
            weekday_end = "四";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 6) {
            weekday_end = "五";
        }
        if (startCalendar.get(Calendar.DAY_OF_WEEK) == 7) {
            weekday_end = "六";
        }

        // Check-out gets the same relative-day rules as check-in, compared against the same
        // "today" values.
        if (AppState.hotelCheckOutDate.getYear() + 1900 == todayYearNumber
            && AppState.hotelCheckOutDate.getMonth() == todayMonthNumber) {
            if (AppState.hotelCheckOutDate.getDate() == todayDateNumber) {
                hotelendtime = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 今天").toString();
            } else if (AppState.hotelCheckOutDate.getDate() - todayDateNumber == 1) {
                hotelendtime = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 明天").toString();
            } else if (AppState.hotelCheckOutDate.getDate() - todayDateNumber == 2) {
                hotelendtime = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 后天").toString();
            } else {
                hotelendtime = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 周").append(weekday_end).toString();
            }
        } else {
            hotelendtime = new StringBuilder(String.valueOf(stringbuilder1.toString())).append(" 周").append(weekday_end).toString();
        }

        // Night count string, for example check-in on the 3rd and check-out on the 5th at the same
        // time of day give "2晚".
        hotelday = String.valueOf(daysBetween(AppState.hotelCheckInDate, AppState.hotelCheckOutDate)) + "晚";

        startDayView.setText(s3);
        leaveDayView.setText(hotelendtime);
        totalDayView.setText(hotelday);
    }
}
