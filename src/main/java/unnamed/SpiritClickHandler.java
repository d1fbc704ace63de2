/*
 * Reports a click count through an AppClickStatsTask and tags the body with an appID chosen from
 * the request type. parseResponse only checks the reply and always returns null, and handleResult
 * does nothing, so the outcome reaches no caller.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.model.request.SpiritClickStatisticsRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报快捷操作的点击次数
 */
public class SpiritClickHandler extends BaseRequestHandler {
	
	public SpiritClickHandler(Context context, TaskHost callback) {
		super(context, callback);
	}	

	@Override
	public Object parseResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			object.getString("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void sendSpiritClick(int requestType,String count) {
		SpiritClickStatisticsRequest request = new SpiritClickStatisticsRequest(count);
		JSONObject obj = new JSONObject();
		try {
			obj.put("machine", request.machine);
			obj.put("type", request.type);
			obj.put("screen", request.screen);
			// Types 17 and 37 send appID "1", 19 sends "2" and 36 sends "3". Any other type sends
			// no appID but still sends the count.
			if (requestType == 17 ||
				requestType == 37
					) {
				obj.put("appID", "1");
				}
			else if(requestType == 19){
				obj.put("appID", "2");
			}
			else if(requestType == 36){
				
				obj.put("appID", "3");
				
			}
			
			obj.put("count", count);
			new AppClickStatsTask(this, request, obj.toString(), requestType).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResult(Object result) {
	}

}
