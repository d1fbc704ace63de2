/*
 * Configures a WebView subclass once, in its layout-inflation constructor: JavaScript and
 * form-data saving on, password saving off, pinch zoom allowed without on-screen controls, and
 * pages laid out on a wide viewport and opened zoomed out to fit.
 */
package com.jalvaza.navigate.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class GlobalWebView extends WebView {
	private WebSettings settings;

	public GlobalWebView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		// Scrollbars are drawn over the page content.
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		// Only the vertical bar is hidden; horizontal scrolling still shows its bar.
		setVerticalScrollBarEnabled(false);
		settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(true);
		settings.setSavePassword(false);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setBlockNetworkImage(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
	}
	

}
