/*
 * Handles confirm in HistroyActivity's clear dialog. It removes all history URLs through
 * NavigateDao, using the activity's context and database, then reloads the history fragment and
 * closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.jalvaza.navigate.browse.HistroyActivity;

public class HistoryClearListener
  implements View.OnClickListener
{
  final HistroyActivity activity;

  public HistoryClearListener(HistroyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    NavigateDao navigateDao = NavigateDao.getInstance(HistroyActivity.getActivityContext(this.activity));
    SQLiteDatabase database = HistroyActivity.getDatabase(this.activity);
    navigateDao.clearHistoryUrls(database);
    // Reloading before dismiss means the emptied list is already in place when the dialog goes
    // away.
    HistroyActivity.getHistoryFragment(this.activity).reloadHistory();
    Dialog clearDialog = HistroyActivity.getClearDialog(this.activity);
    clearDialog.dismiss();
  }
}
