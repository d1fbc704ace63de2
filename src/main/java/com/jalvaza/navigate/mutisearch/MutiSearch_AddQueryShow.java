/*
 * Shows a catalog page in a WebView and exposes a JavaScript bridge named "androidtojs". Through
 * it the page can add a site to the shared AppState.customUrls list and the database, read saved
 * query class ids, or open a URL with an ACTION_VIEW intent. onCreate opens database 1 for reads
 * and database 0 for writes before initWebView, because the bridge methods use both. onPageStarted
 * records each page's URL in currentPageUrl, and add_web and go_url act only while that URL has
 * homeUrl's scheme and host. When ApiUrls.networkTypeNone is -1, nothing is loaded and an info
 * image and text are shown instead.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.ui.BaseActivity;

import unnamed.ApiUrls;
import unnamed.AppState;
import unnamed.NavigateItem;
import unnamed.NavigateDao;
import unnamed.SdkUtil;
import unnamed.AppConfig;

/**
 * 多网查询显示界面
 */
public class MutiSearch_AddQueryShow extends BaseActivity implements
		View.OnClickListener {

	Context context;
	private ImageView backButton;
	private WebView webView;
	private ImageView infoImage;
	private TextView infoText;
	ProgressBar progressBar;
	/**
	 * Built once, when the field is initialised. If an AppConfig value is still null at that
	 * moment, it appears as the text "null" in the query string, because initDeviceInfo and
	 * initAppInfo only run later in initWebView.
	 */
	private String homeUrl = "http://portal.example/x5/index/catalog_id/27?&channelId="+AppConfig.channelId+"&imei="+AppConfig.imei+"&version="+AppConfig.version+ApiUrls.vtSuffix;
	SQLiteDatabase listDatabase;
	SQLiteDatabase writeDatabase;
	/**
	 * Written by onPageStarted on the UI thread and read by bridge methods, which WebView calls on
	 * its own background thread.
	 */
	private volatile String currentPageUrl;

	private boolean isHomeOrigin() {
		String page = currentPageUrl;
		if (page == null) {
			return false;
		}
		Uri pageUri = Uri.parse(page);
		Uri homeUri = Uri.parse(homeUrl);
		return homeUri.getHost() != null
				&& homeUri.getHost().equalsIgnoreCase(pageUri.getHost())
				&& homeUri.getScheme().equalsIgnoreCase(pageUri.getScheme());
	}

	/**
	 * A linear scan in which a match needs both name and url to be equal, so the same url saved
	 * under another name counts as new.
	 */
	private boolean containsSite(NavigateItem site) {
		for (int i = 0; i < AppState.customUrls.size(); i++) {
			NavigateItem item = (NavigateItem) AppState.customUrls.get(i);
			if (item.name.equals(site.name) && item.url.equals(site.url)) {
				return true;
			}
		}
		return false;
	}
	
	//初始化webView
	private void initWebView() {
		infoText = (TextView) findViewById(R.id.textView_info);
		infoImage = (ImageView) findViewById(R.id.imageView_info);
		backButton = (ImageView) findViewById(R.id.addurl_back_btn);
		progressBar = (ProgressBar) findViewById(R.id.progresbar);
		webView = (WebView) findViewById(R.id.addurl_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		if (SdkUtil.sdkVersion >= 14) {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setSupportZoom(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		if (SdkUtil.sdkVersion >= 14) {
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setAllowFileAccess(true);
		}
		// Loads skip the cache unless networkTypeNone is -1; in that case cached content is
		// preferred.
		if (ApiUrls.networkTypeNone != -1) {
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.addJavascriptInterface(new getUrlData(this), "androidtojs");
		String ua = webView.getSettings().getUserAgentString();

		//拼接UserAgent后缀
		if (ApiUrls.selectedCategory == null) {
			StringBuffer category = new StringBuffer();
			if (AppConfig.imei == null || AppConfig.deviceModel == null) {
				AppConfig.initDeviceInfo(this);
			}
			if (AppConfig.channelId == null || AppConfig.version == null) {
				AppConfig.initAppInfo(this);
			}
			category.append("|3GDH-").append(AppConfig.version).append("|");
			category.append(AppConfig.deviceModel).append("|");
			category.append(AppConfig.channelId).append("|");
			category.append(AppConfig.imei).append("|");
			category.append(ApiUrls.vtSuffix);
			ApiUrls.selectedCategory = category.toString();
		}
		ua += ApiUrls.selectedCategory;
		settings.setUserAgentString(ua);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				currentPageUrl = url;
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView webView, int newProgress) {
				progressBar.setProgress(newProgress);
				super.onProgressChanged(webView, newProgress);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}
		});
		//把添加查询首页地址传递进来
		if (ApiUrls.networkTypeNone != -1) {
			infoText.setVisibility(View.GONE);
			infoImage.setVisibility(View.GONE);
			// Set before loadUrl so the origin check passes even before onPageStarted fires.
			currentPageUrl = homeUrl;
			webView.loadUrl(homeUrl);
		} else {
			infoText.setVisibility(View.VISIBLE);
			infoImage.setVisibility(View.VISIBLE);
		}

	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addurl_back_btn:
			// Result code 201 is set on every click, whether the WebView goes back a page or the
			// activity finishes.
			this.setResult(201); 				
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mutisearchaddurl);

		context = this;
		listDatabase = NavigateDao.getInstance(this).getDatabase(1);
		writeDatabase = NavigateDao.getInstance(this).getDatabase(0);

		initWebView();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and never reaches super; every other key is delegated
		// and returns super's result.
		boolean handled = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (webView.canGoBack())
				webView.goBack();
			else
				this.finish();
			break;
		}
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ApiUrls.isNetworkAvailable = false;
	}

	/**
	 * 供网页中的js调用
	 */
	static final class getUrlData {
		/**
		 * Holds the activity so bridge calls can reach its databases, context and origin check.
		 */
		final MutiSearch_AddQueryShow outer;

		getUrlData(MutiSearch_AddQueryShow MutiSearch_AddQueryShow) {
			this.outer = MutiSearch_AddQueryShow;
		}

		@JavascriptInterface
		public int add_web(String name, String url, String img,String classid) {
			if (!this.outer.isHomeOrigin()) {
				return 0;
			}
			System.out.println("icon = " + img);
			if (AppState.customUrls.size() >= 24) {
				Toast.makeText(this.outer.context, "亲不能再添加了...",
						Toast.LENGTH_SHORT).show();
				return 0;
			}
			NavigateItem tempUrl = new NavigateItem();
			if (name == null || name.equals("")) {
				Toast.makeText(this.outer.context, "网站名称不能为空",
						Toast.LENGTH_SHORT).show();
				return 0;
			}
			tempUrl.name = name;
			if (url == null || url.equals("")) {
				Toast.makeText(this.outer.context, "网站url不能为空",
						Toast.LENGTH_SHORT).show();
				return 0;
			}
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				tempUrl.url = "http://" + url;
			} else {
				tempUrl.url = url;
			}
			tempUrl.img = img;
			tempUrl.classId = classid;
			tempUrl.selected = true;
			tempUrl.hidden = true;
			tempUrl.classId=(classid);
			if (this.outer.containsSite(tempUrl)) {
				Toast.makeText(this.outer.context, "已经存在",
						Toast.LENGTH_SHORT).show();
				return 0;
			}
			// The in-memory list and database 0 are both updated, so AppState.customUrls and the
			// stored rows stay in step.
			AppState.customUrls.add(tempUrl);
			NavigateDao.getInstance(this.outer.context).insertCustomUrl2(
					this.outer.writeDatabase, tempUrl);
			Toast.makeText(this.outer.context, "添加成功",
					Toast.LENGTH_SHORT).show();
			return 1;
		}
		
		@JavascriptInterface
		public String get_add_list(){
			// Returns the class ids from database 1 exactly as getMsCustomQueryClassIds gives
			// them.
			String classIds = NavigateDao.getInstance(this.outer.context).getMsCustomQueryClassIds(this.outer.listDatabase);
			return classIds;
		}
		
		/**
		 * 对url进行跳转
		 */
		@JavascriptInterface
		public void go_url(String url){
			if (!this.outer.isHomeOrigin()) {
				return;
			}
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri
					.parse(url + "?" + "&from=nquery"
							+ ApiUrls.commonParams + ApiUrls.vtSuffix);
			intent.setData(content_url);
			this.outer.startActivity(intent);
		}
		
	}
}
