/*
 * Search input page with two lists that take turns on screen: saved history (mainlist) and current
 * suggestions (suglist). The lists and adapters are static, so other code can refresh them or
 * switch which one is visible without a reference to the activity, but only after onCreate has run
 * initViews. Tapping a row turns its text into a URI, either a direct web address when it looks
 * like a domain or a search URL otherwise, and opens it in CPWebViewActivity. Tapping a suggestion
 * also writes it to the history database.
 */
package com.jalvaza.navigate.mutisearch.commsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.browse.CPWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiUrls;
import unnamed.AppState;
import unnamed.HttpUtil;
import unnamed.MainListTouchListener;
import unnamed.MainSearchAdapter;
import unnamed.NavigateDao;
import unnamed.StringUtil;
import unnamed.SuggestAdapter;

public class MutiSearch_SubInput_page1 extends Activity implements
		AdapterView.OnItemClickListener  {

	/**
	 * These statics are assigned in initViews. setSuggestVisible has no null check and fails if
	 * called before that, while refreshAdapters skips a null adapter.
	 */
	private static ListView suggestListView;
	private static ListView mainListView;
	private static MainSearchAdapter mainAdapter = null;
	private static SuggestAdapter suggestAdapter = null;
	private Context context;
	private SQLiteDatabase database;

	/**
	 * 刷新历史记录和搜索结果两个列表的adapter
	 */
	public static void refreshAdapters() {
		// update main list
		if (mainAdapter != null) {
			mainAdapter.notifyDataSetChanged();
		}
		// update suggest list
		if (suggestAdapter != null) {
			suggestAdapter.notifyDataSetChanged();
		}
	}

	public static void setSuggestVisible(boolean visible) {

		if (visible) {
			suggestListView.setVisibility(View.VISIBLE);
			mainListView.setVisibility(View.GONE);
		} else {
			mainListView.setVisibility(View.VISIBLE);
			suggestListView.setVisibility(View.GONE);
		}

	}

	private void initViews() {
		// 由两个listview组成,一个显示当前搜索到得数据,一个显示历史记录
		suggestListView = (ListView) findViewById(R.id.suglist);
		mainListView = (ListView) findViewById(R.id.mainlist);

		// 历史记录的adapter
		mainAdapter = new MainSearchAdapter(MutiSearch_SubInput_page1.this, AppState.historyItems);
		mainListView.setAdapter(mainAdapter);
		// 当前搜索到数据的adapter
		suggestAdapter = new SuggestAdapter(MutiSearch_SubInput_page1.this,
				AppState.suggestList);
		suggestListView.setAdapter(suggestAdapter);

	}

	private void bindListeners() {
		mainListView.setOnItemClickListener(this);
		suggestListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mutisearchsubinput_fragment1);
		
		context = MutiSearch_SubInput_page1.this;

		// Handle to database 0, used below when history entries are added.
		database = NavigateDao.getInstance(MutiSearch_SubInput_page1.this).getDatabase(0);

		initViews();
		bindListeners();

		mainListView.setOnTouchListener(new MainListTouchListener(MutiSearch_SubInput_page1.this));
		suggestListView.setOnTouchListener(new MainListTouchListener(MutiSearch_SubInput_page1.this));

	}

    String urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
    Pattern urlPattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		if (parent.getId() == R.id.mainlist) {
			final String word = ((TextView) view.findViewById(R.id.simple_item_1))
					.getText().toString().trim();
			// The clear row must both carry this text and be the last row, so a saved term with
			// the same text elsewhere in the list is still opened as a search.
			if (word.equals("清除历史数据")
					&& position == AppState.historyItems.size() - 1) {

					HttpUtil httpUtils = new HttpUtil();
					httpUtils.clearHistory(MutiSearch_SubInput_page1.this);
					// The on-screen list is emptied here as well as the stored history, then
					// redrawn.
					AppState.historyItems.clear();
					mainAdapter.notifyDataSetChanged();

				return;
			}

			Uri data;// 判断是是否是url
            try {
                Matcher matcher = urlPattern.matcher(word);
                // http://www.baidu.com
                // http://1111.com
                if (!StringUtil.isEmpty(word) && matcher.find()) {
                    if (!word.startsWith("http://") && !word.startsWith("https://")) {
                        data = Uri.parse("http://" + word);
                    } else {
                        data = Uri.parse(word);
                    }
                } else {
                    // URLEncoder turns spaces into '+', so "a b" is sent as k=a+b.
                    data = Uri.parse(ApiUrls.searchUrl + ApiUrls.channel + "&k="
                            + URLEncoder.encode(word, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // UTF-8 is a required charset in Java, so this branch is not expected to run; if
                // it did, the web page would start with no data.
                data = null;
            }

				Intent intent = new Intent(context,
						CPWebViewActivity.class);
				intent.setData(data);
				startActivity(intent);

		}
		if (parent.getId() == R.id.suglist) {
			final String word = ((TextView) view.findViewById(R.id.simple_item_1))
					.getText().toString().trim();
			Uri data = null;// 判断是是否是url
			try {
                Matcher matcher = urlPattern.matcher(word);
                // http://www.baidu.com
                // http://1111.com
                if (!StringUtil.isEmpty(word) && matcher.find()) {
                    if (!word.startsWith("http://") && !word.startsWith("https://")) {
                        data = Uri.parse("http://" + word);
                    } else {
                        data = Uri.parse(word);
                    }
                } else {
                    data = Uri.parse(ApiUrls.searchUrl + ApiUrls.channel + "&k="
                            + URLEncoder.encode(word, "UTF-8"));
                }
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// When the word is new and history already holds 10 or more entries, the entry at
			// index 0 is passed to clearHistory before the word is added. A word already in
			// history is passed to clearHistory and then added again.
			if (!AppState.historyItems.contains(word)) {
				if (AppState.historyItems.size() > 9) {
					HttpUtil httpUtils = new HttpUtil();
					httpUtils.clearHistory(context,
							(String) AppState.historyItems.get(0));
					NavigateDao.getInstance(context).addMsHisData(
							database, word);
				} else {
					NavigateDao.getInstance(context).addMsHisData(
							database, word);
				}
			} else {
				HttpUtil httpUtils = new HttpUtil();
				httpUtils.clearHistory(context, word);
				NavigateDao.getInstance(context).addMsHisData(
						database, word);
			}
			Intent intent = new Intent(context,
					CPWebViewActivity.class);
			intent.setData(data);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The history list is redrawn each time the page returns to the foreground, and the shared
		// network flag is set to false.
		mainAdapter.notifyDataSetChanged();
		ApiUrls.isNetworkAvailable = false;

	}

}
