/*
 * Toggles a history entry's bookmark state when its star is tapped. The Url's visible flag marks
 * whether it is bookmarked. Each tap flips the flag, swaps the star image and saves the flag to
 * the history row. It then deletes or inserts the matching bookmark and shows a toast. The adapter
 * creates this listener with the row's star view and Url, and its context and database fields are
 * used for every DAO call.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.Url;

class FavoriteToggleListener
  implements View.OnClickListener
{
  final HistoryAdapter owner;
  /**
   * The same object held in the adapter's list, so flipping its flag also changes what getView
   * draws next time.
   */
  Url url;
  ImageView starView;

  public FavoriteToggleListener(HistoryAdapter adapter, Url url, ImageView starView)
  {
    this.owner = adapter;
    this.url = url;
    this.starView = starView;
  }

  @Override
  public void onClick(View view)
  {
    // Visible means bookmarked, so this branch removes it; star2 is the same image HistoryAdapter
    // uses for unbookmarked rows.
    if (this.url.isVisible())
    {
      this.url.setVisible(false);
      ImageView starImage = this.starView;
      int i = R.drawable.bookmark_btn_star2;
      starImage.setImageResource(i);
      NavigateDao historyDao = NavigateDao.getInstance(this.owner.context);
      SQLiteDatabase historyDb = this.owner.database;
      Url historyUrl = this.url;
      historyDao.updateHistoryUrl(historyDb, historyUrl);
      NavigateDao bookmarkDao = NavigateDao.getInstance(this.owner.context);
      SQLiteDatabase bookmarkDb = this.owner.database;
      String str = this.url.getLinkUrl();
      // Removal matches the bookmark by its link string, while adding inserts the whole Url
      // object.
      bookmarkDao.deleteBookmark(bookmarkDb, str);
      Context context = this.owner.context;
      ToastUtil.showShortToast(context, "从书签中删除");
    }
    else
    {
      // The flag is set before updateHistoryUrl, so the history row is saved as bookmarked.
      this.url.setVisible(true);
      ImageView starImage = this.starView;
      int j = R.drawable.bookmark_btn_star1;
      starImage.setImageResource(j);
      NavigateDao historyDao = NavigateDao.getInstance(this.owner.context);
      SQLiteDatabase historyDb = this.owner.database;
      Url historyUrl = this.url;
      historyDao.updateHistoryUrl(historyDb, historyUrl);
      NavigateDao bookmarkDao = NavigateDao.getInstance(this.owner.context);
      SQLiteDatabase bookmarkDb = this.owner.database;
      Url bookmarkUrl = this.url;
      bookmarkDao.insertBookmark(bookmarkDb, bookmarkUrl);
      Context context = this.owner.context;
      ToastUtil.showShortToast(context, "添加书签成功");
    }
  }
}
