/*
 * List adapter for often-used sites. Each row shows a NavigateItem's trimmed name, and its layout
 * gets an OftenItemClickListener holding this adapter, through which it reads context and baseUrl.
 * setItems replaces the whole list and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;
import java.util.List;

public class OftenUsedAdapter extends BaseAdapter {
	private List items = new ArrayList(); // 所有数据
	Context context;
	private LayoutInflater inflater; // 布局加载器
	private int layoutResId; // 布局文件的id
	/**
	 * Package-private so OftenItemClickListener can prefix "moreClassData" subClassId values with
	 * it.
	 */
	String baseUrl = "http://nav.example/class/Sub5Client/id/";

	public OftenUsedAdapter(Context context, int layoutResId) {

		this.context = context;
		this.layoutResId = layoutResId;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Rejects null with a RuntimeException. The list is kept by reference, so the caller's later
	 * changes show after the next notify.
	 */
	public synchronized void setItems(List newList) {
		if (newList == null) {
			throw new RuntimeException("newList is  null");
		} else {
			this.items = null;
			this.items = newList;
			notifyDataSetChanged();
		}
	}

	/*
	 * 获取所有数据的数量
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/*
	 * 获取item
	 */
	@Override
	public Object getItem(int positon) {
		return this.items.get(positon);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 返回构造好的一个view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OftenViewHolder oftenViewHolder = null;
		// Standard holder reuse: views are looked up once, and recycled rows read them back from
		// the tag.
		if (convertView == null) {
			oftenViewHolder = new OftenViewHolder();
			convertView = this.inflater.inflate(layoutResId, null);
			oftenViewHolder.titleView = (TextView) convertView
					.findViewById(R.id.item_text);
			oftenViewHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_often_Item);
			convertView.setTag(oftenViewHolder);
		} else {
			oftenViewHolder = (OftenViewHolder) convertView.getTag();
		}
		
		
		//添加反白线

		if (position < 4) {
			convertView.findViewById(R.id.line_sep).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.line_sep).setVisibility(View.VISIBLE);
		}

		NavigateItem urlNavigateItem = (NavigateItem) items.get(position);
		oftenViewHolder.titleView.setText(urlNavigateItem.name.trim());
		oftenViewHolder.iconUrl = urlNavigateItem.img;// 在oftenViewHolder里面保存图片的url

		// A fresh listener on each bind keeps a recycled row tied to its current item rather than
		// to an earlier one.
		oftenViewHolder.itemLayout.setOnClickListener(new OftenItemClickListener(this,urlNavigateItem));
		return convertView;
	}

	
}
