/*
 * Shows the user's custom sites in a grid for editing and deletion, working on a list passed in
 * through the launching intent. Grid items send their clicks to this activity's onClick through
 * the SiteAdapter listener. A delete removes the item from the list and, for stored items, from
 * the site database, while tapping a user-added item opens a dialog to change its title and URL.
 * The dialog's save and cancel listeners receive this activity and reach its list, adapter,
 * database and edit fields through the static accessors.
 */
package com.jalvaza.navigate.url;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.ui.BaseActivity;
import com.jalvaza.navigate.view.WebsiteGridView;

import java.util.List;

import unnamed.CancelClickListener;
import unnamed.NavigateItem;
import unnamed.NavigateDao;
import unnamed.SiteAdapter;
import unnamed.SiteSaveClickListener;
import unnamed.ToastUtil;
import unnamed.AppConfig;

public class Url_EditActivity extends BaseActivity implements
		View.OnClickListener {
	private WebsiteGridView gridView;
	private ImageView backButton;
	private List editList;
	private SiteAdapter adapter;
	private Context context;
	private SQLiteDatabase database;

	private EditText titleEdit, urlEdit;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.url_edit);

		context = this;

		Intent mIntent = this.getIntent();
		if (mIntent != null) {
			Bundle bundle = mIntent.getExtras();
			if (bundle != null) {
				// The list arrives serialized under editurl; its last entry is always dropped
				// before display, and an empty list is kept as is.
				editList = (List) bundle.getSerializable("editurl");
				if (editList.size() >= 1) {
					editList.remove(editList.size() - 1);
				}

			}
		}

		// Same database index the add screen uses for its custom sites.
		database = NavigateDao.getInstance(this).getDatabase(0);

		initViews();

		bindListeners();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.editurl_back_btn);

		gridView = (WebsiteGridView) findViewById(R.id.url_custom_gridview);
		adapter = new SiteAdapter(this, R.layout.url_edit_item, editList);
		gridView.setAdapter(adapter);

		// Item views send their clicks to onClick, which tells them apart by view ID and reads the
		// NavigateItem from the view tag.
		adapter.setClickListener(this);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editurl_back_btn:
			this.finish();
			break;

		case R.id.delete:
			NavigateItem info = (NavigateItem) v.getTag();
			if (info != null) {
				// The item leaves the in-memory list first; the database delete, adapter refresh
				// and toast follow only for items whose sortOrder is not -1.
				editList.remove(info);
				System.out.println("info.classId = "+ info.classId);
				if (info.sortOrder != -1) {
					
					// A user's site (hidden) is in custom_url, a service site in custom_url_from_service.
					if(info.hidden){
						NavigateDao.getInstance(this).deleteCustomUrl(database,
							info.sortOrder);
					}else{
						 // For service sites, the deletion is recorded with saveDeletedUrl only
						 // when deleteCustomUrl2 returns 1.
						 if(NavigateDao.getInstance(this).deleteCustomUrl2(database,
								 info.sortOrder)==1)
								{
							  NavigateDao.getInstance(this).saveDeletedUrl(database,info);
								}
					}
					// The adapter gets the shortened list so the grid redraws without the item.
					adapter.setSites(editList);
					try {
						ToastUtil.showShortToast(this, "删除成功");
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}
			break;
		case R.id.url_custom_root:
			info = (NavigateItem) v.getTag();
			if (null != info) {
				// Only user-added (hidden) sites are editable, and no dialog is shown while the
				// activity is finishing, since a dialog needs a live window.
				if (info.hidden && !isFinishing()) {
					showEditDialog(info);
				}
			}
			break;

		default:
			break;
		}
	}

	private void showEditDialog(final NavigateItem info) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content is set on the window after show(). The edit fields are then looked up in
		// that window and kept in fields so save code can reach them through getTitleEdit and
		// getUrlEdit.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.url_edit_pop);

		titleEdit = (EditText) dialog.getWindow().findViewById(R.id.title);
		urlEdit = (EditText) dialog.getWindow().findViewById(R.id.url);
		titleEdit.setText(info.name);
		urlEdit.setText(info.url);

		Button confirmButton = (Button) dialog.getWindow().findViewById(
				R.id.btn_ok);
		Button cancelButton = (Button) dialog.getWindow().findViewById(
				R.id.btn_cancel);
		confirmButton.setOnClickListener(new SiteSaveClickListener(this, info,
				dialog));
		cancelButton
				.setOnClickListener(new CancelClickListener(this, dialog));

		// The width is three quarters of the screen, and the dialog moves up from center by a
		// quarter of the screen height; on a 1080 by 1920 screen that gives 810 pixels wide and y
		// = -480.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = AppConfig.screenWidth * 3 / 4;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.x = 0;
		params.y = -(AppConfig.screenHeight / 4);

		dialog.getWindow().setAttributes(params);
	}
	/**
	 * Static accessors give other classes, such as the dialog listeners built with this activity,
	 * access to its private state.
	 */
	public static SQLiteDatabase getDatabase(Url_EditActivity c) {
		return c.database;
	}

	public static List getEditList(Url_EditActivity c) {
		return c.editList;
	}

	public static SiteAdapter getAdapter(Url_EditActivity c) {
		return c.adapter;
	}

	public static EditText getUrlEdit(Url_EditActivity c) {
		return c.urlEdit;
	}

	public static EditText getTitleEdit(Url_EditActivity c) {
		return c.titleEdit;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed to the superclass, whose result
		// is returned.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
