package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final Url_NavigateActivity activity;
	
	public SearchEditorActionListener(Url_NavigateActivity activity) {
		this.activity = activity;
		spirit = null;
	}

	final SpiritUrlNavigateActivity spirit;

	public SearchEditorActionListener(SpiritUrlNavigateActivity spirit) {
		activity = null;
		this.spirit = spirit;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
		// Only IME_NULL, the code sent for the Enter key, acts; other actions fall through and
		// return false.
		if (actionId == android.view.inputmethod.EditorInfo.IME_NULL) {
			// Compiled anew on each Enter press, using the same domain-ending rule as the click
			// listener.
			String urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
			Pattern url_pattern = Pattern.compile(urlRegex,
					Pattern.CASE_INSENSITIVE);
			String search_text = (spirit != null ? SpiritUrlNavigateActivity.getSearchEdit(spirit) : Url_NavigateActivity.getSearchEdit(activity)).getText().toString()
					.trim();
			if (search_text == null || "".equals(search_text)) {
				ToastUtil.showShortToast(spirit != null ? SpiritUrlNavigateActivity.getActivityContext(spirit) : Url_NavigateActivity.getActivityContext(activity),
						"输入文字不能为空");
				// True consumes the action after the empty-input toast; a search that runs still
				// returns false below, leaving the event to default handling.
				return true;
			}
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri url = null;
			try {
				Matcher matcher = url_pattern.matcher(search_text);
				if (!StringUtil.isSearchKeyword(search_text)
						&& matcher.find()) {
					if (!search_text.startsWith("http://")
							&& !search_text.startsWith("https://"))
						url = Uri.parse("http://" + search_text);
					else
						url = Uri.parse(search_text);
				} else {
					url = Uri.parse(ApiUrls.searchUrl
							+ (spirit != null ? SpiritUrlNavigateActivity.getEngineKey(spirit) : Url_NavigateActivity
							.getInitialEngine(activity))
							+ "&k="
							+ URLEncoder.encode(
							search_text, "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			intent.setData(url);
			(spirit != null ? spirit : activity).startActivity(intent);
		}
		return false;
	}
	
}
