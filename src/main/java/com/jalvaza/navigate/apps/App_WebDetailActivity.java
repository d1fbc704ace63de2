/*
 * Shows the app held in ApiUrls.selectedApp in a WebView that loads a bundled HTML page, and
 * drives a single button that downloads, installs or opens that app depending on its appStatus.
 * The page reads the resource id through the AppDetail JavaScript bridge. onStart matches the
 * status against the download registry and sets the button label, and the button's click handler
 * changes the status and starts intents. The back key and the return view step back through
 * WebView history before leaving.
 */
package com.jalvaza.navigate.apps;

import android.content.Context;
import android.content.Intent;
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

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.news.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.ApiUrls;
import unnamed.AppDownloadManager;
import unnamed.AppResourceHelper;
import unnamed.AppStorageDirs;
import unnamed.DataRegistry;
import unnamed.FragmentCallbacks;
import unnamed.SdkUtil;
import unnamed.ToastUtil;

import android.view.WindowManager;
public class App_WebDetailActivity extends BaseFragmentActivity implements FragmentCallbacks {

	AppResource appResource = null;
	WebView webView;
	Button downloadButton;
	Context context;
	private String detailUrl;
	private WebSettings webSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = App_WebDetailActivity.this;
		// With no selected app, no layout or listeners are set, and onStart returns early because
		// appResource stays null.
		if (ApiUrls.selectedApp != null) {
			appResource = ApiUrls.selectedApp;
			detailUrl = "file:///android_asset/" + "details" + "/" + "app.html";
			setContentView(R.layout.app_web_detail);
			webView = (WebView) findViewById(R.id.app_detail_webview);
			
            if (SdkUtil.sdkVersion>= 14) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }		
			downloadButton = (Button) findViewById(R.id.download_btn);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setVerticalScrollBarEnabled(false);
			webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSaveFormData(false);
			webSettings.setSavePassword(false);
			webSettings.setSupportZoom(true);
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			if (SdkUtil.sdkVersion >= 14) {
				webSettings.setPluginState(WebSettings.PluginState.ON);
		   		webSettings.setAllowFileAccess(true);
			}
								
