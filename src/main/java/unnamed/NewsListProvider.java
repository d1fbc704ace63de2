/*
 * Fetches one page of news for a category and turns the JSON reply into a NewsListResponse.
 * loadNews records the category as columnId and starts a NewsListTask. parseResponse then builds
 * NewsItems from "lists", writes them through NavigateDao (replacing on a full page, saving
 * otherwise), reads the "focus" entry for category 0, and strips contents from what it returns.
 * handleResult passes the response or an error string to the TaskHost under the same columnId, so
 * loadNews must run before a reply is parsed.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListProvider extends BaseRequestHandler {

	public static String TAG = "NewsListProvider";
	/**
	 * Category id parsed in loadNews; parseResponse stamps it on every item and handleResult tags
	 * callbacks with it, and it stays 0 until set.
	 */
	private int columnId;
	private SQLiteDatabase database;
	private Context context7;

	public NewsListProvider(Context context, TaskHost callback) {
		super(context, callback);
		this.context7 = context;
		database = NavigateDao.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseResponse(String json) {
		NewsListData newsListData = null;

		try {
			newsListData = new NewsListData();
			JSONObject object = new JSONObject(json);
			// A "false" value means no list; for an array, getString yields its JSON text, which
			// never equals "false", so parsing goes on, and a missing key throws and ends in null
			// data.
			if (!"false".equals(object.getString("lists"))) {
				JSONArray array = object.getJSONArray("lists");
					// A full page (15 or more rows by default) goes to replaceNewsList: 15 items
					// replace, 7 items take the saveNewsList branch below, and 0 items leave items
					// null.
					if (array.length() >= Integer.parseInt(NewsListRequest.DEFAULT_ROWS)) {
							LinkedList<NewsItem> newsItems = new LinkedList<NewsItem>();
							NewsItem info;
							for (int i = 0; i < array.length(); i++) {
								info = new NewsItem();
								JSONObject jo = array.getJSONObject(i);
								info.columnId = columnId + "";
								info.newsId = jo.getString("nid");
								info.timestamp = jo.getString("ts");
								info.title = jo.getString("title");
								info.site = jo.getString("site");
								info.sourceTimestamp = jo.getString("sourcets");
								info.url = jo.getString("url");
								info.image = null;
								// A missing "images" key throws and fails the whole parse; only
								// the first image is kept.
								JSONArray array2 = jo.getJSONArray("images");
								if (array2 != null && array2.length() > 0) {
									JSONObject jo2 = array2.getJSONObject(0);
									NewsImage item = new NewsImage();
									item.url = jo2.getString("url");
									item.height = jo2.getString("height");
									item.width = jo2.getString("width");
									info.image = item;
								}
								info.contents =jo.getString("contents");
								newsItems.addLast(info);
							}
							
							newsListData.items = newsItems;
							//放入数据库
							NavigateDao.getInstance(context7).replaceNewsList(database, newsItems);
							// contents is kept only for the database write; callers get items
							// whose contents is null.
							for(NewsItem item : newsListData.items){
								item.contents = null;
							}
					} else if(array.length()>0&&array.length() < Integer.parseInt(NewsListRequest.DEFAULT_ROWS)){
						LinkedList<NewsItem> newsItems = new LinkedList<NewsItem>();
						NewsItem info;
						for (int i = 0; i < array.length(); i++) {
							info = new NewsItem();
							JSONObject jo = array.getJSONObject(i);
							info.columnId = columnId + "";
							info.newsId = jo.getString("nid");
							info.timestamp = jo.getString("ts");
							info.title = jo.getString("title");
							info.site = jo.getString("site");
							info.sourceTimestamp = jo.getString("sourcets");
							info.url = jo.getString("url");
							info.image = null;
							JSONArray array2 = jo.getJSONArray("images");
							if (array2 != null && array2.length() > 0) {
								JSONObject jo2 = array2.getJSONObject(0);
								NewsImage item = new NewsImage();
								item.url = jo2.getString("url");
								item.height = jo2.getString("height");
								item.width = jo2.getString("width");
								info.image = item;
							}
							info.contents =jo.getString("contents");
							newsItems.addLast(info);
						}
						
						newsListData.items = newsItems;
						//放入数据库
						// 以columnid为标记
						NavigateDao.getInstance(context7).saveNewsList(database, newsItems);
						for(NewsItem item : newsListData.items){
							item.contents = null;
						}
					}
				}
				
				// Only category 0 reads the focus entry, and only its first element; it is
				// inserted with insertNewsItem and its contents cleared like the list items.
				if (columnId == 0) {
					if (!"false".equals(object.getString("focus"))) {
						//插入焦点图的信息
						JSONArray array1 = object.getJSONArray("focus");
						if (array1 != null && array1.length() > 0) {
							NewsItem columnInfo = new NewsItem();
							
							JSONObject jo = array1.getJSONObject(0);
							columnInfo.columnId = columnId + "";
							columnInfo.newsId = jo.getString("nid");
							columnInfo.timestamp = jo.getString("ts");
							
							columnInfo.title = jo.getString("title");
							columnInfo.site = jo.getString("site");
							columnInfo.sourceTimestamp = jo.getString("sourcets");
							columnInfo.url = jo.getString("url");
							columnInfo.image = null;
							JSONArray array2 = jo.getJSONArray("images");
							if (array2 != null && array2.length() > 0) {
								JSONObject jo2 = array2.getJSONObject(0);
								NewsImage item = new NewsImage();
								item.url = jo2.getString("url");
								item.height = jo2.getString("height");
								item.width = jo2.getString("width");
								columnInfo.image = item;
							}
							columnInfo.contents =jo.getString("contents");
							newsListData.focus = columnInfo;
							NavigateDao.getInstance(context7).insertNewsItem(database, columnInfo);
							Logger.b(TAG, "columnInfo.contents:"+columnInfo.contents);
							newsListData.focus.contents = null;//focus 也要拜托content
							
							
						}
					}
				}
			
		} catch (Exception e) {
			// Any failure nulls the data but a response is still returned; database writes issued
			// before the failure are not undone here.
			Logger.b(TAG, "json解析异常");
			newsListData = null;
		}
		return new NewsListResponse(newsListData);
	}

	/**
	 * A non-numeric categoryId throws NumberFormatException before any request is built. The body
	 * carries category, page "1", rows "15" and the caller's ts; requestId goes to the task
	 * unchanged.
	 */
	public void loadNews(int requestId, String categoryId, String timestamp) {
		this.columnId = Integer.parseInt(categoryId);
		NewsListRequest request = new NewsListRequest(categoryId, timestamp);
		JSONObject obj = new JSONObject();
		try {
			obj.put("category", request.category);
			obj.put("page", request.page);
			obj.put("rows", request.rows);
			obj.put("ts", request.timestamp);
		} catch (JSONException e) {
			// A put failure is only printed; the task still sends whatever the body holds.
			e.printStackTrace();
		}
		new NewsListTask(this, request,obj.toString(), requestId).execute();
	}

	/**
	 * A NewsListResponse is forwarded only when the host's type is 20001 and dropped otherwise; a
	 * String result is forwarded as text; null or any other type shows a retry toast.
	 */
	@Override
	public void handleResult(Object result) {

		if (result != null && (result instanceof NewsListResponse)) {
			
			if (callback.getType() == 20001) {
				NewsListResponse response = (NewsListResponse) result;
				callback.postMessage(response, columnId);
			}
		} else if (result != null && result instanceof String) {
			callback.postMessage(result.toString(), columnId);
		} else {
			ToastUtil.showLongToast(context7, "加载数据有误，请重新试一下！");
		}
	}
}
