/*
 * Runs a search click from the Baidu screen, the spirit screen or the navigation activity, picked
 * by the first non-null field in that order. It trims the box text, and empty input gives a toast.
 * Address-like input opens as a URL; other input goes to the search URL with the engine code and
 * the encoded keyword, started from the same screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchClickListener implements View.OnClickListener {
	final Url_NavigateActivity activity;
	//用来匹配网址信息
	Pattern url_pattern;
	String urlRegex;
	
	final BaiduSearchActivity baidu;

	public SearchClickListener(BaiduSearchActivity baidu) {
		this((Url_NavigateActivity) null, baidu);
	}

	public SearchClickListener(Url_NavigateActivity activity) {
		this(activity, null);
	}

	SpiritUrlNavigateActivity spirit;

	public SearchClickListener(SpiritUrlNavigateActivity spirit) {
		this((Url_NavigateActivity) null, null);
		this.spirit = spirit;
	}

	private SearchClickListener(Url_NavigateActivity activity, BaiduSearchActivity baidu) {
		this.activity = activity;
		this.baidu = baidu;
		// Matches slash-free text followed by a dot and one of eight domain endings, so "news.cn"
		// matches; find() below searches anywhere, so "a.b.com/x" matches too.
		urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
		url_pattern = Pattern.compile(urlRegex,Pattern.CASE_INSENSITIVE);
	}
	
	@Override
	public void onClick(View view) {
		String keyword = (baidu != null ? BaiduSearchActivity.getSearchEdit(baidu) : spirit != null ? SpiritUrlNavigateActivity.getSearchEdit(spirit) : Url_NavigateActivity.getSearchEdit(activity)).getText().toString().trim();
		if (keyword == null || "".equals(keyword)) {
			ToastUtil.showShortToast(baidu != null ? BaiduSearchActivity.getContext(baidu) : spirit != null ? SpiritUrlNavigateActivity.getActivityContext(spirit) : Url_NavigateActivity.getActivityContext(activity), "输入文字不能为空");
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri url = null;
			try {
				Matcher matcher = url_pattern.matcher(keyword);
				// Input for which StringUtil.isSearchKeyword is true is always searched, even when
				// a domain ending appears in it.
				if (!StringUtil.isSearchKeyword(keyword)&& matcher.find()) {
					if (!keyword.startsWith("http://")&& !keyword.startsWith("https://")) {
						url = Uri.parse("http://" + keyword);
					} else {
						url = Uri.parse(keyword);
					}
				} else {
					url = Uri.parse(ApiUrls.searchUrl + (baidu != null ? BaiduSearchActivity.getEngineCode(baidu) : spirit != null ? SpiritUrlNavigateActivity.getEngineKey(spirit) : Url_NavigateActivity.getInitialEngine(activity)) + "&k="+ URLEncoder.encode(keyword, "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			intent.setData(url);
			(baidu != null ? baidu : spirit != null ? spirit : activity).startActivity(intent);
		}
	}
	
}
