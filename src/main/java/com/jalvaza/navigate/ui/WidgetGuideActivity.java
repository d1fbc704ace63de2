/*
 * Shows a guide page in a WebView, or answers a shortcut-creation request by returning and
 * broadcasting a shortcut to itself. The WebView's user agent gets a suffix built once from
 * AppConfig fields and cached in ApiUrls.selectedCategory. With no network, the activity hides the
 * WebView and shows a no-network view instead of loading. On stop and destroy it sets
 * ApiUrls.isNetworkAvailable, in part from the isIconsLoaded flag that SettingActivity keeps.
 */
package com.jalvaza.navigate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.view.NoNetworkShow;

import unnamed.ApiUrls;
import unnamed.WidgetGuideChromeClient;
import unnamed.WidgetGuideWebViewClient;
import unnamed.AppConfig;

public class WidgetGuideActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private WebView webView;
	private ProgressBar progressBar;
	private String guideUrl = "http://navigate.example/default/guide";
	private String comeFlag;
private NoNetworkShow noNetworkView;

	/**
	 * Exposes the private progress bar to code that holds the activity.
	 */
	public static ProgressBar getProgressBar(WidgetGuideActivity activity) {
		return activity.progressBar;
	}

	/**
	 * Must run after setContentView; it sets up only the views and settings, and onCreate does the
	 * loading.
	 */
	private void initWebView() {
		backButton = (ImageView) findViewById(R.id.gudie_back_btn);
		progressBar = (ProgressBar) findViewById(R.id.gudie_progresbar);
		webView = (WebView) findViewById(R.id.gudie_webview);
		noNetworkView = (NoNetworkShow) findViewById(R.id.gudie_nonetwork);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		//设置可以用双缩放
		settings.setSupportZoom(true);
		//设置缓存
		if(ApiUrls.networkTypeNone != -1)settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		else settings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		//在UA后缀加上相关参数信息
		String defalutUA = settings.getUserAgentString();
		// The suffix is built only once per process, so later changes to vtSuffix or AppConfig do
		// not reach it. It is a literal prefix plus version, model, channel, imei and vtSuffix,
		// joined by '|'.
		if(ApiUrls.selectedCategory == null){
			StringBuffer suffixBuffer = new StringBuffer();
			// Fills in the device and app fields before they are read, so the suffix does not pick
			// up their null values.
			if(AppConfig.imei == null || AppConfig.deviceModel == null) { AppConfig.initDeviceInfo(this);} 
			if(AppConfig.channelId == null || AppConfig.version == null) { AppConfig.initAppInfo(this);} 
			ApiUrls.selectedCategory = suffixBuffer.append("|3GDH-").append(AppConfig.version).append("|")
									.append(AppConfig.deviceModel).append("|").append(AppConfig.channelId).append("|")
									.append(AppConfig.imei).append("|").append(ApiUrls.vtSuffix).toString();
		}
		defalutUA = defalutUA+ApiUrls.selectedCategory;
		settings.setUserAgentString(defalutUA);
		webView.setWebViewClient(new WidgetGuideWebViewClient(this));
		webView.setWebChromeClient(new WidgetGuideChromeClient(this));
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gudie_back_btn:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Answers the request with a shortcut that points back at this activity, also broadcast as
		// an install-shortcut intent, then finishes without setting a layout.
		if ("android.intent.action.CREATE_SHORTCUT".equals(getIntent()
				.getAction())) {
			Intent shortcutIntent = new Intent();

			shortcutIntent.setClass(getApplicationContext(),
					WidgetGuideActivity.class);

			Intent intent = new Intent();
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra(
					Intent.EXTRA_SHORTCUT_NAME,
					getResources().getString(
							R.string.widget_shortcut_name));
			intent.putExtra(
					Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(this,
							R.drawable.widget_shortcut_icon));
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			setResult(RESULT_OK, intent);
			sendBroadcast(intent);
			finish();
		} else {
			setContentView(R.layout.widget_guide);
			//隐藏蒙版
			ApiUrls.isNetworkAvailable = false;
			// A non-null extra overrides the shared vtSuffix before initWebView reads it into the
			// suffix.
			String vtSuffix = getIntent().getStringExtra("NAVIGATE_VT");
			comeFlag = getIntent().getStringExtra("comeflag");
			if(vtSuffix != null) ApiUrls.vtSuffix = vtSuffix;
			initWebView();
			bindListeners();
			
			// No request is made without a network; the page is not loaded later when the network
			// returns.
			if (ApiUrls.networkTypeNone != -1) {
				webView.loadUrl(guideUrl);
			}else {
				noNetworkView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isNetworkAvailable ends up as the inverse of isIconsLoaded: false while SettingActivity
		// is alive, true otherwise.
		if(ApiUrls.isIconsLoaded) ApiUrls.isNetworkAvailable = false;
		else ApiUrls.isNetworkAvailable = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The flag ends up true on stop whatever comeFlag holds; comeFlag is then cleared.
		if(!"main".equals(comeFlag))ApiUrls.isNetworkAvailable = true;
		else ApiUrls.isNetworkAvailable = true;
		comeFlag = "";
	}
}
