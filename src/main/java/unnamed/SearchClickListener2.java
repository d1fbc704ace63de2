/*
 * Handles the search button. Text that looks like a web address is opened as a URL; any other text
 * goes to the search URL with the activity's engine code. Both cases use an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchClickListener2 implements View.OnClickListener{

	/**
	 * Matches a run of characters other than a slash, then a dot and one of the listed endings, in
	 * any letter case, e.g. the "news.cn" in "news.cn/a".
	 */
	String urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	Pattern urlPattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
	final MutiSearch_MainActivity activity;
	public SearchClickListener2(MutiSearch_MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		String search = activity.searchEdit.getText().toString().trim();
		if (search == null || "".equals(search)) {
			ToastUtil.showShortToast(MutiSearch_MainActivity.getAppContext(activity), "输入文字不能为空");
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = null;
		try {
			Matcher matcher = urlPattern.matcher(search);
			if (!StringUtil.isSearchText(search) && matcher.find()) {
				if (search.startsWith("http://")||search.startsWith("https://")) {
					content_url = Uri.parse(search);
				}else {
					search = "http://"+search;
					content_url = Uri.parse(search);
				}
				
			} else {
				// E.g. "red shoes" becomes searchUrl + engine code + "&k=red+shoes", since
				// URLEncoder turns spaces into plus signs.
				content_url = Uri.parse(ApiUrls.searchUrl + MutiSearch_MainActivity.getEngineCode(activity) + "&k="
						+ URLEncoder.encode(search, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		intent.setData(content_url);
		activity.startActivity(intent);
	}

}
