package unnamed;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.jalvaza.navigate.browse.HistroyActivity;

/**
 * Clears every history row, then reloads the history fragment so the list is empty before the
 * dialog closes.
 */
public class HistoryClearListener
  implements View.OnClickListener
{
  final HistroyActivity activity;

  public HistoryClearListener(HistroyActivity paramHistroyActivity)
  {
    this.activity = paramHistroyActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    NavigateDao localNavigateDao = NavigateDao.getInstance(HistroyActivity.getActivityContext(this.activity));
    SQLiteDatabase localSQLiteDatabase = HistroyActivity.getDatabase(this.activity);
    localNavigateDao.clearHistoryUrls(localSQLiteDatabase);
    // Must follow the clear, or the list keeps showing the old rows.
    HistroyActivity.getHistoryFragment(this.activity).reloadHistory();
    Dialog localDialog = HistroyActivity.getClearDialog(this.activity);
    localDialog.dismiss();
  }
}
