/*
 * WebChromeClient for the widget guide page. It copies the page's load progress into the
 * activity's progress bar.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvaza.navigate.ui.WidgetGuideActivity;

public class WidgetGuideChromeClient extends WebChromeClient {
	final WidgetGuideActivity activity ;
	
	public WidgetGuideChromeClient(final WidgetGuideActivity activity){
		super();
		this.activity = activity ;
		
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// newProgress runs from 0 to 100, so the bar is expected to use the default maximum of
		// 100.
		WidgetGuideActivity.getProgressBar(activity).setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		// Adds nothing beyond the base class.
		super.onReceivedIcon(view, icon);
	}

}
