/*
 * Shows a paged list through a ResourceAdapter built in onCreate. onCreateView starts the first
 * page when the adapter is empty, and MostNewScrollListener asks for later pages when scrolling
 * stops at the end. Each request stamps loadRequestTime, and handleMessage accepts a what-204
 * reply only when its arg1 equals the latest stamp, so replies to older requests are dropped.
 * AppFlags.flagInstalled is set by MostNewLoadMoreTask and cleared here; the scroll listener reads
 * it to choose between loading more and posting message 2100.
 */
package unnamed;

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
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.view.NoNetworkShow;

import java.util.LinkedList;

/**
 * Paged list. Loads run on worker threads, and their replies come back through handler, which
 * calls handleMessage on the thread that created this fragment.
 */
public class MostNewFragment extends Fragment implements FragmentCallbacks {
	private LinkedList items = new LinkedList();

	ResourceAdapter adapter;

	App_SpiritMainActivity activity;

	ListView listView;

	private LinearLayout refreshLayout;

	private LinearLayout loadingLayout;
	private NoNetworkShow noNetworkView;

	View footerView;

	/**
	 * This is the next page to request; the scroll listener recomputes it from the adapter count
	 * before each load-more.
	 */
	int pageIndex = 1;

	private boolean scrollToTop = false;
	/**
	 * Tag of the latest request: the current millisecond time cast to int, written just before a
	 * load starts and compared with msg.arg1.
	 */
	int loadRequestTime;

	boolean atBottom = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.app_find_mostnew, container,
				false);
		this.refreshLayout = ((LinearLayout) view
				.findViewById(R.id.today_refresh));
		noNetworkView = (NoNetworkShow) view
				.findViewById(R.id.nonetwork);
		noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);

		this.listView = ((ListView) view.findViewById(R.id.lv_hot));
		this.loadingLayout = ((LinearLayout) view.findViewById(R.id.loading));
		this.listView.setOnScrollListener(new MostNewScrollListener(this));
		// adapter is built in onCreate and must exist by now. An empty adapter starts the first page
		// load; otherwise the items it holds are shown without a new request.
		if (adapter.getCount() == 0) {
			if (ApiUrls.networkTypeNone != -1) {
				this.noNetworkView.setVisibility(View.GONE);
				this.refreshLayout.setVisibility(View.VISIBLE);
				// The stamp is written before the thread starts, so the task passes the same value
				// that handleMessage will later compare.
				loadRequestTime = (int) System.currentTimeMillis();
				
				new Thread(new MostNewInitialLoadTask(this)).start();
			} else {
				this.refreshLayout.setVisibility(View.GONE);
				this.noNetworkView.setVisibility(View.VISIBLE);
			}
		} else {
			noNetworkView.setVisibility(View.GONE);
			this.refreshLayout.setVisibility(View.GONE);
		}
		// The footer is added before setAdapter and hidden at once; the scroll listener shows it
		// on reaching the end.
		this.footerView = inflater.inflate(R.layout.app_find_listview_footer, null);
		this.listView.addFooterView(this.footerView);
		footerView.setVisibility(View.GONE);
		this.listView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onTaskStart() {
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages whose obj is null are dropped before the switch.
		if (msg.obj != null)
			switch (msg.what) {
			case 204:
				if (msg.arg1 == this.loadRequestTime) {
					// The page has come: the next scroll to the end may ask for another.
					AppFlags.flagInstalled = false;
					// The reply's apps list replaces items and is appended to the adapter, then
					// the first-load and no-network views are hidden.
					items = ((AppListResponse2)msg.obj).apps;
					adapter.addResources(items);
					refreshLayout.setVisibility(View.GONE);
					noNetworkView.setVisibility(View.GONE);
				}
				break;
			case 2100:
				ToastUtil.showShortToast(activity, "努力加载中");
				break;
			default:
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
		activity = ((App_SpiritMainActivity) getActivity());
		adapter = new ResourceAdapter(this.activity, this.activity,
				R.layout.app_find_mostnew_list_item, items);
	}

	@Override
	public void onResume() {
		if (scrollToTop) {
			listView.setSelection(1);
			scrollToTop = false;
		}
		// Every resume redraws the rows from the adapter's current contents.
		this.adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The handler is built during field initialisation, so it binds to the looper of the thread
	 * that constructs the fragment.
	 */
	public Handler handler = new MostNewHandler(this);

}
