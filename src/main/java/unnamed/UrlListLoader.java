/*
 * Loads the URL list and stores it. loadCategory runs a SiteListRequest with this loader as its
 * handler. parseResponse turns the JSON into items and replaces the stored ads in the database,
 * and handleResult passes the response on only when the callback's type is 1022.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlListLoader extends BaseRequestHandler {
	private Context context2;
	private SQLiteDatabase database;

	public UrlListLoader(Context context, TaskHost host) {
		super(context, host);
		context2 = context;
		database = NavigateDao.getInstance(context2).getDatabase(0);
	}

	private void deliverResult(CustomModelResponse response) {
		callback.postMessage(response, 0);
	}

	public void loadCategory(int category) {
		new SiteListRequest(this, new CustomModelRequest(), null, category).execute();
	}

	/**
	 * A nonzero code returns null and leaves the database untouched. A JSON error prints its trace
	 * but still returns an empty response; no entries are saved then, because clearing and
	 * inserting come only after the whole list has parsed.
	 */
	@Override
	public Object parseResponse(String jsonString) {
		List url_top = new ArrayList();

		try {
			JSONObject root = new JSONObject(jsonString);
			int i = root.getInt("code");
			if (i != 0)
				return null;
			JSONArray list = root.getJSONArray("list");
			for (int j = 0; j < list.length(); j++) {
				ItemInfo url_TopUrlItem = new ItemInfo();
				JSONObject item = list.getJSONObject(j);
				// The id arrives as a string, so "12" becomes index 12.
				url_TopUrlItem.setIndex(Integer.parseInt(item.getString("id")));
				url_TopUrlItem.setName(item.getString("title"));
				url_TopUrlItem.setUrl(item.getString("link"));
				url_top.add(url_TopUrlItem);
			}
			NavigateDao dao = NavigateDao.getInstance(context2);
			dao.clearUrlAds(database);
			dao.insertAds(database, url_top);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new CustomModelResponse();
	}

	@Override
	public void handleResult(Object result) {
		if (result == null)
			return;
		if (result instanceof CustomModelResponse) {
			CustomModelResponse response = (CustomModelResponse) result;
			if (callback.getType() == 1022) {
				deliverResult(response);
			}
		}
	}
}
