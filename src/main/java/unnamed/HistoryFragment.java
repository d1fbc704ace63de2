package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.browse.HistroyActivity;
import com.jalvaza.navigate.model.Url;

import java.util.List;

/**
 * Browsing history list. Tapping a row opens its link in the browser activity and closes the host.
 */
public class HistoryFragment extends Fragment
  implements AdapterView.OnItemClickListener
{
  private HistroyActivity activity;
  private HistoryAdapter adapter;
  private Context context;
  private SQLiteDatabase database;
  private ListView listView;
  /**
   * Filled in onCreate before onCreateView hands it to the adapter. reloadHistory replaces this and the
   * adapter's list together, so positions in onItemClick match the rows shown.
   */
  private List urls = null;

  /**
   * Called from k, on tab change and after history is cleared. Before the view exists only the
   * list field is replaced.
   */
  public void reloadHistory()
  {
    List localList = NavigateDao.getInstance(this.context).getHistoryUrls(this.database);
    this.urls = localList;
    if (this.adapter != null)
    {
      List localList2 = this.urls;
      this.adapter.setUrls(localList2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.browse_history_listview, null);
    ListView localListView1 = (ListView)localView.findViewById(R.id.listview);
    this.listView = localListView1;
    HistoryAdapter localHistoryAdapter1 = new HistoryAdapter(this.context, this.urls);
    this.adapter = localHistoryAdapter1;
    HistoryAdapter localHistoryAdapter2 = this.adapter;
    this.listView.setAdapter(localHistoryAdapter2);
    this.listView.setOnItemClickListener(this);
    return localView;
  }

  /**
   * The application context serves the database and adapter. The host activity is kept separately
   * to start the browser and to finish.
   */
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Context localContext1 = getActivity().getApplicationContext();
    this.context = localContext1;
    SQLiteDatabase localSQLiteDatabase1 = NavigateDao.getInstance(this.context).getDatabase(0);
    this.database = localSQLiteDatabase1;
    List localList = NavigateDao.getInstance(this.context).getHistoryUrls(this.database);
    this.urls = localList;
    this.activity = ((HistroyActivity)getActivity());
  }

  @Override
  public void onResume()
  {
    super.onResume();
    reloadHistory();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A null link ignores the tap.
    String str1 = ((Url)this.urls.get(paramInt)).getLinkUrl();
    if (str1 != null)
    {
      Intent localIntent1 = new Intent(this.activity, CPWebViewActivity.class);
      Uri localUri = Uri.parse(str1);
      localIntent1.setData(localUri);
      HistroyActivity localHistroyActivity = this.activity;
      localHistroyActivity.startActivity(localIntent1);
      HistroyActivity localHistroyActivity2 = this.activity;
      localHistroyActivity2.finish();
    }
  }
}
