/*
 * Shows the categorized app grid. onCreate opens a database and builds the adapter on the two
 * empty maps. onCreateView, which relies on that adapter, fills the maps from the local database
 * when the adapter is empty. With no stored categories it either starts ListLoadTask on a new
 * thread, stamped with requestTime, or shows the no-network view. Results come back through
 * FragmentHandler to handleMessage, which applies only the reply whose arg1 matches the latest
 * requestTime.
 */
package unnamed;

import android.content.Context;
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
import com.jalvaza.navigate.view.NoNetworkShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 必备应用
 */
public class NecessaryAppFragment2 extends Fragment implements FragmentCallbacks {
    private GridView gridView;

    private LinearLayout loadingLayout;

    private LinearLayout refreshLayout;

    private NoNetworkShow noNetworkView;

    private AppListAdapter2 adapter;

    private Map categoryNames = new HashMap();

    private Map categoryApps = new HashMap();

    private int sourceType = 1;

    private void clearState() {
    }

    private SQLiteDatabase database;

    Context context;

    /**
     * Created with the fragment, so it runs on the looper of the thread that constructs the
     * fragment. The adapter reaches it through getHandler.
     */
    public Handler handler = new FragmentHandler(this);

    int requestTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle SInstanceStance) {
        View convertView = inflater.inflate(
                R.layout.necessaryapp, container, false);
        refreshLayout = (LinearLayout) convertView
                .findViewById(R.id.today_refresh);
        noNetworkView = (NoNetworkShow) convertView.findViewById(R.id.nonetwork);
        View btn = noNetworkView.findViewById(R.id.setnonetbutton);
        btn.setVisibility(View.GONE);

        gridView = (GridView) convertView.findViewById(R.id.lv_hot);
        loadingLayout = (LinearLayout) convertView.findViewById(R.id.loading);
        // adapter is built in onCreate(), which must have run before this view is created.
        gridView.setAdapter(adapter);
        clearState();

        // The adapter is empty only while its app map is. When the view is rebuilt with data
        // already loaded, the local reload and the network request are skipped.
        if (adapter.getCount() == 0) {
            categoryNames = NavigateDao.getInstance(context).loadParentNames(database);
            if (categoryNames != null && categoryNames.size() > 0) {
                Iterator it = categoryNames.keySet().iterator();
                while (it.hasNext()) {
                    // Keys are cast to Integer, and the same key goes into categoryApps, so one
                    // category index finds both a name and a list.
                    int parent_id = (Integer) it.next();

                    String name = (String) categoryNames.get(parent_id);
                    List resource = new ArrayList();
                    resource = NavigateDao.getInstance(context).loadNecessResources(database, name);
                    categoryApps.put(parent_id, resource);
                }

                adapter.updateData(categoryNames, categoryApps);

                refreshLayout.setVisibility(View.GONE);
            } else {
                if (ApiUrls.networkTypeNone != -1) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    // Only the lower 32 bits of the time are kept. The value serves only as a
                    // token matched against msg.arg1.
                    requestTime = (int) (System.currentTimeMillis());
                    Thread itemThread = new Thread(new ListLoadTask(this));
                    itemThread.start();
                } else {
                    gridView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.VISIBLE);
                }

            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onTaskFinish() {

    }

    @Override
    public void onCreate(Bundle sInstanceState) {
        super.onCreate(sInstanceState);
        context = this.getActivity();

        database = NavigateDao.getInstance(context).getDatabase(1);
        adapter = new AppListAdapter2(context, this, R.layout.app_find_necessary_list_item, categoryApps, categoryNames);

    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with no obj are dropped. Empty messages, such as the 300 that onAppAction
        // sends, end here, and the 2100 case runs only when an obj is attached.
        if (msg.obj == null) {
            return;
        }

        int msgId = msg.what;
        switch (msgId) {
            case 201:
                // A reply whose arg1 differs from requestTime belongs to an older request and is
                // ignored.
                if (msg.arg1 == requestTime) {
                    AppListResponse3 mList = (AppListResponse3) msg.obj;


                    categoryNames = mList.categoryNames;
                    categoryApps = mList.categoryApps;

                    gridView.setVisibility(View.VISIBLE);

                    // The grid is shown and the loading views hidden even when updateData keeps
                    // the old maps because the reply's app map is empty.
                    adapter.updateData(categoryNames, categoryApps);

                    refreshLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.GONE);
                }
                break;
            case 2100:
                loadingLayout.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, "努力加载中");
                break;
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }


    @Override
    public void onTaskStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifying on resume re-runs bindItem's status checks, so an app installed or downloaded
        // meanwhile shows its new button.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();

    }

}
