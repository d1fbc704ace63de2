/*
 * Lets the user pick websites on a portal page shown in a WebView, or on a bundled asset page, and
 * also add one by hand with title and url fields. Entries go into the shared
 * NavigateData.oftenUrls list, capped at 12, and into the database through NavigateDao. The page's
 * JavaScript calls back through the androidtojs interface. Every such call first checks
 * isPortalPage, which reads the url the WebViewClient recorded when the latest load started. The
 * back key walks WebView history before it closes the screen.
 */
package com.jalvaza.navigate.ui;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.OftenUrlNavigateInfo;

import unnamed.AppConfig;
import unnamed.ApiUrls;
import unnamed.NavigateData;
import unnamed.NavigateDao;

public class AddUrlWebViewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private Button okButton;
    private EditText titleInput;
    private EditText urlInput;
    private LinearLayout webLayout;
    private WebView webView;
    private String homeUrl = "http://portal.example/x5";
    SQLiteDatabase readDb;
    SQLiteDatabase writeDb;
    Context context = null;
    ProgressBar progressBar;
    /**
     * volatile because onPageStarted writes it on the UI thread, while the JavascriptInterface
     * methods that read it through isPortalPage are called on a WebView background thread.
     */
    private volatile String currentPageUrl;

    // Whether the page currently shown is the portal page or the bundled offline page
    private boolean isPortalPage() {
        // Before any page has started loading, the url is null and every JavaScript call is
        // refused.
        String url = this.currentPageUrl;
        if (url == null) {
            return false;
        }
        // Any bundled asset url passes on its prefix alone.
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }
        // Any other url passes only with an http or https scheme and a host equal, ignoring case,
        // to homeUrl's host. Path and port are not compared, so another page on the same host
        // passes, while an ftp url on that host does not.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String homeHost = Uri.parse(this.homeUrl).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(homeHost);
    }

    // Whether an entry with the same name and url is already added; that entry is marked as not custom
    private static boolean containsUrl(OftenUrlNavigateInfo info) {
        boolean bool = false;
        // Linear scan in which the first name-and-url match wins. As a side effect the stored
        // entry's isCustom is cleared, even when the caller only wanted to check.
        for (int i = 0; i < NavigateData.oftenUrls.size(); i++) {
            OftenUrlNavigateInfo addedInfo = (OftenUrlNavigateInfo) NavigateData.oftenUrls.get(i);
            if ((addedInfo.name.equals(info.name)) && (addedInfo.url.equals(info.url))) {
                addedInfo.isCustom = false;
                bool = true;
                break;
            }
        }
        return bool;
    }

    @Override
    public final void handleMessage(Message message) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_website_item_layout: {
                ImageView imageView = (ImageView) view.findViewById(R.id.selected_url_icon);
                OftenUrlNavigateInfo tagInfo = (OftenUrlNavigateInfo) imageView.getTag();
                if (tagInfo == null) {
                    return;
                }

                // For an entry already added, the database row is deleted by name and the icon
                // hidden; the list itself is not changed here.
                if (containsUrl(tagInfo)) {
                    NavigateDao.getInstance(this).deleteOftenUrl(this.writeDb, tagInfo.name);
                    imageView.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "取消添加成功", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Adding stops at 12 entries, and only after the remove path has been tried.
                if (NavigateData.oftenUrls.size() >= 12) {
                    Toast.makeText(this, "亲不能再添加了...", Toast.LENGTH_SHORT).show();
                    return;
                }
                imageView.setVisibility(View.VISIBLE);
                tagInfo.isAdd = true;
                tagInfo.isCustom = true;
                NavigateDao.getInstance(this).insertOftenUrl(this.writeDb, tagInfo);
                NavigateData.oftenUrls.add(tagInfo);
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                return;
            }
            case R.id.addurl_back_btn:
                setResult(201);
                finish();
                return;
            case R.id.btn_ok: {
                // The cap is checked before the fields are read.
                if (NavigateData.oftenUrls.size() >= 12) {
                    Toast.makeText(this, "亲不能再添加了...", Toast.LENGTH_SHORT).show();
                    return;
                }
                OftenUrlNavigateInfo newInfo = new OftenUrlNavigateInfo();
                String urltitle = this.titleInput.getText().toString().trim();
                if ((urltitle == null) || (urltitle.equals(""))) {
                    Toast.makeText(this, "网站名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    newInfo.name = urltitle;

                    String urlSite = this.urlInput.getText().toString().trim();
                    if ((urlSite == null) || (urlSite.equals(""))) {
                        Toast.makeText(this, "网站url不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if ((urlSite.startsWith("http://")) || (urlSite.startsWith("https://"))) {
                        newInfo.url = urlSite;
                    } else {
                        urlSite = "http://" + urlSite;
                        newInfo.url = urlSite;
                    }

                    newInfo.img = "";
                    newInfo.iconId = R.drawable.jalvaza;
                    newInfo.isCustom = true;
                    if (containsUrl(newInfo)) {
                        Toast.makeText(this.context, "已经存在", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        NavigateData.oftenUrls.add(newInfo);
                        NavigateDao.getInstance(this).insertOftenUrl(this.writeDb, newInfo);
                        // Result 200 is set but the activity stays open, so several sites can be
                        // added in one visit; the entry goes into both the list and the database.
                        setResult(200);
                        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.url_add_weview);
        context = this;
        this.backButton = ((ImageView) findViewById(R.id.addurl_back_btn));
        this.okButton = ((Button) findViewById(R.id.btn_ok));
        this.titleInput = ((EditText) findViewById(R.id.title));
        this.urlInput = ((EditText) findViewById(R.id.url));
        this.progressBar = ((ProgressBar) findViewById(R.id.progresbar));
        this.webView = ((WebView) findViewById(R.id.addurl_webview));
        this.webLayout = ((LinearLayout) findViewById(R.id.addurl_ll));
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = this.webView.getSettings();
        // JavaScript has to be on for the androidtojs bridge; saving form data and passwords is
        // turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        // Cache mode 2 is LOAD_NO_CACHE and 1 is LOAD_CACHE_ELSE_NETWORK. The choice uses the same
        // networkTypeNone test that later picks which page loads.
        if (ApiUrls.networkTypeNone != -1) {
            webSettings.setCacheMode(2);
        } else {
            webSettings.setCacheMode(1);
        }

        // The page reaches add_web, get_add_list and go_url under the name androidtojs.
        this.webView.addJavascriptInterface(new AddUrlWebViewActivity.getUrlData(this), "androidtojs");
        String userAgent = this.webView.getSettings().getUserAgentString();
        // The suffix is built once and cached in AppConfig for later use; device and app info are
        // loaded first if they are missing. It is "|3GDH-" plus the version, followed by model,
        // channel, imei and vtSuffix, each after a "|", and it is added to the WebView's default
        // agent.
        if (AppConfig.userAgentSuffix == null) {
            StringBuffer buffer = new StringBuffer();
            if ((AppConfig.imei == null) || (AppConfig.deviceModel == null))
                AppConfig.initDeviceInfo(this);


            if ((AppConfig.channelId == null) || (AppConfig.version == null))
                AppConfig.initAppInfo(this);

            AppConfig.userAgentSuffix = buffer.append("|3GDH-").append(AppConfig.version).append("|").append(AppConfig.deviceModel).append("|").append(AppConfig.channelId).append("|").append(AppConfig.imei).append("|").append(ApiUrls.vtSuffix).toString();
        }
        String fullUserAgent = userAgent + AppConfig.userAgentSuffix;
        webSettings.setUserAgentString(fullUserAgent);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                AddUrlWebViewActivity.this.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The url is recorded here, at load start, so isPortalPage judges the page that is
                // loading.
                AddUrlWebViewActivity.this.currentPageUrl = url;
                AddUrlWebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this WebView instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                AddUrlWebViewActivity.this.progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        });
        // Loads homeUrl with webLayout hidden, or the bundled index.htm with webLayout shown,
        // using the same networkTypeNone test as the cache mode.
        if (ApiUrls.networkTypeNone != -1) {
            this.webLayout.setVisibility(View.GONE);
            this.webView.loadUrl(this.homeUrl);
        } else {
            webLayout.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/addurl/index.htm");
        }
        readDb = NavigateDao.getInstance(this).getDatabase(1);
        writeDb = NavigateDao.getInstance(this).getDatabase(0);
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            default:
                return super.onKeyDown(keyCode, event);
            // On the back key, result 200 is set first. If the current index is above 1,
            // goBackOrForward(-index) jumps straight to the first entry, so index 3 moves by -3 to
            // index 0. At index 1 a plain goBack reaches the same place. With no history the
            // activity finishes.
            case 4:
                setResult(200);
                if (this.webView.canGoBack()) {
                    WebBackForwardList backForwardList = this.webView.copyBackForwardList();
                    if (backForwardList.getCurrentIndex() > 1) {
                        this.webView.goBackOrForward(0 - backForwardList.getCurrentIndex());
                        return true;
                    }
                    this.webView.goBack();
                    return true;
                }
                finish();
                // After finish the event still goes to super.onKeyDown.
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared inBackground flag is cleared every time this screen comes to the front.
        AppConfig.inBackground = false;
    }

    // Interface exposed to the page's JavaScript as "androidtojs"
    final class getUrlData
    {
        /**
         * Held so the bridge can reach the context, the databases and isPortalPage.
         */
        final AddUrlWebViewActivity activity;

        getUrlData(AddUrlWebViewActivity activity)
        {
          this.activity = activity;
        }

        @JavascriptInterface
        public final int add_web(String title, String url, String img, String classId)
        {
          boolean flag = false;
          // When the page is not the portal the call returns 0 and does nothing.
          if (!activity.isPortalPage()) {
              return 0;
          }
          System.out.println((new StringBuilder("icon = ")).append(img).toString());
          
          // With a full list the call shows a toast and returns 0.
          if(NavigateData.oftenUrls.size() >= 12) {
              Toast.makeText(activity.context, "\u4EB2\u4E0D\u80FD\u518D\u6DFB\u52A0\u4E86...", Toast.LENGTH_SHORT).show();
          } else {
	          OftenUrlNavigateInfo info = new OftenUrlNavigateInfo();
	          if(title == null || title.equals("")) {
	              Toast.makeText(activity.context, "\u7F51\u7AD9\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
	          } else {
	
	              info.name = title;
	
	              if(url == null || url.equals("")) {
	                  Toast.makeText(activity.context, "\u7F51\u7AD9url\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
	              } else {
	                  if(url.startsWith("http://") || url.startsWith("https://")) {
	                      info.url = url;
	                  } else {
	                      url = (new StringBuilder("http://")).append(url).toString();
	                      info.url = url;
	                  }
	
	                  info.img = img;
	                  info.isAdd = true;
	                  info.isCustom = true;
	                  info.classId = classId;
	                  // If the name and url match an existing entry, its row is updated with the
	                  // new img and classId; otherwise the entry is inserted and appended. Both
	                  // paths report success.
	                  if(containsUrl(info)) {
	                      Toast.makeText(activity.context, "\u6DFB\u52A0\u6210\u529F", Toast.LENGTH_SHORT).show();
	                      NavigateDao.getInstance(activity.context).updateOftenUrl(activity.writeDb, info);
	                  } else {
	                      NavigateDao.getInstance(activity.context).insertOftenUrl(activity.writeDb, info);
	                      NavigateData.oftenUrls.add(info);
	                      Toast.makeText(activity.context, "\u6DFB\u52A0\u6210\u529F", Toast.LENGTH_SHORT).show();
	                  }
	                  flag = true;
	              }
	          }
          }
	
	        // Returns 1 when the entry was inserted or updated, and 0 when it was rejected.
	        return flag?1:0;
        }

        @JavascriptInterface
        public final String get_add_list()
          {
              // Returns null unless the page is the portal; otherwise returns the class-id string
              // the DAO builds from the custom entries.
              if (!activity.isPortalPage()) {
                  return null;
              }
              NavigateDao.getInstance(activity.context);
              return NavigateDao.getInstance(activity.context).getCustomUrlClassIds(activity.readDb);
          }

        @JavascriptInterface
        public final void go_url(String url)
          {
              // Refused unless the page is the portal; otherwise the url is opened with
              // ACTION_VIEW in whatever app handles it. startActivity throws
              // ActivityNotFoundException when no app does.
              if (!activity.isPortalPage()) {
                  return;
              }
              Intent intent = new Intent();
              intent.setAction("android.intent.action.VIEW");
              Uri uri = Uri.parse(url);
              intent.setData(uri);
              activity.startActivity(intent);
          }
    }
}
