/*
 * Reports app download events. Both send methods put the device fields of an
 * AppDownloadStatisticsRequest and the package name into a JSON string; the second also adds a
 * resourceId. Each then starts an AppDownloadStatisticsTask with this handler. parseResponse wraps
 * the reply's "success" value in an AppDownloadStatisticsRespones. handleResult logs that value
 * only when the callback reports type 7, and shows String results as a toast.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.navigate.model.request.AppDownloadStatisticsRequest;
import com.jalvaza.navigate.model.response.AppDownloadStatisticsRespones;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadStatisticsTask2 extends BaseRequestHandler {
	
	
	public AppDownloadStatisticsTask2(Context context, TaskHost callback) {
		super(context, callback);
	}

    /**
     * 处理服务返回
     * @param DownloadStatisticsRespones
     */
	private void handleDownloadStatisticsResponse(AppDownloadStatisticsRespones DownloadStatisticsRespones){
		Logger.i("yue", "app_download_statictis_success"+DownloadStatisticsRespones.success);
	}
	
    @Override
    public Object parseResponse(String response) {
        AppDownloadStatisticsRespones DownloadStatisticsRespones = null;
        String success = "";
        try {
            JSONObject res =new JSONObject(response);
            // A malformed reply, or one without "success", has its exception printed and still
            // yields a response object whose success is "".
            success = res.getString("success");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        DownloadStatisticsRespones = new AppDownloadStatisticsRespones(success);
        return DownloadStatisticsRespones;
    }

	/**
     * 发送服务请求
     * @param packageName
     */
	public void sendDownloadStatistics(int type, String packageName) {
		AppDownloadStatisticsRequest statisticsReques = new AppDownloadStatisticsRequest();
		
		JSONObject requestJson = new JSONObject();			
		try {
		    requestJson.put("machine", statisticsReques.machine);
		    requestJson.put("type", statisticsReques.type);
		    requestJson.put("screen", statisticsReques.screen);
		    requestJson.put("packageName", packageName);
		    // This line is reached only when all four puts succeed, so the log below records only
		    // requests whose task was started.
		    AppDownloadStatisticsTask statisticsTask = new AppDownloadStatisticsTask(this, statisticsReques,requestJson.toString(),type);
		    statisticsTask.execute();
		    Logger.i("iamdebug", "send downsucessstatic pack:"+packageName);
			
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void handleResult(Object obj) {
		if(obj!=null&&obj instanceof AppDownloadStatisticsRespones){
			AppDownloadStatisticsRespones respones= (AppDownloadStatisticsRespones) obj;
			// The check reads the host's type, not the type argument given when sending. For every
			// other callback type the response is dropped without any output.
			if(callback.getType() == 7){
				handleDownloadStatisticsResponse(respones);
			}
		}else if(obj!=null&&obj instanceof String){
			//服务出现异常
			ToastUtil.showLongToast(context, obj.toString());
		}
	}
	/**
     * 发送服务请求
     * @param resourceId
     * @param packageName
     */
    public void sendDownloadStatisticsWithResource(String resourceId, int type, String packageName) {
        AppDownloadStatisticsRequest statisticsReques = new AppDownloadStatisticsRequest();
        
        JSONObject requestJson = new JSONObject();          
        try {
            // resourceId is set on the request object as well as in the JSON body, so the task
            // receives it both ways. Unlike sendDownloadStatistics, nothing is logged after
            // execute().
            statisticsReques.resourceId = resourceId;
            requestJson.put("resourceId", statisticsReques.resourceId);
            requestJson.put("machine", statisticsReques.machine);
            requestJson.put("type", statisticsReques.type);
            requestJson.put("screen", statisticsReques.screen);
            requestJson.put("packageName", packageName);
            AppDownloadStatisticsTask statisticsTask = new AppDownloadStatisticsTask(this, statisticsReques,requestJson.toString(),type);
            statisticsTask.execute();
            
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
