package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.Url;

import java.util.List;

/**
 * History list adapter. Each row's star adds or removes that address as a bookmark.
 */
public class HistoryAdapter extends BaseAdapter
{
  Context context;
  SQLiteDatabase database;
  private LayoutInflater inflater;
  private List urls;

  public HistoryAdapter(Context paramContext, List paramList)
  {
    this.context = paramContext;
    this.urls = paramList;
    this.inflater = ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.database = NavigateDao.getInstance(paramContext).getDatabase(0);
  }

  @Override
  public int getCount()
  {
    return this.urls.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.urls.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The position doubles as the id, so ids do not stay stable across reloads.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ImageViewHolder localImageViewHolder;
    // A row is inflated only when no recycled view is passed in. The holder in its tag keeps the
    // lookups from repeating.
    if (paramView == null)
    {
      int i = R.layout.browse_histroy_item;
      paramView = this.inflater.inflate(i, null);
      localImageViewHolder = new ImageViewHolder();
      int j = R.id.imgview_addmark;
      ImageView localImageView1 = (ImageView)paramView.findViewById(j);
      localImageViewHolder.thumbView = localImageView1;
      int k = R.id.imgview_logo;
      ImageView localImageView2 = (ImageView)paramView.findViewById(k);
      localImageViewHolder.iconView = localImageView2;
      int m = R.id.textview_name;
      TextView localTextView1 = (TextView)paramView.findViewById(m);
      localImageViewHolder.titleView = localTextView1;
      int n = R.id.textview_url;
      TextView localTextView2 = (TextView)paramView.findViewById(n);
      localImageViewHolder.subtitleView = localTextView2;
      paramView.setTag(localImageViewHolder);
    }
    else
    {
      localImageViewHolder = (ImageViewHolder)paramView.getTag();
    }
    Url localUrl = (Url)this.urls.get(paramInt);
    TextView localTextView3 = localImageViewHolder.titleView;
    // The title line shows getThumbUrl and the second line the link.
    String str1 = localUrl.getThumbUrl();
    localTextView3.setText(str1);
    TextView localTextView4 = localImageViewHolder.subtitleView;
    String str2 = localUrl.getLinkUrl();
    localTextView4.setText(str2);
    // isVisible marks an entry that is bookmarked: star1 when set, star2 when not.
    if (localUrl.isVisible())
    {
      ImageView localImageView3 = localImageViewHolder.thumbView;
      int i1 = R.drawable.bookmark_btn_star1;
      localImageView3.setImageResource(i1);
    }
    else
    {
      ImageView localImageView5 = localImageViewHolder.thumbView;
      int i2 = R.drawable.bookmark_btn_star2;
      localImageView5.setImageResource(i2);
    }
    ImageView localImageView4 = localImageViewHolder.thumbView;
    // A fresh listener is bound on every call, so a recycled star acts on the Url now shown rather
    // than the one it first held.
    FavoriteToggleListener localFavoriteToggleListener = new FavoriteToggleListener(this, localUrl, localImageViewHolder.thumbView);
    localImageView4.setOnClickListener(localFavoriteToggleListener);
    return paramView;
  }

  /**
   * Replaces the backing list and refreshes the list view.
   */
  public void setUrls(List paramList)
  {
    this.urls = paramList;
    notifyDataSetChanged();
  }
}
