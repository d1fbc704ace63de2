/*
 * Shows the newest app resources in a ListView with a footer. It fetches page 1 on a worker thread
 * when the adapter is empty, and NewestScrollListener requests later pages. Replies go through the
 * handler to handleMessage on the main thread. A code 202 reply is accepted only when its arg1
 * matches the lastLoadTime token of the latest request; it then clears the shared
 * AppFlags.flagInstalled gate and is appended to the ResourceAdapter.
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

public class NewestAppFragment extends Fragment implements FragmentCallbacks{
	ResourceAdapter adapter;
	App_SpiritMainActivity activity;
	private LinkedList apps = new LinkedList();
	ListView listView;
	private LinearLayout refreshLayout;
	View footerView;//底部加载更多
	private LinearLayout loadingView;//正在加载
	/**
	 * Request token: a truncated clock value compared with each reply's arg1.
	 */
	int lastLoadTime;
	int page=1;
	private boolean needsScrollToTop = false;
	boolean isLoading = false;
	private NoNetworkShow noNetworkView;
	public Handler handler = new NewestFragmentHandler(this);
	
	// 网络请求回调
	@Override
	public void handleMessage(Message msg) {
		// A message with a null obj is dropped before its code is checked.
		if (msg.obj != null)
			switch (msg.what) {
			//获取应用列表
			case 202:
			   if(msg.arg1==lastLoadTime){
			   	// The page has come: the next scroll to the end may ask for another.
			   	AppFlags.flagInstalled = false;
				   // apps keeps only this page, and addResources receives just this page.
				   apps = ((NewestAppListResponse) msg.obj).apps;
					adapter.addResources(apps);
					refreshLayout.setVisibility(View.GONE);					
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
		View layout = inflater.inflate(R.layout.app_find_mostnew, container,
				false);
		refreshLayout = (LinearLayout) layout.findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow) layout.findViewById(R.id.nonetwork);
		noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
		listView = (ListView) layout.findViewById(R.id.lv_hot);
		loadingView = (LinearLayout) layout.findViewById(R.id.loading);
		listView.setOnScrollListener(new NewestScrollListener(this));
		// When the view is rebuilt and the adapter already has rows, they are shown without a new
		// request.
		if(adapter.getCount()==0){
			// 是否有网络
			if (ApiUrls.networkTypeNone != -1) {
				// 显示刷新
				noNetworkView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				// The token is set before the thread starts, because NewestInitialLoadTask reads
				// it when it runs.
				lastLoadTime = (int) System.currentTimeMillis();
				// 启动线程,获取应用列表
				(new Thread(new NewestInitialLoadTask(this))).start();
			} else {
				// 无网络
				noNetworkView.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);				
			}			
		}else{
			noNetworkView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
		}
		// The footer is added before setAdapter, the order older ListView releases require; it
		// starts hidden, and the scroll listener shows it.
		footerView = inflater.inflate(R.layout.app_find_listview_footer, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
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
	/**
	 * onCreateView uses the adapter built here, so this has to run before it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		activity = (App_SpiritMainActivity) getActivity();
		adapter = new ResourceAdapter(activity, activity,R.layout.app_find_mostnew_list_item,
				apps);
	}

	@Override
	public void onResume() {
		if (needsScrollToTop) {
			listView.setSelection(1);
			needsScrollToTop = false;
		}
		 adapter.notifyDataSetChanged();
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

	
}
