/*
 * Shows the URLs of one category in a grid inside a slightly translucent window. onCreate and
 * onNewIntent both read className and classId from the current intent and then call loadItems.
 * loadItems sets the title, queries NavigateDao by classId, and binds the result through a fresh
 * SortAdapter with the shared item click listener. The blank area and the exit button both use
 * BackClickListener, while touches on the dialog body go to SortLayoutTouchListener.
 */
package com.jalvaza.navigate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

import unnamed.SortAdapter;
import unnamed.NavigateDao;
import unnamed.BackClickListener;
import unnamed.SortLayoutTouchListener;
import unnamed.SortItemClickListener;

/** 分类网址标签详情 **/
public class SortUrlDetailActivity extends Activity {

	// activity 保存
	private Context activityContext;
	// gridview itemList
	private List items = null;
	// sort item name
	private TextView itemNameView = null;
	// sort item exit
	private ImageView exitButton = null;
	// sort detail gridview
	private GridView detailGrid = null;
	// 分类名
	private String className = null;
	// 分类id
	private String classId = null;
	// 数据库
	private SQLiteDatabase database;
	// detail item 点击事件
	private AdapterView.OnItemClickListener itemClickListener = new SortItemClickListener(this);

	/**
	 * Static accessor that lets code outside this class reach the context saved in onCreate.
	 */
	public static Context getActivityContext(
			SortUrlDetailActivity sortUrlActivity) {
		return sortUrlActivity.activityContext;
	}

	/** 数据压入绑定gridview **/
	private void loadItems() {
		itemNameView.setText(className);
		// The query is keyed by classId, not className; className only sets the title. A missing
		// extra passes null.
		items = NavigateDao.getInstance(activityContext)
				.queryUrlsByClassName(database, classId);
		SortAdapter adpater = new SortAdapter(
				activityContext);
		adpater.setData(items);
		detailGrid.setAdapter(adpater);
		// detail item 点击事件
		detailGrid.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 透明的窗口
		Window window = getWindow();
		WindowManager.LayoutParams windowlayoutParam = window.getAttributes();
		// Assigning flags replaces every existing window flag with only KEEP_SCREEN_ON; alpha 0.95
		// makes the window slightly see-through.
		windowlayoutParam.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		windowlayoutParam.alpha = 0.95f;
		window.setAttributes(windowlayoutParam);

		this.setContentView(R.layout.sort_url_details);
		activityContext = this;
		// 获取传递的值
		Intent data = getIntent();
		if (data != null) {
			className = data.getStringExtra("className");
			classId = data.getStringExtra("classId");
		}

		// Opens database index 1, while the floating menu uses index 0.
		database = NavigateDao.getInstance(activityContext).getDatabase(1);
		// item title
		itemNameView = (TextView) findViewById(R.id.sort_item_name);
		// 关闭按钮
		exitButton = (ImageView) findViewById(R.id.sort_item_exit);
		// detail grid
		detailGrid = ((GridView) findViewById(R.id.sort_detail_gridview));

		// 空白可退出区域 点击
		View viewAll = findViewById(R.id.able_exit);
		viewAll.setOnClickListener(new BackClickListener(this));
		// activity 退出按钮点击事件
		exitButton.setOnClickListener(new BackClickListener(this));
		// sort组件 - 防止穿透
		View rootDialog = findViewById(R.id.sort_item_layout);
		rootDialog.setOnTouchListener(new SortLayoutTouchListener(this));

		// 数据填入gridview
		loadItems();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 及时释放掉
		if (items != null) {
			// Empties and drops the list once the activity is destroyed.
			items.clear();
			items = null;
		}

	}

	@Override
	protected void onNewIntent(Intent retIntent) {
		super.onNewIntent(retIntent);

		// setIntent makes getIntent return the new intent; without it, the following lines would
		// reread the extras of the first launch.
		this.setIntent(retIntent);
		// 获取传递的值
		Intent data = getIntent();
		if (data != null) {
			className = data.getStringExtra("className");
			classId = data.getStringExtra("classId");
		}
		// Each new intent rebuilds the adapter with the newly requested category.
		loadItems();
	}
}
