/*
 * Lets the user delete entries from a list of NavigateItem queries that arrives in the launching
 * Intent's "editurl" extra, shown in a grid through DeletableQueryAdapter. onCreate must run
 * first: it reads the list, drops a trailing "添加查询" item and opens database 0, and only then
 * builds the views, because initViews hands the list to the adapter. Deleting only changes the
 * in-memory list. The back button and the back key both save it with deleteMsCustomQuery followed
 * by insertCustomQueries, then finish.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.ui.BaseActivity;
import com.jalvaza.navigate.view.WebsiteGridView;

import java.util.List;

import unnamed.NavigateItem;
import unnamed.DeletableQueryAdapter;
import unnamed.NavigateDao;

public class MutiSearch_AddQueryEdit extends BaseActivity implements
		View.OnClickListener {

	private WebsiteGridView customGridView;
	private List urlList;
	private ImageView backButton;
	private DeletableQueryAdapter adapter;
	private SQLiteDatabase database;

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.editurl_back_btn);
		customGridView = (WebsiteGridView) findViewById(R.id.url_custom_gridview);
		adapter = new DeletableQueryAdapter(this,
				R.layout.mutisearch_addquery_edit_item, urlList);
		customGridView.setAdapter(adapter);
		// Item clicks from the adapter come back to onClick, which tells them apart by view id and
		// reads the NavigateItem from the clicked view's tag.
		adapter.setItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			NavigateItem item1 = (NavigateItem) v.getTag();
			if (item1 != null) {
				urlList.remove(item1);
				// By this point the item is already gone from urlList. Only when its sortOrder is
				// not -1 is the adapter handed the list again and the success toast shown.
				if (item1.sortOrder != -1) {
					adapter.setItems(urlList);
					Toast.makeText(this, "删除成功",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.mutisearch_custom_root:
			NavigateItem item = (NavigateItem) v.getTag();
			if (item != null) {
				if (item.hidden) {
					isFinishing();
				}
			}
			break;
		case R.id.editurl_back_btn:
			// Saves the edited list by calling deleteMsCustomQuery and then insertCustomQueries on
			// database 0 before finishing; onKeyDown runs the same pair for the back key.
			NavigateDao.getInstance(this).deleteMsCustomQuery(database);
			NavigateDao.getInstance(this).insertCustomQueries(database, urlList);
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mutisearchaddqueryedit);
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				urlList = (List) bundle.getSerializable("editurl");
				// The list must not be empty here, because get(size()-1) throws on an empty list.
				// For a list [A, B, 添加查询], the last entry matches by name and is removed, leaving
				// [A, B] to edit.
				NavigateItem tempUrl = (NavigateItem) urlList.get(urlList.size()-1);
				if(tempUrl.name.equals("添加查询")){
					urlList.remove(urlList.size()-1);
				}
			}
		}

		database = NavigateDao.getInstance(this).getDatabase(0);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			NavigateDao.getInstance(this).deleteMsCustomQuery(database);
			NavigateDao.getInstance(this).insertCustomQueries(database, urlList);
			this.finish();
			break;
		}
		// super.onKeyDown still runs after finish(), so the default back handling also applies.
		return super.onKeyDown(keyCode, event);
	}

}
