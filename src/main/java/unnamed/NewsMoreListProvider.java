/*
 * Loads a further page of news for a category and parses it into a NewsMoreListResponse. loadNews
 * records columnId and sends a NewsListTask; parseResponse builds NewsItems from "lists", saves
 * them through NavigateDao, then clears their contents; handleResult forwards the response to the
 * TaskHost tagged with columnId.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsMoreListProvider extends BaseRequestHandler{

	public static String TAG="NewsMoreListProvider";
	private int columnId;
	private Context context8;
	private SQLiteDatabase database;
	
	public NewsMoreListProvider(Context context, TaskHost callback) {
		super(context, callback);
		this.context8 = context;
		database = NavigateDao.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseResponse(String json) {
		NewsItemList newsItemList=null;
		try{
			 newsItemList =new NewsItemList();
			JSONObject object =new JSONObject(json);
			// Unlike NewsListProvider, a "false" or missing "lists" throws here, so the response
			// carries null data; an empty array leaves items null.
			JSONArray array = object.getJSONArray("lists");
			if(array.length()>0){
				List<NewsItem>items =new LinkedList<NewsItem>();
				NewsItem info = null;
				Logger.b("ly3", "NewsMoreList:"+array.length());
				for(int i =0;i < array.length();i++){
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
					items.add(info);
				}
				
				newsItemList.items =items;
				// Every non-empty page goes through saveNewsList whatever its size; contents are
				// cleared afterwards so only the database keeps them.
				NavigateDao.getInstance(context8).saveNewsList(database, newsItemList.items);
				for(NewsItem item :newsItemList.items){
					item.contents = null;
				}
			}
		}catch(Exception e){
			Log.i(TAG, "json解析异常");
			newsItemList = null;
		}
		Log.i(TAG, "json正常");
		return new NewsMoreListResponse(newsItemList);
	}

	/**
	 * Same request body as NewsListProvider: category, page "1", rows "15" and the caller's ts; a
	 * non-numeric categoryId throws before sending.
	 */
	public void loadNews(int requestId, String categoryId, String timestamp) {
		this.columnId = Integer.parseInt(categoryId);
		NewsMoreListRequest request =new NewsMoreListRequest(categoryId, timestamp);
		JSONObject json = new JSONObject();
		try{
			json.put("category", request.category);
			json.put("page", request.page);
			json.put("rows", request.rows);
			json.put("ts", request.timestamp);
			
		}catch(JSONException e){
			e.printStackTrace();
			
		}
		new NewsListTask(this, request, json.toString(), requestId).execute();
	}
	
	@Override
	public void handleResult(Object result) {
		
		// The response is forwarded only when the host's type is 20002; a null or unknown result
		// is dropped with no toast.
		if(result != null && (result instanceof NewsMoreListResponse)){
			NewsMoreListResponse tmp = (NewsMoreListResponse)result;
			if(callback.getType() == 20002){
				callback.postMessage(tmp, columnId);
			}
			
		}else if(result != null && result instanceof String){
			callback.postMessage(result.toString(), columnId);
		}
		
	}

}
