/*
 * Supplies bookmark rows to a ListView from a list of Url objects. getView inflates a row once,
 * keeps its child views in a BookmarkViewHolder stored as the row's tag, and reuses it when the
 * list recycles that row. setUrls swaps in a new list and asks the list view to redraw.
 */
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

public class BookmarkAdapter extends BaseAdapter
{
  private Context context;
  private SQLiteDatabase database;
  private LayoutInflater inflater;
  /**
   * Raw list whose elements are cast to Url in getView; its order is the row order.
   */
  private List urls;

  public BookmarkAdapter(Context context, List urls)
  {
    this.context = context;
    this.urls = urls;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.database = NavigateDao.getInstance(context).getDatabase(0);
  }

  @Override
  public int getCount()
  {
    return this.urls.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.urls.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Row ids are just positions, so they change when the list is replaced.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    BookmarkViewHolder holder;
    // A null convertView means no recycled row is available, so a fresh row is inflated and its
    // views are looked up once.
    if (convertView == null)
    {
      int i = R.layout.browse_bookmark_item;
      convertView = this.inflater.inflate(i, null);
      holder = new BookmarkViewHolder();
      int j = R.id.imgview_logo;
      ImageView logoView = (ImageView)convertView.findViewById(j);
      holder.logoView = logoView;
      int k = R.id.textview_name;
      TextView nameView = (TextView)convertView.findViewById(k);
      holder.nameView = nameView;
      int m = R.id.textview_url;
      TextView urlView = (TextView)convertView.findViewById(m);
      holder.urlView = urlView;
      convertView.setTag(holder);
    }
    else
    {
      // A recycled row already carries its holder, set by the branch above.
      holder = (BookmarkViewHolder)convertView.getTag();
    }
    Url url = (Url)this.urls.get(position);
    TextView nameTextView = holder.nameView;
    String str1 = url.getThumbUrl();
    // The row's name line shows the Url's thumb-url field, and the second line shows the link.
    nameTextView.setText(str1);
    TextView urlTextView = holder.urlView;
    String str2 = url.getLinkUrl();
    urlTextView.setText(str2);
    return convertView;
  }

  /**
   * Replaces the list by reference; notifyDataSetChanged makes the ListView call getCount and
   * getView again with the new data.
   */
  public void setUrls(List urls)
  {
    this.urls = urls;
    notifyDataSetChanged();
  }
}
