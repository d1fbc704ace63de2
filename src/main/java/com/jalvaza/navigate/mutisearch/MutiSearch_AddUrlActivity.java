/*
 * Hosts a WebView on a catalog page whose script can add sites to the user's custom navigation
 * list through a JavaScript bridge registered as "androidtojs". onCreate builds the views and
 * starts loading the page before it opens the two NavigateDao databases and fills urlList from the
 * favorites database. Both the bridge and the OK button rely on that in-memory list for the
 * 24-entry cap and for duplicate checks. pageUrl, set when each page starts loading, restricts
 * every bridge call to pages on the home host and scheme, while currentUrl, set on link clicks,
 * drives back navigation.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ApiUrls;
import unnamed.NavigateDao;
import unnamed.NavigateItem;
import unnamed.SdkUtil;
import unnamed.ToastUtil;

import android.view.WindowManager;
public class MutiSearch_AddUrlActivity extends BaseActivity implements OnClickListener {

	/**
	 * In-memory copy of the saved custom entries plus those added here; its size enforces the
	 * 24-item cap and findDuplicate scans it.
	 */
	List urlList;
	private WebView webView;
	private EditText titleEdit, urlEdit;
	private TextView infoText;
	ProgressBar progressBar;
	private ImageView infoIcon;
	private ImageView backButton;
	SQLiteDatabase recentDb;
	SQLiteDatabase favoritesDb;
	private String homeUrl = "http://navhome.example/x5/list/catalog_id/435/c/1";
	Context context = null;
	/**
	 * Only shouldOverrideUrlLoading and the back handling update this, so it stays empty until the
	 * first link click and a back press before then simply finishes.
	 */
	String currentUrl = "";
	/**
	 * Written on the UI thread in onPageStarted and read by the bridge methods, which WebView runs
	 * on a background thread, hence volatile.
	 */
	private volatile String pageUrl = "";

	/**
	 * Returns true only when the page now loading has homeUrl's host (case-insensitive) and
	 * scheme. Paths are ignored, so any page on that host passes, while the same host over another
	 * scheme fails. A null or empty pageUrl, as before the first page starts, gives false.
	 */
	private boolean isHomeSitePage() {
		String url = pageUrl;
		if (url == null || url.length() == 0)
			return false;
		Uri page = Uri.parse(url);
		Uri home = Uri.parse(homeUrl);
		String host = page.getHost();
		return host != null && host.equalsIgnoreCase(home.getHost()) && home.getScheme().equalsIgnoreCase(page.getScheme());
	}

	/**
	 * Linear scan for an entry whose name and url are exactly equal (case-sensitive, no trimming),
	 * so a url differing only by a trailing slash is not a duplicate. As a side effect the
	 * matching list entry's hidden flag is cleared.
	 */
	private boolean findDuplicate(NavigateItem item) {
		boolean hasSame = false;
		NavigateItem itemTemp;
		for (int k = 0; k < urlList.size(); k++) {
			itemTemp = (NavigateItem) urlList.get(k);
			if (itemTemp.name.equals(item.name) && itemTemp.url.equals(item.url)) {
				hasSame = true;
				itemTemp.hidden = false;
				break;
			}
		}
		return hasSame;
	}

	/**
	 * Rebuilt from scratch by concatenating two DAO queries on the favorites database, in order; a
	 * null or empty result adds nothing. favoritesDb must already be set, which is why onCreate
	 * calls this last.
	 */
	private void loadUrlList() {
		urlList = new ArrayList();
		List list = NavigateDao.getInstance(this).loadCustomUrls(favoritesDb, 0);
		if ((list != null) && (list.size() > 0))
			urlList.addAll(list);
		List list2 = NavigateDao.getInstance(this).getCustomUrls(favoritesDb);
		if ((list2 != null) && (list2.size() > 0))
			urlList.addAll(list2);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.addurl_back_btn);
		titleEdit = (EditText) findViewById(R.id.title);
		urlEdit = (EditText) findViewById(R.id.url);
		infoText = (TextView) findViewById(R.id.textView_info);
		infoIcon = (ImageView) findViewById(R.id.imageView_info);
		if (SdkUtil.sdkVersion >= 14) {
			// hardware acceleration
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		progressBar = ((ProgressBar) findViewById(R.id.progresbar));
		webView = ((WebView) findViewById(R.id.addurl_webview));
		this.webView.setScrollBarStyle(0);
		this.webView.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);

		if (SdkUtil.sdkVersion >= 14) {
			webSettings.setPluginState(PluginState.ON);
			webSettings.setAllowFileAccess(true);
		}

		// The same network test at the end of this method decides whether to load the page or show
		// the offline info views instead.
		if (ApiUrls.networkTypeNone != -1)
			webSettings.setCacheMode(2);
		else
			webSettings.setCacheMode(1);
		// Each method of getUrlData checks isHomeSitePage before acting, so scripts on other hosts
		// get no effect.
		webView.addJavascriptInterface(new getUrlData(this), "androidtojs");
		String str = webSettings.getUserAgentString();
		// build the user agent suffix once from the device info
		if (ApiUrls.selectedCategory == null) {
			StringBuffer info = new StringBuffer();
			if ((AppConfig.imei == null) || (AppConfig.deviceModel == null)) {
				AppConfig.initDeviceInfo(this);
			}

			if ((AppConfig.channelId == null) || (AppConfig.version == null)) {
				AppConfig.initAppInfo(this);
			}

			// The suffix has the form |3GDH-version|model|channel|imei|vtSuffix and is kept in the
			// static ApiUrls.selectedCategory, so later instances reuse it. The AppConfig init
			// calls run only when the fields they fill are still null.
			ApiUrls.selectedCategory = info.append("|").append("3GDH-").append(AppConfig.version).append("|")
					.append(AppConfig.deviceModel).append("|").append(AppConfig.channelId).append("|")
					.append(AppConfig.imei).append("|").append(ApiUrls.vtSuffix).toString();
		}
		Log.i("lyz8", "ua:" + str + ApiUrls.selectedCategory);
		// The suffix is appended to the WebView's default user agent rather than replacing it.
		webSettings.setUserAgentString(str + ApiUrls.selectedCategory);
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Recorded at page start, so bridge calls are checked against the most recently
				// started page.
				pageUrl = url;
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView and remembered for the back logic;
				// returning true stops the default handling.
				currentUrl = url;
				view.loadUrl(url);
				return true;
			}
		});
		this.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap favicon) {
				super.onReceivedIcon(view, favicon);
			}
		});
		// With no known network the WebView is hidden and only the info text and icon show, so no
		// page loads and no bridge call can happen.
		if (ApiUrls.networkTypeNone != -1) {
			this.infoText.setVisibility(View.GONE);
			this.infoIcon.setVisibility(View.GONE);
			this.webView.loadUrl(homeUrl);
		} else {
			this.infoText.setVisibility(View.VISIBLE);
			this.infoIcon.setVisibility(View.VISIBLE);
			this.webView.setVisibility(View.GONE);
		}
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addurl_back_btn: {
			// inside the site's sub pages go back to the home page, otherwise close
			if (currentUrl.contains(homeUrl + "/list") || currentUrl.contains(homeUrl + "/addurl") || currentUrl.contains(homeUrl + "/search") || currentUrl.contains("http://navhome.example/topic")) {
				webView.loadUrl(homeUrl);
				// homeUrl itself contains none of the sub-page prefixes, so after this reset a
				// second back press finishes the activity.
				currentUrl = homeUrl;
			} else {
				finish();
			}
		}
			break;
		case R.id.btn_ok: {
			// The cap counts the entries from both DAO queries plus those added during this
			// session.
			if (urlList.size() >= 24) {
				ToastUtil.showShortToast(this, "亲不能再添加了...");
				return;
			}
			String name = titleEdit.getText().toString().trim();
			String urlStr = "";
			NavigateItem item = new NavigateItem();
			if ((name == null) || (name.equals(""))) {
				ToastUtil.showShortToast(this, "网站名称不能为空");
				return;
			}
			item.name = name;
			urlStr = urlEdit.getText().toString().trim();
			if ((urlStr == null) || (urlStr.equals(""))) {
				ToastUtil.showShortToast(this, "网站url不能为空");
				return;
			}
			item.url = (urlStr.startsWith("http://") || urlStr.startsWith("https://") ? urlStr : "http://" + urlStr);
			item.img = "";
			item.priority = R.drawable.jalvaza;
			item.hidden = true;
			if (findDuplicate(item)) {
				ToastUtil.showShortToast(context, "已经存在");
				return;
			}
			urlList.add(item);
			NavigateDao.getInstance(this).saveCustomUrl(favoritesDb, item);
			// Result code 200 tells the caller an entry was saved.
			setResult(200);
			ToastUtil.showShortToast(this, "添加成功");
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutisearch_add_weview);
		context = MutiSearch_AddUrlActivity.this;
		initViews();
		recentDb = NavigateDao.getInstance(this).getDatabase(1);
		favoritesDb = NavigateDao.getInstance(this).getDatabase(0);
		setListeners();
		loadUrlList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Mirrors the back button: sub-pages return to homeUrl and anything else finishes.
		// Returning true below consumes the key so the default back action does not also run.
		case KeyEvent.KEYCODE_BACK: {
			if (currentUrl.contains(homeUrl + "/list") || currentUrl.contains(homeUrl + "/addurl") || currentUrl.contains(homeUrl + "/search") || currentUrl.contains("http://navhome.example/topic")) {
				webView.loadUrl(homeUrl);
				currentUrl = homeUrl;
			} else {
				finish();
			}
		}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Bridge object handed to the WebView; it reaches the activity's state through the stored
	 * reference.
	 */
	final class getUrlData {
		final MutiSearch_AddUrlActivity activity;

		getUrlData(MutiSearch_AddUrlActivity addUrlActivity) {
			activity = addUrlActivity;
		}

		/**
		 * Returns 1 when the entry is saved, or when it already exists and is updated through
		 * updateCustomUrl3 instead of inserted. Returns 0 when the page is off the home site, the
		 * cap is reached, a field is empty, or an exception is thrown. Unlike the OK button, it
		 * stores a weburl without a scheme unchanged.
		 */
		@JavascriptInterface
		public int add_web(String name, String weburl, String icon, String appid) {
			int i = 0;
			if (!activity.isHomeSitePage())
				return 0;
			Log.i("lyz8", "name:" + name + "-->weburl:" + weburl + "-->icon:" + icon + "-->appid:" + appid);
			try {
				if (activity.urlList.size() >= 24) {
					Toast.makeText(activity.context, "亲不能再添加了...", Toast.LENGTH_SHORT).show();
					return 0;
				}
				NavigateItem item = new NavigateItem();
				if ((name == null) || (name.equals(""))) {
					Toast.makeText(activity.context, "网站名称不能为空", Toast.LENGTH_SHORT).show();
					return 0;
				}
				item.name = name;
				if ((weburl == null) || (weburl.equals(""))) {
					Toast.makeText(activity.context, "网站url不能为空", Toast.LENGTH_SHORT).show();
					return 0;
				}
				item.url = (weburl.startsWith("http://") || weburl.startsWith("https://") ? weburl : new StringBuilder("" + weburl).toString());
				item.img = icon;
				item.selected = true;
				item.hidden = true;
				item.classId = appid;
				if (activity.findDuplicate(item)) {
					Toast.makeText(activity.context, "添加成功", Toast.LENGTH_SHORT).show();
					NavigateDao.getInstance(activity.context).updateCustomUrl3(activity.favoritesDb, item);
					return 1;
				}
				NavigateDao.getInstance(activity.context).saveCustomUrl(activity.favoritesDb, item);
				// Saved to the database before joining urlList, so if saving throws, the list
				// stays unchanged and 0 is returned.
				activity.urlList.add(item);
				Toast.makeText(activity.context, "添加成功", Toast.LENGTH_SHORT).show();
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("addweb", e.toString());
			}
			return i;
		}

		@JavascriptInterface
		public String get_add_list() {
			if (!activity.isHomeSitePage())
				return "";
			return NavigateDao.getInstance(activity.context).getCustomUrlMultiSearchClassIds(activity.recentDb);
		}

		@JavascriptInterface
		public void go_url(String weburl) {
			if (!activity.isHomeSitePage())
				return;
			Log.i("lyz8", "url:" + weburl);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			if (weburl.indexOf("?") == -1) {
				intent.setData(Uri.parse(weburl + "?" + ApiUrls.commonParams + ApiUrls.vtSuffix));
			} else {
				intent.setData(Uri.parse(weburl + "&" + ApiUrls.commonParams + ApiUrls.vtSuffix));
			}
			activity.startActivity(intent);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		ApiUrls.isNetworkAvailable = false;
	}
}