				if (ApiUrls.networkTypeNone != -1) {
					webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				}else{ 
					webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
			
			String ua = webView.getSettings().getUserAgentString();
	
			 // selectedCategory is appended to the stock user agent. When it is unset, it is first
			 // built from version, channel and client ids, and it stays set on the static field
			 // for later screens.
			 if (ApiUrls.selectedCategory == null) {
				 ApiUrls.selectedCategory = "Navigate_Version_" + AppConfig.version + "_" + AppConfig.channelId + "_" + AppConfig.clientId;
			}
			 webSettings.setUserAgentString(ua + ApiUrls.selectedCategory);

			// Registered before loadUrl so that the page's scripts can find the AppDetail object
			// when they first run.
			webView.addJavascriptInterface(new GetUrlData(), "AppDetail");
			webView.loadUrl(detailUrl);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Only bundled asset URLs without ".." load in this view. Any other non-null
					// URL goes to an external viewer, and returning true stops the WebView from
					// loading it itself. A failed launch, such as no app handling the scheme, is
					// only logged.
					if (url != null && url.startsWith("file:///android_asset/") && !url.contains("..")) {
						view.loadUrl(url);
					} else if (url != null) {
						try {
							Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							browse.addCategory(Intent.CATEGORY_BROWSABLE);
							context.startActivity(browse);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return true;
				}

				public void onPageFinished(WebView view, String url) {
				}

				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				}
			});
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
				}
			});
			findViewById(R.id.game_detail_return).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Jumps straight to the first history entry: at index 3, goBackOrForward(-3)
					// lands on index 0, and at index 1 a single goBack does the same. The activity
					// finishes only when there is no history left.
					if (webView.canGoBack()) {
						WebBackForwardList currentList = webView.copyBackForwardList();
						int forwardIndex = currentList.getCurrentIndex();
						if (forwardIndex > 1) {
							webView.goBackOrForward(0 - forwardIndex);
						} else {
							webView.goBack();// 返回前一个页面
						}
					} else {
						finish();
					}
				}
			});

			downloadButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Status 0 starts a download and sets 3, which falls to the default case, so
					// later clicks do nothing until onStart or other code changes the status.
					switch (appResource.appStatus) {
					case 0:
						AppDownloadManager downRessourceManager = new AppDownloadManager(App_WebDetailActivity.this, App_WebDetailActivity.this, 4);
						downRessourceManager.startDownload(appResource);
						appResource.appStatus = 3;
						downloadButton.setText(context.getResources().getString(R.string.down_downloading));
						break;
					case 5:
						File apkFile = null;
						try {
							// The APK is expected at the download directory plus the package name
							// plus ".apk". A missing or zero-length file gives a toast instead of
							// an install.
							apkFile =new  File(AppStorageDirs.getDownloadDir()+"/"+appResource.appPackName+".apk");
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						if(apkFile.exists()&&apkFile.length()>0)
						{
							Intent install = AppResourceHelper.createInstallIntent(apkFile);
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(install);
						}else {
							ToastUtil.showShortToast(context, "无法安装");
						}
						
						break;
					case 6:
						// The app is launched only when its package is installed; otherwise the
						// click does nothing. A failure while building or starting the launch
						// intent shows a toast.
						if (AppResourceHelper.isInstalled(context, appResource.appPackName)) {
							try {
								Intent launch = AppResourceHelper.createLaunchIntent(appResource.appPackName,AppResourceHelper.getLauncherActivityName(context, appResource.appPackName));
								context.startActivity(launch);
							} catch (Exception e) {
								ToastUtil.showShortToast(context, "此应用无法打开");
							}
						}

						break;
					default:
						break;

					}
				}
			});
		}
	}

	/**
	 * Exposed to the page as AppDetail. getParams joins the resource id with two fixed tokens; for
	 * example, id 42 gives "42,myapp,screenshot".
	 */
	final class GetUrlData {
		@JavascriptInterface
		public String getParams() {
			return appResource.resourceId + "," + "myapp" + "," + "screenshot";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Makes the same history jump as the return view. The key is consumed only while the
		// WebView can go back; otherwise it is passed to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {

			WebBackForwardList currentList = webView.copyBackForwardList();
			int forwardIndex = currentList.getCurrentIndex();
			if (forwardIndex > 1) {
				webView.goBackOrForward(0 - forwardIndex);
			} else {
				webView.goBack();// 返回前一个页面
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ApiUrls.isNetworkAvailable = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (appResource == null) {
			return;
		}
		// An app with status 0 whose package name is already in DataRegistry.resourceList is
		// marked 3, so its button shows the downloading label instead of offering another
		// download.
		if (appResource.appStatus == 0) {
			for (AppResource downloadAppResource : (ArrayList<AppResource>) DataRegistry.resourceList) {
				if (downloadAppResource.appPackName.equals(appResource.appPackName)) {
					appResource.appStatus = 3;

				}
			}

		}
		// Status 0, 5 and 6 each get their own label, and 1, 3 and 4 share the downloading label.
		// Any other value leaves the button text unchanged.
		switch (appResource.appStatus) {
		case 0:
			downloadButton.setText(context.getResources().getString(R.string.down_download));
			break;
		case 5:
			downloadButton.setText(context.getResources().getString(R.string.down_anzhuang));
			break;
		case 6:
			downloadButton.setText(context.getResources().getString(R.string.down_dakai));
			break;
		case 1:
		case 3:
		case 4:
			downloadButton.setText(context.getResources().getString(R.string.down_downloading));
			break;
		default:
			break;

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onTaskStart() {

	}

	@Override
	public void onTaskFinish() {

	}

	@Override
	public void handleMessage(Message message) {
	}

}
