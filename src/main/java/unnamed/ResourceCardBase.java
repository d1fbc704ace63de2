/*
 * Abstract resource view that adds a display label, empty by default, and an icon drawable id.
 * findView looks up children in the wrapped view, just as the base class does.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

/**
 * @category 资源卡片
 */
public abstract class ResourceCardBase extends ResourceViewBase{
	
	public String label = "";
	
	/** 资源图标文件 */
	public int iconRes = R.drawable.app_icon;
	
	public ResourceCardBase(Context context, View v, AppResource resource) {
		super(context, v, resource);
	}
	
	@Override
	public View findView(int id) {
		return view.findViewById(id);
	}
	
}
