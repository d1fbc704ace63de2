/*
 * Asks the server for category labels of installed packages and saves the matches to the local
 * database. requestAutoClassify sends either every package in AppResourceHelper.appResources (type
 * 214) or only the given list, and stores the type in a field. The GenericModelTask later calls
 * parseResponse, which branches on that field, so one handler should serve one request at a time.
 * handleResult posts the result to the host only when the host's own type is 214, and shows String
 * results as a toast.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.request.AutoClassifiedRequest;
import com.jalvaza.navigate.model.response.AutoClassifyAddResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoClassifyHandler extends BaseRequestHandler {

	/**
	 * Written by requestAutoClassify and read in parseResponse once the reply arrives, so a second
	 * request sent before the first reply overwrites it.
	 */
	private int requestType ;//请求的类型,是全部应用的分类还是指定应用的分类
	private SQLiteDatabase database;
	
	public AutoClassifyHandler(Context context, TaskHost callback) {
		super(context, callback);
		// Index 0 is the same handle that ResourceStore keeps as its write database.
		database = NavigateDao.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing or non-array "data" throws into the catch, so nothing is saved and an
			// empty AutoClassifyAddResponse is still returned. An empty array also saves nothing.
			JSONArray children = jsonObject.getJSONArray("data");
			if(children != null && children.length() > 0){
				List<AppResource> allAppResource = new ArrayList<AppResource>();
				Map<Integer, String> infos = new HashMap<Integer, String>();
				List<AppResource> unClassifies = new ArrayList<AppResource>();
				for (int i = 0, len = children.length(); i < len; i++) {
					JSONObject appObject = children.getJSONObject(i);
					String packageName = appObject.getString("p");
					String classify = appObject.getString("c"); 
					// Keyed by the package name's hash code. A package that is listed twice keeps
					// its last "c" value.
					infos.put(packageName.hashCode(), classify);
				}
				// Matches against the whole shared list, not just the packages that were sent. On
				// a partial request every unsent package therefore lands in unClassifies, which is
				// saved only on the 214 path.
				List<AppResource> appResources= AppResourceHelper.appResources;
				for(AppResource resource :appResources){
					if(infos.containsKey(resource.appPackName.hashCode())){
						// Changes the shared AppResource objects in place, so the new label is
						// visible through AppResourceHelper.appResources even before the database
						// write.
						resource.packageLabel = infos.get(resource.appPackName.hashCode());
						allAppResource.add(resource);
					}else{
						unClassifies.add(resource);
					}
				}
				if(allAppResource.size()>0){
					// Once any package receives a server label, the isShowAutoClassified flag in
					// sys_parameter is cleared.
					PreferenceUtil.putBoolean(context, "sys_parameter", "isShowAutoClassified", false);
					NavigateDao.getInstance(context).saveAppResources(database,allAppResource);
				}
				if(requestType == 214){
					if(unClassifies.size()>0){
						// On a full request, packages the server did not classify are saved under
						// the fixed category "12".
						NavigateDao.getInstance(context).saveAppResources(database,unClassifies,"12");
					}
					// Records today's date as three ints. android.text.format.Time counts months
					// from 0, so a day in March stores amonth 2.
					Time time = new Time();
					time.setToNow();
					int year = time.year;
					int month = time.month;
					int day = time.monthDay;
					PreferenceUtil.putInt(context, "sys_parameter", "ayear", year);
					PreferenceUtil.putInt(context, "sys_parameter", "amonth", month);
					PreferenceUtil.putInt(context, "sys_parameter", "adate", day);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new AutoClassifyAddResponse();
	}
	
	/**
	 * 自动请求更新当前应用的分类
	 */
	public void requestAutoClassify(int requestType, ArrayList<AppResource> appResources) {
		// Must be set before the task starts, because parseResponse reads it.
		this.requestType = requestType;
		AutoClassifiedRequest request = new AutoClassifiedRequest();
		JSONObject obj = new JSONObject();
		boolean  isAllRequest = false;
		JSONArray jsonArr = new JSONArray();
		try {
			
			if(requestType == 214){
				//请求全部应用的分类
				isAllRequest = true;
				// The full request ignores the appResources argument, so it may be null on this
				// path.
				for(AppResource appres:AppResourceHelper.appResources){
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("p", appres.appPackName);
					jsonArr.put(jsonObject);
				}
			}else{
				Logger.d("iamdebug","send singlepackagequest");
				//只请求传入的应用
				isAllRequest = false;
				for(AppResource appres:appResources){
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("p", appres.appPackName);
					jsonArr.put(jsonObject);
				}				
			}
			// For example, a non-214 request with two packages produces
			// {"all":0,"data":[{"p":...},{"p":...}]}.
			obj.put("all", isAllRequest ? 1 :0);
			obj.put("data", jsonArr);
			Logger.d("iamdebug", "all ="+(isAllRequest ? 1 :0)+"   reqestJson:"+ obj.toString());
			new GenericModelTask(this, request, obj.toString(), requestType)
					.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void handleResult(Object result) {
		if (result != null && result instanceof AutoClassifyAddResponse) {
			AutoClassifyAddResponse autoAddResponse = (AutoClassifyAddResponse) result;
			// Checks the host's type, not this handler's requestType, so a host of any other type
			// receives nothing.
			if(callback.getType() == 214){
				callback.postMessage(autoAddResponse, -1);
			}
		} else if (result != null && result instanceof String) {
			// 显示网络错误
			ToastUtil.showLongToast(context, result.toString());
		}
	}

}
