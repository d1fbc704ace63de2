/*
 * Grid adapter for site tiles. Each row is inflated fresh, filled with the site's trimmed name, an
 * icon and a visible arrow view, and sized as a square. Icons come from the image cache when
 * ready; otherwise a built-in picture is shown and SiteIconCallback sets the loaded one later.
 * Tile and arrow share one click listener and carry the site as their tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

public class SiteAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds NavigateItem objects; getView casts each entry.
	 */
	private List sites;
	private int layoutRes;
	private LayoutInflater inflater;
	int itemWidth;//每个item的宽度
	AbsListView.LayoutParams itemLayoutParams;
	private View.OnClickListener clickListener;

	public SiteAdapter(Context context, int layoutRes, List sites) {
		this.context = context;
		this.layoutRes = layoutRes;
		this.sites = sites;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Gives four equal columns after 35dp of spacing. If dip2px gives 105px for 35dp, a 1080px
		// width yields (1080-105)/4 = 243px square tiles.
		itemWidth = (AppConfig.screenWidth - DensityUtil.dip2px(context, 35.0F)) / 4;
		itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
	}

	/**
	 * When there is no image URL, or the download has not finished, four known site names get
	 * their own built-in icon and every other site gets the default picture.
	 */
	private void bindSite(ViewHolder holder, NavigateItem site) {
		if (site.img != null) {
			ImageCache imageCache = ImageCache.getInstance(context);
			// On a null result the placeholder below is shown; the callback holds this row's views
			// so it can set the icon later.
			Drawable cachedImage = AsyncImageLoader.loadDrawable(imageCache, site.img, new SiteIconCallback(this, holder), context);
			if (cachedImage != null) {
				holder.icon.setImageDrawable(cachedImage);
			} else {
				if(site.name.equals("应用中心")){
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.jalvaza48));
				}else if(site.name.equals("乐玩游戏")){
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.lewan48));
				}else if(site.name.equals("淘宝购物")){
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.taobao48));
				}else if(site.name.equals("发现")){
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.faxian));
				}else{
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
				}
			}
		} else {
			if(site.name.equals("应用中心")){
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.jalvaza48));
			}else if(site.name.equals("乐玩游戏")){
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.lewan48));
			}else if(site.name.equals("淘宝购物")){
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.taobao48));
			}else if(site.name.equals("发现")){
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.faxian));
			}else{
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
			}
		}
		holder.arrow.setVisibility(View.VISIBLE);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setSites(List sites) {
		this.sites = sites;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sites.size();
	}

	@Override
	public Object getItem(int position) {
		return sites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so rows carry no state
		// from earlier positions.
		ViewHolder holder = new ViewHolder();
		View itemView = inflater.inflate(layoutRes, null);
		holder.title = (TextView) itemView.findViewById(R.id.name);
		holder.icon = (ImageView) itemView.findViewById(R.id.logo);
		holder.arrow = (ImageView) itemView.findViewById(R.id.delete);
		holder.container = (FrameLayout) itemView.findViewById(R.id.url_custom_root);
		NavigateItem site = (NavigateItem) sites.get(position);
		holder.title.setText(site.name.trim());
		bindSite(holder, site);
		holder.container.setOnClickListener(clickListener);
		holder.arrow.setOnClickListener(clickListener);
		// The tags let the one shared listener find which site was clicked.
		holder.container.setTag(site);
		holder.arrow.setTag(site);
		// The square size from the constructor replaces the inflated layout's own size.
		itemView.setLayoutParams(itemLayoutParams);
		return itemView;
	}
}
