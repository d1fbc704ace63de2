/*
 * Checks installed apps for newer versions. sendVersionUpdateCheck posts each app's package name,
 * version code and system flag through a DefaultModelTask, and parseResponse does all the work on
 * the reply. It matches each returned package against AppResourceHelper.appResources and writes
 * the server version onto every match. For matches newer than the local version, it also writes
 * the update details and saves them through NavigateDao. Every path of parseResponse returns null
 * and handleResult is empty, so these side effects are the whole result.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.request.AppVersionRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateCheckTask extends BaseRequestHandler {
	
	private Context context5;
	/**
	 * Opened once in the constructor with getDatabase(0), and used by both NavigateDao writes in
	 * parseResponse.
	 */
	private SQLiteDatabase database;
	
	public AppUpdateCheckTask(Context context, TaskHost callback) {
		super(context,callback);
		this.context5 = context;
		NavigateDao locatlDao = NavigateDao.getInstance(context);
		database = locatlDao.getDatabase(0);
	}
    @Override
	public Object parseResponse(String response) {
		//解析接收到的内容
		if("".equals(response)|| response == null)
			return null;
		
		// The flag is set before parsing, so any non-empty reply sets it, even one that later
		// fails to parse.
		PreferenceUtil.putBoolean(context5, "first", "issendVersion", true);
		
		try {
			JSONObject pJson = new JSONObject(response);
			JSONArray updatesends =  pJson.getJSONArray("updatesend");
			
			// An empty "updatesend" array skips all matching and saving and ends at the final
			// return.
			if(updatesends!=null&&updatesends.length()>0){
				int versionCode ;//平台app的打包版本
				int length = updatesends.length();
				ArrayList<AppResource> updatedApps =new ArrayList<AppResource>();
				for (int i = 0; i < length; i++) {
					JSONObject  updateInfo = updatesends.getJSONObject(i);
					
					String packageName = updateInfo.getString("packageName");
					String sversionCode = updateInfo.getString("packageVersion");
					String downUrl = updateInfo.getString("downloadUrl");
					
					String catalogName = updateInfo.getString("version");
					String author = updateInfo.getString("createdAt");
					String time = updateInfo.getString("updateDescription");
					String ratings = updateInfo.getString("size");
					
					
					// An empty packageVersion counts as 0. For example, a local version 5 against
					// a server value of "" gives 0, so no update is recorded.
					if(sversionCode != null && !"".equals(sversionCode)){
						versionCode = Integer.valueOf(sversionCode);
					}else{
						versionCode = 0;
					}
					
						for (AppResource app : AppResourceHelper.appResources) {
							if (app.appPackName.equals(packageName)) {
								// newVersionCode takes the server version for every matched package,
								// whether or not it is newer.
								app.newVersionCode = versionCode;
								// For example, local 10 against server 12 marks the app paused,
								// replaces its download URL and queues it. Server 10 or lower
								// changes only newVersionCode.
								if(versionCode >app.versionCode) {
								    app.paused = true;
									app.appDownloadUrl = downUrl;
									// Reply fields go where NavigateDao's update records read them.
									app.newVersionName = catalogName;
									app.createTime = author;
									app.updateDescription = time;
									app.newVersionSize = Integer.valueOf(ratings);
									updatedApps.add(app);
								}
							}
						}
				}
				// Both writes receive the same list, and run only when at least one app was newer.
				if (updatedApps.size() > 0) {
					NavigateDao.getInstance(context5).updateNewVersionInfo(database, updatedApps);
					//更新Update数据库
				    NavigateDao.getInstance(context5).saveAppUpdates(database, updatedApps);
				}
				return null;
			}
		} catch (JSONException ex) {
			// 异常处理代码
			ex.printStackTrace();
		}
		return null;
	}

	public void sendVersionUpdateCheck(int taskType ,ArrayList<AppResource> requestApps) {
		AppVersionRequest appVersionRequest = new AppVersionRequest();
		JSONObject pJson = new JSONObject();			
		JSONArray appInfoList = new JSONArray();
		try {
			pJson.put("resolution", appVersionRequest.screen);
				
			for (AppResource aApp : requestApps) {
				JSONObject appInfo = new JSONObject();
				appInfo.put("packageName", aApp.appPackName);
				// This sends the local versionCode, which parseResponse later compares with the
				// returned packageVersion.
				appInfo.put("packageVersion", aApp.versionCode);
				// selected true is sent as isSystem 1, and false as 0.
				appInfo.put("isSystem", aApp.selected ? 1 : 0);
				
				appInfoList.put(appInfo);
			}
			pJson.put("updateget", appInfoList);
			pJson.put("versionSDK", appVersionRequest.versionSDK);
			
			// Nothing is sent if any put throws. An empty requestApps list still sends an empty
			// "updateget" array.
			DefaultModelTask modelTask = new DefaultModelTask(this, appVersionRequest,pJson.toString(),taskType);
			modelTask.execute();
			
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * 版本检查结果在解析时已处理
	 */
	@Override
	public void handleResult(Object data) {
	}



}
