/*
 * Shows the round-trip search form. onCreateView inflates the layout, binds its views and gives
 * each button a listener that holds this fragment. onResume then refreshes the city buttons and
 * the two date labels from AppState, so changes made by the city list, the calendar or the swap
 * listener show when the fragment comes back to the foreground. Each date label is the month and
 * day padded to two digits, followed by today, tomorrow, the day after, or the weekday.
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

/**
 * 往返Fragment
 */
public class RoundTripFragment extends Fragment {

	/**
	 * Package-visible so SwapPlacesClickListener2 can read and rewrite the city names.
	 */
	Button startPlaceButton;
	Button arrivePlaceButton;
	private Button changeButton;
	private LinearLayout dateLayout;
	private Button qunarButton;
	private Button taobaoButton;
	private TextView startDayText;
	private TextView backDayText;

	/**
	 * Must run before any listener is attached, since onCreateView uses these fields right after.
	 */
	private void bindViews(View v) {
		qunarButton = (Button) v.findViewById(R.id.Button_qunaer);
		taobaoButton = (Button) v.findViewById(R.id.button_taobao);
		startPlaceButton = (Button) v.findViewById(R.id.Button_startplace);
		arrivePlaceButton = (Button) v.findViewById(R.id.button_arriveplace);
		changeButton = (Button) v.findViewById(R.id.button_change);
		startDayText = (TextView) v.findViewById(R.id.button_startday);
		backDayText = (TextView) v.findViewById(R.id.button_backday);
		dateLayout = (LinearLayout) v.findViewById(R.id.rq);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mutisearch_airtickets_roundtrip,
				null);
		bindViews(v);
		
		// Every listener gets this fragment so it can start activities from it or reach its
		// buttons.
		startPlaceButton.setOnClickListener(new StartPlaceClickListener2(this));
		arrivePlaceButton.setOnClickListener(new ArrivePlaceClickListener2(this));
		changeButton.setOnClickListener(new SwapPlacesClickListener2(this));
		dateLayout.setOnClickListener(new RoundTripDateClickListener(this));
		qunarButton.setOnClickListener(new RoundTripQunarClickListener(this));
		taobaoButton.setOnClickListener(new RoundTripElongClickListener(this));
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		Calendar cal = Calendar.getInstance();

		startPlaceButton.setText(AppState.roundTripStartCity); // 设置起飞城市
		arrivePlaceButton.setText(AppState.roundTripArriveCity);// 设置到达城市

		// getMonth() is zero-based, so one is added; e.g. index 2 gives "03" and index 10 gives
		// "11".
		String monthString = (AppState.roundTripStartDate.getMonth() + 1 < 10) ? "0"
				+ (AppState.roundTripStartDate.getMonth() + 1)
				: Integer.toString(AppState.roundTripStartDate.getMonth() + 1);

		// 判断日期是否小于10，小于10就前面加"0"
		String dayString = (AppState.roundTripStartDate.getDate() < 10) ? "0"
				+ AppState.roundTripStartDate.getDate()
				: Integer.toString(AppState.roundTripStartDate.getDate());

		// Base label, e.g. month index 2 and day 7 give "03月07日".
		String DateString = new StringBuilder().append(monthString)
				.append("月").append(dayString).append("日").toString();
		String weekName = "";

		Calendar ca = Calendar.getInstance();
		ca.setTime(AppState.roundTripStartDate);
		// 判断是周几
		if (ca.get(Calendar.DAY_OF_WEEK) == 1) {
			weekName = "日";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 2) {
			weekName = "一";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 3) {
			weekName = "二";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 4) {
			weekName = "三";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 5) {
			weekName = "四";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 6) {
			weekName = "五";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 7) {
			weekName = "六";
		}

		// Today's year, month and day are read once and used for both labels.
		int currentYear = cal.get(Calendar.YEAR); // 这里就是获取的当前系统的年份
		int currentMonth = cal.get(Calendar.MONTH);
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);

		// 判断日期是否是今天或者明天或者后天
		if (AppState.roundTripStartDate.getYear() + 1900 == currentYear
				&& AppState.roundTripStartDate.getMonth() == currentMonth) {
			if (AppState.roundTripStartDate.getDate() == currentDay) {
				DateString = new StringBuilder().append(DateString)
						.append(" 今天").toString();
			} else if (AppState.roundTripStartDate.getDate() - currentDay == 1) {
				DateString = new StringBuilder().append(DateString)
						.append(" 明天").toString();
			} else if (AppState.roundTripStartDate.getDate() - currentDay == 2) {
				DateString = new StringBuilder().append(DateString)
						.append(" 后天").toString();
			} else {
				DateString = new StringBuilder().append(DateString)
						.append(" 周").append(weekName).toString();
			}
		} else {
			DateString = new StringBuilder().append(DateString).append(" 周")
					.append(weekName).toString();
		}

		// The return date goes through the same padding, weekday and relative-day steps into its
		// own label.
		monthString = (AppState.roundTripReturnDate.getMonth() + 1 < 10) ? "0"
				+ (AppState.roundTripReturnDate.getMonth() + 1)
				: Integer.toString(AppState.roundTripReturnDate.getMonth() + 1);

		// 判断日期是否小于10，小于10就前面加"0"
		dayString = (AppState.roundTripReturnDate.getDate() < 10) ? "0"
				+ AppState.roundTripReturnDate.getDate()
				: Integer.toString(AppState.roundTripReturnDate.getDate());

		String DateString1 = new StringBuilder().append(monthString).append("月")
				.append(dayString).append("日").toString();
		weekName = "";

		ca = Calendar.getInstance();
		ca.setTime(AppState.roundTripReturnDate);
		// 判断是周几
		if (ca.get(Calendar.DAY_OF_WEEK) == 1) {
			weekName = "日";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 2) {
			weekName = "一";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 3) {
			weekName = "二";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 4) {
			weekName = "三";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 5) {
			weekName = "四";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 6) {
			weekName = "五";
		}
		if (ca.get(Calendar.DAY_OF_WEEK) == 7) {
			weekName = "六";
		}

		// 判断日期是否是今天或者明天或者后天
		if (AppState.roundTripReturnDate.getYear() + 1900 == currentYear
				&& AppState.roundTripReturnDate.getMonth() == currentMonth) {
			if (AppState.roundTripReturnDate.getDate() == currentDay) {
				DateString1 = new StringBuilder().append(DateString1)
						.append(" 今天").toString();
			} else if (AppState.roundTripReturnDate.getDate() - currentDay == 1) {
				DateString1 = new StringBuilder().append(DateString1)
						.append(" 明天").toString();
			} else if (AppState.roundTripReturnDate.getDate() - currentDay == 2) {
				DateString1 = new StringBuilder().append(DateString1)
						.append(" 后天").toString();
			} else {
				DateString1 = new StringBuilder().append(DateString1)
						.append(" 周").append(weekName).toString();
			}
		} else {
			DateString1 = new StringBuilder().append(DateString1).append(" 周")
					.append(weekName).toString();
		}
		startDayText.setText(DateString);
		backDayText.setText(DateString1);
	}
}
