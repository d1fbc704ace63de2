/*
 * Adds sites to the user's custom site list, either from a web page shown in a WebView or from a
 * native title and URL form. The page calls back into the activity through a JavaScript bridge
 * registered as androidtojs. Each bridge method first checks that the current page belongs to the
 * portal host before it adds a site, returns category IDs or opens a link. Both paths share the
 * in-memory websites list, loaded from the site database after the views are set up, which
 * enforces a 24-entry cap and a duplicate check before NavigateDao writes anything. Back
 * navigation from portal subpages returns to the home page instead of closing the screen.
 */
package com.jalvaza.navigate.url;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.NavigateItem;
import unnamed.NavigateDao;
import unnamed.SdkUtil;
import unnamed.ToastUtil;
import unnamed.AppConfig;

public class Url_AddUrlActivity extends BaseActivity implements View.OnClickListener{

	private WebView webView ;
	private LinearLayout addUrlLayout;
	ProgressBar progressBar;
	private ImageView backButton;
	private Button confirmButton;
	private EditText titleEdit , urlEdit;
	
	private String homeUrl ="http://portal.example/x5";
	
	/**
	 * Holds the custom sites already stored, filled by loadWebsites; both add paths read its size
	 * for the 24-entry cap and append new entries so later duplicate checks see them.
	 */
	List websites;
	SQLiteDatabase listDatabase, websiteDatabase;
	
	/**
	 * Set to this activity in onCreate; the bridge methods use it for toasts, DAO access and
	 * intents.
	 */
	Context context =null ;
	
	/**
	 * Last URL followed through a link inside the WebView, tested by both back handlers. It stays
	 * empty until the first link is followed, so back closes the screen until then.
	 */
	String currentUrl = "";
	
	/**
	 * URL of the page that most recently started loading, written on the UI thread in
	 * onPageStarted and read by bridge methods, which the WebView runs on a background thread;
	 * volatile makes the latest write visible there.
	 */
	private volatile String pageUrl = "";
	
