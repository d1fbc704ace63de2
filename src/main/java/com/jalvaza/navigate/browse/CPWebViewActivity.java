/*
 * Hosts an in-app WebView browser that opens the URL in the launching Intent's data, and finishes
 * at once if that URL is neither http(s) nor a packaged asset. onCreate inflates the page and menu
 * layouts. initViews then configures the WebView, its clients and a custom user agent;
 * applySettings restores the saved brightness, image-blocking and full-screen choices;
 * bindListeners sends every control to the shared onClick switch. Display state lives in static
 * ApiUrls fields and is saved in the "sys_parameter" preference group. Leaving through the back or
 * home controls saves the back/forward list as history and may broadcast "disc.show".
 */
package com.jalvaza.navigate.browse;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.Url;
import com.jalvaza.navigate.ui.BaseActivity;
import com.jalvaza.navigate.view.NoNetworkShow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.BrightnessDialog;
import unnamed.NavigateDao;
import unnamed.PreferenceUtil;
import unnamed.SdkUtil;
import unnamed.SlideMenu;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 内置网页浏览界面。
 */
public class CPWebViewActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Chooses the user-agent tag in initViews: true appends "|3gbrowse-", false appends "|3GDH-".
	 * It is read from the "browse" Intent extra, which defaults to false.
	 */
	private boolean browseFlag;

	private InputMethodManager inputMethodManager;
	ImageView fullscreenImg;
	private SeekBar brightnessSeekBar;
	private BrightnessDialog brightnessDialog;

	private TextView orientationText;
	private TextView imageToggleText;
	private TextView fullscreenText;

	private ImageView backImg;
	private ImageView forwardImg;
	private ImageView homeImg;
	private ImageView refreshImg;
	private ImageView menuImg;

	EditText searchEdit;
	Button goButton;
	ImageView deleteButton;

	ProgressBar progressBar;
	WebView webView;
	NoNetworkShow noNetworkView;
	/**
	 * Set in onCreate only when the Intent data passes isLoadableUrl; a null value makes initViews
	 * finish the activity instead of loading anything.
	 */
	private String initialUrl;
	private String pageName;
	private RelativeLayout menuBar;
	private LinearLayout contentLayout;
	RelativeLayout titleBar;
	LinearLayout bottomBar;

	private List historyList = new ArrayList();
	/**
	 * Taken from the "disc_cehua" extra and may be null, hence the null checks before equals. On
	 * the exit paths below, exactly "true" sends a "disc.show" broadcast.
	 */
	String discFlag = "";
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private HomeKeyEventBroadCastReceiver homeKeyReceiver;
	Window window;
	Context context;
	/**
	 * For message 1001 it makes the same address-or-search decision as loadUrlOrSearch on msg.obj,
	 * but without the button-label check or the network-view refresh.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				String target = msg.obj.toString();
				hideKeyboard();
				if (target != null) {
					Matcher matcher = Pattern.compile(
							"[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)",
							Pattern.CASE_INSENSITIVE).matcher(target);

					if (StringUtil.isEmpty(target) || !matcher.find()) {
						try {
							target = ApiUrls.searchUrl + "bd" + "&k="
									+ URLEncoder.encode(target, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else if (!target.startsWith("http://")
							&& !target.startsWith("https://")) {
						target = "http://" + target;
					}
					webView.loadUrl(target);
				}
			}
		}
	};
	/**
	 * Opened once in onCreate through NavigateDao and shared by saveHistory and the bookmark
	 * branch of onClick.
	 */
	private SQLiteDatabase database;
	/**
	 * 是否自动加载
	 */
	private boolean autoReload = true;
	/**
	 * 图片半透明值
	 */
	private int fullAlpha = 255;
	/**
	 * 102 is 40% of the full opacity of 255; updateNavButtons uses it to grey out the forward
	 * button when there is nothing ahead.
	 */
	private int dimAlpha = 102;
	/**
	 * Set true when the full-screen overlay image is tapped and the bars are shown for a while;
	 * the WebView touch listener hides the bars on the next touch and clears it again.
	 */
	boolean fullscreenHidden = false;

	/**
	 * The go button's current label picks the action: "进入" loads the typed text, and "取消" abandons
	 * editing and puts the page title back in the box.
	 */
	private void loadUrlOrSearch(String target) {
		String btnMsg = goButton.getText().toString().trim();
		if (btnMsg != null) {
			if (btnMsg.equals("进入")) {
				updateNetworkState();
				hideKeyboard();
				if (target != null) {
					// find() searches anywhere in the text, so any run of non-slash characters
					// followed by a dot and one of these suffixes, in any letter case, counts as
					// an address.
					Matcher matcher = Pattern.compile(
							"[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)",
							Pattern.CASE_INSENSITIVE).matcher(target);

					if (StringUtil.isEmpty(target) || !matcher.find()) {
						try {
							target = ApiUrls.searchUrl + "bd" + "&k="
									+ URLEncoder.encode(target, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else if (!target.startsWith("http://")
							&& !target.startsWith("https://")) {
						target = "http://" + target;
					}
					webView.loadUrl(target);
				}
			} else if (btnMsg.equals("取消")) {
				updateNetworkState();
				goButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				hideKeyboard();
				searchEdit.clearFocus();
				searchEdit.setCursorVisible(false);
				if (webView.getTitle() != null) {
					searchEdit.setText(webView.getTitle());
				}
			}
		}
	}

	/**
	 * Reads saved values into the shared ApiUrls fields and then applies them: "blockNetworkImage"
	 * goes to isLinksLoaded and "isFullScreen" to isRefreshing. It uses window, windowParams and
	 * the bars, which initViews sets, so onCreate must call it after initViews.
	 */
	private void applySettings() {
		ApiUrls.startPage = (Integer) PreferenceUtil.get(context,
				"sys_parameter", "rotation", 1);
		ApiUrls.currentBrightness = (Integer) PreferenceUtil.get(context,
				"sys_parameter", "currentBrightness", ApiUrls.currentBrightness);
		ApiUrls.isLinksLoaded = (Boolean) PreferenceUtil.get(context,
				"sys_parameter", "blockNetworkImage", false);
		ApiUrls.isRefreshing = (Boolean) PreferenceUtil.get(context,
				"sys_parameter", "isFullScreen", false);
		// -1 means no saved brightness, which leaves the window at the system level; otherwise a
		// saved 55 becomes screenBrightness 0.55.
		if (ApiUrls.currentBrightness != -1) {
			windowParams.screenBrightness = ApiUrls.currentBrightness / 100.0f;
			window.setAttributes(windowParams);
		}
		applyFullscreen();
		applyImageSetting();
	}

	android.view.WindowManager.LayoutParams windowParams;

	/**
	 * Must run after setContentView because it looks up views from both layouts; menuBar has to be
	 * assigned first, since three menu labels are found inside it.
	 */
	private void initViews() {
		window = getWindow();
		windowParams = window.getAttributes();
		orientationText = (TextView) menuBar.findViewById(R.id.text_menu_item_3);
		imageToggleText = (TextView) menuBar.findViewById(R.id.text_menu_item_4);
		fullscreenText = (TextView) menuBar.findViewById(R.id.text_menu_item_23);

		fullscreenImg = (ImageView) findViewById(R.id.browse_fullscreen_img);
		// The overlay image is shown only in full-screen mode, as the way to bring the bars back.
		if (!ApiUrls.isRefreshing)
			fullscreenImg.setVisibility(View.GONE);

		titleBar = (RelativeLayout) findViewById(R.id.browse_title_Rl);
		bottomBar = (LinearLayout) findViewById(R.id.url_browse_bottom);
		contentLayout = (LinearLayout) findViewById(R.id.browse_content_ll);
		backImg = (ImageView) findViewById(R.id.browse_back_img);

		forwardImg = (ImageView) findViewById(R.id.browse_forward_img);
		backImg.setAlpha(180);
		homeImg = (ImageView) findViewById(R.id.browse_home_img);
		refreshImg = (ImageView) findViewById(R.id.browse_refresh_img);
		menuImg = (ImageView) findViewById(R.id.browse_menu_img);

		searchEdit = (EditText) findViewById(R.id.browse_search_edit);
		searchEdit.clearFocus();
		searchEdit.setCursorVisible(false);

		goButton = (Button) findViewById(R.id.browse_go_btn);
		deleteButton = (ImageView) findViewById(R.id.browse_delete_btn);

		progressBar = (ProgressBar) findViewById(R.id.url_second_progresbar);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (SdkUtil.sdkVersion >= 14) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		webView = (WebView) findViewById(R.id.url_second_webview);

		// On each touch-down this undoes a temporary bar reveal from full-screen mode and closes
		// the popup menu. Returning false leaves the event to the WebView, so scrolling and links
		// still work.
		webView.setOnTouchListener(new View.OnTouchListener() {

			private VelocityTracker mVelocityTracker;

			public boolean onTouch(View v, MotionEvent event) {
				if (mVelocityTracker == null) {
					mVelocityTracker = VelocityTracker.obtain();
				}
				mVelocityTracker.addMovement(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (fullscreenHidden) {
						titleBar.setVisibility(View.GONE);
						bottomBar.setVisibility(View.GONE);
						fullscreenImg.setVisibility(View.VISIBLE);
						fullscreenHidden = false;
					}
					dismissPopup();
					break;
				}
				return false;
			}
		});

		webView.setDownloadListener(new MyWebViewDownLoadListener());

		noNetworkView = (NoNetworkShow) findViewById(R.id.addurl_nonetwork);
		// 0 is SCROLLBARS_INSIDE_OVERLAY.
		webView.setScrollBarStyle(0);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);

		settings.setDefaultTextEncodingName("utf-8");
		webView.getSettings().setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		webView.setInitialScale(100);

		// The app cache goes to a private directory named after the package; the web databases and
		// the geolocation database share a separate private "database" directory.
		settings.setAppCachePath(getDir(getApplication().getPackageName(),
				Context.MODE_PRIVATE).getAbsolutePath());
		settings.setAppCacheEnabled(true);

		String databasePath = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(databasePath);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(databasePath);

		settings.setDomStorageEnabled(true);

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		webView.getSettings().setDefaultTextEncodingName("utf-8");
		if (SdkUtil.sdkVersion >= 14) {
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setAllowFileAccess(true);
		}
		// 优先使用缓存，无缓存时从网络加载
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Throughout this class, ApiUrls.networkTypeNone equal to -1 means there is no network,
		// and the WebView is swapped for the no-network view.
		if (ApiUrls.networkTypeNone != -1) {
			webView.setVisibility(View.VISIBLE);
			noNetworkView.setVisibility(View.GONE);
		} else {
			webView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		}
		// On API 17 and later a getUrlData instance is exposed to page scripts under the name
		// "androidtojs".
		if (SdkUtil.sdkVersion >= 17) {
			webView.addJavascriptInterface(new getUrlData(), "androidtojs");
		}
		String str = webView.getSettings().getUserAgentString();
		StringBuffer uaBuffer = new StringBuffer();
		StringBuffer uaBuffer1 = new StringBuffer();
		// Device and app info are loaded the first time any of them is missing, because the user
		// agent below joins them together.
		if (AppConfig.imei == null || AppConfig.deviceModel == null)
			AppConfig.initDeviceInfo(this);

		if (AppConfig.channelId == null || AppConfig.version == null)
			AppConfig.initAppInfo(this);

		if (browseFlag)
			uaBuffer1.append("|3gbrowse-");
		else {
			uaBuffer1.append("|3GDH-");
		}
		uaBuffer1.append(AppConfig.version).append("|").append(AppConfig.deviceModel)
				.append("|").append(AppConfig.channelId).append("|").append(AppConfig.imei)
				.append("|").append(ApiUrls.vtSuffix);
		// The resulting user agent is the WebView default followed by
		// "|3GDH-<version>|<model>|<channel>|<imei>|<vtSuffix>" or the "|3gbrowse-" form; a value
		// still null appears as the text "null".
		uaBuffer.append(str).append(uaBuffer1.toString());
		String ua = uaBuffer.toString();
		settings.setUserAgentString(ua);
		webView.setWebViewClient(new WebViewClient() {
			// Only URLs containing one of the two listed substrings stay in this WebView. Every
			// other navigation goes to an external ACTION_VIEW handler and is cancelled here by
			// returning true, even when no app can handle it and the exception is only printed.
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				if (!(url.toLowerCase().contains("taobao")) && !(url.toLowerCase().contains("tmall"))) {
					Intent openBrowser = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						startActivity(openBrowser);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				autoReload = true;
				ApiUrls.isNetworkAvailable = false;
				updateNetworkState();
				progressBar.setVisibility(View.VISIBLE);
				searchEdit.setText(webView.getTitle() + "         加载中..."
						);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				WebBackForwardList mWebBackForwardList = view
					    .copyBackForwardList();
				WebHistoryItem mWebHistoryItem = mWebBackForwardList.getCurrentItem();
				mWebHistoryItem.getTitle();
				if (webView.getUrl().equals("file:///android_asset/index.html")) {
					searchEdit.setText("");
				} else {
					searchEdit.setText(mWebHistoryItem.getTitle());
				}
				searchEdit.setCursorVisible(false);
				hideKeyboard();
				searchEdit.clearFocus();
				searchEdit.setSelected(false);
				updateNavButtons();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The first error while autoReload is true reloads the failing URL once. A later
				// error stops loading and shows the packaged failure page, with a toast added when
				// there is no network.
				if (autoReload) {
					autoReload = false;
					view.loadUrl(failingUrl);
				} else {
					view.stopLoading();
					view.loadUrl("file:///android_asset/loadfail.html");
					if (ApiUrls.networkTypeNone == -1) {
						Toast
								.makeText(CPWebViewActivity.this, "你的网站连接失败,请检查网络",
										Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The primary and secondary progress both get the same value, from 0 to 100.
				progressBar.setProgress(newProgress);
				progressBar.setSecondaryProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (view.getUrl().equals("file:///android_asset/index.html")) {
					searchEdit.setText("");
				} else {
					searchEdit.setText(title);
				}
				hideKeyboard();
			}
		});
		// Without a loadable initial URL the activity closes at once; when discFlag is "true" it
		// also sends "disc.show".
		if (initialUrl != null)
			webView.loadUrl(initialUrl);
		// 默认加载webview 如无初始url 是关闭窗口
		else {
			finish();
			if (discFlag != null)
				if (discFlag.equals("true")) {
					Intent intent = new Intent();
					intent.setAction("disc.show");
					sendBroadcast(intent);
					ApiUrls.isNetworkAvailable = true;
				}
		}
	}

	// 后退前进按钮状态判断
	final void updateNavButtons() {
		// Back always stays fully opaque, because the back action either goes back or leaves the
		// screen. Forward is full only when entries exist after the current one: with size 3 and
		// current index 1, index 2 is below 3, so forward is full. At index 2, index 3 equals the
		// size and forward is dimmed; an empty list also dims it.
		WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
		int size = mWebBackForwardList.getSize();
		if (size == 0) {
			backImg.setAlpha(fullAlpha);
			forwardImg.setAlpha(dimAlpha);
		}
		if (size > 0) {
			int currentIndex = mWebBackForwardList.getCurrentIndex();
			int index = currentIndex + 1;
			if (index == size) {
				backImg.setAlpha(fullAlpha);
				forwardImg.setAlpha(dimAlpha);
			}
			if (index < size) {
				backImg.setAlpha(fullAlpha);
				forwardImg.setAlpha(fullAlpha);
			}
		}
	}

	/**
	 * Every control shares this activity's onClick; the text watcher shows the go and clear
	 * buttons only while the box holds text.
	 */
	private void bindListeners() {
		fullscreenImg.setOnClickListener(this);
		goButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		backImg.setOnClickListener(this);
		forwardImg.setOnClickListener(this);
		homeImg.setOnClickListener(this);
		refreshImg.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		menuImg.setOnClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (s.length() != 0) {
					deleteButton.setVisibility(View.VISIBLE);
					goButton.setVisibility(View.VISIBLE);
				} else {
					deleteButton.setVisibility(View.GONE);
					goButton.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// Any keyboard action key submits the trimmed text through the same path as the go button
		// and consumes the event.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						String target = searchEdit.getText().toString().trim();
						dismissPopup();
						loadUrlOrSearch(target);
						return true;
					}
				});
	}

	private SlideMenu popupMenu = null;

	/**
	 * Does nothing until showPopupMenu has created the menu.
	 */
	final void dismissPopup() {
		if (popupMenu != null) {
			popupMenu.hide();
		}
	}

	/**
	 * The dialog is created once and reused, and its listeners are set again on each show. The
	 * seek bar covers brightness 10 to 100 as progress 0 to 90: progress 45 means brightness 55
	 * and screenBrightness 0.55. Dragging previews on the window at once; onClick's confirm saves
	 * the value and cancel restores the saved one.
	 */
	private void showBrightnessDialog() {

		if (brightnessDialog == null) {
			brightnessDialog = new BrightnessDialog(this, R.style.dialog);
		}
		brightnessSeekBar = (SeekBar) brightnessDialog
				.findViewById(R.id.brightness_seekbar);
		brightnessSeekBar.setMax(90);
		brightnessSeekBar.setProgress(ApiUrls.currentBrightness - 10);
		brightnessSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (fromUser) {
							ApiUrls.currentBrightness = (progress + 10);
							windowParams.screenBrightness = ApiUrls.currentBrightness / 100.0f;
							window.setAttributes(windowParams);
						}
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
					}

				});
		brightnessDialog.findViewById(R.id.bright_cancel)
				.setOnClickListener(this);
		brightnessDialog.findViewById(R.id.bright_confirm).setOnClickListener(
				this);
		brightnessDialog.findViewById(R.id.brightness_inc).setOnClickListener(
				this);
		brightnessDialog.findViewById(R.id.brightness_dec).setOnClickListener(
				this);

		brightnessDialog.show();
	}

	final void clearSearchText() {
		searchEdit.setText("");
	}

	/**
	 * Stops loading and shows the full URL selected, so typing replaces it. The selected state
	 * lets onClick tell the next tap on the box apart from this one.
	 */
	private void enterSearchMode() {
		goButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		webView.stopLoading();
		searchEdit.requestFocus();
		searchEdit.setCursorVisible(true);
		if (webView.getUrl() != null) {
			searchEdit.setText(webView.getUrl());
			searchEdit.selectAll();
			searchEdit.setSelected(true);
		}
	}

	private void closeActivity() {
		finish();
	}

	private void reloadPage() {
		// Refreshes the network views first, so when offline the no-network view shows instead of
		// the reloaded page.
		updateNetworkState();
		this.webView.reload();
	}

	// 切换屏幕方向
	private void toggleOrientation() {
		// Flips between 0 and 1, which setRequestedOrientation reads as the landscape and portrait
		// ActivityInfo constants. The value is not written to preferences here, and onDestroy
		// resets it to 1.
		ApiUrls.startPage = ((ApiUrls.startPage == 0) ? 1 : 0);
		setRequestedOrientation(ApiUrls.startPage);
		if (ApiUrls.startPage == 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.menu_screen_horizontal);
			this.orientationText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		} else {
			Drawable drawable = getResources()
					.getDrawable(R.drawable.menu_screen_vertical);
			this.orientationText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
	}

	// 切换无图模式
	private void toggleImages() {

		// ApiUrls.isLinksLoaded true means network images are blocked. The flag is flipped,
		// applied to the WebView, mirrored in the menu label and icon, and saved as
		// "blockNetworkImage".
		WebSettings settings = this.webView.getSettings();
		if (ApiUrls.isLinksLoaded) {
			ApiUrls.isLinksLoaded = false;
			settings.setBlockNetworkImage(ApiUrls.isLinksLoaded);
			imageToggleText.setText("有图");
			Drawable drawable = getResources().getDrawable(R.drawable.menu_nopic_enable);
			imageToggleText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		} else {
			ApiUrls.isLinksLoaded = true;

			settings.setBlockNetworkImage(ApiUrls.isLinksLoaded);
			imageToggleText.setText("无图");

			Drawable drawable = getResources().getDrawable(R.drawable.menu_nopic);
			imageToggleText.setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);
		}

		PreferenceUtil.put(context, "sys_parameter", "blockNetworkImage",
				ApiUrls.isLinksLoaded);
	}

	private void applyImageSetting() {
		// Applies the saved value at startup without flipping it.
		WebSettings settings = this.webView.getSettings();
		if (ApiUrls.isLinksLoaded) {
			settings.setBlockNetworkImage(ApiUrls.isLinksLoaded);
			imageToggleText.setText("无图");
			Drawable drawable = getResources().getDrawable(
					R.drawable.menu_nopic);
			imageToggleText.setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);
		} else {

			settings.setBlockNetworkImage(ApiUrls.isLinksLoaded);
			imageToggleText.setText("有图");

			Drawable drawable = getResources().getDrawable(
					R.drawable.menu_nopic_enable);
			imageToggleText.setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);
		}
		PreferenceUtil.put(context, "sys_parameter", "blockNetworkImage",
				ApiUrls.isLinksLoaded);
	}

	// 切换全屏模式
	private void toggleFullscreen() {
		// ApiUrls.isRefreshing serves as the full-screen flag: true hides both bars and shows the
		// overlay image. Leaving full screen also clears fullscreenHidden, so a pending touch does
		// not hide the bars again. The flag is saved as "isFullScreen".
		if (ApiUrls.isRefreshing) {
			ApiUrls.isRefreshing = false;
			titleBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			fullscreenImg.setVisibility(View.GONE);
			fullscreenHidden = false;
			fullscreenText.setText("全屏");
			Drawable drawable = getResources().getDrawable(R.drawable.menu_fullscreen);
			fullscreenText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		} else {
			ApiUrls.isRefreshing = true;
			titleBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			fullscreenImg.setVisibility(View.VISIBLE);
			fullscreenText.setText("退出全屏");
			Drawable drawable = getResources().getDrawable(R.drawable.menu_fullscreen_exit);
			fullscreenText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
		PreferenceUtil.put(context, "sys_parameter", "isFullScreen",
				ApiUrls.isRefreshing);
	}

	private void applyFullscreen() {
		// Startup counterpart of toggleFullscreen; it neither flips nor saves the flag.
		if (ApiUrls.isRefreshing) {
			titleBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			fullscreenImg.setVisibility(View.VISIBLE);
			fullscreenText.setText("退出全屏");
			Drawable drawable = getResources().getDrawable(
					R.drawable.menu_fullscreen_exit);
			fullscreenText.setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);
		} else {
			titleBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			fullscreenImg.setVisibility(View.GONE);
			fullscreenText.setText("全屏");
			Drawable drawable = getResources().getDrawable(
					R.drawable.menu_fullscreen);
			fullscreenText.setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);
		}

	}

	private void saveHistory() {
		// Saves every entry of the back/forward list, including entries after the current one.
		// Each entry gets bookmark false, its title stored through setThumbUrl, and a millisecond
		// timestamp string taken as the entry is built.
		WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
		final List mWebHistoryItemlist = new ArrayList();
		int size = mWebBackForwardList.getSize();
		for (int i = 0; i < size; i++) {
			WebHistoryItem mWebHistoryItem = mWebBackForwardList
					.getItemAtIndex(i);
			String title = mWebHistoryItem.getTitle();
			String url = mWebHistoryItem.getUrl();
			mWebHistoryItem.getFavicon();
			Url mUrl = new Url();
			mUrl.setUrl(url);
			mUrl.setThumbUrl(title);
			mUrl.setTime(new StringBuilder(String.valueOf(System.currentTimeMillis()))
							.toString());
			mUrl.setBookmark(false);
			mWebHistoryItemlist.add(mUrl);
		}
		NavigateDao.getInstance(context).saveHistoryUrls(database,
				mWebHistoryItemlist);
	}

	/**
	 * Finishes the activity on ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends for example
	 * when the home key is pressed; this path does not call saveHistory.
	 */
	private class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
		private HomeKeyEventBroadCastReceiver() {
		}

		public void onReceive(Context receiverContext, Intent intent) {
			String str = intent.getAction();
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(str)) {
				finish();
			}
		}
	}

	private void showPopupMenu() {
		if (popupMenu == null) {
			// The activity is passed as both context and click listener; the menu is built on
			// first use and reused after that.
			popupMenu = new SlideMenu(this, this, this);
		}
		popupMenu.toggle();
	}

	public View inflateLayout(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(layoutId, null);
	}

	/**
	 * Called only after canGoBack, so index 1 exists. When the current entry is index 1, going
	 * back would reach the first page, so the activity closes instead if the current URL contains
	 * either listed substring.
	 */
	public void goBackPage() {
		this.webView.setVisibility(View.VISIBLE);
		this.noNetworkView.setVisibility(View.GONE);
		WebBackForwardList mWebBackForwardList = this.webView
				.copyBackForwardList();
		int currentIndex = mWebBackForwardList.getCurrentIndex();
		String url = mWebBackForwardList.getItemAtIndex(1).getUrl();
		if (currentIndex == 1) {
			if ((url.contains("tmall")) || (url.contains("taobao"))) {
				finish();
			} else {
				webView.goBack();
			}
		} else {
			webView.goBack();
		}
	}

	private boolean searchFocused = false;

	public void hideKeyboard() {
		// Always clears searchFocused, so the back key goes to page history next; the keyboard is
		// hidden only when some view has focus.
		searchFocused = false;
		if (inputMethodManager != null) {
			if (CPWebViewActivity.this.getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						CPWebViewActivity.this.getCurrentFocus()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	class MyWebViewDownLoadListener implements DownloadListener {
		MyWebViewDownLoadListener() {
		};

		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String contentType,
				long contentLength) {
			// Downloads are handed to an external ACTION_VIEW handler when a network exists;
			// nothing is fetched here.
			if (ApiUrls.networkTypeNone != -1) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}else{
				Toast.makeText(context,"请检查网络",Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 根据网络是否打开切换网页和无网络提示
	 */
	public void updateNetworkState() {
		// When offline the search box text is also replaced with "没有网络", alongside swapping the
		// views.
		if (ApiUrls.networkTypeNone != -1) {
			this.webView.setVisibility(View.VISIBLE);
			this.noNetworkView.setVisibility(View.GONE);
		} else {
			this.searchEdit.setText("没有网络");
			this.webView.setVisibility(View.GONE);
			this.noNetworkView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		// Handles clicks from the bars, the popup menu items and the brightness dialog buttons,
		// all of which register this activity as their listener.
		switch (view.getId()) {
		case R.id.text_menu_item_24:
			closeActivity();
			break;
		case R.id.text_menu_item_2:
			// This item reloads the page and then toggles the popup menu.
			reloadPage();
			showPopupMenu();
			break;
		case R.id.text_menu_item_3:
			toggleOrientation();
			dismissPopup();
			break;
		case R.id.text_menu_item_4:
			toggleImages();
			dismissPopup();
			break;
		case R.id.text_menu_item_21:
			dismissPopup();
			Intent intent = new Intent(context, HistroyActivity.class);
			startActivity(intent);
			break;
		case R.id.text_menu_item_22:
			showBrightnessDialog();
			dismissPopup();
			break;
		case R.id.text_menu_item_23:
			toggleFullscreen();
			dismissPopup();
			break;
		case R.id.text_menu_item_1:// 添加书签
			// A missing title or an empty URL refuses the bookmark. insertBookmark returning 0 is
			// reported as an existing bookmark; either way the entry is also written to history.
			Url mWebHistoryItem = new Url();
			mWebHistoryItem.setBookmark(true);
			mWebHistoryItem.setTime(""
					+ System.currentTimeMillis());
			String title = webView.getTitle();
			String url = webView.getUrl();;
			if (title == null||url == null||url.equals("")) {
				ToastUtil.showShortToast(context,"添加书签失败");
				break;
			}
			
			mWebHistoryItem.setThumbUrl(title);
			mWebHistoryItem.setUrl(url);
			int ret = NavigateDao.getInstance(context)
					.insertBookmark(database, mWebHistoryItem);
			NavigateDao.getInstance(context)
					.saveHistoryUrl(database, mWebHistoryItem);
			if (ret == 0) {
				ToastUtil.showShortToast(context,"书签已存在");
			} else {
				ToastUtil.showShortToast(context,"添加书签成功");
			}
			dismissPopup();
			break;
		case R.id.url_second_back_btn:
			finish();
			if (discFlag != null)
				if (discFlag.equals("true")) {
					Intent intent1 = new Intent();
					intent1.setAction("disc.show");
					sendBroadcast(intent1);
				}
			ApiUrls.isNetworkAvailable = true;
			break;
		case R.id.browse_back_img:
			// With no page history left, this saves history and leaves, the same as the home
			// button and the back key's last branch.
			if (this.webView.canGoBack()) {
				goBackPage();
			} else {
				saveHistory();
				finish();
				if (discFlag != null)
					if (discFlag.equals("true")) {
						Intent intent2 = new Intent();
						intent2.setAction("disc.show");
						sendBroadcast(intent2);
					}
				ApiUrls.isNetworkAvailable = true;
			}
			break;
		case R.id.browse_forward_img:
			if (this.webView.canGoForward()) {
				this.webView.setVisibility(View.VISIBLE);
				this.noNetworkView.setVisibility(View.GONE);
				this.webView.goForward();
			}
			break;
		case R.id.browse_home_img:
			saveHistory();
			finish();
			if (discFlag != null)
				if (discFlag.equals("true")) {
					Intent intent3 = new Intent();
					intent3.setAction("disc.show");
					sendBroadcast(intent3);
				}
			ApiUrls.isNetworkAvailable = true;
			break;
		case R.id.browse_refresh_img:
			reloadPage();
			break;
		case R.id.browse_menu_img:
			showPopupMenu();
			break;
		case R.id.bright_cancel:
			// Restores the saved brightness; -1 maps to BRIGHTNESS_OVERRIDE_NONE, so the window
			// follows the system level again.
			ApiUrls.currentBrightness = ((Integer) PreferenceUtil.get(context,
					"sys_parameter", "currentBrightness", -1)).intValue();
			windowParams.screenBrightness = ApiUrls.currentBrightness == -1
					? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
					: (ApiUrls.currentBrightness / 100.0F);
			window.setAttributes(windowParams);
			brightnessDialog.dismiss();
			break;
		case R.id.bright_confirm:
			PreferenceUtil.put(context, "sys_parameter", "currentBrightness",
					ApiUrls.currentBrightness);
			brightnessDialog.dismiss();
			break;
		case R.id.brightness_dec:
			// Steps by 1 within 10 to 100: 11 goes to 10 and stops there. The seek bar stays at
			// brightness minus 10.
			if (ApiUrls.currentBrightness - 10 > 0) {
				--ApiUrls.currentBrightness;
				brightnessSeekBar.setProgress(ApiUrls.currentBrightness - 10);
			}
			break;
		case R.id.brightness_inc:
			if (ApiUrls.currentBrightness < 100) {
				++ApiUrls.currentBrightness;
				brightnessSeekBar.setProgress(ApiUrls.currentBrightness - 10);
			}
			break;
		case R.id.browse_go_btn:
			String target1 = searchEdit.getText().toString().trim();
			loadUrlOrSearch(target1);
			break;
		case R.id.browse_delete_btn:
			clearSearchText();
			break;
		case R.id.browse_search_edit:
			searchFocused = true;
			// On the next tap after enterSearchMode, a selected box is only deselected so the
			// cursor can be placed; an unselected box enters search mode.
			if (searchEdit.isSelected()) {
				searchEdit.setSelected(false);
				break;
			} else {
				enterSearchMode();
			}
			break;
		case R.id.browse_fullscreen_img:
			// Works only in full-screen mode: it shows the bars until the next touch on the page.
			if (ApiUrls.isRefreshing) {
				titleBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
				fullscreenImg.setVisibility(View.GONE);
				fullscreenHidden = true;
			}
			break;
		default:
			break;
		}
	}

	private class getUrlData {
		private getUrlData() {
		}

		public void getUrlDataTime() {
		}
	}

	/**
	 * The orientation is requested before the content view is set. menuBar is added to the page
	 * layout's parent, so it overlays the same view. initViews, applySettings and bindListeners
	 * must keep this order, because each later step uses views or fields set by the earlier one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 屏幕横竖屏设置
		setRequestedOrientation(ApiUrls.startPage);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// 布局文件添加
		RelativeLayout parent = (RelativeLayout) inflateLayout(
				R.layout.url_webview);
		menuBar = (RelativeLayout) inflateLayout(R.layout.browse_menu_bar);
		parent.addView(menuBar);
		setContentView(parent);
		discFlag = getIntent().getStringExtra("disc_cehua");
		Intent intent = getIntent();
		if (intent != null) {
			final Uri uri = intent.getData();
			initialUrl = uri != null && isLoadableUrl(uri.toString()) ? uri
					.toString() : null;
			final String name = intent.getStringExtra("name");
			if (name != null)
				pageName = name;
			// The accepted URL, or null, is published in ApiUrls.lastBrowsedUrl.
			ApiUrls.lastBrowsedUrl = initialUrl;
			browseFlag = intent.getBooleanExtra("browse", false);
			context = CPWebViewActivity.this;
			database = NavigateDao.getInstance(context).getDatabase(0);
			// 注册Home按键广播接收者
			homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
			registerReceiver(
					homeKeyReceiver,
					new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			initViews();
			applySettings();
			bindListeners();
		}
	}

	/**
	 * Resets the orientation value to 1 for later screens, clears only the in-memory cache (false
	 * keeps disk files), and unregisters the receiver added in onCreate.
	 */
	@Override
	protected void onDestroy() {
		webView.setVisibility(View.GONE);
		ApiUrls.startPage = 1;
		webView.clearCache(false);
		webView.removeAllViews();
		unregisterReceiver(homeKeyReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back key priority: close the popup menu, then hide the keyboard if the box had focus,
		// then go back in page history, and only then save history and leave. Returning true for
		// handled keys stops the default handling.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (popupMenu != null && popupMenu.isMenuShown()) {
				popupMenu.hide();
			} else if (searchFocused) {
				hideKeyboard();
				searchFocused = false;
			} else if (this.webView.canGoBack()) {
				goBackPage();
			} else {
				saveHistory();
				finish();
				if (discFlag != null)
					if (discFlag.equals("true")){
						Intent intent2 = new Intent();
						intent2.setAction("disc.show");
						sendBroadcast(intent2);
					}
				ApiUrls.isNetworkAvailable = true;
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			showPopupMenu();
			break;
		default:
			ret = super.onKeyUp(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new loadable URL sent to the running activity loads in this same WebView; anything
		// else closes the activity, as an empty launch would.
		final String historyUrl = intent.getDataString();
		if (historyUrl != null && isLoadableUrl(historyUrl)) {
			webView.loadUrl(historyUrl);
		} else {
			finish();
			if (discFlag != null)
				if (discFlag.equals("true")) {
					Intent intent1 = new Intent();
					intent1.setAction("disc.show");
					sendBroadcast(intent1);
					ApiUrls.isNetworkAvailable = true;
				}
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		// Pairs with onStop: the shared flag is false while this screen is in front and set true
		// once it stops.
		ApiUrls.isNetworkAvailable = false;
		super.onResume();
	}

	private static boolean isLoadableUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			return true;
		}
		return url.startsWith("file:///android_asset/") && !url.contains("..");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ApiUrls.isNetworkAvailable = true;
	}

}
