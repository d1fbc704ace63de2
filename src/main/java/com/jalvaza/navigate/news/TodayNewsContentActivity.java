/*
 * Looks up one article in the local news database by its nid and category, using getNewsImageEntry
 * or getNewsListCache as the datu extra chooses, and loads the site ads for the rotating line.
 * ArticleSlideHandler drives the display: one message is always sent at start and a second only
 * when there are ads. The handler reads and advances the rotation through the static accessors.
 * updateContent fills the title, site and body from the loaded article.
 */
package com.jalvaza.navigate.news;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

import unnamed.ArticleSlideHandler;
import unnamed.BackButtonTouchListener;
import unnamed.NavigateDao;
import unnamed.NewsItem;

/**
 * One article, read from the news cache the list stored it in: extras nid and category name it,
 * and datu "1" means the focus picture's article. A line over it cycles through the site ads.
 */
public class TodayNewsContentActivity extends Activity {
	private View backView;
	private TextView loopTextView;
	private Handler loopHandler = new ArticleSlideHandler(this);
	private List loopItems;
	private int loopIndex = 0;
	private int loopCount = 0;
	private NewsItem newsItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content);
		backView = findViewById(R.id.news_content_back);
		backView.setOnTouchListener(new BackButtonTouchListener(this));
		loopTextView = (TextView) findViewById(R.id.news_content_loop);

		String nid = getIntent().getStringExtra("nid");
		String category = getIntent().getStringExtra("category");
		NavigateDao dao = NavigateDao.getInstance(this);
		SQLiteDatabase database = dao.getDatabase(1);
		// Comparing from the literal side means a missing extra reads as not "1" and goes to the
		// list cache.
		if ("1".equals(getIntent().getStringExtra("datu"))) {
			newsItem = dao.getNewsImageEntry(database, nid, category);
		} else {
			newsItem = dao.getNewsListCache(database, nid, category);
		}
		// getUrlAds must return a list rather than null, since its size is taken right away;
		// loopCount is fixed here and not refreshed later in this class.
		loopItems = dao.getUrlAds(database);
		loopCount = loopItems.size();
		loopHandler.sendEmptyMessage(10002);
		if (loopCount > 0) {
			loopHandler.sendEmptyMessage(10001);
		}
	}

	/** Shows the article's title, site and text. */
	public void updateContent() {
		// With no article found, the title shows a notice and the site and body keep their layout
		// text.
		if (newsItem == null) {
			((TextView) findViewById(R.id.news_content_title)).setText("该新闻已不存在");
			return;
		}
		((TextView) findViewById(R.id.news_content_title)).setText(newsItem.title);
		((TextView) findViewById(R.id.news_content_site)).setText(newsItem.site);
		// Contents are rendered as HTML, so tags in the stored text become formatting instead of
		// showing literally.
		if (newsItem.contents != null) {
			((TextView) findViewById(R.id.news_content_text)).setText(Html.fromHtml(newsItem.contents));
		}
	}

	@Override
	protected void onDestroy() {
		// Drops any queued 10001 messages before the screen goes away.
		loopHandler.removeMessages(10001);
		super.onDestroy();
	}

	public static View getBackView(TodayNewsContentActivity activity) {
		return activity.backView;
	}

	public static Handler getLoopHandler(TodayNewsContentActivity activity) {
		return activity.loopHandler;
	}

	public static int getLoopIndex(TodayNewsContentActivity activity) {
		return activity.loopIndex;
	}

	public static void setLoopIndex(TodayNewsContentActivity activity, int index) {
		activity.loopIndex = index;
	}

	public static int getLoopCount(TodayNewsContentActivity activity) {
		return activity.loopCount;
	}

	public static List getLoopItems(TodayNewsContentActivity activity) {
		return activity.loopItems;
	}

	public static TextView getLoopTextView(TodayNewsContentActivity activity) {
		return activity.loopTextView;
	}
}
