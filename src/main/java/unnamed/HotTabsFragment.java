/*
 * Hosts three tab buttons over a child container, view_content, and swaps one child fragment into
 * it per tab. onCreate stores the activity as mContext before onCreateView reads it for text
 * colours. onCreateView then shows the all tab's fragment and attaches the three click listeners.
 * From then on those listeners restyle the buttons and fill the cached fragment fields below.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvaza.navigate.R;

public class HotTabsFragment extends Fragment {


	Button allButton, monthButton, weekButton;

	/**
	 * Each tab's fragment stays null until its tab is first shown, then is kept here and reused by
	 * showDefaultContent and the tab click listeners.
	 */
	NewAppsFragment allFragment;
	AppListFragment monthFragment;
	HotAppsFragment weekFragment;

	Context mContext;
	
	private final int requestId = 100001;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.app_find_hot_parent, null);
		allButton = (Button) root.findViewById(R.id.btn_all);
		monthButton = (Button) root.findViewById(R.id.btn_month);
		weekButton = (Button) root.findViewById(R.id.btn_week);

		allButton.setTextColor(Color.WHITE);
		monthButton.setTextColor(mContext.getResources().getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
		weekButton.setTextColor(mContext.getResources().getColor(com.jalvaza.navigate.R.color.daohang_jingping_text));
		showDefaultContent();
		bindTabClicks();
		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate; onCreateView later calls mContext.getResources(), so
		// it must not be null by then.
		this.mContext = getActivity();
		super.onCreate(savedInstanceState);
	}

	private void showDefaultContent() {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (allFragment == null) {
			// The same id, 100001, is passed by AllTabClickListener, so either path builds an
			// equal fragment.
			allFragment = new NewAppsFragment(requestId);
		}
		transaction.replace(com.jalvaza.navigate.R.id.view_content, allFragment);
		transaction.commit();
	}
	
	private void bindTabClicks() {
		allButton.setOnClickListener(new AllTabClickListener(this));
		monthButton.setOnClickListener(new MonthTabClickListener(this));
		weekButton.setOnClickListener(new WeekTabClickListener(this));
	}
	
}
