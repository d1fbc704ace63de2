/*
 * WebViewClient for the widget guide page. It shows the activity's progress bar while a page loads
 * and hides it when loading finishes. Followed links stay inside the same WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvaza.navigate.ui.WidgetGuideActivity;

public class WidgetGuideWebViewClient extends WebViewClient {
	
	final WidgetGuideActivity activity ;
	
	public WidgetGuideWebViewClient(final WidgetGuideActivity activity){
		super();
		this.activity = activity ;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		 // Pairs with onPageStarted; the bar is shown and hidden once for each page load.
		 WidgetGuideActivity.getProgressBar(activity).setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		 WidgetGuideActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation in this WebView instead of
		// handing the link to another app.
		view.loadUrl(url);
		return true;
	}

}
