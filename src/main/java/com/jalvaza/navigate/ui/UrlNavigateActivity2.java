/*
 * Builds a navigation page of website tiles: the user's sites grid, a grid of often-used sites,
 * collapsible category blocks, a "more" section, a lookup section and an ad switcher. onCreate
 * opens two databases through NavigateDao and checks the "isInitURLData" preference. When the flag
 * is still true (its default), it starts an ImportThread and skips the home layout.
 * importServerData parses bundled JSON into customDatabase, clears the flag and sends 1016, and
 * handleMessage answers 1016 by running loadHomeData. Messages 5 and 1022 bring the sync and ad
 * results, and the static accessors expose ad and counter state to helper classes.
 */
package com.jalvaza.navigate.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.OftenUrlNavigateInfo;
import com.jalvaza.navigate.model.response.SortUrlNavigateInfo;
import unnamed.NavigateItem;
import unnamed.CustomModelResponse;
import com.jalvaza.navigate.model.response.UrlRootClassifyInfo;
import com.jalvaza.navigate.view.AutoTextView;
import com.jalvaza.navigate.url.Url_EditActivity;
import com.jalvaza.navigate.view.WebsiteGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.CustomAdapter;
import unnamed.NavigateDao;
import unnamed.ImportThread;
import unnamed.AssetLoader;
import unnamed.MessageHandler;
import unnamed.NavigateAdapter;
import unnamed.NavigateData;
import unnamed.SortAdapter;
import unnamed.SiteListLoaderRequest;
import unnamed.NavigateLoadTask;
import unnamed.SortDownListener;
import unnamed.SwitcherClickListener;
import unnamed.TimeUtil;
import unnamed.UiHandler;
import unnamed.UrlClickListener;
import unnamed.PreferenceUtil;
import unnamed.ApiUrls;

public class UrlNavigateActivity2 extends BaseActivity implements View.OnLongClickListener{
	/**
	 * Set from System.currentTimeMillis() cut to int and handed to NavigateLoadTask; handleMessage
	 * only accepts a code-5 result whose arg1 equals it, so a result from an earlier task is
	 * ignored.
	 */
	private int updateTime = 0;
	/**
	 * Changed only through the static getPendingCount, incrementPendingCount and resetPendingCount
	 * accessors.
	 */
	private int pendingCount = 0;
	private WebsiteGridView oftenGridView;
	private LinearLayout sortLayout;
	private WebsiteGridView customGridView;
	/**
	 * Feeds oftenGridView; moreAdapter and chaAdapter are the single adapters that addSortSection
	 * uses for types 0 and 1.
	 */
	private NavigateAdapter oftenAdapter; 
	private NavigateAdapter moreAdapter; 
	private NavigateAdapter chaAdapter; 
	private LinearLayout moreSortLayout;
	
	/**
	 * homeDatabase is getDatabase(1) and customDatabase is getDatabase(0); importServerData writes
	 * only to customDatabase, while loadHomeData and loadAdData read homeDatabase.
	 */
	private SQLiteDatabase homeDatabase;
	private SQLiteDatabase customDatabase;
	/**
	 * Replaced for each sub-category in loadHomeData, so after the loop it refers to the last
	 * grid's adapter.
	 */
	private SortAdapter sortAdapter;
	private CustomAdapter customAdapter;
	private LinearLayout adLayout;
	private AutoTextView switcher;
	/**
	 * Gets message 10001 when ads exist; onDestroy removes any still queued.
	 */
	private Handler uiHandler = new UiHandler(this);
	public Handler messageHandler = new MessageHandler(this);
	/**
	 * Filled by loadAdData from homeDatabase; adCount holds its size and is only updated when the
	 * list is non-empty.
	 */
	private List adList;
	private int adCount;
	