	/**
	 * Gates every bridge call: true for bundled asset pages and for http or https pages whose host
	 * equals homeUrl's host, compared ignoring case. A page on another host, a URL without a host,
	 * or any other scheme gives false.
	 */
	private boolean isPortalPage(){
		String url = pageUrl;
		if(url == null){
			return false;
		}
		if(url.startsWith("file:///android_asset/")){
			return true;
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
		return host.equalsIgnoreCase(Uri.parse(homeUrl).getHost());
	}


	/**
	 * Bridge object exposed to page scripts as androidtojs; every method checks isPortalPage
	 * first, so pages from other hosts get a no-op or an empty result.
	 */
	final class getUrlData {
		
		/**
        *增加网址到网址库
        */
        @JavascriptInterface
        public int add_web(String name,String url,String img,String classId){
        	// Returns 1 when the site was stored, whether inserted or updated, and 0 when any step
        	// rejects it: the portal check, the cap, an empty field or an exception.
        	int b = 0;
			if(!isPortalPage()){
				return b;
			}
			try{

				// Cap of 24 sites, counting everything loaded by loadWebsites plus the sites added
				// while this screen is open.
				if(websites.size() >= 24){
					Toast.makeText(context, "亲不能再添加了...", Toast.LENGTH_SHORT).show();
				}else{
					NavigateItem info = new NavigateItem();
					String str = name;
					if(str == null || str.equals("")){
						Toast.makeText(context, "网站名称不能为空", Toast.LENGTH_SHORT).show();
					}else{
						info.name = name;
						str = url;
						if(str == null || str.equals("")){
							Toast.makeText(context, "网站url不能为空", Toast.LENGTH_SHORT).show();
						}else{
							if(str.startsWith("http://") || str.startsWith("https://")){
								info.url = url;
							}else{
								info.url = "http://" + url;
							}
							
							info.img = img;
							// Web-added entries are marked selected and hidden, and they keep the
							// image and class ID supplied by the page.
							info.selected = true;
							info.hidden = true;
							info.classId= classId;
							
							// A site with the same name and URL already in the list is updated in
							// the database instead of inserted, and still reports success and
							// returns 1; isDuplicate has already cleared hidden on the list's
							// copy.
							if(isDuplicate(info)){
								Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
								
								NavigateDao.getInstance(context).updateCustomUrl(websiteDatabase, info);
								
								b = 1;
							}else{
								// The new site is written first and then appended to the list, so
								// the cap and the duplicate check count it on later calls.
								NavigateDao.getInstance(context).insertCustomUrl(websiteDatabase, info);
								
								websites.add(info);
								
								
								Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
								b=1;
							}
						}
					}
				}

			} catch (Exception e) {
				// Exceptions are logged and swallowed; b is still 0 unless the store step
				// completed.
				e.printStackTrace();
				Log.i("addweb", e.toString());
			}
			return b;
		}
		
		/**
        *获取当前网址库分类ID
        */
		@JavascriptInterface
		public String get_add_list(){
			// Non-portal pages get an empty string instead of the class IDs read from the list
			// database.
			if(!isPortalPage()){
				return "";
			}
			return  NavigateDao.getInstance(context).getCustomUrlClassIds(listDatabase);
		}
		
		 /***************跳转web页面*************/
		@JavascriptInterface
		public void go_url(String url) {
			if(url == null || !isPortalPage()){
				return;
			}
			Intent intent = new Intent(context,CPWebViewActivity.class);
			// Joins the shared query parameters with ? when the URL has no query yet and with &
			// otherwise, so an existing query such as a=1 becomes a=1& followed by the parameters.
			if(url.indexOf("?") ==-1){
				intent.setData(Uri.parse(url+"?"+ ApiUrls.commonParams+ApiUrls.vtSuffix));
			}else{
				intent.setData(Uri.parse(url+"&"+ ApiUrls.commonParams+ApiUrls.vtSuffix));
			}
			startActivity(intent);
			
		}
	}
	
	/**
	 * Linear search by exact name and URL equality. On a match it also sets hidden to false on the
	 * stored list entry, a side effect both add paths trigger before deciding whether to insert.
	 */
	private boolean isDuplicate(NavigateItem info){
		boolean duplicate = false;
		
		for(int i=0; i<websites.size(); i++){
			NavigateItem site = (NavigateItem) websites.get(i);
			
			if(site.name.equals(info.name) && site.url.equals(info.url)){
				site.hidden = false;
				duplicate = true;
				break;
			}
		}
		
		return duplicate;
	}
	
	/**
	 * Rebuilds websites from two DAO queries on the site database: the query with argument 3
	 * first, then the one without. Null or empty results are skipped. websiteDatabase must already
	 * be open, which onCreate ensures by calling this last.
	 */
	private void loadWebsites(){
		websites = new ArrayList();
		
		List customSites = NavigateDao.getInstance(this).getCustomUrls(websiteDatabase, 3);
		if(customSites != null && customSites.size() > 0){
			websites.addAll(customSites);
		}
		
		customSites = NavigateDao.getInstance(this).getCustomUrls(websiteDatabase);
		if(customSites != null && customSites.size() > 0){
			websites.addAll(customSites);
		}
	}
	
	private void initViews(){
		
		backButton = (ImageView) findViewById(R.id.addurl_back_btn);
		confirmButton = (Button) findViewById(R.id.btn_ok);
		titleEdit = (EditText) findViewById(R.id.title);
		urlEdit = (EditText) findViewById(R.id.url);
		
		// Hardware acceleration is requested only on SDK 14 and later.
		if (SdkUtil.sdkVersion >= 14) {
			getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		progressBar = (ProgressBar) findViewById(R.id.progresbar);
		
		webView = (WebView) findViewById(R.id.addurl_webview);
		addUrlLayout = (LinearLayout) findViewById(R.id.addurl_ll);
		
		webView.setScrollBarStyle(0);
		webView.setVerticalScrollBarEnabled(false);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setSupportZoom(true);
		settings.setRenderPriority(RenderPriority.HIGH);

		// Plugins and file access are enabled on the same SDK 14 threshold.
		if (SdkUtil.sdkVersion >= 14) {
			settings.setPluginState(PluginState.ON);
			settings.setAllowFileAccess(true);

		}

		// When networkTypeNone is not -1 the page is always fetched fresh; otherwise cached copies
		// are preferred. The same test picks the start page at the end of this method.
		if (ApiUrls.networkTypeNone != -1) {

			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// Registered before any loadUrl call, so the first page loaded already sees the bridge.
		webView.addJavascriptInterface(new getUrlData(), "androidtojs");
		


		String ua = settings.getUserAgentString();
		// The user-agent suffix is built once and cached in the shared ApiUrls.selectedCategory
		// for reuse by later screens. AppConfig's device and app info are initialized first if any
		// needed field is still null, and the fields are joined with | after a fixed prefix.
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
		
		// The suffix is appended to the WebView's default user agent rather than replacing it.
		settings.setUserAgentString(ua + ApiUrls.selectedCategory);

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every followed link is recorded for back handling and loaded in this same
				// WebView instead of handing it to another app.
				currentUrl = url;
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Updating pageUrl here makes the bridge's host check apply to the page whose
				// scripts are now running.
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
		
		// With network, the portal home page is shown and the native form hidden. Without network,
		// the form is shown above a bundled asset page, which isPortalPage also accepts.
		if (ApiUrls.networkTypeNone != -1) {
			
			addUrlLayout.setVisibility(View.GONE);
			webView.loadUrl(homeUrl);
			
		} else {
			addUrlLayout.setVisibility(View.VISIBLE);
			webView.loadUrl("file:///android_asset/addurl/index.htm");
		}
		
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addurl_back_btn:
			// Back from a portal list, add, search or topic page returns to the home page; for
			// example, currentUrl set to homeUrl followed by /list/7 matches the /list test. Any
			// other URL, including the empty start value, closes the screen.
			if (currentUrl.contains(homeUrl + "/list")
					|| currentUrl.contains(homeUrl + "/addurl")
					|| currentUrl.contains(homeUrl + "/search")
					|| currentUrl.contains("http://portal.example/topic")) {
				webView.loadUrl(homeUrl);
				currentUrl = homeUrl;
			} else {
				finish();
			}
			break;
			
		case R.id.btn_ok:
			if(websites.size() >= 24){
				ToastUtil.showShortToast(this, "亲不能再添加了...");
			}else{
				NavigateItem info = new NavigateItem();
				String str = titleEdit.getText().toString().trim();

				if(str == null || str.equals("")){
					ToastUtil.showShortToast(this, "网站名称不能为空");
				}else{
					info.name = str;
					
					str = urlEdit.getText().toString().trim();
					
					if(str == null || str.equals("")){
						ToastUtil.showShortToast(this, "网站url不能为空");
					}else{
						if(str.startsWith("http://") || str.startsWith("https://")){
							info.url = str;
						}else{
							info.url = "http://" + str;
						}
						
						info.img = "";
						// Form entries get no image, a drawable resource ID as priority, and
						// hidden set; unlike web entries, they are not marked selected.
						info.priority = R.drawable.jalvaza;
						info.hidden = true;
						// Unlike add_web, a duplicate here is only reported and nothing is
						// written.
						if(isDuplicate(info)){
							ToastUtil.showShortToast(context, "已经存在");
						}else{
							websites.add(info);
							NavigateDao.getInstance(this).insertCustomUrl(websiteDatabase, info);
							// Result code 200 tells the caller that a site was added during this
							// visit.
							setResult(200);
							ToastUtil.showShortToast(this, "添加成功");
						}
					}
				}
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.url_add_weview);
		
		context = this;
		
		initViews();
		
		// The databases open after initViews and before loadWebsites, which queries
		// websiteDatabase.
		listDatabase = NavigateDao.getInstance(this).getDatabase(1);
		websiteDatabase= NavigateDao.getInstance(this).getDatabase(0);
		
		
		bindListeners();
		loadWebsites();	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same rule as the on-screen back button; returning true consumes the back key in both
			// branches, while other keys go to the superclass.
			if (currentUrl.contains(homeUrl + "/list")
					|| currentUrl.contains(homeUrl + "/addurl")
					|| currentUrl.contains(homeUrl + "/search")
					|| currentUrl.contains("http://portal.example/topic")) {
				webView.loadUrl(homeUrl);
				currentUrl = homeUrl;
			} else {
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
		// The shared network flag is reset to false every time this screen comes to the
		// foreground.
		ApiUrls.isNetworkAvailable = false ;
	}

	
}
