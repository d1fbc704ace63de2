/*
 * Grid adapter for the removable query tiles. Each cell shows an item's trimmed name and an icon,
 * and runs a shake animation on its views. Taps on the tile and on its delete view go to one
 * shared click listener, which can read the NavigateItem from the view's tag. Icons come from the
 * async image loader when the item has an image url. Otherwise, or when the loader returns null, a
 * bundled icon is chosen by exact item name, with a default picture for any other name. Cells are
 * square and sized so four fit across the screen width less a 35dp margin.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

public class DeletableQueryAdapter extends BaseAdapter
{
  private Context context;
  private List items;
  private LayoutInflater inflater;
  /**
   * Set through setItemClickListener; getView attaches whatever value this holds when it builds a
   * cell, so it must be set before the grid draws.
   */
  private View.OnClickListener itemClickListener;
  private int itemLayoutRes;
  private int itemSize;
  private AbsListView.LayoutParams itemLayoutParams;

  public DeletableQueryAdapter(Context context, int itemLayoutRes, List items) {
      this.context = context;
      this.itemLayoutRes = itemLayoutRes;
      this.items = items;
      this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      // Example: on a 1080 px screen, if dpToPx gives 105 px for 35dp, each cell is (1080 - 105) /
      // 4 = 243 px, with integer division dropping any remainder.
      int i = (AppConfig.screenWidth - DensityUtil.dpToPx(context, 35.0F)) / 4;
      this.itemSize = i;
      this.itemLayoutParams = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
  }

  /**
   * A non-null drawable from the loader is shown at once. On null, the name-based fallback is
   * shown, and the DeletableImageCallback replaces it if the loader later calls onImageLoaded.
   */
  private void loadItemIcon(ViewHolder holder, NavigateItem item){
    if (item.img != null){
      Drawable drawable = AsyncImageLoader.loadDrawable(ImageCache.getInstance(this.context), item.img, new DeletableImageCallback(this, holder), this.context);
      if (drawable != null){
        holder.icon.setImageDrawable(drawable);
      }
      else if (item.name.equals("百事通")){
        holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.bst));
      }
      else if (item.name.equals("百度周边")){
        holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.bdzb));
      }
      else if (item.name.equals("大众点评")){
        holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dzdp));
      }
      else if (item.name.equals("违章查询")){
        holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.jtwz));
      }
      else if (item.name.equals("公交换乘")){
        holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.gjcx));
      }
      else if (item.name.equals("影讯查询")){
    	holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dy));
      }
      else if (item.name.equals("黄历查询")){
      	holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.hl));
      }
     
      else{
    	  holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.default_pic));
      }
    }
    else if (item.name.equals("百事通")){
    	holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.bst));
    }
    else if (item.name.equals("百度周边")){
    	holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.bdzb));
    }
    else if (item.name.equals("大众点评")){
    	holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dzdp));
    }
    else if (item.name.equals("违章查询")){
      	holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.jtwz));
    }
    else if (item.name.equals("公交换乘")){
    	holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.gjcx));
    }
    else if (item.name.equals("影讯查询")){
    	holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dy));
    }
    else if (item.name.equals("黄历查询")){
    	  holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.hl));
    }
    else{
    	holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.default_pic));
    }

    // The delete view is made visible only for hidden items; otherwise it keeps the visibility
    // given by the inflated layout.
    if (item.hidden)
      holder.arrow.setVisibility(View.VISIBLE);
  }

  public void setItemClickListener(View.OnClickListener clickListener)
  {
    this.itemClickListener = clickListener;
  }

  /**
   * Stores the list reference as given rather than a copy, then notifies so the grid redraws.
   */
  public void setItems(List items){
    this.items = items;
    notifyDataSetChanged();
  }

  public int getCount(){
    return this.items.size();
  }

  public Object getItem(int position) {
    return this.items.get(position);
  }

  public long getItemId(int position) {
    // Ids are plain positions, so they do not stay tied to an item across setItems.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent){
    final ViewHolder holder = new ViewHolder();

    // convertView is ignored and a new cell is inflated on every call, so each cell gets fresh
    // listeners and animation state.
    convertView = this.inflater.inflate(this.itemLayoutRes, null);

    holder.title = ((TextView)convertView.findViewById(R.id.name));
    holder.icon = ((ImageView)convertView.findViewById(R.id.logo));
    holder.arrow = ((ImageView)convertView.findViewById(R.id.delete));
    holder.container = ((FrameLayout)convertView.findViewById(R.id.mutisearch_custom_root));
    
    // One Animation instance is started on all three views, so they shake in step.
    Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
    animation.reset();//强制复原
    // Keeps the animation's final transform applied after it ends.
    animation.setFillAfter(true);
    holder.title.startAnimation(animation);
    holder.icon.startAnimation(animation);
    holder.arrow.startAnimation(animation);
    
    NavigateItem item = (NavigateItem)this.items.get(position);
    holder.title.setText(item.name.trim());
    
    loadItemIcon(holder, item);

    // Tile and delete view share one listener; the tags set below tell it which item was hit.
    holder.container.setOnClickListener(this.itemClickListener);
    holder.arrow.setOnClickListener(this.itemClickListener);

    holder.container.setTag(item);
    holder.arrow.setTag(item);

    // Applies the square size computed in the constructor.
    convertView.setLayoutParams(this.itemLayoutParams);

    return convertView;
  }
}
