/*
 * Grid adapter for one page of custom link tiles. It holds the full item list but shows at most
 * eight items, starting at pageOffset, which setPage derives from the page index. Each cell is
 * inflated fresh and gets the item's trimmed name and an icon: the async image first, then a
 * bundled icon chosen by name, then a default. It also gets a click listener that opens the item
 * and, except on the add-query tile, a long-click listener that opens the editor. Cells are
 * square, a quarter of the screen width less 50dp when isPage1 is true or 35dp otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;
import java.util.List;

public class UrlCustomAdapter extends BaseAdapter {
  /**
   * Package-visible because the click and long-click listeners start activities through it.
   */
  Context context;
  /**
   * Holds items for all pages; page-local positions reach this page's slice by adding pageOffset.
   */
  List items;
  private LayoutInflater inflater;
  private int itemLayoutRes;
  int itemSize;
  AbsListView.LayoutParams itemLayoutParams;
  
  private int lastIndex;
  /**
   * Index in items of this page's first cell; 0 until setPage is called.
   */
  protected int pageOffset;
  private int pageSize;
  
  private Activity activity;
  protected int currentPage;
  
  public UrlCustomAdapter(Context context, Activity activity, int itemLayoutRes, List items, boolean isPage1){
    this.lastIndex = 0;
    this.items = new ArrayList();
    this.context = context;
    this.itemLayoutRes = itemLayoutRes;
    this.items = items;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    int i;
    // Example: on a 1080 px screen, if dpToPx gives 150 px for 50dp, each cell is (1080 - 150) / 4
    // = 232 px square.
    if (isPage1)
      i = (AppConfig.screenWidth - DensityUtil.dpToPx(context, 50.0F)) / 4;
    else
    	i = (AppConfig.screenWidth - DensityUtil.dpToPx(context, 35.0F)) / 4;
    this.itemSize = i;
    this.itemLayoutParams = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
    this.activity = activity;
    // Eight cells per page, matching the divisor in UrlCustomPagerAdapter.pageCountFor.
    this.pageSize = 8;
  }

  /**
   * Example with 19 items: at offset 8, 19 exceeds 16, so a full page of 8 shows. At offset 16, 19
   * is neither below 16 nor above 24, so 19 - 16 = 3 show. An offset past the end gives 0.
   */
  private int getVisibleCount() {
    return this.items.size() < this.pageOffset ? 0 : this.items.size() > this.pageOffset + this.pageSize ? this.pageSize : this.items.size() - this.pageOffset;
  }

  /**
   * Same name table as DeletableQueryAdapter, plus an icon for the add-query tile's name. That
   * tile gets img "" from the pager adapter, which is not null, so it goes through the loader
   * first and falls back to ic_add only when the loader returns null.
   */
  private void loadItemIcon(ViewHolder4 holder, NavigateItem item) {

    if (item.img != null){
      Drawable drawable = AsyncImageLoader.loadDrawable(ImageCache.getInstance(this.context), item.img, new ImageLoadCallback2(this, holder), this.context);
	      if (drawable != null){
	    	  holder.logoView.setImageDrawable(drawable);
	      }
	      else if(item.name.equals("百事通")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.bst));
	      }
	      else if(item.name.equals("百度周边")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.bdzb));
	      }
	      else if(item.name.equals("大众点评")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.dzdp));
	      }
	      else if(item.name.equals("违章查询")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.jtwz));
	      }
	      else if(item.name.equals("公交换乘")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.gjcx));
	      }	
	      else if(item.name.equals("影讯查询")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.dy));
	      }
	      else if(item.name.equals("黄历查询")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.hl));
	      }
		else if(item.name.equals("添加查询")){
			holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));
		}
	      else{
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
	      }
	}
	else{
	      if(item.name.equals("百事通")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.bst));
	      }
	      else if(item.name.equals("百度周边")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.bdzb));
	      }
	      else if(item.name.equals("大众点评")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.dzdp));
	      }
	      else if(item.name.equals("违章查询")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.jtwz));
	      }
	      else if(item.name.equals("公交换乘")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.gjcx));
	      }	
	      else if(item.name.equals("影讯查询")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.dy));
	      }
	      else if(item.name.equals("黄历查询")){
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.hl));
	      }
		else if(item.name.equals("添加查询")){
			holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));
		}
	      else{
	    	  holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
	      }
	}		
  }

  /**
   * Must run before the grid asks for counts or views. Example: page 2 gives pageOffset 2 * 8 =
   * 16.
   */
  public void setPage(int pageIndex) {
      currentPage = pageIndex;
      pageOffset = currentPage * pageSize;
      android.util.Log.i("m_int_Pageposition", String.valueOf(pageIndex));
      android.util.Log.i("m_int_StartPos", String.valueOf(pageOffset));
  }

  /**
   * Stores the list reference as given, then notifies so the grid redraws.
   */
  public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

   public int getCount(){
	int i = getVisibleCount();
	if (this.items == null)
	  i = 0;
	return i;
  }

  /**
   * Maps a page-local position into the full list by adding pageOffset. Returns null when items is
   * null or its size is below pageOffset + position.
   */
  public Object getItem(int position) {
    if(items != null && items.size() >= pageOffset + position)
      return items.get(pageOffset + position);
    else
      return null;
  }

  /**
   * Ids are absolute indexes in the full list; position 3 on page 1 gives 11.
   */
  public long getItemId(int positin) {
    return pageOffset + positin;
  }

  public View getView(int position, View convertView, ViewGroup parent){
	final ViewHolder4 holder = new ViewHolder4();

    // convertView is ignored and every cell is inflated anew, with new listeners each time.
    View view = inflater.inflate(itemLayoutRes, null);
    
    holder.logoView = ((ImageView)view.findViewById(R.id.logo)); 
    holder.logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    holder.nameView = ((TextView)view.findViewById(R.id.name));    
    holder.rootView = ((RelativeLayout)view.findViewById(R.id.url_custom_root));
    view.setTag(holder);
    
    // Same offset translation as getItem: page-local position plus pageOffset.
    NavigateItem item = (NavigateItem)this.items.get(position + this.pageOffset);
    holder.nameView.setText(item.name.trim());
    
    loadItemIcon(holder, item);

    // Stores the page-local index on the item; items are shared, so this replaces any value an
    // earlier draw set.
    item.position = position;
    holder.rootView.setOnClickListener(new CustomLinkClickListener(this, item));
    // Only the add-query tile, identified by the name set in UrlCustomPagerAdapter, gets no
    // long-click listener, so long-pressing it does not open the editor.
    if(!item.name.equals("添加查询")){
    holder.rootView.setOnLongClickListener(new CustomLinkLongClickListener(this));
    }
    return view;
  }
}
