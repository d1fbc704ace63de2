/*
 * On a tap, opens App_CatAppItemActivity with the tapped category's id and name as the "id" and
 * "name" extras. The entry is read from the fragment's items list by position. This matches the
 * row because that list is the one the adapter shows.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.navigate.apps.App_CatAppItemActivity;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryFragment fragment;
	
	CategoryItemClickListener(CategoryFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), App_CatAppItemActivity.class);
		CategoryInfo info = (CategoryInfo) fragment.items.get(position);
		intent.putExtra("id", info.id);
		intent.putExtra("name", info.name);
		fragment.startActivity(intent);
	}
}
