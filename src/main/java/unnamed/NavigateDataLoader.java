/*
 * Sends a device-info JSON request through HomeDataRequest, then parses the reply by mode and
 * writes it to the database through NavigateDao. Mode 5 replaces the famous, more-class, chaLinks
 * and categorized link data. Mode 39 stores up to three server custom URLs and removes custom URLs
 * for classes found in the deleted-site records. Either mode records an update timestamp in
 * preferences even when parsing failed. handleResult forwards results to the callback, and load
 * must run first, since it sets the mode parseResponse reads.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.navigate.model.request.UrlNavigatRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigateDataLoader extends BaseRequestHandler {

	/**
	 * Set by load and read later by parseResponse, so one loader instance should carry one request
	 * at a time.
	 */
	private int mode;
	private Context loaderContext = null;

	private SQLiteDatabase database;

	/**
	 * Always returns a new, empty NavigateResponse. The parsed data goes to the database, not into
	 * the response, and any mode other than 5 or 39 writes nothing.
	 */
	@Override
	public Object parseResponse(String body) {

		/**
		 * 处理热门网站信息：热门网址数据、更多网址数据、chaLinksData 及分类网址数据
		 */
		if (mode == 5) {
			// A missing key or wrong type throws, is caught below, and stops the remaining
			// sections. For example, a missing "chaLinksData" leaves the famous and more-class
			// rows written, while chaLinks and the categories are untouched.
			try {
				JSONObject jsonObject = new JSONObject(body);

				JSONArray jsonArray = jsonObject.getJSONArray("homeFamousData");

				int count = jsonArray.length();
				List list = new ArrayList();
				for (int i = 0; i < count; i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					NavigateItem urlNavigate = new NavigateItem();
					urlNavigate.className = "";
					// classId carries the section name so rows from the sections sharing
					// insertFamousUrls can be told apart.
					urlNavigate.classId = "homeFamousData";
					urlNavigate.name = jsonObject2.getString("name");
					urlNavigate.url = jsonObject2.getString("url");
					urlNavigate.img = jsonObject2.getString("img");
					urlNavigate.type = jsonObject2.getString("type");
					urlNavigate.surl = jsonObject2.getString("surl");
					list.add(urlNavigate);
				}

				// 先清空原来的记录
				NavigateDao.getInstance(loaderContext).clearFamousUrls(database);
				// 再更新列表
				NavigateDao.getInstance(loaderContext).insertFamousUrls(database,
						list);

				// Inserted without its own clear; it relies on clearFamousUrls having run above
				// for the same table.
				JSONArray moreUrlMessage = jsonObject
						.getJSONArray("moreClassData");
				count = moreUrlMessage.length();
				List list2 = new ArrayList();
				for (int i = 0; i < count; i++) {
					JSONObject jsonObject2 = moreUrlMessage.getJSONObject(i);
					NavigateItem urlNavigate = new NavigateItem();
					urlNavigate.className = "";
					urlNavigate.classId = "moreClassData";
					urlNavigate.name = jsonObject2.getString("class_name");
					urlNavigate.url = jsonObject2.getString("url");
					urlNavigate.subClassId = jsonObject2
							.getString("sub_class_id");
					list2.add(urlNavigate);
				}
				// 更新更多网址列表
				NavigateDao.getInstance(loaderContext).insertFamousUrls(database,
						list2);

				list = new ArrayList();
				JSONArray chaLinksData = jsonObject.getJSONArray("chaLinksData");
				count = chaLinksData.length();

				for (int i = 0; i < count; i++) {
					JSONObject jsonObject2 = chaLinksData.getJSONObject(i);
					NavigateItem urlNavigate = new NavigateItem();
					urlNavigate.className = "";
					urlNavigate.classId = "chaLinksData";
					urlNavigate.name = jsonObject2.getString("name");
					urlNavigate.url = jsonObject2.getString("url");
					urlNavigate.surl = jsonObject2.getString("surl");
					list.add(urlNavigate);
				}
				NavigateDao.getInstance(loaderContext).insertFamousUrls(database,
						list);

				list2 = new ArrayList();
				// Three levels: group, then "sub_class" entries, then each entry's "links".
				JSONArray urlSortObj = jsonObject.getJSONArray("homeLinksData"); // 网址分类
				count = urlSortObj.length(); // 网址分类大组
				for (int i = 0; i < count; i++) {
					NavigateClassGroup tmpurlNavigateClass = new NavigateClassGroup();
					JSONObject jsonObject2 = urlSortObj.getJSONObject(i);
					tmpurlNavigateClass.classId = "homeLinksData";
					tmpurlNavigateClass.className = jsonObject2
							.getString("class_name");
					JSONArray urlSortObj2 = jsonObject2.getJSONArray("sub_class"); // 大组里面的子分类数据
					int subclassCount = urlSortObj2.length(); // 子分类小组个数
					tmpurlNavigateClass.subClasses = new ArrayList(); // 创建

					for (int j = 0; j < subclassCount; j++) {
						JSONObject jsonObject3 = urlSortObj2.getJSONObject(j);
						NavigateSubClass tmpurlNavigateSubClass = new NavigateSubClass();
						tmpurlNavigateSubClass.classId = "";
						// subClassName is filled from "sub_class_id", and className from
						// "sub_class_name".
						tmpurlNavigateSubClass.subClassName = jsonObject3
								.getString("sub_class_id");
						tmpurlNavigateSubClass.parentClassName = tmpurlNavigateClass.className;
						tmpurlNavigateSubClass.className = jsonObject3
								.getString("sub_class_name");
						JSONArray jsonArray4 = jsonObject3
								.getJSONArray("links");

						int linksCount = jsonArray4.length();
						tmpurlNavigateSubClass.links = new ArrayList();// 创建
						for (int k = 0; k < linksCount; k++) {
							JSONObject jsonObject4 = jsonArray4
									.getJSONObject(k);
							NavigateItem tmpurlNavigate = new NavigateItem();
							tmpurlNavigate.className = tmpurlNavigateSubClass.className;
							tmpurlNavigate.name = jsonObject4
									.getString("name");
							tmpurlNavigate.url = jsonObject4.getString("url");
							tmpurlNavigate.surl = jsonObject4.getString("surl");
							tmpurlNavigate.classId = "";
							tmpurlNavigateSubClass.links.add(tmpurlNavigate);
						}
						tmpurlNavigateClass.subClasses
								.add(tmpurlNavigateSubClass);
					}
					list2.add(tmpurlNavigateClass);
				}
				// 先清空
				NavigateDao.getInstance(loaderContext).clearNavigateUrlSort(database);
				// 插入数据
				NavigateDao.getInstance(loaderContext).insertUrlSorts(database,
						list2);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// 更新热门网址的更新时间
			PreferenceUtil.putLong(loaderContext, "sys_parameter",
					"lastUpdateUrlTime", System.currentTimeMillis());
		}

		if (mode == 39) {

			try {
				// In this mode the body is a top-level JSON array rather than an object.
				JSONArray jsonArray = new JSONArray(body);
				int count = jsonArray.length();

				List list = new ArrayList();
				for (int i = 0; i < count; i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					NavigateItem urlNavigate = new NavigateItem();
					urlNavigate.className = "";
					urlNavigate.classId = jsonObject2.getString("appid");
					urlNavigate.name = jsonObject2.getString("name");
					urlNavigate.url = jsonObject2.getString("url");
					urlNavigate.img = jsonObject2.getString("img");
					urlNavigate.position = 0;
					urlNavigate.hidden = false;

					// The break is checked after parsing but before adding, so only indexes 0 to 2
					// are kept; 5 entries save 3. The 4th entry is still parsed, so a bad 4th
					// entry aborts before the clear.
					if (i > 2)// 表示已经获取超过3个，就不再取
						break;

					list.add(urlNavigate);
				}
				// 先清空原来的记录
				NavigateDao.getInstance(loaderContext).clearCustomUrlsFromService(
						database);
				// 保存到数据库
				NavigateDao.getInstance(loaderContext).saveServiceUrls(database,
						list);

				// 网站删除时，还需要删除已删除的记录数据

				List websiteDeletedData = NavigateDao.getInstance(loaderContext)
						.getWebsiteDeletedUrls(database);

				// Each record's classId is parsed as an int. A non-numeric value throws, is caught
				// below, and skips the remaining deletions.
				if (websiteDeletedData != null && websiteDeletedData.size() > 0) {
					Iterator iterator = websiteDeletedData.iterator();
					while (iterator.hasNext()) {
						NavigateItem url = (NavigateItem) iterator.next();
						NavigateDao.getInstance(loaderContext)
								.deleteCustomUrlsByClass(
										database,
										Integer.parseInt(url.classId));

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 更新自定义网址时间戳
			PreferenceUtil.putLong(loaderContext, "sys_parameter",
					"lastupdatecustomurltime", System.currentTimeMillis());
		}

		return new NavigateResponse();
	}

	/**
	 * The database handle is fetched once and reused by every parseResponse call.
	 */
	public NavigateDataLoader(Context context, TaskHost host) {
		super(context, host);
		this.loaderContext = context;
		database = NavigateDao.getInstance(context).getDatabase(0);
	}

	/**
	 * Request body fields come from a fresh UrlNavigatRequest, and mode is passed as the task
	 * type.
	 */
	public void load(int mode) {
		this.mode = mode;
		UrlNavigatRequest urlNavigateRequest = new UrlNavigatRequest();
		JSONObject jsonArray = new JSONObject();
		try {
			jsonArray.put("machine", urlNavigateRequest.machine);
			jsonArray.put("type", urlNavigateRequest.type);
			jsonArray.put("screen", urlNavigateRequest.screen);
			new HomeDataRequest(this, urlNavigateRequest, jsonArray.toString(),
					mode).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Type 0 marks a parsed-response message to the host.
	 */
	private void deliverResponse(NavigateResponse response) {
		callback.postMessage(response, 0);
	}

	/**
	 * A NavigateResponse is forwarded only when the callback's type is 5, so mode 39 results are
	 * dropped. String results are posted as type 1, and null is ignored.
	 */
	@Override
	public void handleResult(Object result) {

		if (result != null && result instanceof NavigateResponse) {
			NavigateResponse response = (NavigateResponse) result;

			// 仅在热门网址请求时回传结果
			if (callback.getType() == 5) {
				deliverResponse(response);
			}

		} else if (result != null && result instanceof String) {
			callback.postMessage(result, 1);
		}
	}

}