	/**
	 * Opens the link with ACTION_VIEW after adding the common parameters and AppConfig.navigateVt;
	 * a null or empty url does nothing.
	 */
	public final void openUrl(String url){
		if (url != null && !"".equals(url)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			if(url.indexOf("?")==-1){
				intent.setData(Uri.parse(url+"?"+ApiUrls.commonParams+AppConfig.navigateVt));
			}else{
				intent.setData(Uri.parse(url+"&"+ApiUrls.commonParams+AppConfig.navigateVt));
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * Inflates one titled grid section and appends it to moreSortLayout. Type 0 uses moreAdapter
	 * and type 1 uses chaAdapter, so a second section of the same type would put its list into
	 * that shared adapter. Any other type adds a section with an empty title and no adapter.
	 */
	private void addSortSection(List sortList,int type){
		View child = LayoutInflater.from(this).inflate(R.layout.add_url_sort_item, null);
		TextView tv = (TextView)child.findViewById(R.id.add_class_name);
		WebsiteGridView sortGrid = (WebsiteGridView)child.findViewById(R.id.add_url_sort_gridview);
		sortGrid.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		String str = "";
		switch (type) {
		case 0:
			str="更多分类";
			moreAdapter.setData(sortList);
			sortGrid.setAdapter(moreAdapter);
			break;
		case 1:
			str="实用查询";
			chaAdapter.setData(sortList);
			sortGrid.setAdapter(chaAdapter);
			break;
		default:
			break;
		}
		
		tv.setText(str);
		moreSortLayout.addView(child);
	}
	
	/**
	 * 刷新自定义列表
	 */
	private void refreshCustomList() {
		NavigateData.items.clear();
		// 查询自定义列表
		List list = NavigateDao.getInstance(this).queryCustomList(customDatabase);
		if(list != null && list.size() > 0){
			NavigateData.items.addAll(list);
		}
		// 查询主列表
		list = NavigateDao.getInstance(this).queryHomeList(homeDatabase);
		if(list != null && list.size() > 0){
			NavigateData.items.addAll(list);
		}
		customAdapter.setData(NavigateData.items);
	}

	/**
	 * Builds the home layout only when the often-used query returns at least one site. Each root
	 * class becomes a block in sortLayout, and each sub-class in it becomes a row with four fixed
	 * links plus an expandable grid. The custom list and the possible server sync run in every
	 * case.
	 */
	private void loadHomeData() {
		List often = NavigateDao.getInstance(this).queryOften(homeDatabase, "homeFamousData",12);
		if (often != null && often.size() > 0) {
			oftenAdapter.setData(often);
			List urlRootClassifyInfoList = NavigateDao.getInstance(this).queryLinks(homeDatabase, "homeLinksData");
			LayoutInflater inflater = LayoutInflater.from(this);
			// Two dp amounts are converted to pixels, each rounded by adding 0.5 before the int
			// cast. At density 2.0, 60.5 becomes 60 and 70.5 becomes 70, so the padding is 130 px.
			// On a 1080 px wide screen, width is (1080-130)/5 = 190 px, which is used as the
			// grid's left padding.
			int padding=(int) (30 * getResources().getDisplayMetrics().density + 0.5f)+(int) (35 * getResources().getDisplayMetrics().density + 0.5f);
			int width = (AppConfig.screenWidth - padding)/5;
			int size = urlRootClassifyInfoList.size();
			for (int i = 0; i < size; i++) {
				UrlRootClassifyInfo url = (UrlRootClassifyInfo) urlRootClassifyInfoList.get(i);
				LinearLayout ll_classname = (LinearLayout)inflater.inflate(R.layout.url_navigate_class_item, null);
				TextView tv = (TextView) ll_classname.findViewById(R.id.url_classify_name);
				tv.setText(url.rootClassName);
				int rightPadding = (int) (35 * getResources().getDisplayMetrics().density + 0.5f);
				int sortSize = url.urlRootClassifyList.size();
				for (int j = 0; j < sortSize; j++) {
					SortUrlNavigateInfo sortInfo = (SortUrlNavigateInfo) url.urlRootClassifyList.get(j);
					List navigateList = sortInfo.urlNavigateList;
					View child = inflater.inflate(R.layout.website_sort_item, null);
					TextView tvSort = (TextView) child.findViewById(R.id.sort_title);
					WebsiteGridView sortGridView = (WebsiteGridView) child.findViewById(R.id.gridView_sort);
					sortGridView.setPadding(width, 0, rightPadding, 0);
					ImageView down = (ImageView)child.findViewById(R.id.sort_down);
					tvSort.setText(sortInfo.className);
					// The arrow carries the sub-class name as its tag; the arrow and the title
					// each get a SortDownListener bound to the same grid and arrow.
					down.setTag(sortInfo.className);
					down.setOnClickListener(new SortDownListener(this,sortGridView,down));
					tvSort.setOnClickListener(new SortDownListener(this,sortGridView,down));
					TextView sort1 = (TextView) child.findViewById(R.id.sort_tv_1);
					// Each sub-class must have at least four links, or get(0..3) throws
					// IndexOutOfBoundsException.
					OftenUrlNavigateInfo url1 = (OftenUrlNavigateInfo) navigateList.get(0);
					sort1.setText(url1.name);
					TextView sort2 = (TextView) child.findViewById(R.id.sort_tv_2);
					OftenUrlNavigateInfo url2 = (OftenUrlNavigateInfo) navigateList.get(1);
					sort2.setText(url2.name);
					TextView sort3 = (TextView) child.findViewById(R.id.sort_tv_3);
					OftenUrlNavigateInfo url3 = (OftenUrlNavigateInfo) navigateList.get(2);
					sort3.setText(url3.name);
					TextView sort4 = (TextView) child.findViewById(R.id.sort_tv_4);
					OftenUrlNavigateInfo url4 = (OftenUrlNavigateInfo) navigateList.get(3);
					sort4.setText(url4.name);
					sort1.setOnClickListener(new UrlClickListener(this,url1.url));
					sort2.setOnClickListener(new UrlClickListener(this,url2.url));
					sort3.setOnClickListener(new UrlClickListener(this,url3.url));
					sort4.setOnClickListener(new UrlClickListener(this,url4.url));
					// Removes the four links already shown as text from the DAO's list, so the
					// grid only shows the fifth link onward.
					for (int y = 0; y < 4; y++) {
						navigateList.remove(0);
					}
					sortAdapter = new SortAdapter(this);
					sortGridView.setAdapter(sortAdapter);
					sortAdapter.setData(navigateList);
					ll_classname.addView(child);
				}
				sortLayout.addView(ll_classname);	
			}
			// The "more" and lookup sections are read from homeDatabase and added after all class
			// blocks.
			List moreList = NavigateDao.getInstance(this).queryOften(homeDatabase, "moreClassData",0);
			addSortSection(moreList, 0);
			List chaList = NavigateDao.getInstance(this).queryOften(homeDatabase, "chaLinksData",0);
			addSortSection(chaList, 1);
		}
		// 刷新自定义列表
		refreshCustomList();
		// A server sync runs only while there is a network and TimeUtil does not report the
		// stored last-update time as expired. The stored time defaults to 1 when none was saved.
		if (ApiUrls.networkTypeNone != -1) {
			boolean expired = TimeUtil.isExpired((Long) PreferenceUtil.get(this,
					"sys_parameter", "lastUpdateUrlTime", 1L));
			if (expired)
				return;
			// The truncated time becomes the task's id, and handleMessage compares it with
			// msg.arg1 for code 5.
			updateTime = (int) System.currentTimeMillis();
			new NavigateLoadTask(this, this, 5, updateTime).execute();
			return;
		}
	}

	/**
	 * When ads exist, stores their count, posts 10001 to uiHandler and shows adLayout; with no
	 * ads, or a null list, it hides adLayout.
	 */
	private void loadAdData() {
		NavigateDao.getInstance(this);
		adList = NavigateDao.getInstance(this).getUrlAds(homeDatabase);
		if (adList != null && adList.size() > 0) {
			adCount = adList.size();
			uiHandler.sendEmptyMessage(10001);
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Loads asset data set 2 as one JSON object and rewrites the tables section by section,
	 * tagging each entry's classId with its JSON key. Any exception stops parsing where it happens
	 * and keeps the sections already written. The flag is cleared and 1016 is sent in every case.
	 */
	public final void importServerData() {
		try {
			String xmlData = AssetLoader.loadData(this, 2);
			
			JSONObject object = new JSONObject(xmlData);
			
			JSONArray obj = object.getJSONArray("customData");
			int objLength = obj.length();
			List customList = new ArrayList<OftenUrlNavigateInfo>();
			for (int i = 0; i < objLength; i++) {
				JSONObject customObj = obj.getJSONObject(i);
				OftenUrlNavigateInfo oftenUrlNavigateInfo = new OftenUrlNavigateInfo();
				oftenUrlNavigateInfo.className = "";
				oftenUrlNavigateInfo.classId = "customData";
				oftenUrlNavigateInfo.name = customObj.getString("name");
				oftenUrlNavigateInfo.url = customObj.getString("url");
				oftenUrlNavigateInfo.img = customObj.getString("img");
				oftenUrlNavigateInfo.position = customObj.getInt("position");
				oftenUrlNavigateInfo.isCustom = false;
				customList.add(oftenUrlNavigateInfo);
			}
			// Only the entries from the service are cleared before the new custom entries go in;
			// the entries are marked isCustom false and keep their "position".
			NavigateDao.getInstance(this).clearCustomUrlsFromService(customDatabase);
			NavigateDao.getInstance(this).insertCustom(customDatabase, customList);

			obj = object.getJSONArray("homeFamousData");
			objLength = obj.length();
			List c = new ArrayList<OftenUrlNavigateInfo>();
			for (int i = 0; i < objLength; i++) {
				JSONObject customObj = obj.getJSONObject(i);
				OftenUrlNavigateInfo oftenUrlNavigateInfo = new OftenUrlNavigateInfo();
				oftenUrlNavigateInfo.className = "";
				oftenUrlNavigateInfo.classId = "homeFamousData";
				oftenUrlNavigateInfo.name = customObj.getString("name");
				oftenUrlNavigateInfo.url = customObj.getString("url");
				oftenUrlNavigateInfo.img = customObj.getString("img");
				oftenUrlNavigateInfo.type = customObj.getString("type");
				c.add(oftenUrlNavigateInfo);
			}

			obj = object.getJSONArray("otherFamousData");
			objLength = obj.length();
			List cc = new ArrayList<OftenUrlNavigateInfo>();
			for (int i = 0; i < objLength; i++) {
				JSONObject customObj = obj.getJSONObject(i);
				OftenUrlNavigateInfo oftenUrlNavigateInfo = new OftenUrlNavigateInfo();
				oftenUrlNavigateInfo.className = "";
				oftenUrlNavigateInfo.classId = "otherFamousData";
				oftenUrlNavigateInfo.name = customObj.getString("name");
				oftenUrlNavigateInfo.url = customObj.getString("url");
				oftenUrlNavigateInfo.img = customObj.getString("img");
				oftenUrlNavigateInfo.type = customObj.getString("type");
				cc.add(oftenUrlNavigateInfo);
			}
			// The famous table is cleared once and then receives both the home list and the other
			// list.
			NavigateDao.getInstance(this).clearFamousUrls(customDatabase);
			NavigateDao.getInstance(this).insertOften(customDatabase, c);
			NavigateDao.getInstance(this).insertOften(customDatabase, cc);

			obj = object.getJSONArray("otherLinksData");
			objLength = obj.length();
			customList = new ArrayList<SortUrlNavigateInfo>();
			for (int i = 0; i < objLength; i++) {
				JSONObject linksObj = obj.getJSONObject(i);
				SortUrlNavigateInfo urlNavigateInfo = new SortUrlNavigateInfo();
				urlNavigateInfo.classId = "otherLinksData";
				// Each link below takes this class name as its classId, and reads its image from
				// "big_image" rather than "img".
				urlNavigateInfo.className = linksObj.getString("class_name");
				ArrayList<OftenUrlNavigateInfo> otherst = new ArrayList<OftenUrlNavigateInfo>();
				JSONArray jsonArray = linksObj.getJSONArray("links");
				if (jsonArray == null)
					continue;
				int length = jsonArray.length();
				for (int j = 0; j < length; j++) {
					JSONObject navigate = jsonArray.getJSONObject(j);
					OftenUrlNavigateInfo oftenUrlNavigateInfo = new OftenUrlNavigateInfo();
					oftenUrlNavigateInfo.className = "";
					oftenUrlNavigateInfo.name = navigate.getString("name");
					oftenUrlNavigateInfo.url = navigate.getString("url");
					oftenUrlNavigateInfo.classId = urlNavigateInfo.className;
					oftenUrlNavigateInfo.img = navigate.getString("big_image");
					otherst.add(oftenUrlNavigateInfo);
				}
				urlNavigateInfo.urlNavigateList = otherst;
				customList.add(urlNavigateInfo);
			}
			NavigateDao.getInstance(this).clearLinks(customDatabase);
			NavigateDao.getInstance(this).insertLinks(customDatabase, customList);

			obj = object.getJSONArray("moreClassData");
			objLength = obj.length();
			List listSort = new ArrayList<OftenUrlNavigateInfo>();
			for (int i = 0; i < objLength; i++) {
				JSONObject sort = obj.getJSONObject(i);
				OftenUrlNavigateInfo oftenUrlNavigateInfo = new OftenUrlNavigateInfo();
				oftenUrlNavigateInfo.className = "";
				oftenUrlNavigateInfo.classId = "moreClassData";
				// The "more" entries take their name from "class_name"; this list and the lookup
				// list are inserted without a clear in this method.
				oftenUrlNavigateInfo.name = sort.getString("class_name");
				oftenUrlNavigateInfo.url = sort.getString("url");
				listSort.add(oftenUrlNavigateInfo);
			}
			NavigateDao.getInstance(this).insertOften(customDatabase, listSort);

			obj = object.getJSONArray("chaLinksData");
			objLength = obj.length();
			listSort = new ArrayList<OftenUrlNavigateInfo>();
			for (int i = 0; i < objLength; i++) {
				JSONObject cha = obj.getJSONObject(i);
				OftenUrlNavigateInfo oftenUrlNavigateInfo = new OftenUrlNavigateInfo();
				oftenUrlNavigateInfo.className = "";
				oftenUrlNavigateInfo.classId = "chaLinksData";
				oftenUrlNavigateInfo.name = cha.getString("name");
				oftenUrlNavigateInfo.url = cha.getString("url");
				listSort.add(oftenUrlNavigateInfo);
			}
			NavigateDao.getInstance(this).insertOften(customDatabase, listSort);

			// Has three levels: a root class, its "sub_class" entries (each keeping its parent's
			// name) and their "links", each link carrying its sub-class name.
			obj = object.getJSONArray("homeLinksData");
			objLength = obj.length();
			customList = new ArrayList<UrlRootClassifyInfo>();
			for (int i = 0; i < objLength; i++) {
				UrlRootClassifyInfo urlRootClassifyInfo = new UrlRootClassifyInfo();
				JSONObject classRoot = obj.getJSONObject(i);
				urlRootClassifyInfo.rootClassId = "homeLinksData";
				urlRootClassifyInfo.rootClassName = classRoot.getString("class_name");
				JSONArray classRootArr = classRoot.getJSONArray("sub_class");
				int lengthRoot = classRootArr.length();
				urlRootClassifyInfo.urlRootClassifyList = new ArrayList<SortUrlNavigateInfo>();
				for (int j = 0; j < lengthRoot; j++) {
					JSONObject classRootValue = classRootArr.getJSONObject(j);
					SortUrlNavigateInfo sortUrlNavigateInfo = new SortUrlNavigateInfo();
					sortUrlNavigateInfo.classId = "";
					sortUrlNavigateInfo.parentClassName = urlRootClassifyInfo.rootClassName;
					sortUrlNavigateInfo.className = classRootValue.getString("sub_class_name");
					JSONArray linksList = classRootValue.getJSONArray("links");
					int linksListLength = linksList.length();
					sortUrlNavigateInfo.urlNavigateList = new ArrayList<OftenUrlNavigateInfo>();
					for (int k = 0; k < linksListLength; k++) {
						JSONObject linksListValue = linksList.getJSONObject(k);
						OftenUrlNavigateInfo oftenUrlNavigateInfo = new OftenUrlNavigateInfo();
						oftenUrlNavigateInfo.className = sortUrlNavigateInfo.className;
						oftenUrlNavigateInfo.name = linksListValue.getString("name");
						oftenUrlNavigateInfo.url = linksListValue.getString("url");
						oftenUrlNavigateInfo.classId = "";
						sortUrlNavigateInfo.urlNavigateList.add(oftenUrlNavigateInfo);
					}
					urlRootClassifyInfo.urlRootClassifyList.add(sortUrlNavigateInfo);
				}
				customList.add(urlRootClassifyInfo);
			}
			NavigateDao.getInstance(this).clearNavigateUrlSort(customDatabase);
			NavigateDao.getInstance(this).insertRoot(customDatabase, customList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PreferenceUtil.put(this, "sys_parameter", "isInitURLData", false);
		messageHandler.sendEmptyMessage(1016);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.websit_list2);
		View view = findViewById(R.id.view_root);
		view.setBackgroundColor(getResources().getColor(R.color.widget_item_normal_color));
		
		homeDatabase = NavigateDao.getInstance(this).getDatabase(1);
		customDatabase = NavigateDao.getInstance(this).getDatabase(0);
		
		boolean isInit = (Boolean) PreferenceUtil.get(this,
				"sys_parameter", "isInitURLData", true);
		if (isInit) {
			new ImportThread(this).start();
		}
		oftenAdapter = new NavigateAdapter(this);
		moreAdapter = new NavigateAdapter(this);
		chaAdapter = new NavigateAdapter(this);
		
		// Mirrors refreshCustomList, but reads the home list from customDatabase, and creates the
		// CustomAdapter over the shared list.
		NavigateData.items.clear();
		// 查询自定义列表
		List list = NavigateDao.getInstance(this).queryCustomList(customDatabase);
		if(list != null && list.size() > 0){
			NavigateData.items.addAll(list);
		}
		// 查询主列表
		list = NavigateDao.getInstance(this).queryHomeList(customDatabase);
		if(list != null && list.size() > 0){
			NavigateData.items.addAll(list);
		}
		customAdapter = new CustomAdapter(this,this,NavigateData.items,false);
		// The long-click listener opens the editor on the sites of NavigateData.items.
		customAdapter.setLongClickListener(this);
		customGridView = (WebsiteGridView) findViewById(R.id.url_custom_gridview);
		customGridView.setAdapter(customAdapter);
		oftenGridView = (WebsiteGridView) findViewById(R.id.gridView_often);
		sortLayout = (LinearLayout)findViewById(R.id.gridView_sort_layout);
		oftenGridView.setAdapter(oftenAdapter);
		moreSortLayout = (LinearLayout)findViewById(R.id.more_sort_layout);

		switcher = (AutoTextView)findViewById(R.id.switcher);
		switcher.setOnClickListener(new SwitcherClickListener(this));
		adLayout = (LinearLayout)findViewById(R.id.ad_layout);
		if(!isInit){
			loadHomeData();
		}
		// With a network, requests the ad site list under code 1022, whose handleMessage case
		// calls loadAdData; without one, it loads ads from the database at once.
		if (ApiUrls.networkTypeNone != -1) {
			new SiteListLoaderRequest(this, this, 1022).setCategory((int) System.currentTimeMillis());
		} else {
			loadAdData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued 10001 message so the ad rotation does not reach a destroyed activity.
		uiHandler.removeMessages(10001);
	}

	// 在处理键盘事件的Activity方法中重写onKeyDown方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("test", "UrlActivity is onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1022:
			if (msg.obj != null && msg.obj instanceof CustomModelResponse) {
				loadAdData();
			}
			break;
		case 5:
			if(msg.obj != null && msg.arg1 == updateTime){
				// 刷新自定义列表
				refreshCustomList();
			}
			break;
		case 1016:
			loadHomeData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Refreshes the often-used grid and rebuilds the custom list on every return to the
		// screen, such as after the editor opened by onLongClick.
		super.onResume();
		oftenAdapter.notifyDataSetChanged();
		// 刷新自定义列表
		refreshCustomList();
	}
	
	/**
	 * Flips the given grid between shown and hidden and swaps the arrow between up and down. Then,
	 * in each class block of sortLayout, it looks up a grid and an arrow by id and collapses that
	 * grid if it is shown and its arrow is not the one tapped.
	 */
	public static void toggleSortGrid(UrlNavigateActivity2 activity,WebsiteGridView gridView, ImageView down){
		if (gridView.isShown()) {
			down.setImageDrawable(activity.getResources().getDrawable(R.drawable.down));
			gridView.setVisibility(View.GONE);
		} else {
			down.setImageDrawable(activity.getResources().getDrawable(R.drawable.up));
			gridView.setVisibility(View.VISIBLE);
			gridView.requestFocus();
		}
		
		int count = activity.sortLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			LinearLayout layout = (LinearLayout)activity.sortLayout.getChildAt(i);
			int count2 = layout.getChildCount();
			for (int j = 1; j < count2; j++) {
				WebsiteGridView otherGridView = (WebsiteGridView)layout.findViewById(R.id.gridView_sort);
				ImageView otherDown = (ImageView)layout.findViewById(R.id.sort_down);
				if(otherGridView.isShown() && otherDown != down){
					otherGridView.setVisibility(View.GONE);
					otherDown.setImageDrawable(activity.getResources().getDrawable(R.drawable.down));
				}
			}
		}
	}

	public static List getAdList(UrlNavigateActivity2 activity) {
		return activity.adList;
	}
	public static AutoTextView getSwitcher(UrlNavigateActivity2 activity) {
		return activity.switcher;
	}
	
	public static int getAdCount(UrlNavigateActivity2 activity) {
		return activity.adCount;
	}

	public static Handler getUiHandler(UrlNavigateActivity2 activity) {
		return activity.uiHandler;
	}

	public static int getPendingCount(UrlNavigateActivity2 activity) {
		return activity.pendingCount;
	}

	/**
	 * Post-increment: with a count of 0, this returns 0 and leaves 1.
	 */
	public static int incrementPendingCount(UrlNavigateActivity2 activity) {
		return activity.pendingCount++;
	}

	public static int resetPendingCount(UrlNavigateActivity2 activity) {
		return activity.pendingCount = 0;
	}
	
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent(this,Url_EditActivity.class);
		Bundle b = new Bundle();
		// The editor reads NavigateItems (the user's sites hidden, the service's not, each by its
		// table's id), so the tab's sites are read again as such.
		// Url_EditActivity drops the list's last entry, the add tile of the fuller screen's list;
		// this list has none, so it ends with one.
		List edit = NavigateDao.getInstance(this).getCustomUrls(customDatabase);
		edit.addAll(NavigateDao.getInstance(this).getCustomUrls(customDatabase, 0));
		edit.add(new NavigateItem());
		// The cast requires the DAO's list to implement Serializable, or a ClassCastException is
		// thrown here.
		b.putSerializable("editurl", (Serializable) edit);
		intent.putExtras(b);
		startActivity(intent);
		// Returning true consumes the press.
		return true;
	}
}
