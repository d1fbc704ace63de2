package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the bookmark delete dialog without changing anything.
 */
class DeleteCancelListener
  implements View.OnClickListener
{
  final BookmarkFragment owner;

  DeleteCancelListener(BookmarkFragment paramBookmarkFragment)
  {
    this.owner = paramBookmarkFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    Dialog localDialog = this.owner.deleteDialog;
    localDialog.dismiss();
  }
}
