package unnamed;

import android.os.AsyncTask;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;

/**
 * Loads one page of search results off the main thread and merges them into the shared list shown
 * by the search activity.
 */
public class SearchLoadTask extends AsyncTask
{
  final App_SearchMainActivity activity;
  private int page;

  public SearchLoadTask(App_SearchMainActivity paramKxSearchMainActivity, int paramInt)
  {
    this.activity = paramKxSearchMainActivity;
    this.page = paramInt;
  }

  /**
   * Only the first argument is used as the query. Returns null on any failure.
   */
  protected String downloadPage(String... paramArrayOfString)
  {
    try
    {
      String str1 = paramArrayOfString[0];
      // URL is the base search URL plus the UTF-8-encoded query and the page number. For example,
      // query "a b" on page 2 gives base + "a+b&page=2".
      StringBuilder localStringBuilder = new StringBuilder(String.valueOf(App_SearchMainActivity.getSearchUrl(this.activity)));
      String str2 = URLEncoder.encode(str1, "utf-8");
      String str3 = localStringBuilder.append(str2).append("&page=").append(this.page).toString();
      Logger.d("iamdebug", str3);
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(str3).openConnection();
      // Only the connect wait is bounded, at 5000 ms.
      localHttpURLConnection.setConnectTimeout(5000);
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      while (true)
      {
        byte[] arrayOfByte = new byte[1024];
        int i = localInputStream.read(arrayOfByte);
        if (i == -1)
          break;
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
      }
      byte[] result = localByteArrayOutputStream.toByteArray();
      // Bytes are decoded with the platform default charset.
      String s2 = new String(result);
      return s2;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  protected void showResults(String paramString)
  {
    System.out.println("------- " + paramString);
    LinkedList localLinkedList = this.activity.parseAppList(paramString);
    // A null list is reported to the user as having reached the end.
    if (localLinkedList == null)
    {
      ToastUtil.showShortToast(App_SearchMainActivity.getContext(this.activity), "已经到底啦");
    }
    else
    {
      // Page 1 or lower replaces the earlier results; later pages are appended.
      if (App_SearchMainActivity.getCurrentPage(this.activity) <= 1)
        App_SearchMainActivity.getMostNewApps().clear();
      App_SearchMainActivity.getMostNewApps().addAll(localLinkedList);
      App_SearchMainActivity.showResultList(this.activity);
      super.onPostExecute(paramString);
    }
  }

  @Override
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return downloadPage((String) paramArrayOfObject[0]);
  }

  @Override
  protected void onPostExecute(Object paramObject)
  {
    showResults((String)paramObject);
  }
}
