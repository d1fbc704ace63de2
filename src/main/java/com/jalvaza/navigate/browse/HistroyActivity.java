/*
 * Hosts a two-page pager of bookmarks and history, with tab labels, a manager button that opens a
 * clear-history dialog, and a back button. onCreate opens the database, then builds the tabs, the
 * cursor strip and the pager in that order. The pager must come after the tabs because its page
 * list holds the fragments created while the tabs are built. The static accessors at the end
 * expose private fields to other classes, such as the pager's change listener and the dialog
 * button listeners, which receive this activity.
 */
package com.jalvaza.navigate.browse;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.BookmarkFragment;
import unnamed.HistoryCancelListener;
import unnamed.HistoryClearListener;
import unnamed.HistoryFragment;
import unnamed.HistoryPagerAdapter;
import unnamed.NavigateDao;
import unnamed.TabChangeListener;

public class HistroyActivity extends FragmentActivity implements
		View.OnClickListener {

	private FrameLayout cursorFrame;
	private ImageView cursorView;

	/**
	 * Selected page, 0 for bookmarks and 1 for history; it starts at 0 to match the pager's first
	 * page.
	 */
	private int currentIndex = 0;
	/**
	 * One sixth of the screen width in pixels, set in initCursor and read through getCursorOffset.
	 */
	private int cursorOffset = 0;

	private TextView historyTab;
	private TextView bookmarkTab;

	private TextView managerButton;
	private TextView backButton;
	private ViewPager viewPager;

	private ArrayList pageFragments;

	private BookmarkFragment bookmarkFragment;
	private HistoryFragment historyFragment;
	private SQLiteDatabase database;

	private Context context;

	private Dialog clearDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browse_histroy_bookmark);
		setRequestedOrientation(ApiUrls.startPage);
		context = this;
		database = NavigateDao.getInstance(context).getDatabase(0);
		initTabs();
		initCursor();
		initViewPager();
	}

	private void initTabs() {
		managerButton = (TextView) findViewById(R.id.textview_histroy_manager);
		backButton = (TextView) findViewById(R.id.textview_histroy_back);
		historyTab = (TextView) findViewById(R.id.histroy);
		bookmarkTab = (TextView) findViewById(R.id.bookmark);

		managerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		bookmarkFragment = new BookmarkFragment();
		historyFragment = new HistoryFragment();

		bookmarkTab.setOnClickListener(this);
		historyTab.setOnClickListener(this);

		// With currentIndex still 0, this colors the bookmark tab as focused and hides the manager
		// button.
		highlightTab(currentIndex);
	}

	/**
	 * cursor标题栏下面的背景条
	 */
	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.cat_cursor);
		cursorFrame = (FrameLayout) findViewById(R.id.cat_cursor_FL);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// On a screen 1080 pixels wide this gives 180, while the frame below is sized to 540, half
		// the width.
		cursorOffset = width / 6;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		ViewGroup.LayoutParams layoutParams = cursorFrame.getLayoutParams();
		layoutParams.width = (width / 2);
		cursorFrame.setLayoutParams(layoutParams);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A fragment's position in this list is its page index: bookmarks at 0 and history at 1,
		// matching the cases in onClick and highlightTab.
		pageFragments = new ArrayList();
		pageFragments.add(bookmarkFragment);
		pageFragments.add(historyFragment);

		viewPager.setAdapter(new HistoryPagerAdapter(this,
				getSupportFragmentManager(), pageFragments));

		viewPager.setCurrentItem(0);
		// The listener receives this activity and null; page changes are handled there rather than
		// in this class.
		viewPager.setOnPageChangeListener(new TabChangeListener(this, null));
	}

	public void showClearDialog() {
		// The dialog is built on the first call and reused after that, so later calls show the
		// same instance.
		if (clearDialog == null)
			clearDialog = new Dialog(context, R.style.dialog);
		// The layout is set again on every call, so the two buttons are looked up after show and
		// their listeners attached anew each time the dialog appears.
		clearDialog.setContentView(R.layout.browse_clear_histroyurl);
		clearDialog.show();
		clearDialog.findViewById(R.id.bright_cancel).setOnClickListener(
				new HistoryCancelListener(this));
		clearDialog.findViewById(R.id.bright_confirm).setOnClickListener(
				new HistoryClearListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookmark:
			viewPager.setCurrentItem(0);
			break;
		case R.id.histroy:
			viewPager.setCurrentItem(1);
			break;
		// Clicks arrive here only while the history page is highlighted, since highlightTab makes
		// this button invisible on the bookmark page.
		case R.id.textview_histroy_manager:
			showClearDialog();
			break;
		case R.id.textview_histroy_back:
			finish();
			break;
		}
	}

	/**
	 * Any index other than 0 is treated as the history page, coloring its tab as focused and
	 * showing the manager button.
	 */
	private void highlightTab(int i) {
		if (i == 0) {
			bookmarkTab.setTextColor(getResources().getColor(
					R.color.histroy_title_color_focus));
			historyTab.setTextColor(getResources().getColor(
					R.color.histroy_title_color_normal));
			managerButton.setVisibility(View.INVISIBLE);
		} else {
			bookmarkTab.setTextColor(getResources().getColor(
					R.color.histroy_title_color_normal));
			historyTab.setTextColor(getResources().getColor(
					R.color.histroy_title_color_focus));
			managerButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * These lifecycle and view hooks only delegate to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * These static methods take the activity as an argument so other classes can read and change
	 * its private state.
	 */
	public static int getCursorOffset(HistroyActivity histroyActivity) {
		return histroyActivity.cursorOffset;
	}

	public static Context getActivityContext(HistroyActivity histroyActivity) {
		return histroyActivity.context;
	}

	public static Dialog getClearDialog(HistroyActivity histroyActivity) {
		return histroyActivity.clearDialog;
	}

	public static HistoryFragment getHistoryFragment(
			HistroyActivity histroyActivity) {
		return histroyActivity.historyFragment;
	}

	public static BookmarkFragment getBookmarkFragment(
			HistroyActivity histroyActivity) {
		return histroyActivity.bookmarkFragment;
	}

	public static FrameLayout getCursorFrame(HistroyActivity histroyActivity) {
		return histroyActivity.cursorFrame;
	}

	public static void selectTab(HistroyActivity histroyActivity, int index) {
		histroyActivity.highlightTab(index);
	}

	public static int getCurrentIndex(HistroyActivity histroyActivity) {
		return histroyActivity.currentIndex;
	}

	/**
	 * Only stores the index and does not recolor the tabs; callers use selectTab for that.
	 */
	public static void setCurrentIndex(HistroyActivity histroyActivity,
			int index) {
		histroyActivity.currentIndex = index;
	}

	public static SQLiteDatabase getDatabase(HistroyActivity histroyActivity) {
		return histroyActivity.database;
	}
}
