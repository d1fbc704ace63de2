/*
 * Runs the same open-or-search logic as the search button, but only when the editor action id is
 * IME_NULL, the id reported for an Enter key press. Empty input shows a toast and consumes the
 * event. After starting the intent the method still returns false, leaving the event unconsumed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchEditorActionListener3 implements TextView.OnEditorActionListener{

	final MutiSearch_MainActivity activity;
	
	public SearchEditorActionListener3(MutiSearch_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL) {
			// Same pattern as SearchClickListener2, compiled on each matching action, so both
			// entry points classify input alike.
			Pattern urlPattern = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
			String search = activity.searchEdit.getText().toString().trim();
			if (search == null || "".equals(search)) {
				ToastUtil.showShortToast(MutiSearch_MainActivity.getAppContext(activity), "输入文字不能为空");
				return true;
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
					// Plain text goes to the search URL with the activity's engine code and the
					// UTF-8-encoded text as the k parameter.
					content_url = Uri.parse(ApiUrls.searchUrl + MutiSearch_MainActivity.getEngineCode(activity) + "&k="
							+ URLEncoder.encode(search, "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			intent.setData(content_url);
			activity.startActivity(intent);		
		}
		// Other action ids, and a started search, both return false, so the framework may still
		// apply its default handling.
		return false;
	}

}
