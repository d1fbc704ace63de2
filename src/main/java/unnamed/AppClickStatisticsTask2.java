/*
 * Reports how often each app was clicked. sendClickStatistics puts the device fields of a fresh
 * AppClickStatisticsRequest and one entry per AppClickInfo into a JSON string, then starts an
 * AppClickStatisticsTask with this handler. parseResponse wraps the reply's "success" value in an
 * AppClickStatisticsRespones. handleResult routes that object to handleClickStatisticsResponse, or
 * shows a String result as a toast.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.model.request.AppClickInfo;
import com.jalvaza.navigate.model.request.AppClickStatisticsRequest;
import com.jalvaza.navigate.model.response.AppClickStatisticsRespones;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppClickStatisticsTask2 extends BaseRequestHandler {
	
	
	public AppClickStatisticsTask2(Context context, TaskHost callback) {
		super(context, callback);
	}

    /**
     * 处理服务返回
     * @param clickStatisticsRespones
     */
	private void handleClickStatisticsResponse(AppClickStatisticsRespones clickStatisticsRespones){
	}

    @Override
    public Object parseResponse(String response) {
        AppClickStatisticsRespones clickStatisticsRespones = null;
        String success = "";
        try {
            JSONObject res =new JSONObject(response);
            // If the reply is not valid JSON or has no "success" key, the exception is printed and
            // success stays "". A response object is still returned rather than null.
            success = res.getString("success");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        clickStatisticsRespones = new AppClickStatisticsRespones(success);
        return clickStatisticsRespones;
    }

	/**
     * 发送服务请求
     * @param appStaticticsData
     */
	public void sendClickStatistics(int type,ArrayList<AppClickInfo> appStaticticsData) {
		AppClickStatisticsRequest clickStatisticsRequest = new AppClickStatisticsRequest();
		
		JSONObject pJson = new JSONObject();			
		JSONArray appInfoList = new JSONArray();
		try {
		    pJson.put("machine", clickStatisticsRequest.machine);
		    pJson.put("type", clickStatisticsRequest.type);
		    pJson.put("screen", clickStatisticsRequest.screen);
			
			// Each AppClickInfo becomes one object in the "data" array, so an empty list still
			// sends "data": [].
			for (AppClickInfo aClickInfo : appStaticticsData) {
				JSONObject appInfo = new JSONObject();
				appInfo.put("softname", aClickInfo.softname);
				appInfo.put("packagename", aClickInfo.packagename);
				appInfo.put("num", aClickInfo.num);
				appInfoList.put(appInfo);
			}
			pJson.put("data", appInfoList);
		
			// The task is started only if every put above succeeded; a JSONException skips
			// execute() entirely.
			AppClickStatisticsTask statisticsTask = new AppClickStatisticsTask(this, clickStatisticsRequest,pJson.toString(),type);
			statisticsTask.execute();
			
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void handleResult(Object obj) {
		if(obj!=null&&obj instanceof AppClickStatisticsRespones){
			AppClickStatisticsRespones respones= (AppClickStatisticsRespones) obj;
			handleClickStatisticsResponse(respones);
			return ;
		}
		
		// A String result is shown as a long toast exactly as received. Any other type, including
		// null, is ignored.
		if(obj!=null&&obj instanceof String){
			//服务出现异常
			ToastUtil.showLongToast(context, obj.toString());
			return ;
		}
	}
	
	

}
