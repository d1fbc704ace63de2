/*
 * Supplies history rows to a ListView from a list of Url objects. Each row shows the title and
 * link, plus a star drawn filled or empty from the Url's visible flag. getView reuses recycled
 * rows through an ImageViewHolder tag and attaches a new FavoriteToggleListener on every bind.
 * FavoriteToggleListener reads this adapter's context and database fields for its DAO calls.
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

public class HistoryAdapter extends BaseAdapter
{
  /**
   * Package-visible so FavoriteToggleListener can pass it to NavigateDao.
   */
  Context context;
  /**
   * Opened once per adapter and used by each toggle listener for history and bookmark writes.
   */
  SQLiteDatabase database;
  private LayoutInflater inflater;
  private List urls;

  public HistoryAdapter(Context context, List urls)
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
    // Row ids are positions and change whenever setUrls replaces the list.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageViewHolder holder;
    // Without a recycled row, the layout is inflated and its four child views are looked up once
    // into the holder.
    if (convertView == null)
    {
      int i = R.layout.browse_histroy_item;
      convertView = this.inflater.inflate(i, null);
      holder = new ImageViewHolder();
      int j = R.id.imgview_addmark;
      ImageView markView = (ImageView)convertView.findViewById(j);
      // The holder's thumbView field holds the star button, not a thumbnail.
      holder.thumbView = markView;
      int k = R.id.imgview_logo;
      ImageView logoView = (ImageView)convertView.findViewById(k);
      holder.iconView = logoView;
      int m = R.id.textview_name;
      TextView nameView = (TextView)convertView.findViewById(m);
      holder.titleView = nameView;
      int n = R.id.textview_url;
      TextView urlView = (TextView)convertView.findViewById(n);
      holder.subtitleView = urlView;
      convertView.setTag(holder);
    }
    else
    {
      holder = (ImageViewHolder)convertView.getTag();
    }
    Url url = (Url)this.urls.get(position);
    TextView titleView = holder.titleView;
    String str1 = url.getThumbUrl();
    titleView.setText(str1);
    TextView subtitleView = holder.subtitleView;
    String str2 = url.getLinkUrl();
    subtitleView.setText(str2);
    // Visible Urls get star1 and others star2, the same pairing FavoriteToggleListener uses when
    // it flips the flag.
    if (url.isVisible())
    {
      ImageView starView = holder.thumbView;
      int i1 = R.drawable.bookmark_btn_star1;
      starView.setImageResource(i1);
    }
    else
    {
      ImageView starView = holder.thumbView;
      int i2 = R.drawable.bookmark_btn_star2;
      starView.setImageResource(i2);
    }
    ImageView starButton = holder.thumbView;
    // A recycled row may have shown another Url, so a new listener is attached on every bind;
    // otherwise a tap would toggle the old row's Url.
    FavoriteToggleListener toggleListener = new FavoriteToggleListener(this, url, holder.thumbView);
    starButton.setOnClickListener(toggleListener);
    return convertView;
  }

  /**
   * Swaps the list by reference and redraws, so rows and positions match the new list.
   */
  public void setUrls(List urls)
  {
    this.urls = urls;
    notifyDataSetChanged();
  }
}
