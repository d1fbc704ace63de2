/*
 * Loads one page of app search results off the main thread. doInBackground sends the query to
 * downloadPage, which builds the request URL, reads the whole HTTP response and returns it as
 * text, or null on any exception. onPostExecute hands the text to showResults on the main thread.
 * showResults parses it with the activity, merges the apps into the activity's static list and
 * redraws the result list.
 */
package unnamed;

import android.os.AsyncTask;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;

public class SearchLoadTask extends AsyncTask
{
  final App_SearchMainActivity activity;
  /**
   * Fixed at construction, so each page needs its own task.
   */
  private int page;

  public SearchLoadTask(App_SearchMainActivity activity, int page)
  {
    this.activity = activity;
    this.page = page;
  }

  protected String downloadPage(String... queries)
  {
    try
    {
      String str1 = queries[0];
      StringBuilder urlBuilder = new StringBuilder(String.valueOf(App_SearchMainActivity.getSearchUrl(this.activity)));
      // The query is URL-encoded and placed right after the activity's search URL, then the page
      // is appended; "a b" on page 2 gives "...a+b&page=2".
      String str2 = URLEncoder.encode(str1, "utf-8");
      String str3 = urlBuilder.append(str2).append("&page=").append(this.page).toString();
      Logger.d("iamdebug", str3);
      HttpURLConnection connection = (HttpURLConnection)new URL(str3).openConnection();
      // Only the connect step has a timeout; reads use the connection's default.
      connection.setConnectTimeout(5000);
      InputStream inputStream = connection.getInputStream();
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      // Copies the stream in 1024-byte chunks until read returns -1, then decodes all bytes at
      // once with the platform default charset.
      while (true)
      {
        byte[] arrayOfByte = new byte[1024];
        int i = inputStream.read(arrayOfByte);
        if (i == -1)
          break;
        outputStream.write(arrayOfByte, 0, i);
      }
      byte[] result = outputStream.toByteArray();
      String s2 = new String(result);
      return s2;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Any failure, from encoding to reading, makes the result null, which onPostExecute still
    // passes to showResults.
    return null;
  }

  protected void showResults(String response)
  {
    System.out.println("------- " + response);
    LinkedList apps = this.activity.parseAppList(response);
    // A null parse result shows the "reached the end" toast and leaves the current list unchanged.
    if (apps == null)
    {
      ToastUtil.showShortToast(App_SearchMainActivity.getContext(this.activity), "已经到底啦");
    }
    else
    {
      // The activity's current page, not this task's page field, decides whether old results are
      // cleared; page 1 or below starts fresh, and later pages append.
      if (App_SearchMainActivity.getCurrentPage(this.activity) <= 1)
        App_SearchMainActivity.getMostNewApps().clear();
      App_SearchMainActivity.getMostNewApps().addAll(apps);
      App_SearchMainActivity.showResultList(this.activity);
      super.onPostExecute(response);
    }
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return downloadPage((String) params[0]);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    showResults((String)result);
  }
}
