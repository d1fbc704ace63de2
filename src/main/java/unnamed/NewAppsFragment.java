/*
 * Shows a paged list of apps from the "newlist" search for one catalog, in the same way as the hot
 * list but with code 213. onCreate reads the catalog id and builds the adapter. onCreateView
 * starts the first load on a new thread if the list is empty and there is a network. Replies
 * arrive through NewAppsHandler and are appended only when their arg1 equals requestTime.
 * NewAppsScrollListener loads further pages, gated by the static AppFlags.flagInstalled that
 * HotAppsFragment also uses.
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

public class NewAppsFragment extends Fragment implements FragmentCallbacks {
	private NoNetworkShow noNetworkView;
	private LinearLayout loadingView;
	private LinearLayout refreshLayout;

	Context context;
	View footerView;
	ListView listView;
	ResourceAdapter adapter;
	/**
	 * Stays -1 when no catalogId argument was given.
	 */
	int catalogId = -1;
	int page = 1;
	/**
	 * NewAppsScrollListener divides the adapter count by a literal 20 to find the next page, so it
	 * assumes this size.
	 */
	int pageSize = 20;
	/**
	 * Token for the newest request; handleMessage accepts only replies whose arg1 equals it.
	 */
	int requestTime;
	boolean loading = false;
	private LinkedList items = new LinkedList();
	public Handler handler = new NewAppsHandler(this);

	public NewAppsFragment() {
	}

	/**
	 * Storing the catalog id as an argument keeps it when Android re-creates the fragment through
	 * the empty constructor; onCreate reads it back.
	 */
	public NewAppsFragment(int catalogId) {
		Bundle arguments = new Bundle();
		arguments.putInt("catalogId", catalogId);
		this.setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.app_find_mostnew, null);
		listView = (ListView) root.findViewById(R.id.lv_hot);
		refreshLayout = (LinearLayout) root.findViewById(R.id.today_refresh);

		this.noNetworkView = ((NoNetworkShow) root
				.findViewById(R.id.nonetwork));
		this.loadingView = ((LinearLayout) root.findViewById(R.id.loading));

		listView.setOnScrollListener(new NewAppsScrollListener(this));
		// The adapter lives from onCreate onward, so a rebuilt view whose list already has rows
		// skips the first load.
		if (this.adapter.getCount() == 0) {
			if (ApiUrls.networkTypeNone != -1) {//has network
				// Milliseconds cast to int; it only needs to match the reply's arg1.
				requestTime = (int)System.currentTimeMillis();
				noNetworkView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				new Thread(new NewAppsInitialLoad(this)).start();
			} else {
				noNetworkView.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		}else{
			noNetworkView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
		}
		// The footer is added before setAdapter, as older ListView versions require, and stays
		// hidden until the list is scrolled to its end.
		footerView = inflater.inflate(R.layout.app_find_listview_footer, null);
		listView.addFooterView(footerView);

		footerView.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		return root;
	}

	@Override
	public void onTaskStart() {
	}

	@Override
	public void handleMessage(Message msg) {
		
		// Messages without a payload are ignored.
		if (msg.obj != null) {
			switch (msg.what) {
			case 213:
				if (msg.arg1 == requestTime) {
					// The page has come: the next scroll to the end may ask for another.
					AppFlags.flagInstalled = false;
					items = ((AppListResponse2) msg.obj).apps;

					// addResources receives just this page, so rows accumulate across pages.
					adapter.addResources(items);
					refreshLayout.setVisibility(View.GONE);
				}
				break;
			case 2100:
				ToastUtil.showShortToast(context, "努力加载中");
				break;
			}
		}
	}

	@Override
	public Handler getHandler() {
		return this.handler;
	}

	@Override
	public void onTaskFinish() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		if (getArguments() != null) {
			// Falls back to -1 when the key is missing.
			catalogId = getArguments().getInt("catalogId", -1);
		}

		this.adapter = new ResourceAdapter(context, this,
				R.layout.app_find_mostnew_list_item, items);
		
	}
}
