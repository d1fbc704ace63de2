/*
 * Sends HTTP GET and POST requests to a server, each tagged with the imei, channel id and version
 * held in NetConfig, and returns the response body as a string or "err". Every request goes
 * through createHttpClient, which fills those NetConfig fields on first use (the channel id comes
 * from the CoreTop/res/strings.xml asset), sets the proxy and timeouts and turns redirects off.
 * POST bodies are JSON built from a list of strings. readResponseBody unzips gzip replies by
 * checking their first two bytes.
 */
package unnamed;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.util.Xml;

import com.example.servicejar.CoreService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class ApiClient {
    public static String TAG = "ApiClient";
    /**
     * Joins the first two bytes big-endian: the high byte is shifted left 8 and the low byte is
     * masked to 0..255 so its sign is dropped.
     */
    private static int readShort(byte[] array) {
        return (array[0] << 8) | (array[1] & 255);
    }
    /**
     * Returns the body of a 200 response, or "err". Only exceptions are retried, up to 3 attempts
     * with a fresh client each time. Any other status returns "err" at once. The body is decoded
     * with the platform default charset.
     */
    public static String fetchGet(Context context, String url) {
        int attempts = 0;
        do {
            HttpClient httpClient;
            HttpGet httpGet;
            HttpResponse httpResponse;
            try {
                httpClient = createHttpClient(context);
                httpGet = createGetRequest(url);
                httpGet.addHeader("Accept-Encoding", "gzip");
                httpResponse = httpClient.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    return new String(readResponseBody(httpResponse));
                }
                return "err";
            }
            catch (IOException iOException) {
                attempts = attempts + 1;
            }
            catch (Exception exception) {
                attempts = attempts + 1;
            }
        } while (attempts < 3);
        return "err";
    }

    /**
     * Posts the strings in list as JSON and returns the body of a 200 response. Unlike fetchGet, a
     * non-200 status also counts as a failed attempt, so the request is tried up to 3 times in all
     * before "err". Exceptions count the same way, for example a list holding a non-String.
     */
    public static String postRequest(Context context, String url, ArrayList list) {
        int attempts = 0;
        do {
            HttpClient httpClient;
            HttpPost httpPost;
            HttpResponse httpResponse;
            try {
                httpClient = createHttpClient(context);
                httpPost = createPostRequest(url, buildPostBody(list));
                httpPost.setHeader("Accept-Encoding", "gzip");
                httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    return new String(readResponseBody(httpResponse));
                }
                attempts = attempts + 1;
            }
            catch (IOException iOException) {
                attempts = attempts + 1;
            }
            catch (Exception exception) {
                attempts = attempts + 1;
            }
        } while (attempts < 3);
        return "err";
    }

    /**
     * Returns the text of the last string element whose name is channel_id (compared
     * case-insensitively). It returns "" if there is none or parsing fails, and the stream is
     * closed in every case. It behaves like readStringResource called with "channel_id".
     */
    public static String readChannelId(InputStream inputStream) {
        XmlPullParser parser = Xml.newPullParser();
        String channelId = "";
        try {
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG
                        && parser.getName().equalsIgnoreCase("string")
                        && parser.getAttributeValue(null, "name").equalsIgnoreCase("channel_id")) {
                    channelId = parser.nextText();
                }
                eventType = parser.next();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
        return channelId;
    }

    /**
     * Same scan as readChannelId but for any name. Every match overwrites value, so the last one
     * in the document wins, and "" comes back when there is none.
     */
    public static String readStringResource(InputStream inputStream, String name) {
        XmlPullParser parser = Xml.newPullParser();
        String value = "";
        try {
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG
                        && parser.getName().equalsIgnoreCase("string")
                        && parser.getAttributeValue(null, "name").equalsIgnoreCase(name)) {
                    value = parser.nextText();
                }
                eventType = parser.next();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
        return value;
    }

    public static String buildUrl(String url, Map map) {
        StringBuilder builder = new StringBuilder(url);
        if (map != null) {
            if (builder.indexOf("?") < 0) {
                builder.append('?');
            }
            for (String key : (Set<String>) map.keySet()) {
                builder.append('&');
                builder.append(key);
                builder.append('=');
                builder.append(String.valueOf(map.get(key)));
            }
        }
        return builder.toString().replace("?&", "?");
    }

    /**
     * Builds a new client on each call. NetConfig values that still equal "" are loaded here, so
     * they are read once and then kept for later requests. The proxy is used only when
     * NetConfig.networkType is 3 or 4.
     */
    private static HttpClient createHttpClient(Context context) {
        if ("".equals(NetConfig.channelId)) {
            try {
                NetConfig.channelId = ApiClient.readChannelId(context.getAssets().open("CoreTop/res/strings.xml"));
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
        if ("".equals(NetConfig.imei)) {
            NetConfig.imei = CacheStorage.getImei(context);
        }
        if ("".equals(NetConfig.versionId)) {
            NetConfig.versionId = CoreService.version;
        }
        Logger2.logDebug(TAG, "CHANNEL_ID:" + NetConfig.channelId);
        Logger2.logDebug(TAG, "IMEI_ID:" + NetConfig.imei);
        Logger2.logDebug(TAG, "VERSION_ID:" + NetConfig.versionId);
        HttpParams params = new BasicHttpParams();
        if (NetConfig.networkType == 3 || NetConfig.networkType == 4) {
            String proxyHost;
            int proxyPort;
            // From API 13 on, the proxy comes from system properties; a missing port property
            // leaves the port at -1, the scheme default.
            if (Build.VERSION.SDK_INT >= 13) {
                proxyHost = System.getProperties().getProperty("http.proxyHost");
                String portValue = System.getProperties().getProperty("http.proxyPort");
                // A non-numeric port property makes parseInt throw, and the calling request loop
                // counts that as a failed attempt.
                proxyPort = portValue != null ? Integer.parseInt(portValue) : -1;
            } else {
                proxyHost = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }
            if (proxyHost != null) {
                params.setParameter("http.route.default-proxy", new HttpHost(proxyHost, proxyPort));
            }
        }
        HttpConnectionParams.setConnectionTimeout(params, NetConfig.connectionTimeout);
        HttpConnectionParams.setSoTimeout(params, NetConfig.soTimeout);
        HttpConnectionParams.setSocketBufferSize(params, NetConfig.socketBufferSize);
        // With redirects off, a 3xx reply reaches the callers as a non-200 status.
        HttpClientParams.setRedirecting(params, false);
        return new DefaultHttpClient(params);
    }

    /**
     * The three parameters are appended with '&' and no '?' is added, so url must already contain
     * a '?' for them to become query parameters.
     */
    private static HttpGet createGetRequest(String url) {
        String query = "&imei=" + NetConfig.imei + "&channelId=" + NetConfig.channelId + "&version=" + NetConfig.versionId;
        Logger2.logDebug(TAG, "get_url:" + url + query);
        return new HttpGet(url + query);
    }

    private static HttpPost createPostRequest(String url, byte[] body) {
        String query = "&imei=" + NetConfig.imei + "&channelId=" + NetConfig.channelId + "&version=" + NetConfig.versionId;
        String fullUrl = (url + query).replace("?&", "?");
        Logger2.logDebug(TAG, "post_url:" + fullUrl);
        HttpPost httpPost = new HttpPost(fullUrl);
        httpPost.setEntity(new ByteArrayEntity(body));
        return httpPost;
    }

    /**
     * Builds {"all":1,"data":[{"p":item},...]} with one object per list item, in list order. An
     * empty list gives "data":[]. The bytes use the platform default charset.
     */
    private static byte[] buildPostBody(ArrayList list) {
        JSONArray jsonArray = new JSONArray();
        for (String item : (ArrayList<String>) list) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("p", item);
            }
            catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        JSONObject body = new JSONObject();
        try {
            body.put("all", 1);
            body.put("data", jsonArray);
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return body.toString().getBytes();
    }

    private static byte[] readResponseBody(HttpResponse response) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = response.getEntity().getContent();
            bufferedInputStream = new BufferedInputStream(inputStream);
            // Mark and reset let the two peeked bytes be read again, so both the gzip path and the
            // plain path start from the first byte of the body.
            bufferedInputStream.mark(2);
            byte[] header = new byte[2];
            int read = bufferedInputStream.read(header);
            bufferedInputStream.reset();
            // 8075 is the gzip magic number 0x1f8b
            if (read != -1 && ApiClient.readShort(header) == 8075) {
                inputStream = new GZIPInputStream(bufferedInputStream);
            } else {
                inputStream = bufferedInputStream;
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Copies in 100-byte chunks until read reports the end. An exception inside the loop
            // is printed, not thrown, so a body cut off midway comes back as the bytes collected
            // so far.
            byte[] buffer = new byte[100];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return byteArrayOutputStream.toByteArray();
    }
}
