/*
 * Search screen for apps: when the query box is blank it shows saved search history, and otherwise
 * it runs SearchLoadTask for a query or for the next page of results. parseAppList turns a JSON
 * response into AppResource items and stores the paging counters that requestPage checks before
 * loading more. showResults binds the shared static mostNewApps list to the result adapter and
 * swaps it in for the history list. The history and result lists share one screen, and only one of
 * them is visible at a time. Static accessors at the end expose the private views and fields to
 * code holding an instance.
 */
package com.jalvaza.navigate.apps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppFlags;
import unnamed.AppSearchResultAdapter;
import unnamed.ClearQueryListener;
import unnamed.FragmentCallbacks;
import unnamed.Logger;
import unnamed.NavigateDao;
import unnamed.SearchButtonListener;
import unnamed.SearchEditorActionListener2;
import unnamed.SearchHandler;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchHistoryShowListener;
import unnamed.SearchLoadTask;
import unnamed.SearchResultListener;
import unnamed.SearchScrollListener;
import unnamed.SearchTextWatcher4;
import unnamed.ToastUtil;

public class App_SearchMainActivity extends FragmentActivity implements FragmentCallbacks {

	private EditText searchEdit;
	private Button searchButton;
	private ImageView deleteButton;
	
	/**
	 * currentPage and pageCount come from the "page" object of the last parsed response.
	 * requestPage compares them to decide whether another page exists.
	 */
	private int currentPage;
	/**
	 * These are compile-time constants, so requestPage can use them as switch case labels.
	 */
	private final int searchRequestCode = 2000;
	private final int loadMoreRequestCode = 4000;

	private AppSearchResultAdapter adapter = null;
	
