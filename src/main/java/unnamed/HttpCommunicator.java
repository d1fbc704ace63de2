/*
 * Sends HTTP requests described by RequestEntity objects through the Apache HttpClient and returns
 * the response body as bytes. doGet builds a query string from the params and returns the error
 * text when a call fails. doPost2 posts the body and picks gzip headers and a proxy from the
 * ApiUrls network type. It also follows 301/302 redirects by calling itself, and on a 200 response
 * clears local statistics or stamps preference times by request type before reading the body. The
 * database handle is fetched once in the constructor and shared by those cleanup calls.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Proxy;
import android.os.Build;

import com.jalvaza.navigate.model.RequestEntity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class HttpCommunicator {
    /**
     * Handle from NavigateDao.getDatabase(0), taken in the constructor; every record-clearing call
     * in doPost2 receives it.
     */
    private SQLiteDatabase database;
    public Context context;

    public HttpCommunicator(Context context1) {
        this.context = context1;
        database = NavigateDao.getInstance(context1).getDatabase(0);
    }

    /**
     * Combines two bytes big-endian: the first is the high byte and the second is masked to 0-255.
     * For example, {0x1f, 0x8b} gives 0x1f00 | 0x8b = 0x1f8b. The first byte is not masked, so a
     * value of 0x80 or above yields a negative int.
     */
    private int readShort(byte abyte0[]) {
        return abyte0[1] & 255 | abyte0[0] << 8;
    }

    /**
     * Reads the whole entity and gunzips it only when it starts with the GZIP header. Read errors
     * are logged, then thrown, so a cut or corrupt body is not returned as a whole one.
     */
    private byte[] readBody(HttpResponse httpresponse) throws IOException {
        BufferedInputStream bufferedinputstream = null;
        InputStream inputstream = null;
        ByteArrayOutputStream bytearrayoutputstream = null;
        try {
            inputstream = httpresponse.getEntity().getContent();
            bufferedinputstream = new BufferedInputStream(inputstream);
            // Marking two bytes and resetting after the peek lets the decoder or copy loop read
            // those bytes again, so none are lost.
            bufferedinputstream.mark(2);
            byte abyte2[] = new byte[2];
            int len = bufferedinputstream.read(abyte2);
            bufferedinputstream.reset();
            int i = readShort(abyte2);
            // 0x1f8b is the GZIP magic number
            if(len != -1 && i == 0x1f8b) {
                Logger.debug("HttpResp", " is GZIPInputStream  ");
                inputstream = new GZIPInputStream(bufferedinputstream);
            } else {
                Logger.debug("HttpResp", " not GZIPInputStream");
                inputstream = bufferedinputstream;
            }
            bytearrayoutputstream = new ByteArrayOutputStream();
            // Copies the body in 100-byte chunks until read returns 0 or -1.
            byte abyte1[] = new byte[100];
            while(true) {
                len = inputstream.read(abyte1);
                if(len <= 0) {
                    bytearrayoutputstream.flush();
                    bytearrayoutputstream.close();
                    break;
                }
                bytearrayoutputstream.write(abyte1, 0, len);
            }
        } catch(Exception exception) {
            Logger.error("HttpResp", exception.toString(), exception);
            throw new IOException(exception.toString());
        } finally {
            if(bufferedinputstream != null) {
                bufferedinputstream.close();
            }
            if(inputstream != null) {
                inputstream.close();
            }
        }

        // The output stream is always set here, because any failure before or during the loop has
        // already been rethrown as IOException.
        return bytearrayoutputstream.toByteArray();
    }

    /**
     * Appends params as key=value pairs joined by '&', after '?' or, if the URL already has one,
     * after '&'. For example, "x" with {k=v, n=1} becomes "x?k=v&n=1", in HashMap order and
     * without URL encoding. A null map leaves a trailing separator. Only a 200 response yields its
     * body. Other codes yield an empty array, and exceptions yield their message bytes.
     */
    public byte[] doGet(RequestEntity requestEntity) {
        String obj;
        HashMap map;
        map = requestEntity.params;
        if (requestEntity.url.contains("?")) {
            obj = new StringBuilder().append(requestEntity.url).append("&").toString();
        } else {
            obj = new StringBuilder().append(requestEntity.url).append("?").toString();
        }
        if (map != null) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String s = (String) entry.getKey();
                String s1 = (String) entry.getValue();
                if (iterator.hasNext()) {
                    obj = new StringBuilder().append(obj).append(s).append("=").append(s1).append("&").toString();
                    continue;
                }
                obj = new StringBuilder().append(obj).append(s).append("=").append(s1).toString();
            }
        }
        String result = "";
        HttpGet httpget = new HttpGet(obj);
        try {
            HttpResponse httpresponse = new DefaultHttpClient().execute(httpget);
            if (httpresponse.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(httpresponse.getEntity());
                result.replaceAll("\r", "");
            } else {
                // A non-200 status aborts the request and leaves result as the empty string.
                httpget.abort();
            }
        } catch (ClientProtocolException clientprotocolexception) {
            clientprotocolexception.printStackTrace();
            result = clientprotocolexception.getMessage() != null ? clientprotocolexception.getMessage() : "";
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            result = ioexception.getMessage() != null ? ioexception.getMessage() : "";
        }
        // getBytes uses the platform default charset.
        return result.getBytes();
    }

    public byte[] doPost2(RequestEntity requestEntity)
            throws HttpException {
        // Network type -1 fails with HttpException before any connection is attempted.
        if (ApiUrls.networkTypeNone == -1) {
            throw new HttpException("Http Invalid!");
        }
        byte abyte0[] = requestEntity.body;
        HttpClient httpclient = null;
        byte[] returnBytes = null;
        try {
            HttpPost httppost = new HttpPost(requestEntity.url);

            // Network type 4 gets no encoding headers. Otherwise types 20001, 20002, 20, 1 and 214
            // request a gzip response, and 20 and 214 also label the body as gzip, though
            // requestEntity.body is sent as given.
            if (ApiUrls.networkTypeNone != 4) {
                if (requestEntity.requestType == 20001) {
                    httppost.setHeader("Accept-Encoding", "gzip");
                } else if (requestEntity.requestType == 20002) {
                    httppost.setHeader("Accept-Encoding", "gzip");
                } else if (requestEntity.requestType == 20) {
                    httppost.setHeader("Accept-Encoding", "gzip");
                } else if (requestEntity.requestType == 1) {
                    httppost.setHeader("Accept-Encoding", "gzip");
                } else if (requestEntity.requestType == 214) {
                    httppost.setHeader("Accept-Encoding", "gzip");
                }
                if (requestEntity.requestType == 20) {
                    httppost.setHeader("Content-Encoding", "gzip");
                } else if (requestEntity.requestType == 214) {
                    httppost.setHeader("Content-Encoding", "gzip");
                }
            }

            HttpParams httpparams = new BasicHttpParams();
            // Network types 3 and 4 go through a proxy. On API 13 and later it comes from the
            // http.proxyHost and http.proxyPort system properties, and before that from
            // android.net.Proxy. A missing port stays -1, and a null host means no proxy is set.
            if (ApiUrls.networkTypeNone == 3 || ApiUrls.networkTypeNone == 4) {
                String proxyHost = null;
                int proxyPort = -1;
                if (Build.VERSION.SDK_INT >= 13) {
                    proxyHost = System.getProperties().getProperty("http.proxyHost");
                    String proxyPortValue = System.getProperties().getProperty("http.proxyPort");
                    if (proxyPortValue != null) {
                        proxyPort = Integer.parseInt(proxyPortValue);
                    }
                }else {
                	proxyHost = Proxy.getHost(context);
                	proxyPort = Proxy.getPort(context);
                }
                if (proxyHost != null){
                    httpparams.setParameter("http.route.default-proxy", new HttpHost(proxyHost, proxyPort));
                }
            }
            HttpConnectionParams.setConnectionTimeout(httpparams, ApiUrls.connectTimeout);
            HttpConnectionParams.setSoTimeout(httpparams, ApiUrls.readTimeout);
            HttpConnectionParams.setSocketBufferSize(httpparams, ApiUrls.bufferSize);
            // Automatic redirects are off, so 301 and 302 responses reach the branch below, which
            // retries on the Location URL itself.
            HttpClientParams.setRedirecting(httpparams, false);

            // A new client is built on each call and shut down in the finally block.
            httpclient = new DefaultHttpClient(httpparams);

            Logger.debug("HttpCommunicator: ", "doPost() url == " + requestEntity.url);

            if (null != abyte0) {
                httppost.setEntity(new ByteArrayEntity(abyte0));
            }

            HttpResponse httpresponse = httpclient.execute(httppost, new BasicHttpContext());

            if (httpresponse.getStatusLine().getStatusCode() == 200) {

                // These side effects run before the body is read, so they still happen if reading
                // fails. Types 26-30 delete file click records for vt=2 to vt=6. Types 31-35 clear
                // app clicks for the same vt values and stamp current_statistics_time. Types not
                // listed have no side effect.
                switch (requestEntity.requestType) {
                    case 11:
                        PreferenceUtil.putValue(context, "send_record", "send_navigate_update_time", System.currentTimeMillis());
                        break;

                    case 12:
                        PreferenceUtil.putValue(context, "send_record", "is_send_active", true);
                        break;

                    case 13:
                        PreferenceUtil.putValue(context, "send_record", "send_active_user_time", System.currentTimeMillis());
                        PreferenceUtil.putValue(context, "send_record", "isActiveUser", false);
                        PreferenceUtil.putValue(context, "send_record", "isactive", false);
                        break;

                    case 15:
                        NavigateDao.getInstance(context).clearNewsClickCounts(database);
                        break;

                    case 17:
                        ApiUrls.spiritStatisticsTime = System.currentTimeMillis();
                        PreferenceUtil.putValue(context, "config", "spirit_statistics_time", ApiUrls.spiritStatisticsTime);

                        NavigateDao.getInstance(context).clearSpiritClickRecord(database);
                        break;

                    case 18:
                        NavigateDao.getInstance(context).clearClassMoreClickCount(database);
                        break;

                    case 19:
                        ApiUrls.twoCodeStatisticsTime = System.currentTimeMillis();
                        PreferenceUtil.putValue(context, "config", "towcode_statistics_time", ApiUrls.twoCodeStatisticsTime);

                        NavigateDao.getInstance(context).clearTowcodeClickRecord(database);
                        break;

                    case 26:
                        NavigateDao.getInstance(context).deleteFileClickRecord(database, "&vt=2");
                        break;

                    case 27:
                        NavigateDao.getInstance(context).deleteFileClickRecord(database, "&vt=3");
                        break;

                    case 28:
                        NavigateDao.getInstance(context).deleteFileClickRecord(database, "&vt=4");
                        break;

                    case 29:
                        NavigateDao.getInstance(context).deleteFileClickRecord(database, "&vt=5");
                        break;

                    case 30:
                        NavigateDao.getInstance(context).deleteFileClickRecord(database, "&vt=6");
                        break;

                    case 31:
                        ApiUrls.lastUpdateTime = System.currentTimeMillis();
                        PreferenceUtil.putValue(context, "config", "current_statistics_time", ApiUrls.lastUpdateTime);

                        NavigateDao.getInstance(context).clearAppClicks(database, "&vt=2");
                        break;

                    case 32:
                        ApiUrls.lastUpdateTime = System.currentTimeMillis();
                        PreferenceUtil.putValue(context, "config", "current_statistics_time", ApiUrls.lastUpdateTime);

                        NavigateDao.getInstance(context).clearAppClicks(database, "&vt=3");
                        break;

                    case 33:
                        ApiUrls.lastUpdateTime = System.currentTimeMillis();
                        PreferenceUtil.putValue(context, "config", "current_statistics_time", ApiUrls.lastUpdateTime);

                        NavigateDao.getInstance(context).clearAppClicks(database, "&vt=4");
                        break;

                    case 34:
                        ApiUrls.lastUpdateTime = System.currentTimeMillis();
                        PreferenceUtil.putValue(context, "config", "current_statistics_time", ApiUrls.lastUpdateTime);

                        NavigateDao.getInstance(context).clearAppClicks(database, "&vt=5");
                        break;

                    case 35:
                        ApiUrls.lastUpdateTime = System.currentTimeMillis();
                        PreferenceUtil.putValue(context, "config", "current_statistics_time", ApiUrls.lastUpdateTime);

                        NavigateDao.getInstance(context).clearAppClicks(database, "&vt=6");
                        break;

                    case 36:
                        ApiUrls.mainIconStatisticsTime = System.currentTimeMillis();
                        PreferenceUtil.putValue(context, "config", "mainicon_statistics_time", ApiUrls.mainIconStatisticsTime);

                        NavigateDao.getInstance(context).clearMainiconClickRecord(database);
                        break;

                    case 38:
                        PreferenceUtil.putValue(context, "send_record", "send_alive_user_time", System.currentTimeMillis());
                        break;

                }

                // The gzip-aware reader is used under exactly the conditions that sent
                // Accept-Encoding: gzip above. All other responses are read raw.
                if (ApiUrls.networkTypeNone != 4 && ((requestEntity.requestType == 20001) || (requestEntity.requestType == 20002) || (requestEntity.requestType == 20) || requestEntity.requestType == 1 || (requestEntity.requestType == 214))) {
                    returnBytes = readBody(httpresponse);
                } else {
                    returnBytes = EntityUtils.toByteArray(httpresponse.getEntity());
                }

            } else if ((httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY) || (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_PERMANENTLY)) {
                //获得新的地址
                String newuri = httpresponse.getHeaders("location")[0].getValue();
                // The Location URL overwrites requestEntity.url, so the caller's entity keeps the
                // redirected address. Each hop runs a new doPost2 with its own client, and this
                // call's client is shut down only after the inner call returns.
                requestEntity.url = newuri;
                returnBytes = doPost2(requestEntity);
            } else {
                // Any other status becomes an HttpException carrying the code.
                throw new HttpException("Http Response Code : " + httpresponse.getStatusLine().getStatusCode());
            }
        } catch (SocketTimeoutException e2) {
            // Timeouts and other I/O errors both surface as HttpException with the original
            // message; only the latter prints a stack trace.
            throw new HttpException(e2.getMessage());
        } catch (IOException e2) {
            e2.printStackTrace();

            throw new HttpException(e2.getMessage());
        } finally {
            if (httpclient != null) {
                // Shutting down the connection manager releases connections whether the request
                // returned a result or threw.
                httpclient.getConnectionManager().shutdown();
            }
        }
        return returnBytes;
    }

}
