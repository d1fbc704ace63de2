/*
 * Closes the bookmark fragment's shared delete dialog on cancel and changes no data.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DeleteCancelListener
  implements View.OnClickListener
{
  final BookmarkFragment owner;

  DeleteCancelListener(BookmarkFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public void onClick(View view)
  {
    Dialog dialog = this.owner.deleteDialog;
    dialog.dismiss();
  }
}