	private ListView searchListView;
	private ListView historyListView;
	/**
	 * Holds history entries. onResume adds one trailing clear-history label when the history is
	 * non-empty.
	 */
	private ArrayList historyList = new ArrayList();
	private ProgressBar progressBar;
	private View footerView;
	private int pageCount;
	private String searchKeyword;
	private String searchUrl="http://api.search.example/app/searchall?key=";
	private Context context;
	private SQLiteDatabase database;
	/**
	 * Static, so every instance of this activity shares the list behind the result adapter, and
	 * the list outlives any one of them.
	 */
	private static LinkedList mostNewApps = new LinkedList();	
		
	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (Button) findViewById(R.id.btn_search);
		deleteButton = (ImageView) findViewById(R.id.del_btn);
		searchListView = (ListView) findViewById(R.id.lv_search);
		historyListView = (ListView) findViewById(R.id.lv_history);
		progressBar=(ProgressBar)findViewById(R.id.progressBar1);
		// Inflated without a parent. initFooter attaches it to the result list and hides it until
		// a further page loads.
		footerView=getLayoutInflater().inflate(R.layout.app_find_listview_footer, null);
		bindListeners();
		initFooter();
	}
	
	private void initFooter() {
		searchListView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// The database is opened before initViews so that onResume, and any code reaching it
		// through getDatabase, can read history.
		database = NavigateDao.getInstance(context).getDatabase(1);
		setContentView(R.layout.app_searchmain);
		initViews();
		
		super.onCreate(savedInstanceState);
	}
	
	/**在这个界面显示历史列表**/
	@Override
	protected void onResume() {
		super.onResume();
		// History replaces the results only when the trimmed query is empty, so text left in the
		// box keeps the current results on screen.
		if("".equals(searchEdit.getText().toString().trim())){
			historyList = NavigateDao.getInstance(context).getSearchHistory(database);
			// The clear-history row is added only when at least one real entry exists, so an empty
			// history gives an adapter with zero rows.
			if(historyList != null && historyList.size()>0){
				historyList.add("清除历史记录");
			}
			SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(context, historyList,new SearchResultListener(this));
			
			searchListView.setVisibility(View.GONE);	
			historyListView.setVisibility(View.VISIBLE);
			historyListView.setAdapter(historyAdapter);
			
			// Clears text that was whitespace only, so the box ends up truly empty.
			searchEdit.setText("");
			// With no history to show, focus moves to the input box instead.
			if(historyAdapter.getCount()==0){
				//让searchEdit获得焦点
				searchEdit.setFocusable(true);
				searchEdit.requestFocus();
				searchEdit.setFocusableInTouchMode(true);
			}
		}
		
		
	}
	
	private void bindListeners(){
		searchEdit.addTextChangedListener(new SearchTextWatcher4(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));
		searchEdit.setOnClickListener(new SearchHistoryShowListener(this));
		searchButton.setOnClickListener(new SearchButtonListener(this));
		deleteButton.setOnClickListener(new ClearQueryListener(this));
		searchListView.setOnScrollListener(new SearchScrollListener(this));
	}
	
	private void hideSoftKeyboard(){
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
	
	
	
	private SearchHandler handler = new SearchHandler(this);

	@Override
	public void handleMessage(Message message) {
		switch(message.what){
		case 2100:
			footerView.setVisibility(View.GONE);
			break;
		}
		
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onTaskStart() {
		
	}
	
	/**显示所有应用列表**/
	private void showResults(){
		// The first call creates the adapter over the shared mostNewApps list, and later calls
		// only notify it. New items must go into that same list object to appear.
		if(adapter==null){
			adapter=new AppSearchResultAdapter(this, context, R.layout.app_find_mostnew_list_item, App_SearchMainActivity.getMostNewApps());
			searchListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		
		searchListView.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.GONE);
	}
	
	/**
	 * A new search always asks SearchLoadTask for page 1, and a load-more asks for currentPage +
	 * 1.
	 */
	private void requestPage(int requestCode,int page, String keyword) {
		searchKeyword = keyword;
		switch (requestCode) {
		case searchRequestCode:
			historyListView.setVisibility(View.GONE);
			new SearchLoadTask(this, 1).execute(keyword);

			break;
		case loadMoreRequestCode:
			// Example: with currentPage 3 and pageCount 3, a toast reports the end and the footer
			// is hidden 500 ms later. With currentPage 2, page 3 is requested.
			if (currentPage >= pageCount) {
				ToastUtil.showShortToast(context, "已经到底啦");
				handler.sendEmptyMessageDelayed(2100, 500);
			} else {
				new SearchLoadTask(this, (currentPage + 1))
						.execute(searchKeyword);
				// The footer is shown only when the list holds more than two rows, counting the
				// footer row itself.
				if (searchListView.getCount() > 2) {
					footerView.setVisibility(View.VISIBLE);
				}
			}

			break;
		}
	}
	
	@Override
	public void onTaskFinish() {
		
	}
	
	/**
	 * Returns a new AppResource list with one item per "info" element. It returns null when json
	 * is null or empty, when record_count is 0 (after a toast), when "info" is empty, or on any
	 * JSONException. Paging fields are stored before record_count is checked, so a zero-result
	 * response still updates currentPage and pageCount.
	 */
	public LinkedList parseAppList(String json) {
		LinkedList vector = null;
		if (json != null && !"".equals(json)) {
			AppFlags.flagInstalled=false;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				JSONObject jsonpage = jsonObject.getJSONObject("page");
				pageCount = jsonpage.getInt("page_count");
				currentPage = jsonpage.getInt("current");
				Logger.d("iamdebug","当前页=" + currentPage);

				int recordcount = jsonpage.getInt("record_count");
				if (recordcount == 0) {
					ToastUtil.showShortToast(context, "没找到匹配的应用");
				} else {

					JSONArray jsonArray = jsonObject.getJSONArray("info");

					if (jsonArray != null && jsonArray.length() > 0) {
						LinkedList parsedList = new LinkedList();
						// Every key read here is required: one missing or mistyped field aborts
						// the whole page with null instead of skipping that item.
						for (int i = 0, size = jsonArray.length(); i < size; i++) {
							JSONObject subObject = jsonArray.getJSONObject(i);
							String resId = subObject.getString("id");
							String ico = subObject.getString("ico_url");
							String cnName = subObject.getString("class_name");
							String resName = subObject.getString("name");
							// 小星星
							int star = subObject.getInt("star");
							String fileSize = subObject.getString("file_size");
							String packageName = subObject.getString("package_name");
							String downloadUrl = subObject.getString("downloadUrl");

							AppResource appResource = new AppResource();
							appResource.appName = resName;
							appResource.iconUrl = ico;
							appResource.resourceId = resId;
							appResource.appColumnName = cnName;
							appResource.appFileSize = fileSize;
							appResource.appPackName = packageName;
							appResource.appDownloadUrl = downloadUrl;
							appResource.star = star;

							parsedList.add(appResource);
						}
						return parsedList;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return vector;
	}

	/**
	 * From here on, static accessors let code outside the class read and drive the private state
	 * of a given instance.
	 */
	public static Context getContext(App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.context;
	}

	/**
	 * Forwards to requestPage. For example, passing 4000 loads the page after the instance's
	 * currentPage.
	 */
	public static void dispatchRequest(
			App_SearchMainActivity appSearchMainActivity, int searchRequestcode,
			int currentpage, String query) {
		appSearchMainActivity.requestPage(searchRequestcode, currentpage, query);
	}

	public static void setKeyword(App_SearchMainActivity appSearchMainActivity,
			String query) {
		appSearchMainActivity.searchKeyword = query;
	}

	public static void setHistoryList(
			App_SearchMainActivity appSearchMainActivity, ArrayList history) {
		appSearchMainActivity.historyList = history;
	}

	public static int getCurrentPage(App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.currentPage;
	}
	
	public static void showResultList(App_SearchMainActivity searchMainActivity){
		searchMainActivity.showResults();
	}

	public static String getSearchUrl(App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.searchUrl;
	}

	public static EditText getSearchEdit(App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.searchEdit;
	}

	public static SQLiteDatabase getDatabase(App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.database;
	}
	
	/**
	 * Returns the shared list itself, not a copy, so changes made through it show up in the result
	 * adapter on the next showResults.
	 */
	public static LinkedList getMostNewApps(){
		return mostNewApps;
	}

	public static Button getSearchButton(App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.searchButton;
	}

	public static ImageView getDeleteButton(App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.deleteButton;
	}

	public static String getKeyword(App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.searchKeyword;
	}

	public static void hideSoftKeyboard(App_SearchMainActivity searchMainActivity) {
		searchMainActivity.hideSoftKeyboard();		
	}

	public static ArrayList getHistoryList(
			App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.historyList;
	}

	public static ListView getSearchListView(
			App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.searchListView;
	}

	public static ListView getHistoryListView(
			App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.historyListView;
	}

	public static ProgressBar getProgressBar(
			App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.progressBar;
	}

	public static View getFooterView(App_SearchMainActivity searchMainActivity) {
		return searchMainActivity.footerView;
	}
}
