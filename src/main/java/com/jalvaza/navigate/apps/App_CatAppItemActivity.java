/*
 * Shows a category's apps one page at a time in a list that grows as the user scrolls. loadPage
 * starts a worker thread that asks PagedLoadTask for the next page, tagged with a fresh requestId.
 * handleMessage takes the reply whose arg1 matches, appends the apps, advances page and clears
 * loading. onScroll starts the next load only at the end of the list, when no load is running,
 * more items remain and the network is up, so at most one request is in flight.
 */
package com.jalvaza.navigate.apps;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.AppResourceListResponse;
import com.jalvaza.navigate.news.BaseFragmentActivity;
import com.jalvaza.navigate.view.NoNetworkShow;

import java.util.LinkedList;

import unnamed.ApiUrls;
import unnamed.PagedLoadTask;
import unnamed.ResourceAdapter;
import unnamed.ToastUtil;

/**
 * The apps of one app-center category (extras id and name, from CategoryFragment): pages of 20
 * from the server (request type 1 with the category id), the next page loaded when the list is
 * scrolled to its end. Rows download, install or open their app like the other lists.
 */
public class App_CatAppItemActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {
	private static final int PAGE_SIZE = 20;
	private int catalogId;
	private int page = 1;
	/**
	 * Item count reported by the server. It stays -1 until the first reply, so paging is not
	 * capped before the count is known.
	 */
	private int total = -1;
	/**
	 * Tag of the newest request; replies carrying any other tag are ignored.
	 */
	private int requestId;
	/**
	 * True from loadPage until a matching reply arrives, and blocks further loads in onScroll.
	 */
	private boolean loading = false;
	private final LinkedList items = new LinkedList();
	private ResourceAdapter adapter;
	private ListView listView;
	private LinearLayout loadingLayout;
	private LinearLayout refreshLayout;
	private NoNetworkShow noNetworkView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_find_mostnew);
		catalogId = getIntent().getIntExtra("id", 0);
		String name = getIntent().getStringExtra("name");
		if (name != null) {
			setTitle(name);
		}
		listView = (ListView) findViewById(R.id.lv_hot);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		refreshLayout = (LinearLayout) findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow) findViewById(R.id.nonetwork);
		noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
		adapter = new ResourceAdapter(this, this, R.layout.app_find_mostnew_list_item, items);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		loadingLayout.setVisibility(View.GONE);
		// A networkTypeNone of -1 is the no-network case: the list and refresh views are hidden
		// and the no-network view is shown instead of loading.
		if (ApiUrls.networkTypeNone != -1) {
			noNetworkView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			loadPage();
		} else {
			listView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		}
	}

	private void loadPage() {
		loading = true;
		// The current time cast to int only needs to differ from the previous request's tag, since
		// handleMessage compares it for equality.
		requestId = (int) System.currentTimeMillis();
		final PagedLoadTask task = new PagedLoadTask(this, this, 1, requestId);
		// Copied before the thread starts so the worker asks for the page that was current at
		// request time; page only moves on in handleMessage.
		final int pageNo = page;
		new Thread(new Runnable() {
			@Override
			public void run() {
				task.loadPageOfCategory(catalogId, pageNo, PAGE_SIZE);
			}
		}).start();
	}

	@Override
	public void handleMessage(Message msg) {
		// Only a type-1 reply with data and the latest tag is used; anything else leaves the state
		// as it is.
		if (msg.what == 1 && msg.obj != null && msg.arg1 == requestId) {
			AppResourceListResponse response = (AppResourceListResponse) msg.obj;
			total = response.total;
			adapter.addResources(response.appList);
			page++;
			loading = false;
			refreshLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Continues only when the last row is visible, the list is not empty and nothing is
		// loading. For example, rows 15 to 19 of 20 give 15 + 5 = 20, which reaches the end.
		if (loading || totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}
		// Stops once every item is shown. With total 45 and an adapter holding 45 after pages of
		// 20, 20 and 5, no fourth page is requested.
		if (total >= 0 && adapter.getCount() >= total) {
			return;
		}
		if (ApiUrls.networkTypeNone == -1) {
			ToastUtil.showShortToast(this, "无网络!");
			return;
		}
		loadingLayout.setVisibility(View.VISIBLE);
		loadPage();
	}
}
