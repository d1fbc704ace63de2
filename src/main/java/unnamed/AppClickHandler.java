/*
 * Reports per-category click counts to a server and discards the reply. sendAppClicks builds one
 * JSON body from the device fields of a new AppClickStatisticsRequest plus a "data" array, then
 * starts an AppClickStatisticsTask that calls back into this handler. parseResponse ignores the
 * reply text and always returns a response built from "1". handleResult shows only String results
 * to the user, as a long toast.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.model.ClassClickInfo;
import com.jalvaza.navigate.model.request.AppClickStatisticsRequest;
import com.jalvaza.navigate.model.response.AppClickStatisticsRespones;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppClickHandler extends BaseRequestHandler {

	public AppClickHandler(Context context, TaskHost callback) {
		super(context, callback);
	}

	private void onAppClickResult(AppClickStatisticsRespones response) {
	}

	@Override
	public Object parseResponse(String response) {
		String success = "1";
		return new AppClickStatisticsRespones(success);
	}

	/**
	 * Each ClassClickInfo becomes one array entry, so two infos give two entries and an empty list
	 * sends an empty array. A JSONException means no task is started. A null list throws from the
	 * loop, outside the catch.
	 */
	public void sendAppClicks(int requestType, ArrayList<ClassClickInfo> appcates) {
		AppClickStatisticsRequest request = new AppClickStatisticsRequest();
		JSONObject statisticsObject = new JSONObject();
		JSONArray jsonarr = new JSONArray();
		try {
			statisticsObject.put("machine", request.machine);
			statisticsObject.put("type", request.type);
			statisticsObject.put("screen", request.screen);
			for (ClassClickInfo info : appcates) {
				JSONObject appcate = new JSONObject();
				appcate.put("type", info.type);
				appcate.put("id", info.id);
				appcate.put("ckCount", info.clickCount);
				jsonarr.put(appcate);
			}
			statisticsObject.put("data", jsonarr);
			new AppClickStatisticsTask(this, request, statisticsObject.toString(), requestType)
					.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResult(Object result) {
		if (result instanceof AppClickStatisticsRespones) {
			onAppClickResult((AppClickStatisticsRespones) result);
		} else if (result instanceof String) {
			ToastUtil.showLongToast(context, (String) result);
		}
	}

}
