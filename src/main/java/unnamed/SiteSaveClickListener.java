/*
 * Saves an edited site from a dialog. It checks the name and URL fields, writes them into the
 * item, refreshes the edit list, updates the database, then closes the dialog and shows a toast.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.navigate.url.Url_EditActivity;

public class SiteSaveClickListener implements View.OnClickListener {
	final Url_EditActivity activity;
	private final Dialog dialog;
	private final NavigateItem item;
	
	public SiteSaveClickListener(Url_EditActivity url_EditActivity, NavigateItem item, Dialog alertDialog) {
		activity = url_EditActivity;
		this.item = item;
		dialog = alertDialog;
	}
	
	@Override
	public void onClick(View view) {
		String title=Url_EditActivity.getTitleEdit(activity).getText().toString().trim();
		if(title==null||title.equals("")){
			ToastUtil.showShortToast(activity, "网站名称不能为空");
			return;
		}
		// The name is written before the URL check, so an empty URL leaves the item renamed in
		// memory but not saved.
		item.name=title;
		String url=Url_EditActivity.getUrlEdit(activity).getText().toString().trim();
		if(url==null||url.equals("")){
			ToastUtil.showShortToast(activity, "网站url不能为空");
			return;
		}
		if(!url.startsWith("http://")&&!url.startsWith("https://")){
			item.url="http://"+url;
		}else{
			item.url=url;
		}
		Url_EditActivity.getAdapter(activity).setSites(Url_EditActivity.getEditList(activity));
		//数据库操作
		NavigateDao.getInstance(activity).updateCustomUrl2(Url_EditActivity.getDatabase(activity), item);
		dialog.dismiss();
		ToastUtil.showShortToast(activity, "保存成功");
	}
	
}
