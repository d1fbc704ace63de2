/*
 * Sends a statistics ping holding only the device fields of an OtherStatisticsRequest, started
 * through an OtherStatisticsTask. parseResponse wraps the reply's "success" value, or an empty
 * string when the reply is not JSON or lacks that key. handleResult hands response objects to
 * onStatisticsResult and shows String results as a toast, but only when a context is set.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.model.request.OtherStatisticsRequest;
import com.jalvaza.navigate.model.response.OtherStatisticsRespones;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherStatisticsHandler extends BaseRequestHandler {
	public OtherStatisticsHandler(Context context, TaskHost callback) {
		super(context, callback);
	}

	private void onStatisticsResult(OtherStatisticsRespones response) {
	}

	@Override
	public Object parseResponse(String response) {
		String success = "";
		try {
			JSONObject object = new JSONObject(response);
			success = object.getString("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new OtherStatisticsRespones(success);
	}

	public void requestStatistics(int requestType) {
		OtherStatisticsRequest request = new OtherStatisticsRequest();
		JSONObject obj = new JSONObject();
		try {
			obj.put("machine", request.machine);
			obj.put("type", request.type);
			obj.put("screen", request.screen);
			new OtherStatisticsTask(this, request, obj.toString(), requestType)
					.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResult(Object result) {
		if (result != null && result instanceof OtherStatisticsRespones) {
			onStatisticsResult((OtherStatisticsRespones) result);
		} else if (result != null && result instanceof String && context != null) {
			ToastUtil.showLongToast(context, (String) result);
		}
	}
}
