/*
 * Shows a second-level site page in a WebView, built from an ID, a display name and a version
 * extra taken from the launching intent. The page URL is the base address followed by the ID, /vt/
 * and the last character of the version extra, loaded once during setup. A JavaScript bridge lets
 * pages on the base URL's host open links in CPWebViewActivity with the shared query parameters
 * appended. Back walks the WebView history before closing the screen.
 */
package com.jalvaza.navigate.url;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.ui.BaseActivity;
import com.jalvaza.navigate.view.NoNetworkShow;

import unnamed.ApiUrls;
import unnamed.NavigateDao;
import unnamed.SdkUtil;
import unnamed.AppConfig;

/**
 * 二级网址页面
 *
 */
public class Url_SecondWebViewActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView ;
	ProgressBar progressBar;
	private ImageView backButton;
	private TextView titleView;
	private String websiteId ="";
	private String websiteName ="";
	
	private String versionSuffix = "";
	
	/**
	 * Shown in place of the WebView when no network is reported.
	 */
	private NoNetworkShow noNetworkView;
	
	/**
	 * Only a prefix until initWebView appends the ID and version. Its host stays the same, so
	 * isPortalPage can still compare against it afterwards.
	 */
	private String baseUrl ="http://portal.example/class/Sub5Client/id/";
	
	private SQLiteDatabase listDatabase, database;
	
	Context context =null ;
	
	/**
	 * Written on the UI thread when a page starts loading, and read by bridge calls on the
	 * WebView's background thread.
	 */
	private volatile String pageUrl = "";
	
	/**
	 * Same host check as on the add screen but with no exception for bundled assets: only http or
	 * https pages whose host equals baseUrl's host, ignoring case, pass.
	 */
	private boolean isPortalPage(){
		String url = pageUrl;
		if(url == null){
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if(scheme == null || host == null){
			return false;
		}
		if(!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")){
			return false;
		}
		return host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
	}
	
	private void initWebView(){
		backButton = (ImageView) findViewById(R.id.url_second_back_btn);
		titleView = (TextView) findViewById(R.id.url_second_tv);
		titleView.setText(websiteName);
		
		progressBar = (ProgressBar) findViewById(R.id.url_second_progresbar);
		if (SdkUtil.sdkVersion >= 14) {
			getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		webView = (WebView) findViewById(R.id.url_second_webview);
		noNetworkView = (NoNetworkShow) findViewById(R.id.addurl_nonetwork);
		webView.setScrollBarStyle(0);
		webView.setVerticalScrollBarEnabled(false);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setSupportZoom(true);
		
		//本地存储
		settings.setDatabaseEnabled(true);
		// DOM storage and the web database are kept in the app-private database directory.
		settings.setDatabasePath(getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath());
		settings.setDomStorageEnabled(true);
		
		settings.setRenderPriority(RenderPriority.HIGH);

		if (SdkUtil.sdkVersion >= 14) {
			settings.setPluginState(PluginState.ON);
			settings.setAllowFileAccess(true);

		}

		// Without network the WebView is hidden behind noNetworkView, yet the page is still loaded
		// below it with cache preferred over network.
		if (ApiUrls.networkTypeNone != -1) {

			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setVisibility(View.VISIBLE);
			noNetworkView.setVisibility(View.GONE);
			
		} else {
			webView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		// Registered before the loadUrl at the end of this method, so the first page sees the
		// bridge.
		webView.addJavascriptInterface(new getUrlData(), "androidtojs");
		

		String ua = webView.getSettings().getUserAgentString();
		// Builds the user-agent suffix only if no screen has cached it yet; the result is shared
		// through ApiUrls.selectedCategory.
		if(ApiUrls.selectedCategory == null){
			StringBuffer selectedCategory = new StringBuffer();
			if (AppConfig.imei == null || AppConfig.deviceModel == null) {
				AppConfig.initDeviceInfo(this);
			}
			if (AppConfig.channelId == null || AppConfig.version == null) {
				AppConfig.initAppInfo(this);
			}
			
			selectedCategory.append("|3GDH-").append(AppConfig.version).append("|").
			append(AppConfig.deviceModel).append("|").
			append(AppConfig.channelId).append("|").
			append(AppConfig.imei).append("|").
			append(ApiUrls.vtSuffix);
			
			ApiUrls.selectedCategory= selectedCategory.toString();
		}
		
		settings.setUserAgentString(ua + ApiUrls.selectedCategory);
		

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links stay inside this WebView, building the history that the back handlers
				// walk.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pageUrl = url;
				progressBar.setVisibility(View.VISIBLE);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}
		});
		
		// For id 15 and versionSuffix 2, this appends 15/vt/2 to the prefix. Because baseUrl
		// itself is extended, this method must run only once per activity.
		baseUrl = baseUrl.concat(websiteId).concat("/vt/").concat(versionSuffix);
		
		webView.loadUrl(baseUrl);
	}
	
	
	
	private void bindListeners(){
		backButton.setOnClickListener(this);
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.url_second_back_btn:
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.url_secondweview);
		
		Intent mIntent = this.getIntent();
		if (mIntent != null) {
			// A missing extra leaves the empty default in place.
			String websiteUrl = mIntent.getStringExtra("id");
			
			if(websiteUrl!= null){
				websiteId =websiteUrl;
			}
			
			 websiteUrl = mIntent.getStringExtra("name");
			
			if(websiteUrl!= null ){
				websiteName = websiteUrl ;
			}
			
			
			  websiteUrl = mIntent.getStringExtra("vt");
			
			if(websiteUrl!= null ){
				// Only the final character of the vt extra is kept, so v3 becomes 3.
				versionSuffix = websiteUrl.substring(websiteUrl.length() -1, websiteUrl.length());
			}
			
			// context and the extras are set before initWebView, which uses the name for the
			// title, the ID and suffix for the URL, and context inside the bridge.
			context = this;
			
			initWebView();
			
			listDatabase = NavigateDao.getInstance(this).getDatabase(1);
			database= NavigateDao.getInstance(this).getDatabase(0);
			
			bindListeners();
			
		}

		
		
	}
	
	

	final class getUrlData {
		/***************跳转web页面*************/
		@JavascriptInterface
		public void go_url(String url) {
			// Calls from pages off the base host, or with a null URL, are ignored. Otherwise ? or
			// & joins the shared parameters, depending on whether the URL already has a query.
			if(url!=null && isPortalPage()){
			Intent intent = new Intent(context,CPWebViewActivity.class);
			if(url.indexOf("?") ==-1){
				intent.setData(Uri.parse(url+"?"+ ApiUrls.commonParams+ApiUrls.vtSuffix));
			}else{
				intent.setData(Uri.parse(url+"&"+ ApiUrls.commonParams+ApiUrls.vtSuffix));
			}
			startActivity(intent);
			}
		}
	}


	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back walks the WebView history first and closes the screen only when there is none;
			// the key is consumed either way.
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared network flag is reset to false whenever this screen resumes.
		ApiUrls.isNetworkAvailable = false ;
	}

	
}
