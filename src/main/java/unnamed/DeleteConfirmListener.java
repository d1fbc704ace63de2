/*
 * Confirms a bookmark delete from the dialog that BookmarkFragment.showDeleteDialog opens. It
 * removes the bookmark row by id, clears the Url's visible flag, and writes that flag back to the
 * matching history entry, so the history star shows as off. It then shows a success toast, reloads
 * the fragment's list and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.jalvaza.navigate.model.Url;

class DeleteConfirmListener
  implements View.OnClickListener
{
  final BookmarkFragment owner;
  private final Url url;

  DeleteConfirmListener(BookmarkFragment fragment, Url url)
  {
    this.owner = fragment;
    this.url = url;
  }

  @Override
  public void onClick(View view)
  {
    NavigateDao bookmarkDao = NavigateDao.getInstance(this.owner.context);
    SQLiteDatabase bookmarkDb = this.owner.database;
    int str1 = this.url.getId();
    bookmarkDao.deleteBookmark(bookmarkDb, str1);
    // The flag must be cleared before updateHistoryUrlByUrl, which writes this Url's state to the
    // history table.
    this.url.setVisible(false);
    NavigateDao historyDao = NavigateDao.getInstance(this.owner.context);
    SQLiteDatabase historyDb = this.owner.database;
    Url deletedUrl = this.url;
    historyDao.updateHistoryUrlByUrl(historyDb, deletedUrl);
    Context context = this.owner.context;
    ToastUtil.showLongToast(context, "删除成功");
    // The list reloads before the dialog closes, so the deleted row is already gone when the list
    // shows again.
    this.owner.reloadBookmarks();
    Dialog dialog = this.owner.deleteDialog;
    dialog.dismiss();
  }
}
