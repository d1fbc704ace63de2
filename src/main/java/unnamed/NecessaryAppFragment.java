/*
 * Shows app resources in a grid, first from the list the DAO has stored and, when that is empty,
 * from page 1 fetched on a worker thread. Loads post back to the handler, which forwards to
 * handleMessage on the main thread. A code 203 reply is accepted only when its arg1 equals
 * lastLoadTime, the token taken when the request started, so replies to replaced requests are
 * dropped. NecessaryScrollListener requests later pages, and a reply that leaves the adapter with
 * 20 items or fewer is written back to the DAO. onCreate must run before onCreateView, which uses
 * the adapter and database it sets.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.view.NoNetworkShow;

import java.util.LinkedList;

public class NecessaryAppFragment extends Fragment implements FragmentCallbacks{
	AppListAdapter adapter;
	App_SpiritMainActivity activity;
	LinkedList apps = new LinkedList();
	GridView gridView;
	SQLiteDatabase database;
	/**
	 * Truncated clock value; only equality with a reply's arg1 matters, so a negative value still
	 * works as a token.
	 */
	int lastLoadTime;
	boolean isLoading = false;
	/**
	 * Next page to request, recomputed by the scroll listener from the adapter count.
	 */
	int page = 1;
	LinearLayout loadingView;//正在加载	
	private LinearLayout refreshLayout;
	private NoNetworkShow noNetworkView;
	
	public Handler handler = new NecessaryFragmentHandler(this);
	
	// 网络请求回调
	@Override
	public void handleMessage(Message msg) {
		// A message with no obj is ignored, whatever its code.
		if (msg.obj != null)
			switch (msg.what) {
			//获取应用列表
			case 203:
				if(msg.arg1==lastLoadTime){
					// The page has come: the next scroll to the end may ask for another.
					AppFlags.flagInstalled = false;
					// apps now holds only this page, and that is the list SaveNecessaryAppsThread
					// writes.
					apps = ((AppListResponse2) msg.obj).apps;
					adapter.addItems(apps);	
					// Twenty or fewer rows means only the first page is held, so the stored list
					// is replaced with it.
					if(adapter.getCount()<=20)
					   (new SaveNecessaryAppsThread(this)).start();	
					refreshLayout.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					noNetworkView.setVisibility(View.GONE);
				}
				break;
			case 2100:
				ToastUtil.showShortToast(activity, "努力加载中");
				break;			
			}	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View layout = inflater.inflate(R.layout.necessaryapp, container,
				false);
		refreshLayout = (LinearLayout) layout.findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow) layout.findViewById(R.id.nonetwork);
		noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
		gridView = (GridView) layout.findViewById(R.id.lv_hot);
		loadingView = (LinearLayout) layout.findViewById(R.id.loading);
		gridView.setOnScrollListener(new NecessaryScrollListener(this));
		//绑定适配器		
		apps = (LinkedList) NavigateDao.getInstance(activity).loadBestResources(database);
		if(apps!=null&&apps.size()>0){
			adapter.addItems(apps);	
		}
		if(adapter.getCount()==0){
			if(ApiUrls.networkTypeNone!=-1){
				gridView.setVisibility(View.VISIBLE);
				noNetworkView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				// The token is set before the thread starts, because the task reads it when it
				// runs.
				lastLoadTime = (int) System.currentTimeMillis();
				// 启动线程,获取应用列表
				(new Thread(new NecessaryInitialLoadTask(this))).start();	
			}else{
				gridView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.VISIBLE);
			}
		}else{
			noNetworkView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
		}
        gridView.setAdapter(adapter);
		return layout;
	}
		
	@Override
	public void onTaskStart() {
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
		activity = (App_SpiritMainActivity) getActivity();
		// The listener is the activity, not this fragment, so performAction's code 300 goes to the
		// activity's handler.
		adapter = new AppListAdapter(activity,activity,R.layout.app_find_necessary_list_item, apps);	
		// Handle 1; the adapter opens handle 0 for itself.
		database = NavigateDao.getInstance(activity).getDatabase(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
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

	
	
}
