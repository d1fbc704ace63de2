/*
 * Asks the server whether a newer build exists and delivers the answer to the host.
 * requestCheckUpdate sends AppConfig.versionCode with the device fields through a CheckUpdateTask
 * and raises ApiUrls.maxRetryCount to 1. parseResponse turns the JSON reply into a
 * CheckUpdateResponse. handleResult forwards that response, or resets the retry count to 0 for
 * String and null results.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.model.request.CheckUpdateRequest;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查程序更新。
 */
public class CheckUpdateHandler extends BaseRequestHandler
{
	public CheckUpdateHandler(Context context, TaskHost callback)
	{
		super(context, callback);
	}
	
	private void deliverUpdate(CheckUpdateResponse checkUpdateResponse)
	{
		callback.postMessage(checkUpdateResponse, 0);
	}

	@Override
	public Object parseResponse(String response)
	{
		String updateCode = "";
		String version = "";
		String dateTime="";
		String description = "";
		String downloadUrl = "";
		String isForce="";
		CheckUpdateResponse checkUpdateResponse ;
		// Fields are read in order, and the first missing key stops reading. A reply lacking
		// "dateTime" keeps code and version but leaves the later four fields empty. Non-JSON or
		// null input gives all empty strings, because any Exception is caught.
		try {
			JSONObject object = new JSONObject(response);
			updateCode = object.getString("code");
			version = object.getString("version");
			dateTime=object.getString("dateTime");
			description = object.getString("description");
			downloadUrl = object.getString("downloadUrl");
			isForce =object.getString("isForce");
		} catch (Exception e) {
			// 解析失败时保留已读取的字段
		}
		checkUpdateResponse = new CheckUpdateResponse(updateCode, version,dateTime,
				description, downloadUrl,isForce);
		return checkUpdateResponse;
	}
	public void requestCheckUpdate(int requestType)
	{
		CheckUpdateRequest request = new CheckUpdateRequest(AppConfig.versionCode);
		JSONObject checkUpdateObject = new JSONObject();
		try {
			checkUpdateObject.put("machine", request.machine);
			checkUpdateObject.put("type", request.type);
			checkUpdateObject.put("screen", request.screen);
			// The version code is sent as a string, not a number.
			checkUpdateObject.put("code",String.valueOf(request.code));
			// Set to 1 only for this request. handleResult puts it back to 0 on error or null
			// results, and DiscDialogClickListener does the same when its dialog is dismissed.
			ApiUrls.maxRetryCount =1;
			new CheckUpdateTask(this, request, checkUpdateObject.toString(), requestType)
			.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void handleResult(Object result)
	{
		if (result != null && result instanceof CheckUpdateResponse)
		{
			CheckUpdateResponse checkUpdateResponse = (CheckUpdateResponse) result;
			// Only a host of type 11 receives the update. For any other host a successful result
			// is dropped and maxRetryCount stays at 1.
			if (callback.getType() == 11)
			{
				deliverUpdate(checkUpdateResponse);
			}
		}
		else if (result != null && result instanceof String)
		{
			ApiUrls.maxRetryCount =0;
			ToastUtil.showLongToast(context, (String) result);
		}
		else
		{
			ApiUrls.maxRetryCount =0;
		}
	}
}
