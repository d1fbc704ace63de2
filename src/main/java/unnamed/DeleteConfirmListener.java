package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.jalvaza.navigate.model.Url;

/**
 * Deletes the bookmark captured when the dialog was shown, not whichever row is selected at click
 * time.
 */
class DeleteConfirmListener
  implements View.OnClickListener
{
  final BookmarkFragment owner;
  private final Url url;

  DeleteConfirmListener(BookmarkFragment paramBookmarkFragment, Url paramUrl)
  {
    this.owner = paramBookmarkFragment;
    this.url = paramUrl;
  }

  @Override
  public void onClick(View paramView)
  {
    NavigateDao localNavigateDao1 = NavigateDao.getInstance(this.owner.context);
    SQLiteDatabase localSQLiteDatabase = this.owner.database;
    int str1 = this.url.getId();
    localNavigateDao1.deleteBookmark(localSQLiteDatabase, str1);
    // isVisible drives the star in HistoryAdapter. It is cleared before the history row for this
    // address is updated.
    this.url.setVisible(false);
    NavigateDao localNavigateDao2 = NavigateDao.getInstance(this.owner.context);
    SQLiteDatabase localSQLiteDatabase2 = this.owner.database;
    Url localUrl = this.url;
    localNavigateDao2.updateHistoryUrlByUrl(localSQLiteDatabase2, localUrl);
    Context localContext = this.owner.context;
    ToastUtil.showLongToast(localContext, "删除成功");
    // Reloads before closing the dialog so the removed row is already gone from the list.
    this.owner.reloadBookmarks();
    Dialog localDialog = this.owner.deleteDialog;
    localDialog.dismiss();
  }
}
