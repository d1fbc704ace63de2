package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.Url;

/**
 * Toggles one history entry's bookmark state. Flips the flag, swaps the star image, stores the
 * history row, updates the bookmark table and shows a toast.
 */
class FavoriteToggleListener
  implements View.OnClickListener
{
  final HistoryAdapter owner;
  Url url;
  ImageView starView;

  public FavoriteToggleListener(HistoryAdapter paramHistoryAdapter, Url paramUrl, ImageView paramImageView)
  {
    this.owner = paramHistoryAdapter;
    this.url = paramUrl;
    this.starView = paramImageView;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.url.isVisible())
    {
      // The flag is flipped before updateHistoryUrl so the stored history row gets the new state.
      this.url.setVisible(false);
      ImageView localImageView1 = this.starView;
      int i = R.drawable.bookmark_btn_star2;
      localImageView1.setImageResource(i);
      NavigateDao localNavigateDao1 = NavigateDao.getInstance(this.owner.context);
      SQLiteDatabase localSQLiteDatabase1 = this.owner.database;
      Url localUrl1 = this.url;
      localNavigateDao1.updateHistoryUrl(localSQLiteDatabase1, localUrl1);
      NavigateDao localNavigateDao2 = NavigateDao.getInstance(this.owner.context);
      SQLiteDatabase localSQLiteDatabase2 = this.owner.database;
      String str = this.url.getLinkUrl();
      // Removes by link address, whereas DeleteConfirmListener removes by id.
      localNavigateDao2.deleteBookmark(localSQLiteDatabase2, str);
      Context localContext1 = this.owner.context;
      ToastUtil.showShortToast(localContext1, "从书签中删除");
    }
    else
    {
      this.url.setVisible(true);
      ImageView localImageView2 = this.starView;
      int j = R.drawable.bookmark_btn_star1;
      localImageView2.setImageResource(j);
      NavigateDao localNavigateDao3 = NavigateDao.getInstance(this.owner.context);
      SQLiteDatabase localSQLiteDatabase3 = this.owner.database;
      Url localUrl2 = this.url;
      localNavigateDao3.updateHistoryUrl(localSQLiteDatabase3, localUrl2);
      NavigateDao localNavigateDao4 = NavigateDao.getInstance(this.owner.context);
      SQLiteDatabase localSQLiteDatabase4 = this.owner.database;
      Url localUrl3 = this.url;
      // Each add inserts a new bookmark row; nothing here checks for an existing one.
      localNavigateDao4.insertBookmark(localSQLiteDatabase4, localUrl3);
      Context localContext2 = this.owner.context;
      ToastUtil.showShortToast(localContext2, "添加书签成功");
    }
  }
}
