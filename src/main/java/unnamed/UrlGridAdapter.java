/*
 * Grid adapter that shows one page of at most 8 navigation items from a shared list. setPage moves
 * the window by setting pageOffset. getView builds each cell, loads its icon from the cache or
 * from a built-in drawable chosen by name, and wires click listeners. The listeners open a site or
 * the add screen, or send the whole list to the edit screen.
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

public class UrlGridAdapter extends BaseAdapter {
	/**
	 * pageOffset is always pageIndex * pageSize and is refreshed only by setPage.
	 */
	protected int pageIndex, pageOffset;

	private int unusedZero = 0;

	/**
	 * Holds NavigateItem objects. UrlItemLongClickListener copies this list, so it is shared state
	 * with the listeners.
	 */
	List items = new ArrayList(); // 数据绑定目标

	/**
	 * Also used by the click listeners to start activities.
	 */
	Context context; // 环境主体

	private int itemLayoutRes; // 布局文件

	private LayoutInflater inflater; // 布局填充器

	/**
	 * In pixels, for a four-column grid.
	 */
	int itemSize; // 项缩略图边长
	AbsListView.LayoutParams itemParams; // 项布局参数

	private Activity activity;
	private int pageSize; // 页大小


	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the view after changing the
	 * page.
	 */
	public void setPage(int pageIndex) {
		this.pageIndex = pageIndex;
		// For example, page 2 with 8 items per page gives an offset of 16.
		pageOffset = this.pageIndex * pageSize;
	}

	/**
	 * The list is stored as given, not copied, and the grid is then told to redraw.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public UrlGridAdapter(Context context, Activity activity, int itemLayoutRes,
			List items, boolean hasBorder) {
		this.context = context;
		this.itemLayoutRes = itemLayoutRes;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (hasBorder) {
			// Four columns share the screen width minus 50 dp, or minus 35 dp without a border.
			// For example, a 720 px screen where 50 dp is 100 px gives (720 - 100) / 4 = 155 px
			// per cell.
			itemSize = (AppConfig.screenWidth - DensityUtil.dipToPx(context, 50f)) / 4;
		} else {
			itemSize = (AppConfig.screenWidth - DensityUtil.dipToPx(context, 35f)) / 4;
		}
		itemParams = new AbsListView.LayoutParams(itemSize, itemSize);
		this.activity = activity;
		// Set after itemSize, and before any setPage call, so pageOffset stays 0 until setPage
		// runs.
		this.pageSize = 8;
	}


	/**
	 * For 19 items, page 1 (offset 8) gives 8 items and page 2 (offset 16) gives 19 - 16 = 3. An
	 * offset equal to or beyond the list size gives 0.
	 */
	private int computePageItemCount() {
		if (items.size() < pageOffset) {
			return 0;
		} else {
			if ((items.size() > pageOffset + pageSize))
				return pageSize;
			else {
				return items.size() - pageOffset;
			}
		}
	}

	@Override
	public int getCount() {
		// A null list counts as 0 items, so no cells are asked for.
		int c = this.items == null ? 0 : computePageItemCount();
		return c;
	}

	@Override
	public Object getItem(int position) {
		// Positions are relative to the page, so the absolute index is pageOffset + position.
		return items == null || items.size() < pageOffset + position ? null
				: items.get(pageOffset + position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the absolute list index as the id.
		return pageOffset + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh view and holder, and convertView is not reused.
		UrlItemViewHolder holder = new UrlItemViewHolder();
		View view = inflater.inflate(itemLayoutRes, null);
		holder.logo = (ImageView) view.findViewById(R.id.logo);
		holder.logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		holder.title = (TextView) view.findViewById(R.id.name);
		holder.root = (RelativeLayout) view.findViewById(R.id.url_custom_root);
		view.setTag(holder);
		// Items must be NavigateItem objects, or this cast throws.
		NavigateItem item = (NavigateItem) items.get(pageOffset + position);

		holder.title.setText(item.name.trim());

		loadIcon(holder, item);

		// Stores the position within the page, not the absolute index.
		item.position = position;
		holder.root.setOnClickListener(new UrlItemClickListener(this,item));
		// The "添加网址" (add site) tile gets no long-click, so it cannot open the editor.
		if (!item.name.equals("添加网址")) {
		  holder.root.setOnLongClickListener(new UrlItemLongClickListener(this));
		}
		return view;
	}

	/**
	 * If item.img is set, a cached drawable is used when the loader returns one. Otherwise
	 * IconLoadCallback sets the image later, and a built-in icon chosen by the item's name is
	 * shown meanwhile.
	 */
	private void loadIcon(UrlItemViewHolder holder, NavigateItem item) {
	  /*
	   * 优先使用缓存图标，没有时按名称选内置图标
	   */
	  Drawable cachedIcon = null;
	  boolean cachedFlag;
	  if(item.img!=null){
	    cachedIcon=AsyncImageLoader.loadDrawable(ImageCache.getInstance(context),item.img, new IconLoadCallback(this,holder),context);
	    // A null from the loader means the icon is still loading, so a built-in icon is shown
	    // until the callback fires.
	    cachedFlag=cachedIcon!=null?true:false;
	  }else{
	    cachedFlag=false;
	  }
	  if (cachedFlag) {
        holder.logo.setImageDrawable(cachedIcon);
	  }
	  else{	    
		  if (item.name.equals("应用中心")) {
		    holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.jalvaza48));
		  } else if (item.name.equals("乐玩游戏")) {
		    holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lewan48));
		  } else if (item.name.equals("淘宝购物")) {
		    holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.taobao48));
		  } else if (item.name.equals("添加网址")){
		  	holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));
		  } else if (item.name.equals("发现")){
			holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.faxian));
		  } else {
			// Any name not matched above gets the default picture.
			holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
		  }
    }
	}

}
