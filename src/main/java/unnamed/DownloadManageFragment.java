/*
 * Download manager page with two tabs that share one ListView. Tab 1 shows in-progress tasks from
 * DataRegistry.resourceList through downloadingAdapter. Tab 2 shows finished downloads, reloaded
 * from NavigateDao, through downloadedAdapter. currentTab is the state the tab click listeners set
 * and that onStart and onResume read to decide what to refresh. When AppManageFragment.mode is 2
 * (update mode), the lists are narrowed and the recommend button is hidden. onCreate sets up the
 * context, activity, downloading adapter and database that the tab handlers use.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_ManageMainActivity;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.receiver.NetWorkChangeReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         应用下载管理器页面
 */
public class DownloadManageFragment extends Fragment implements FragmentCallbacks {
	Context context;
	
	DownloadingAppAdapter downloadingAdapter; // 下载中的应用
	
	private DownloadedAppAdapter downloadedAdapter = null;   // 下载完成的应用
	
	ListView listView;
	
	LinearLayout emptyLayout;
	
	LinearLayout noTaskLayoutSecond;
	
	private Button gotoRecommendButton; 		// 去应用推荐
	
	Button downloadedTabButton; 			// 已下载完成
	Button downloadingTabButton; 				// 下载中
	
	App_ManageMainActivity activity;
	private NetWorkChangeReceiver networkReceiver = null;
	
	/**
	 * Only 1 and 2 are used. Any other value makes the onResume() refresh skip both tabs.
	 */
	int currentTab = 1; //1:下载中, 2:已下载完成
	
	private List resources = null;
	
	private SQLiteDatabase database;

	private void bindTabClicks(){
		gotoRecommendButton.setOnClickListener(new GotoRecommendClickListener(this));
		downloadingTabButton.setOnClickListener(new DownloadingTabClickListener(this));
		downloadedTabButton.setOnClickListener(new DownloadedTabClickListener(this));
		
	}
	
	/**
	 * 只保留标记为 "1" 或 "2" 的应用
	 */
	private void filterAppsByStatus(){
		// Kept entries are collected in a new list, then resources is cleared and refilled, so the
		// same list object is changed in place. Each entry needs a non-null packageLabel, since
		// equals is called on it.
		List append = new ArrayList();
		for (int i = 0; i < resources.size(); i++) {
			AppResource appResource2 = (AppResource) resources.get(i);
			if (appResource2.packageLabel.equals("1")
					|| appResource2.packageLabel.equals("2")) {
				append.add(appResource2);
			}
		}
		resources.clear();
		resources.addAll(append);

	}
	
	final void filterTaskResources(){
		List temp = DataRegistry.resourceList;
		// historyList is shared and is cleared here, then refilled with the resourceList entries
		// whose totalCount is 3, so any other holder of it sees only those.
		DataRegistry.historyList.clear();
		for (int i = 0; i < temp.size(); i++) {
			AppResource appResource = (AppResource) temp.get(i);
			if (appResource.totalCount == 3) {
				DataRegistry.historyList.add(appResource);
			}
		}
	}
	
	final boolean isUpdateMode() {
		// mode is static on AppManageFragment, so each call reads its current value.
		return 2 ==AppManageFragment.mode;
	}
	
	/**
	 * 顯示已完成下載的列表界面
	 */
	final void showDownloadedList(){
		
		// The list is reloaded from the database on every call, so switching to this tab or
		// resuming on it shows fresh data.
		resources = NavigateDao.getInstance(context).loadApkCachedResources(database);
		
		if(isUpdateMode()) {
			filterAppsByStatus();
		}
		
		// The adapter is built once with the first loaded list; later loads reach it only through
		// setData below.
		if(downloadedAdapter == null) {
			downloadedAdapter = new DownloadedAppAdapter(context, activity, this, R.layout.downloadedmanageitem, resources);
		}
		listView.setAdapter(downloadedAdapter);
		// Null and empty results both show the second no-task layout instead of the list.
		if (resources != null && resources.size() > 0) {
			noTaskLayoutSecond.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			downloadedAdapter.setData(resources);
		} else {
			emptyLayout.setVisibility(View.GONE);
			noTaskLayoutSecond.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		// Highlights the downloaded button and dims the downloading one;
		// DownloadingTabClickListener does the reverse.
		downloadingTabButton.setBackgroundResource(R.drawable.app_left_normal);
		downloadedTabButton.setBackgroundResource(R.drawable.app_right_focus);
		downloadingTabButton.setTextColor(context.getResources().getColor(R.color.daohang_jingping_text));
		downloadedTabButton.setTextColor(Color.WHITE);
	}
	
	public void updateEmptyView() {
		// Only the first empty layout is toggled; list and second-layout visibility are left as
		// they are.
		if (DataRegistry.resourceList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.downmanage, container, false);
		
		downloadedTabButton = (Button) rootView.findViewById(R.id.btn_downloaded);
		downloadingTabButton = (Button) rootView.findViewById(R.id.btn_downloading);
		listView = (ListView) rootView.findViewById(R.id.downlistview);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_task_layout);
		noTaskLayoutSecond = (LinearLayout)rootView.findViewById(R.id.no_task_layout2);
		gotoRecommendButton = (Button) rootView.findViewById(R.id.goto_tuijian);
		
		// Its click listener also ignores clicks in update mode.
		if (isUpdateMode()) {
			gotoRecommendButton.setVisibility(View.GONE);
		}
		
		
		// Each new view starts on the downloading tab, which matches the adapter that onStart
		// attaches.
		currentTab = 1;
		
		bindTabClicks();
		
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		// The host must be an App_ManageMainActivity, or this cast throws ClassCastException.
		activity = (App_ManageMainActivity)this.getActivity();
		
		downloadingAdapter = new DownloadingAppAdapter(context, activity, this, R.layout.downmanageitem, DataRegistry.resourceList);
		// Registered here and removed in onDestroy(), so the two calls stay paired.
		NetWorkChangeReceiver.addListener(this);
		database = NavigateDao.getInstance(context).getDatabase(0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Tab 1 only refreshes the empty view, because onStart already attached its adapter; tab 2
		// reloads the whole list.
		if(currentTab == 1) { //正在下载中
			updateEmptyView();
		} else if(currentTab == 2) { //已完成下载
			showDownloadedList();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (currentTab == 1) { //正在下载中tab
			listView.setAdapter(downloadingAdapter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	@Override
	public void onDestroy() {
		// Removes the listener before calling the superclass, mirroring the registration in onCreate().
		NetWorkChangeReceiver.removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onTaskStart() {
		// Both task callbacks only redraw the downloading rows; the downloaded list changes only
		// through showDownloadedList.
		downloadingAdapter.notifyDataSetChanged();
	}

	@Override
	public void onTaskFinish() {
		downloadingAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void handleMessage(Message msg) {
	}
	@Override
	public Handler getHandler() {
		return null;
	}

}
