/*
 * Closes HistroyActivity's clear-history dialog on cancel without touching any history data.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.navigate.browse.HistroyActivity;

public class HistoryCancelListener
  implements View.OnClickListener
{
  final HistroyActivity activity;

  public HistoryCancelListener(HistroyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The dialog comes from a static accessor that takes the activity instance.
    Dialog clearDialog = HistroyActivity.getClearDialog(this.activity);
    clearDialog.dismiss();
  }
}
