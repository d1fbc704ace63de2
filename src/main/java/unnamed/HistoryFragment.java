/*
 * Shows the browsing history in a list inside HistroyActivity. onCreate loads the history URLs
 * with the application context, onCreateView binds them to a HistoryAdapter, and onResume and
 * reloadHistory fetch them again. Tapping a row with a link opens it in CPWebViewActivity and
 * finishes the host activity. HistoryClearListener and TabChangeListener call reloadHistory from
 * outside to refresh the list.
 */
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

public class HistoryFragment extends Fragment
  implements AdapterView.OnItemClickListener
{
  /**
   * The host, cast in onCreate; a host of another type throws ClassCastException there.
   */
  private HistroyActivity activity;
  private HistoryAdapter adapter;
  /**
   * Application context, so the DAO calls and the adapter do not hold the activity.
   */
  private Context context;
  private SQLiteDatabase database;
  private ListView listView;
  /**
   * Filled in onCreate before onCreateView hands it to the adapter. reloadHistory replaces this and the
   * adapter's list together, so positions in onItemClick match the rows shown.
   */
  private List urls = null;

  public void reloadHistory()
  {
    // Reads the rows again from the database.
    List historyUrls = NavigateDao.getInstance(this.context).getHistoryUrls(this.database);
    this.urls = historyUrls;
    // Skips the adapter when called before onCreateView, leaving only the field updated for the
    // adapter to pick up.
    if (this.adapter != null)
    {
      List currentUrls = this.urls;
      this.adapter.setUrls(currentUrls);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.browse_history_listview, null);
    ListView historyListView = (ListView)rootView.findViewById(R.id.listview);
    this.listView = historyListView;
    // onCreate must have run first, since the adapter is built from the list it loaded.
    HistoryAdapter historyAdapter = new HistoryAdapter(this.context, this.urls);
    this.adapter = historyAdapter;
    HistoryAdapter listAdapter = this.adapter;
    this.listView.setAdapter(listAdapter);
    this.listView.setOnItemClickListener(this);
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Context appContext = getActivity().getApplicationContext();
    this.context = appContext;
    // Uses the same getDatabase(0) handle as the bookmark fragment and both adapters.
    SQLiteDatabase historyDatabase = NavigateDao.getInstance(this.context).getDatabase(0);
    this.database = historyDatabase;
    List historyUrls = NavigateDao.getInstance(this.context).getHistoryUrls(this.database);
    this.urls = historyUrls;
    this.activity = ((HistroyActivity)getActivity());
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Reloads on each resume so changes made by other screens, such as a bookmark toggle, show up.
    reloadHistory();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The position indexes urls, which stays in step with the adapter because reloadHistory
    // updates both.
    String str1 = ((Url)this.urls.get(position)).getLinkUrl();
    // Rows without a link ignore the tap.
    if (str1 != null)
    {
      Intent intent = new Intent(this.activity, CPWebViewActivity.class);
      Uri uri = Uri.parse(str1);
      intent.setData(uri);
      HistroyActivity hostActivity = this.activity;
      hostActivity.startActivity(intent);
      HistroyActivity finishingActivity = this.activity;
      // The history screen closes once the link is opened.
      finishingActivity.finish();
    }
  }
}
