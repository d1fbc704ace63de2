/*
 * Shows app categories in a grid. onCreate fills the adapter from the categories stored in the
 * local database. When there is a network, it also starts a PagedLoadTask refresh tagged with code
 * 207 and a request time. The reply reaches handleMessage through CategoryHandler, and the list is
 * replaced only if the reply carries the same request time. onCreateView relies on onCreate having
 * built the adapter. It picks the loading, no-network or grid view from the adapter count and the
 * network state.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.view.NoNetworkShow;

import java.util.LinkedList;

public class CategoryFragment extends Fragment implements FragmentCallbacks {
    Context context;
    private SQLiteDatabase database;
    private App_SpiritMainActivity activity;
    private LinearLayout refreshLayout;
	private NoNetworkShow noNetworkView;
    private GridView gridView;
    /**
     * Token for the latest refresh; a reply whose arg1 differs is dropped.
     */
    private int requestTime;
    private CategoryAdapter adapter;
    public Handler handler = new CategoryHandler(this);
    /**
     * Holds the same list object the adapter shows, so a click position maps to the entry on
     * screen.
     */
    LinkedList items = new LinkedList();
    AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_find_classfy, container,
                false);

        gridView = ((GridView) root.findViewById(R.id.gv_classfy));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);

        refreshLayout = (LinearLayout) root.findViewById(R.id.today_refresh);
		this.noNetworkView = ((NoNetworkShow) root
				.findViewById(R.id.nonetwork));
        // With an empty list and a network, the loading layout stays until code 207 arrives.
        // Without a network, the no-network view is shown instead.
        if (this.adapter.getCount() == 0) {
			if (ApiUrls.networkTypeNone != -1) {//has network
				
				  this.refreshLayout.setVisibility(View.VISIBLE);
		          this.gridView.setVisibility(View.GONE);
		          
			} else {
				this.gridView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.VISIBLE);
			}
        } else {
            // Stored categories exist, so the grid stays visible and the loading layout is hidden.
            refreshLayout.setVisibility(View.GONE);
        }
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
                case 207:
                    if (msg.arg1 == requestTime) {
                        // The fragment field and the adapter get the same list, so
                        // CategoryItemClickListener reads the entry the user tapped.
                        items = ((CategoryResponse) msg.obj).items;

                        adapter.setItems(items);
                        gridView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
						noNetworkView.setVisibility(View.GONE);
                    }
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
        this.activity = ((App_SpiritMainActivity) getActivity());
        this.context = this.activity;
        this.database = NavigateDao.getInstance(context).getDatabase(0);

        this.items = NavigateDao.getInstance(context).getAppCategories(
                database);
        this.adapter = new CategoryAdapter(this, items);
        // Current time in milliseconds cast to int; it only has to match the arg1 of the reply.
        this.requestTime = (int)System.currentTimeMillis();
		if (ApiUrls.networkTypeNone != -1) {//has network		
			new PagedLoadTask(this.context, this, 207,
	                this.requestTime).refresh();
		}
    }
}
