/*
 * Train-ticket screen with start and arrival city buttons, a swap button and three buttons that
 * open ticket pages in a web view. Each button gets its own listener class that holds this
 * fragment. The city pickers write their result to AppState, and onResume copies AppState's city
 * names back onto the buttons when the user returns.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvaza.navigate.R;

/**
 * 火车票
 */
public class TrainTicketsFragment extends Fragment{
	/**
	 * Package-visible so SwapPlacesClickListener3 can read and relabel the two place buttons.
	 */
	Button startPlaceButton;
	Button arrivePlaceButton;
	private Button swapPlacesButton;
	private Button qunarButton;
	private Button trainTicketButton;
	private Button button12306;

	private void initViews(View view){
		startPlaceButton = (Button) view.findViewById(R.id.button_startplace);
		arrivePlaceButton = (Button) view.findViewById(R.id.button_arriveplace);
		swapPlacesButton= (Button) view.findViewById(R.id.button_change);
		qunarButton = (Button) view.findViewById(R.id.Button_qunaer);
		trainTicketButton = (Button) view.findViewById(R.id.button_huochepiao);
		button12306 = (Button) view.findViewById(R.id.button_12306);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.mutisearch_traintickets, null);
		// Must run before the listeners are attached, since it fills the button fields used below.
		initViews(fragmentView);
		
		//添加事件
		startPlaceButton.setOnClickListener(new StartPlaceClickListener3(this));
		arrivePlaceButton.setOnClickListener(new ArrivePlaceClickListener3(this));
		swapPlacesButton.setOnClickListener(new SwapPlacesClickListener3(this));
		qunarButton.setOnClickListener(new QunarClickListener2(this));
		
		trainTicketButton.setOnClickListener(new TieyouClickListener(this));
		button12306.setOnClickListener(new Ctrip12306ClickListener(this));
		return fragmentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the labels each time the fragment resumes, which picks up a city chosen in the
		// list screen opened by the place listeners.
		startPlaceButton.setText(AppState.trainStartCity);
		arrivePlaceButton.setText(AppState.trainArriveCity);
	}
}
