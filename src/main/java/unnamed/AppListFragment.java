/*
 * Shows one catalog's app list and pages more of it in from the network. onCreate reads catalogId
 * from the arguments and builds the adapter. onCreateView wires up the list, the scroll listener
 * and the footer, and it starts InitialLoadTask on a new thread when the adapter is empty and the
 * network test allows. Loaders report back through the ListHandler. handleMessage accepts a page
 * only if its arg1 matches the current requestTime, and each new request replaces that value, so a
 * reply to an older request is dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.view.NoNetworkShow;

import java.util.LinkedList;

public class AppListFragment extends Fragment implements FragmentCallbacks {
	ListView listView;
	ResourceAdapter adapter;
	/**
	 * Stays -1 until onCreate finds a catalogId argument; the no-argument constructor leaves it at
	 * -1.
	 */
	int catalogId = -1;
	/**
	 * Tag of the newest request, set in onCreateView or ListScrollListener; only a reply carrying
	 * it in arg1 is accepted.
	 */
	int requestTime;
	int page = 1;
	int pageSize = 20;
	private boolean isLoading = false;
	View footerView;
	boolean isAtBottom = false;
	private LinkedList items = new LinkedList();
	Context context;
	private LinearLayout refreshView;
	private LinearLayout loadingView;
	private NoNetworkShow noNetworkView;
	/**
	 * A ListHandler built when the fragment is constructed; it binds to that thread's looper and
	 * forwards every message to handleMessage below.
	 */
	public Handler handler = new ListHandler(this);

	public AppListFragment() {
		super();
	}

	/**
	 * Passes the category through the arguments Bundle, which onCreate reads back as catalogId.
	 */
	public AppListFragment(int categoryId) {
		super();
		Bundle arguments = new Bundle();
		arguments.putInt("catalogId", categoryId);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.app_find_mostnew, null);

		listView = (ListView) contentView.findViewById(R.id.lv_hot);
		refreshView = (LinearLayout) contentView.findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow) contentView.findViewById(R.id.nonetwork);
		loadingView = (LinearLayout) contentView.findViewById(R.id.loading);

		listView.setOnScrollListener(new ListScrollListener(this));

		// adapter is created in onCreate, which runs before onCreateView; footerView is inflated anew for each list below.
		if (adapter.getCount() == 0) {
			// Only when the adapter is empty: if the network test passes, the refreshing view is
			// shown and the first page fetch starts; otherwise the no-network view is shown and
			// nothing is fetched.
			if (ApiUrls.networkTypeNone != -1) {
				noNetworkView.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				// Casting the millisecond clock to int keeps only its low 32 bits; the value
				// serves as an equality tag, not as a time.
				requestTime = (int) System.currentTimeMillis();
				new Thread(new InitialLoadTask(this)).start();
			} else {
				noNetworkView.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
			}
		} else {
			refreshView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
		}
		footerView = inflater.inflate(R.layout.app_find_listview_footer, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		listView.setAdapter(adapter);

		return contentView;
	}

	@Override
	public void onTaskStart() {
		
	}
	
	@Override
	public void handleMessage(Message message) {
		// Messages without an obj are ignored, whatever their what code.
		if (message.obj == null) {
			return;
		}
		switch (message.what) {
		case 211:
			// 只接收与当前请求标识一致的结果
			if (message.arg1 == requestTime) {
				// The page has come: the next scroll to the end may ask for another.
				AppFlags.flagInstalled = false;
				items = ((AppListResponse2) message.obj).apps;
				adapter.addResources(items);
				refreshView.setVisibility(View.GONE);
			}
			break;
		// Code 2100 hides the loading view and does not check requestTime.
		case 2100:
			loadingView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onTaskFinish() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		if (getArguments() != null) {
			catalogId = getArguments().getInt("catalogId", -1);
		}
		// onCreateView relies on this adapter already existing, and the adapter is reused when
		// only the view is rebuilt.
		adapter = new ResourceAdapter(context, this,
				R.layout.app_find_mostnew_list_item, items);
	}

}
