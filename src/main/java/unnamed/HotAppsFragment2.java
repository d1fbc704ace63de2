/*
 * Shows three segmented buttons above a child-fragment area and puts a NewestAppFragment in that
 * area at start. Each button has its own click listener, which swaps the content and restyles the
 * buttons. The context field is filled in onCreate and read when colouring the buttons in
 * onCreateView and in the listeners, so it relies on the lifecycle calling onCreate first.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvaza.navigate.R;

public class HotAppsFragment2 extends Fragment
{
	Context context;
	NewestAppFragment contentFragment;
	WeekHotFragment listFragment;
	MostNewFragment rankFragment;
	Button allButton;
	Button monthButton;
	Button weekButton;

	/**
	 * Creates the content fragment only once and reuses it. It uses the child fragment manager
	 * because the target container lives in this fragment's own view.
	 */
	private void initFragment()
	{
		FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
		if (this.contentFragment == null)
		{
			this.contentFragment = new NewestAppFragment();
		}

		transaction.replace(R.id.view_content, this.contentFragment);
		transaction.commit();
	}
	private void initButtons()
	{
		this.allButton.setOnClickListener(new HotTabClickListener(this));
		this.monthButton.setOnClickListener(new MiddleTabClickListener(this));
		this.weekButton.setOnClickListener(new RightTabClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.app_find_hot_parent, null);
		this.allButton = (Button)view.findViewById(R.id.btn_all);
		this.monthButton = (Button)view.findViewById(R.id.btn_month);
		this.weekButton = (Button)view.findViewById(R.id.btn_week);
		// -1 is the colour int for opaque white, which marks the first button as selected.
		this.allButton.setTextColor(-1);
		this.monthButton.setTextColor(this.context.getResources().getColor(R.color.daohang_jingping_text));
		this.weekButton.setTextColor(this.context.getResources().getColor(R.color.daohang_jingping_text));
		this.initFragment();
		this.initButtons();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.context = this.getActivity();
		super.onCreate(savedInstanceState);
	}
}
