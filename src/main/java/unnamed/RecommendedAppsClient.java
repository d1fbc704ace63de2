/*
 * Fetches the recommendation list and per-app details with Apache HttpClient POSTs that block the
 * calling thread. The constructor fixes a query suffix from AppConfig and ApiUrls that both
 * requests append. fetchRecommendedApps returns RecommendedApp entries, and each entry's
 * downloadId can then be passed to fetchAppDetail. fetchAppDetail also downloads the app's icon
 * and converts it to a Bitmap. Failures are printed or logged and become null or partly filled
 * results, not exceptions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http客户端，获取在线应用信息和下载的客户端。
 */
public class RecommendedAppsClient {
    /**
     * Starts with "&", so it is appended to URLs that already carry a query string, for example
     * after "name=dynamic".
     */
    private String queryParams;//服务器请求参数
    private String downloadDir; //apk下载存放的文件夹

    public RecommendedAppsClient() {
        this.queryParams = "&channelId=" + AppConfig.channelId + "&imei=" + AppConfig.imei +
                "&version=" + AppConfig.version + ApiUrls.vtSuffix;
		// When external storage is not mounted the base is "", so the path starts at
		// "/app_download".
		this.downloadDir = getExternalStorageDir() + "/app_download/3GNavigate/tuijian/";//推荐列表
    }

    /**
     * Draws the drawable onto a new bitmap of its intrinsic size. It uses ARGB_8888 unless
     * getOpacity reports OPAQUE, in which case it uses RGB_565, which takes half the memory per
     * pixel. The drawable's bounds are changed as a side effect. A drawable with no intrinsic size
     * reports -1, which makes createBitmap throw.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes the image straight from the URL stream. An IOException, including a malformed URL,
     * leaves the result null.
     */
    private Drawable loadIcon(String url) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(url).openStream(), "image.jpg");
        } catch (IOException e) {
            Log.d("test", e.getMessage());
        }

        if (drawable == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }

        return drawable;
    }

    /**
     * Returns the external storage root, or "" for any state other than MEDIA_MOUNTED, including
     * read-only.
     */
    public static String getExternalStorageDir() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            return Environment.getExternalStorageDirectory().toString();
        else
            return "";
    }

    /**
     * 向服务器提交请求以获取在线应用信息列表
     *
     * @return 如果应用信息获取成功，返回应用列表；否则返回null。
     */
    public ArrayList<RecommendedApp> fetchRecommendedApps() {
        HttpPost httpRequest = new HttpPost("http://apitest.navsite.example/dh3g/default/index?name=dynamic" + queryParams);
        String responseString = null;

        // i starts at 3 and drops to 0 after the first pass, so the request is made exactly once
        // and a failure leaves responseString null.
        for (int i = 3; i > 0; i -= 3) {
            try {
                HttpResponse response = new DefaultHttpClient().execute(httpRequest);
                // Any status other than 200 leaves responseString null, so the method returns
                // null. The body is decoded with the platform's default charset.
                if (response.getStatusLine().getStatusCode() == 200)
                    responseString = new String(EntityUtils.toByteArray(response.getEntity()));
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                continue;
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
        }

        if (responseString == null)
            return null;

        ArrayList<RecommendedApp> recommendedApps = null;

        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // A missing "list" throws before the list is created, so the method returns null. A
            // bad field stops parsing but keeps earlier entries: an error in the third entry
            // returns two.
            JSONArray jsonAppArray = jsonObject.getJSONArray("list");
            recommendedApps = new ArrayList<RecommendedApp>();

            for (int i = 0; i < jsonAppArray.length(); i++) {
                JSONObject jsonObj = jsonAppArray.getJSONObject(i);
                Log.i("获取的对象", jsonObj.toString());
                RecommendedApp recommendedApp = new RecommendedApp();
                recommendedApp.packageName = jsonObj.getString("packageName");
                Log.i("获取的包名", recommendedApp.packageName);
                recommendedApp.type = jsonObj.getString("type");
                recommendedApp.downloadId = jsonObj.getString("download_id");
                // org.json's getInt also accepts a numeric string such as "1024".
                recommendedApp.size = jsonObj.getInt("size");
                recommendedApps.add(recommendedApp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return recommendedApps;
    }

    /**
     * Always returns an object, never null. If the request fails, every field except selected
     * stays null, and category is set only if parsing gets past "name".
     */
    public OnlineAppInfo fetchAppDetail(String category, String downloadId) {
        OnlineAppInfo appInfo = new OnlineAppInfo();
        HttpPost httpRequest = new HttpPost("http://apitest.navsite.example/dh3g/default/index?name=getdetail&download_id=" + downloadId + queryParams);
        String responseString = null;

        for (int i = 3; i > 0; i -= 3) {
            try {
                HttpResponse response = new DefaultHttpClient().execute(httpRequest);
                if (response.getStatusLine().getStatusCode() == 200) {
                    responseString = new String(EntityUtils.toByteArray(response.getEntity()));
                    System.out.println("result2:" + responseString);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                continue;
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
        }

        if (responseString != null) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                JSONObject jsonApp = jsonObject.getJSONObject("list");
                appInfo.name = jsonApp.getString("name");
                appInfo.category = category;
                // The icon is downloaded in the middle of parsing, so a slow image delays the
                // whole call. A JSONException on a later field keeps the icon already loaded.
                appInfo.icon = loadIcon(jsonApp.getString("iconUrl"));
                // 图标下载失败时不生成位图
                appInfo.iconBitmap = appInfo.icon != null ? toBitmap(appInfo.icon) : null;
                appInfo.fileSize = jsonApp.getString("fileSize");
                appInfo.downloadUrl = jsonApp.getString("downloadUrl");
                appInfo.info = jsonApp.getString("info");
                // Named after the category argument, so "game" gives "game.apk" no matter which
                // app was fetched.
                appInfo.fileName = category + ".apk";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return appInfo;
    }
}
