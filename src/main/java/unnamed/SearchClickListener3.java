/*
 * Turns the launcher's search text into a VIEW intent. Text that StringUtil.isSearchText rejects
 * and that matches a name ending in one of the listed top-level domains opens as a web address.
 * Anything else goes to ApiUrls.searchUrl with the engine code and the URL-encoded text as k.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.ui.MainNavigateActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The launcher's search button: opens the typed text in a browser, as a web address or as a
 * query to the search endpoint with the chosen engine's code.
 */
public class SearchClickListener3 implements View.OnClickListener {
	String urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	Pattern urlPattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
	final MainNavigateActivity activity;

	public SearchClickListener3(MainNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String search = MainNavigateActivity.getSearchEdit(activity).getText().toString().trim();
		if ("".equals(search)) {
			ToastUtil.showShortToast(MainNavigateActivity.getAppContext(activity), "输入文字不能为空");
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri contentUrl = null;
		try {
			Matcher matcher = urlPattern.matcher(search);
			if (!StringUtil.isSearchText(search) && matcher.find()) {
				if (search.startsWith("http://") || search.startsWith("https://")) {
					contentUrl = Uri.parse(search);
				} else {
					contentUrl = Uri.parse("http://" + search);
				}
			} else {
				// The text is encoded as UTF-8, so spaces and non-ASCII characters survive in
				// query parameter k.
				contentUrl = Uri.parse(ApiUrls.searchUrl + MainNavigateActivity.getEngineCode(activity)
						+ "&k=" + URLEncoder.encode(search, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		intent.setData(contentUrl);
		MainNavigateActivity.markLeaving(activity);
		activity.startActivity(intent);
	}
}
