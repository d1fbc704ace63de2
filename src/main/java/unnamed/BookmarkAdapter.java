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
 * List adapter for bookmark rows. The backing list is only ever replaced whole through setUrls,
 * never edited here.
 */
public class BookmarkAdapter extends BaseAdapter
{
  private Context context;
  private SQLiteDatabase database;
  private LayoutInflater inflater;
  /**
   * Elements must be Url; getCount throws if this is null.
   */
  private List urls;

  public BookmarkAdapter(Context paramContext, List paramList)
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
    BookmarkViewHolder localViewHolder;
    // A row is inflated only when no recycled view is passed in. The holder in its tag keeps the
    // lookups from repeating.
    if (paramView == null)
    {
      int i = R.layout.browse_bookmark_item;
      paramView = this.inflater.inflate(i, null);
      localViewHolder = new BookmarkViewHolder();
      int j = R.id.imgview_logo;
      ImageView localImageView = (ImageView)paramView.findViewById(j);
      localViewHolder.logoView = localImageView;
      int k = R.id.textview_name;
      TextView localTextView1 = (TextView)paramView.findViewById(k);
      localViewHolder.nameView = localTextView1;
      int m = R.id.textview_url;
      TextView localTextView2 = (TextView)paramView.findViewById(m);
      localViewHolder.urlView = localTextView2;
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (BookmarkViewHolder)paramView.getTag();
    }
    Url localUrl = (Url)this.urls.get(paramInt);
    TextView localTextView3 = localViewHolder.nameView;
    // The name line shows getThumbUrl and the second line the link.
    String str1 = localUrl.getThumbUrl();
    localTextView3.setText(str1);
    TextView localTextView4 = localViewHolder.urlView;
    String str2 = localUrl.getLinkUrl();
    localTextView4.setText(str2);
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
