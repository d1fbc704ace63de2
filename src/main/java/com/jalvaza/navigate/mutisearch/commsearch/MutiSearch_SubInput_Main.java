/*
 * Hosts a two-page search screen: a local page and an internet page, each a separate activity
 * started through a LocalActivityManager whose window becomes one ViewPager page, with a shared
 * search box and a popup of search engines above them. onCreate builds the views, binds the
 * listeners and applies the engine stored in AppState. onResume reloads search history into
 * AppState and refocuses the box. Picking an engine in the popup updates both home-screen widgets,
 * the box's icon and hint, and the preference store. loadInstalledApps and loadContacts fill
 * parallel lists in AppState; searchApps and searchContacts filter those lists by case-insensitive
 * substring and hand the results to MutiSearch_SubInput_page2.
 */
package com.jalvaza.navigate.mutisearch.commsearch;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.widget.NavigateWidgetBig;
import com.jalvaza.navigate.widget.NavigateWidgetMiddle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiUrls;
import unnamed.AppItem3;
import unnamed.AppState;
import unnamed.ChannelNames;
import unnamed.ContactResult;
import unnamed.CancelClickListener3;
import unnamed.EditorActionListener;
import unnamed.FocusChangeListener;
import unnamed.FragmentCallbacks;
import unnamed.IconUrlDecoder;
import unnamed.ImageCache;
import unnamed.NavigateDao;
import unnamed.PageChangeListener3;
import unnamed.PopupTouchListener;
import unnamed.PreferenceUtil;
import unnamed.PreloadThread;
import unnamed.SearchButtonListener2;
import unnamed.SubInputTextWatcher;
import unnamed.TabClickListener3;
import unnamed.TabPagerAdapter3;

/**
 * Registers itself as the click listener for every engine entry in the popup and for both
 * search-icon views. Its key and touch callbacks return false and do nothing.
 */
public class MutiSearch_SubInput_Main extends Activity implements
		View.OnClickListener, View.OnKeyListener, View.OnTouchListener, FragmentCallbacks {
	// 滑屏界面
	public Context context = null;
	/**
	 * Runs the page activities; their windows' decor views become the pager's two pages. It must
	 * receive dispatchCreate before startTab is used.
	 */
	LocalActivityManager activityManager = null;
	private ViewPager pager = null;

	private TextView localTabView;
	private TextView internetTabView;
	/**
	 * Static, like searchEdit, so that hideKeyboard can reach it without an instance. It is
	 * assigned in onCreate and stays null until an instance has been created.
	 */
	private static InputMethodManager inputMethodManager;

	private FrameLayout cursorFrame;
	private ImageView cursorImage;

	private int cursorWidth;
	/**
	 * Left margin that centres the tab cursor inside one half of the screen; computed in
	 * initCursor.
	 */
	private int cursorOffset = 0;
	/**
	 * 0 means the local page and 1 the internet page, matching the indices given to
	 * TabClickListener3 and the page order in initViewPager.
	 */
	private int currentTab = 0;

	// 选择搜索引擎
	private static EditText searchEdit;
	private ImageView searchIcon;
	private LinearLayout searchIconLayout;
	private Button searchButton;
	private ImageView cancelButton;
	/**
	 * Holds the image taken from the memory cache when the launching intent carries an icon extra.
	 */
	private Bitmap iconBitmap;

	private PopupWindow popupWindow;
	private boolean popupShowing = false;
	private ViewGroup switchView;

	private SQLiteDatabase bookmarkDatabase;
	private SQLiteDatabase historyDatabase;

	/**
	 * Refilled from the history database on every onResume, in database order, and then copied in
	 * reverse into AppState.historyItems.
	 */
	private ArrayList historyList = new ArrayList();
	/**
	 * Result lists are reused: each search clears and refills the same instance before handing it
	 * to page2.
	 */
	private ArrayList contactResults = new ArrayList();

	private ArrayList appResults = new ArrayList();

	/**
	 * Channel name of the engine last picked in the popup. It is null until a pick is made, and
	 * applySearchEngine writes it to preferences only when it is non-null.
	 */
	private String currentEngine = null;

	/**
	 * Short engine code that is appended to ApiUrls.searchUrl when the typed text is not a domain.
	 * onCreate replaces this default with AppState.searchEngine.
	 */
	private String engineKey = "bd";

	private TextView baiduTextView;
	private TextView googleTextView;
	private TextView sogouTextView;
	private TextView jalvazaTextView;
	private TextView easouTextView;
	private TextView yichaTextView;
	private TextView zh360TextView;
	private TextView bingTextView;
	private TextView taobaoTextView;
	private TextView dangdangTextView;
	private TextView yamaxunTextView;
	private TextView jingdongTextView;
	private TextView yingyongbaoTextView;
	private TextView yingyong360TextView;
	private TextView tubaTextView;
	private TextView baiduZbTextView;
	private TextView googleZbTextView;
	private TextView baiduTpTextView;
	private TextView googleTpTextView;
	private TextView sogouTpTextView;
	private TextView bingTpTextView;
	List installedApps;

	/**
	 * Starts the activity under the given id in the local manager and returns its top-level window
	 * view, so that another activity's UI can sit inside the pager.
	 */
	private View startTab(String id, Intent intent) {
		Window window = this.activityManager.startActivity(id, intent);
		View decorView = window.getDecorView();
		return decorView;
	}

	/**
	 * These static bridges take the activity as an explicit argument and give code outside the
	 * class access to its private fields and loaders.
	 */
	public static void triggerLoadApps(MutiSearch_SubInput_Main activity) {
		activity.loadInstalledApps();
	}

	public static void setCurrentTab(MutiSearch_SubInput_Main activity,
			int tab) {
		activity.currentTab = tab;
	}

	public static void triggerLoadContacts(MutiSearch_SubInput_Main activity) {
		activity.loadContacts();
	}

	public static int getCursorOffset(MutiSearch_SubInput_Main activity) {
		return activity.cursorOffset;
	}

	/**
	 * Finds a host that ends in one of eight top-level domains, with an optional scheme and an
	 * optional path. Example: in "open example.cn/a?b", find returns "example.cn/a?b". The scheme
	 * part is matched case-sensitively, even though the whole pattern is compiled
	 * case-insensitive.
	 */
	String domainRegex = "(?-i:https?://)?[^\\s/]+\\.(com|cn|net|org|biz|info|cc|tv)(/\\S*)?";
	String hostRegex = "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)";

	/**
	 * Compiled once per instance and reused on every search button press.
	 */
	Pattern domainPattern = Pattern.compile(domainRegex, Pattern.CASE_INSENSITIVE);

	/**
	 * The engine is a code ("gg"); the popup's choice is saved to preferences under its name
	 * (currentEngine, as the other screens read search_engine) before any branch runs, so it is
	 * stored even when the intent supplies its own icon. A null engine changes nothing. An unknown
	 * key leaves the icon, hint and engineKey as they were.
	 */
	private void applySearchEngine(String engine) {
		// The extra is read from the launching intent on every call. An intent that carries an
		// icon therefore keeps its image and generic hint even after later popup picks.
		if (engine != null) {
			String engineUrl = this.getIntent().getStringExtra("icon");
			if (currentEngine != null)
				PreferenceUtil.putString(this, "sys_parameter", "search_engine", currentEngine);
			if (engineUrl == null) {
				if (engine.equals("bd")) {
					this.searchIcon
							.setBackgroundResource(R.drawable.mutisearch_icon_baidu);
					this.searchEdit.setHint(this.getResources().getString(
							R.string.baidu_search_hint));
					// ApiUrls.channel is a shared static value. On each matched branch it is kept
					// equal to engineKey.
					ApiUrls.channel = "bd";
					this.engineKey = "bd";
				} else if (engine.equals("tb")) {
					this.searchIcon
							.setBackgroundResource(R.drawable.mutisearch_icon_taobao);
					this.searchEdit.setHint(this.getResources().getString(
							R.string.taobao_search_hint));
					ApiUrls.channel = "tb";
					this.engineKey = "tb";
				} else if (engine.equals("gg")) {
					this.searchIcon
							.setBackgroundResource(R.drawable.mutisearch_icon_google);
					this.searchEdit.setHint(this.getResources().getString(
							R.string.google_search_hint));
					ApiUrls.channel = "gg";
					this.engineKey = "gg";
				} else if (engine.equals("br")) {
					this.searchIcon
							.setBackgroundResource(R.drawable.mutisearch_icon_jalvaza);
					this.searchEdit.setHint(this.getResources().getString(
							R.string.jalvaza_search_hint));
					ApiUrls.channel = "br";
					this.engineKey = "br";
				} else if (engine.equals("jd")) {
					this.searchIcon
							.setBackgroundResource(R.drawable.mutisearch_icon_jd);
					this.searchEdit.setHint(this.getResources().getString(
							R.string.yamaxun_search_hint));
					ApiUrls.channel = "jd";
					this.engineKey = "jd";
				} else if (engine.equals("ibd")) {
					this.searchIcon
							.setBackgroundResource(R.drawable.mutisearch_icon_baidu_tupian);
					this.searchEdit.setHint(this.getResources().getString(
							R.string.tp_baidu_search_hint));
					ApiUrls.channel = "ibd";
					this.engineKey = "ibd";
				} else if (engine.equals("et")) {
					this.searchIcon
							.setBackgroundResource(R.drawable.mutisearch_icon_yitao);
					ApiUrls.channel = "et";
					this.searchEdit.setHint("请输入关键字");
					this.engineKey = "et";
				} else if (engine.equals("vbd")) {
					this.searchIcon
							.setBackgroundResource(R.drawable.mutisearch_icon_baidu_shipin);
					ApiUrls.channel = "vbd";
					this.searchEdit.setHint("请输入关键字");
					this.engineKey = "vbd";
				} else if (engine.equals("bd")) {
					this.searchIcon
							.setBackgroundResource(R.drawable.mutisearch_icon_baidu);
					this.searchEdit.setHint(this.getResources().getString(
							R.string.baidu_search_hint));
					ApiUrls.channel = "bd";
					this.engineKey = "bd";
				}
			} else {
				// When the launching intent carries an "icon" extra, that image replaces the
				// built-in icon. The decoded value is the key looked up in the in-memory cache,
				// and the generic hint is used. ApiUrls.channel and engineKey are not changed
				// on this path.
				engineUrl = IconUrlDecoder.decode(engineUrl);
				this.iconBitmap = ImageCache.getInstance(this).getFromMemory(
						engineUrl);
				this.searchEdit.setHint("请输入关键字");
				this.searchIcon.setImageBitmap(this.iconBitmap);
			}
		}
	}

	public static int getCursorWidth(MutiSearch_SubInput_Main activity) {
		return activity.cursorWidth;
	}

	/**
	 * Needs onCreate to have set both static fields first, because it dereferences them directly.
	 */
	public static void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(
				searchEdit.getWindowToken(), 0);
	}

	public static int getCurrentTab(MutiSearch_SubInput_Main activity) {
		return activity.currentTab;
	}

	public static EditText getSearchEdit() {
		return searchEdit;
	}

	public static FrameLayout getCursorFrame(
			MutiSearch_SubInput_Main activity) {
		return activity.cursorFrame;
	}

	/**
	 * Tab 0 is the local label and tab 1 the internet label; the pager pages in initViewPager use
	 * the same indices.
	 */
	private void initTabViews() {
		this.localTabView = ((TextView) this.findViewById(R.id.text1));
		this.internetTabView = ((TextView) this.findViewById(R.id.text2));

		this.localTabView.setOnClickListener(new TabClickListener3(this, 0));
		this.internetTabView.setOnClickListener(new TabClickListener3(this, 1));
	}

	public static TextView getLocalTab(MutiSearch_SubInput_Main activity) {
		return activity.localTabView;
	}

	/**
	 * Page order matters: index 0 is the page1 activity and index 1 is page2, so currentTab values
	 * and tab clicks line up with the pages. The ids "local" and "internet" name the activities
	 * inside the local manager.
	 */
	private void initViewPager() {
		this.pager = (ViewPager) findViewById(R.id.viewpage);
		ArrayList pages = new ArrayList();
		View localSearchPage = startTab("local", new Intent(this.context,
				MutiSearch_SubInput_page1.class));
		pages.add(localSearchPage);
		View internetSearchPage = startTab("internet", new Intent(this.context,
				MutiSearch_SubInput_page2.class));
		pages.add(internetSearchPage);
		this.pager.setAdapter(new TabPagerAdapter3(this, pages));
		this.pager.setCurrentItem(0);
		this.pager.setOnPageChangeListener(new PageChangeListener3(this));
	}

	public static TextView getInternetTab(MutiSearch_SubInput_Main activity) {
		return activity.internetTabView;
	}

	/**
	 * Sizes the cursor strip to half the screen width and centres the cursor image within it.
	 * Example: a 1080-pixel display with a 60-pixel cursor image gives cursorOffset = (540 - 60) /
	 * 2 = 240 and a 540-pixel frame.
	 */
	private void initCursor() {
		this.cursorImage = ((ImageView) findViewById(R.id.cursor));
		this.cursorFrame = ((FrameLayout) findViewById(R.id.cursor_FL));
		this.cursorWidth = this.cursorImage.getWidth();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(
				displayMetrics);
		int i = displayMetrics.widthPixels;
		this.cursorOffset = (i / 2 - this.cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0.0F);
		ViewGroup.LayoutParams layoutParams = this.cursorFrame
				.getLayoutParams();
		layoutParams.width = (i / 2);
		this.cursorFrame.setLayoutParams(layoutParams);
	}

	public static ViewPager getViewPager(MutiSearch_SubInput_Main activity) {
		return activity.pager;
	}

	/**
	 * Must run before bindListeners and applySearchEngine, which both use the views found here.
	 * The engine list is inflated once into switchView and kept for the popup, whose touch
	 * interceptor is also set here.
	 */
	private void initSearchViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		searchEdit.setFocusableInTouchMode(true);
		searchButton = (Button) findViewById(R.id.search_btn2);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIconLayout = (LinearLayout) findViewById(R.id.search_icon1);
		cancelButton = (ImageView) findViewById(R.id.cancel_btn);
		switchView = (ViewGroup) ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.search_switch, null);
		baiduTextView = (TextView) switchView.findViewById(R.id.baidu_TV);
		googleTextView = (TextView) switchView.findViewById(R.id.google_TV);
		sogouTextView = (TextView) switchView.findViewById(R.id.sogou_TV);
		easouTextView = (TextView) switchView.findViewById(R.id.easou_TV);
		yichaTextView = (TextView) switchView.findViewById(R.id.yicha_TV);
		zh360TextView = (TextView) switchView.findViewById(R.id.zh_360_TV);
		bingTextView = (TextView) switchView.findViewById(R.id.bing_TV);
		taobaoTextView = (TextView) switchView.findViewById(R.id.taobao_TV);
		dangdangTextView = (TextView) switchView.findViewById(R.id.dangdang_TV);
		yamaxunTextView = (TextView) switchView.findViewById(R.id.yamaxun_TV);
		jingdongTextView = (TextView) switchView.findViewById(R.id.jingdong_TV);
		jalvazaTextView = (TextView) switchView.findViewById(R.id.jalvaza_TV);
		yingyongbaoTextView = (TextView) switchView
				.findViewById(R.id.yingyongbao_TV);
		yingyong360TextView = (TextView) switchView
				.findViewById(R.id.yingyong360_TV);
		baiduZbTextView = (TextView) switchView.findViewById(R.id.baidu_zb_TV);
		tubaTextView = (TextView) switchView.findViewById(R.id.tuba_TV);
		googleZbTextView = (TextView) switchView
				.findViewById(R.id.google_zb_TV);
		baiduTpTextView = (TextView) switchView.findViewById(R.id.baidu_tp_TV);
		googleTpTextView = (TextView) switchView.findViewById(R.id.google_tp_TV);
		sogouTpTextView = (TextView) switchView.findViewById(R.id.sogou_tp_TV);
		bingTpTextView = (TextView) switchView.findViewById(R.id.bing_tp_TV);
		popupWindow = new PopupWindow(this);
		popupWindow.setTouchInterceptor(new PopupTouchListener(this));

	}

	public static PopupWindow getPopupWindow(MutiSearch_SubInput_Main activity) {
		return activity.popupWindow;
	}

	/**
	 * The search button, editor action, focus, text changes and cancel go to dedicated listener
	 * objects. Every engine entry and both search-icon views are routed to this class's onClick.
	 */
	private void bindListeners() {
		searchButton.setOnClickListener(new SearchButtonListener2(this));
		searchEdit.setOnEditorActionListener(new EditorActionListener(this));
		searchEdit.setOnFocusChangeListener(new FocusChangeListener(this));
		searchEdit.addTextChangedListener(new SubInputTextWatcher(this));
		cancelButton.setOnClickListener(new CancelClickListener3(this));
		baiduTextView.setOnClickListener(this);
		googleTextView.setOnClickListener(this);
		sogouTextView.setOnClickListener(this);
		easouTextView.setOnClickListener(this);
		yichaTextView.setOnClickListener(this);
		zh360TextView.setOnClickListener(this);
		bingTextView.setOnClickListener(this);
		taobaoTextView.setOnClickListener(this);
		dangdangTextView.setOnClickListener(this);
		yamaxunTextView.setOnClickListener(this);
		jingdongTextView.setOnClickListener(this);
		jalvazaTextView.setOnClickListener(this);
		yingyongbaoTextView.setOnClickListener(this);
		yingyong360TextView.setOnClickListener(this);
		baiduZbTextView.setOnClickListener(this);
		tubaTextView.setOnClickListener(this);
		googleZbTextView.setOnClickListener(this);
		baiduTpTextView.setOnClickListener(this);
		googleTpTextView.setOnClickListener(this);
		sogouTpTextView.setOnClickListener(this);
		bingTpTextView.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		searchIconLayout.setOnClickListener(this);

	}

	public static Button getSearchButton(MutiSearch_SubInput_Main activity) {
		return activity.searchButton;
	}

	/**
	 * Closes the engine popup and clears the showing flag together, so that the two stay in step.
	 */
	private void dismissPopup() {
		popupWindow.dismiss();
		popupShowing = false;
	}

	public static String getEngineKey(MutiSearch_SubInput_Main activity) {
		return activity.engineKey;
	}

	/**
	 * Rebuilds AppState.contactNames and AppState.contactNumbers as parallel lists. A name and a
	 * number are always appended together, so index i of one list belongs to index i of the other.
	 * A contact is left out when it has no display name or no number starting with 1 or +.
	 */
	private void loadContacts() {
		AppState.contactNames.clear();
		AppState.contactNumbers.clear();
		Cursor contactCursor = null;
		// The finally block closes the contacts cursor even when a step inside throws. Each
		// per-contact phone cursor is closed inside the loop.
		try {
			contactCursor = this.getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			// An empty contacts table leaves both lists empty.
			if (contactCursor.moveToFirst()) {
				int idIndex = contactCursor
						.getColumnIndex(ContactsContract.Contacts._ID);
				int nameIndex = contactCursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				do {
					String previousNumber = "";
					String contactId = contactCursor.getString(idIndex);
					String displayName = contactCursor.getString(nameIndex);
					String number;
					if (contactCursor
							.getInt(contactCursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
						// Queries only the phone rows of this one contact, selected by its id.
						Cursor phoneCursor = this
								.getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										"contact_id = " + contactId,
										null,
										null);
						// A contact that is flagged as having a phone number but has no phone rows
						// gets an empty number and is dropped.
						if (phoneCursor.moveToFirst()) {
							int numberIndex = phoneCursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
							// keeps the first number that starts with "1" or "+"
							while (true) {
								number = phoneCursor.getString(numberIndex);
								String firstChar = (String) number.subSequence(0, 1);
								// Example with the numbers 0211, 1381 and +861, in that order. The
								// first pass keeps "" because 0 is neither 1 nor +. The second
								// keeps 1381 and stores it as previousNumber. The third sees that
								// previousNumber is set and falls back to 1381.
								if (!firstChar.equals("1") && !firstChar.equals("+")
										|| !previousNumber.equals("")) {
									number = previousNumber;
								}
								if (!phoneCursor.moveToNext()) {
									break;
								}
								previousNumber = number;
							}
						} else {
							number = "";
						}
						phoneCursor.close();
					} else {
						number = "";
					}
					// Only complete pairs are added, which keeps the two AppState lists the same
					// length.
					if (displayName != null && !displayName.equals("") && !number.equals("")) {
						AppState.contactNames.add(displayName);
						AppState.contactNumbers.add(number);
					}
				} while (contactCursor.moveToNext());
			}
		} finally {
			if (contactCursor != null) {
				contactCursor.close();
			}
		}
	}

	public static ArrayList getHistoryList(MutiSearch_SubInput_Main activity) {
		return activity.historyList;
	}

	/**
	 * Rebuilds three parallel AppState lists (names, icons and packages) from the package
	 * manager's installed applications. Each application is added to all three lists or to none.
	 */
	private void loadInstalledApps() {
		AppState.appNames.clear();
		AppState.appPackages.clear();
		AppState.appIcons.clear();
		installedApps = getPackageManager().getInstalledApplications(0);
		int size = installedApps.size();
		for (int i = 0; i < size; i++) {
			String str = getPackageManager()
					.getApplicationLabel(
							(ApplicationInfo) installedApps.get(i)).toString();
			Drawable btp = getPackageManager().getApplicationIcon(
					(ApplicationInfo) installedApps.get(i));
			if (btp == null) {
				btp = Drawable.createFromPath("@drawable/app_icon");
			}
			if (str != null) {
				AppState.appNames.add(str);
				AppState.appIcons.add(btp);
				AppState.appPackages.add(((ApplicationInfo) installedApps.get(i)).packageName);
			}
		}
	}

	public static SQLiteDatabase getHistoryDatabase(
			MutiSearch_SubInput_Main activity) {
		return activity.historyDatabase;
	}

	public static ImageView getCancelButton(MutiSearch_SubInput_Main activity) {
		return activity.cancelButton;
	}

	public int searchApps(String query) {
		int matchCount = 0;
		String str = query;
		// Input holding these regex metacharacters is not searched, although the text below is
		// quoted and matched as it stands. Empty text is rejected too. In both cases the results are cleared, page2 is
		// told, and 0 is returned.
		if (!str.contains("*") && !str.contains("/") && !str.contains("\\")
				&& !str.contains("[") && !str.contains("]")
				&& !str.contains("^") && !str.contains("+")
				&& !str.contains("(") && !str.contains(")")
				&& !str.contains("{") && !str.contains("}") && !str.equals("")) {
			this.appResults.clear();
			// Quoting turns the query into a literal, so matching is a case-insensitive substring
			// test: "cam" finds both "Camera" and "WebCam".
			Pattern pp = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
			AppItem3 temp = new AppItem3();
			for (int i = 0; i < AppState.appNames.size(); i++) {
				String str2 = (String) AppState.appNames.get(i);
				Matcher mm = pp.matcher(str2);
				boolean find = mm.find();
				if (find) {
					// A fresh item is created for each match, so the list never holds the same
					// object twice.
					temp = new AppItem3();
					temp.name = str2;
					temp.packageName = ((String) AppState.appPackages.get(i));
					temp.icon = ((Drawable) AppState.appIcons.get(i));
					this.appResults.add(temp);
				}
			}
			// page2 receives this activity's own list instance, and the method returns the number
			// of matches.
			MutiSearch_SubInput_page2.showApps(this.appResults);
			return this.appResults.size();
		} else {
			this.appResults.clear();
			MutiSearch_SubInput_page2.showApps(this.appResults);
			return matchCount;
		}
	}

	/**
	 * Uses the same input filter and the same literal, case-insensitive matching as searchApps,
	 * but over AppState.contactNames. Each match gets the number stored at the same index.
	 */
	public int searchContacts(String query) {
		int matchCount = 0;
		String str = query;
		if (!str.contains("*") && !str.contains("/") && !str.contains("\\")
				&& !str.contains("[") && !str.contains("]")
				&& !str.contains("^") && !str.contains("+")
				&& !str.contains("(") && !str.contains(")")
				&& !str.contains("{") && !str.contains("}") && !str.equals("")) {
			this.contactResults.clear();
			Pattern pp = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
			ContactResult temp = new ContactResult();
			for (int i = 0; i < AppState.contactNames.size(); i++) {
				String str2 = (String) AppState.contactNames.get(i);
				Matcher mm = pp.matcher(str2);
				boolean find = mm.find();
				if (find) {
					temp = new ContactResult();
					temp.setName(str2);
					temp.setNumber(((String) AppState.contactNumbers.get(i)));
					// A match that contactResults.contains already reports, judged by
					// ContactResult's equals, is not added a second time.
					if (this.contactResults.contains(temp)) {
						temp = new ContactResult();
					} else {
						this.contactResults.add(temp);
					}
				}
			}
			// Contact results reach page2 through setCachedItems rather than showApps, and the
			// method returns their count.
			MutiSearch_SubInput_page2.setCachedItems(this.contactResults);
			return this.contactResults.size();
		} else {
			this.contactResults.clear();
			MutiSearch_SubInput_page2.setCachedItems(this.contactResults);
			return matchCount;
		}
	}

	/**
	 * Each engine entry follows the same order: store its channel name, push its icon and hint to
	 * both widgets, apply its code to the search box, then close the popup. currentEngine must be
	 * set before applySearchEngine, because that is where it gets saved.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.baidu_TV: {
			this.currentEngine = ChannelNames.baiduChannel;
			updateMiddleWidget(R.drawable.baidu);
			updateBigWidget(R.drawable.baidu);
			applySearchEngine("bd");
			dismissPopup();
			break;
		}
		case R.id.google_TV: {
			this.currentEngine = ChannelNames.googleChannel;
			updateMiddleWidget(R.drawable.google);
			updateBigWidget(R.drawable.google);
			applySearchEngine("gg");
			dismissPopup();
			break;
		}
		case R.id.sogou_TV: {
			this.currentEngine = ChannelNames.sogouChannel;
			updateMiddleWidget(R.drawable.sogou);
			updateBigWidget(R.drawable.sogou);
			applySearchEngine("sg");
			dismissPopup();
			break;
		}
		case R.id.easou_TV: {
			this.currentEngine = ChannelNames.easouChannel;
			updateMiddleWidget(R.drawable.easou);
			updateBigWidget(R.drawable.easou);
			applySearchEngine("ys");
			dismissPopup();
			break;
		}
		case R.id.yicha_TV: {
			this.currentEngine = ChannelNames.yichaChannel;
			updateMiddleWidget(R.drawable.yicha);
			updateBigWidget(R.drawable.yicha);
			applySearchEngine("yc");
			dismissPopup();
			break;
		}
		case R.id.zh_360_TV: {
			this.currentEngine = ChannelNames.zh360Channel;
			updateMiddleWidget(R.drawable.so360);
			updateBigWidget(R.drawable.so360);
			applySearchEngine("qh");
			dismissPopup();
			break;
		}
		case R.id.bing_TV: {
			this.currentEngine = ChannelNames.bingChannel;
			updateMiddleWidget(R.drawable.bing);
			updateBigWidget(R.drawable.bing);
			applySearchEngine("ms");
			dismissPopup();
			break;
		}
		case R.id.taobao_TV: {
			this.currentEngine = ChannelNames.taobaoChannel;
			updateMiddleWidget(R.drawable.mutisearch_icon_taobao);
			updateBigWidget(R.drawable.mutisearch_icon_taobao);
			applySearchEngine("tb");
			dismissPopup();
			break;
		}
		case R.id.dangdang_TV: {
			this.currentEngine = ChannelNames.dangdangChannel;
			updateMiddleWidget(R.drawable.dangdang);
			updateBigWidget(R.drawable.dangdang);
			applySearchEngine("dd");
			dismissPopup();
			break;
		}
		case R.id.yamaxun_TV: {
			this.currentEngine = ChannelNames.yamaxunChannel;
			updateMiddleWidget(R.drawable.yamaxun);
			updateBigWidget(R.drawable.yamaxun);
			applySearchEngine("az");
			dismissPopup();
			break;
		}
		case R.id.jingdong_TV: {
			this.currentEngine = ChannelNames.jingdongChannel;
			updateMiddleWidget(R.drawable.jingdong);
			updateBigWidget(R.drawable.jingdong);
			applySearchEngine("jd");
			dismissPopup();
			break;
		}
		case R.id.jalvaza_TV: {
			this.currentEngine = ChannelNames.vendorChannel;
			updateMiddleWidget(R.drawable.jalvaza);
			updateBigWidget(R.drawable.jalvaza);
			applySearchEngine("br");
			dismissPopup();
			break;
		}
		case R.id.yingyongbao_TV: {
			this.currentEngine = ChannelNames.yingyongbaoChannel;
			updateMiddleWidget(R.drawable.yingyongbao);
			updateBigWidget(R.drawable.yingyongbao);
			applySearchEngine("aqq");
			dismissPopup();
			break;
		}
		case R.id.yingyong360_TV: {
			this.currentEngine = ChannelNames.app360Channel;
			updateMiddleWidget(R.drawable.app360);
			updateBigWidget(R.drawable.app360);
			applySearchEngine("aqh");
			dismissPopup();
			break;
		}
		case R.id.baidu_zb_TV: {
			this.currentEngine = ChannelNames.zbBaiduChannel;
			updateMiddleWidget(R.drawable.baidumap);
			updateBigWidget(R.drawable.baidumap);
			applySearchEngine("zbd");
			dismissPopup();
			break;
		}
		case R.id.google_zb_TV: {
			this.currentEngine = ChannelNames.zbGoogleChannel;
			updateMiddleWidget(R.drawable.googlemap);
			updateBigWidget(R.drawable.googlemap);
			applySearchEngine("zgg");
			dismissPopup();
			break;
		}
		// Image-search entries give the middle widget their own icon but give the big widget the
		// plain engine icon. For example, baidu_tp_TV sends baidu_tp and the tp_baidu hint to the
		// middle widget. It sends baidu to the big widget, and since baidu has no case there, the
		// big widget falls back to the baidu_search hint.
		case R.id.baidu_tp_TV: {
			this.currentEngine = ChannelNames.tpBaiduChannel;
			updateMiddleWidget(R.drawable.baidu_tp);
			updateBigWidget(R.drawable.baidu);
			applySearchEngine("ibd");
			dismissPopup();
			break;
		}
		case R.id.google_tp_TV: {
			this.currentEngine = ChannelNames.tpGoogleChannel;
			updateMiddleWidget(R.drawable.google_tp);
			updateBigWidget(R.drawable.google);
			applySearchEngine("igg");
			dismissPopup();
			break;
		}
		case R.id.sogou_tp_TV: {
			this.currentEngine = ChannelNames.tpSogouChannel;
			updateMiddleWidget(R.drawable.sogou_tp);
			updateBigWidget(R.drawable.sogou);
			applySearchEngine("isg");
			dismissPopup();
			break;
		}
		case R.id.bing_tp_TV: {
			this.currentEngine = ChannelNames.tpBingChannel;
			updateMiddleWidget(R.drawable.bing_tp);
			updateBigWidget(R.drawable.bing);
			applySearchEngine("ims");
			dismissPopup();
			break;
		}
		// Trimmed text that contains a domain opens that domain; any other non-empty text becomes
		// an engine search URL. Empty text does nothing.
		case R.id.search_btn2:
			String search = searchEdit.getText().toString().trim();
			if (!(search == null || "".equals(search))) {
				Uri uritemp = null;
				try {
					Matcher hostMatcher = domainPattern.matcher(search);
					if (hostMatcher.find()) {
						String domainStr = hostMatcher.group();
						if (domainStr.startsWith("http://") || domainStr.startsWith("https://")) {
							uritemp = Uri.parse(domainStr);
						} else {
							uritemp = Uri.parse("http://" + domainStr);
						}
					} else {
						// Example: with engineKey "gg" and the text "a b", the URL ends in
						// "gg&k=a+b", because URLEncoder turns spaces into +.
						uritemp = Uri.parse(ApiUrls.searchUrl + engineKey + "&k=" + URLEncoder.encode(search, "UTF-8"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Both kinds of URL open in the app's own web view activity.
				Intent intent = new Intent(context,
						CPWebViewActivity.class);
				intent.setData(uritemp);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		new PreloadThread(this).start();
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mutisearchinput_main);
		this.context = this;
		// dispatchCreate has to come before initViewPager, which starts the page activities
		// through this manager.
		this.activityManager = new LocalActivityManager(this, true);
		this.activityManager.dispatchCreate(savedInstanceState);
		// Database 1 is kept as bookmarkDatabase and database 0 as historyDatabase; onResume reads
		// history from the latter.
		this.bookmarkDatabase = NavigateDao.getInstance(this).getDatabase(1);
		this.historyDatabase = NavigateDao.getInstance(this).getDatabase(0);
		AppState.searchResults.clear();
		// Order matters here. The views must exist before listeners are bound and before
		// applySearchEngine sets the icon and hint. inputMethodManager is needed only later, by
		// onResume and hideKeyboard.
		this.initSearchViews();
		this.bindListeners();
		this.initCursor();
		this.initTabViews();
		this.initViewPager();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs while currentEngine is still null, so nothing is saved to preferences at this
		// point. The two assignments after it set channel and engineKey to the stored engine, even
		// when the icon-extra path or an unmatched code left them untouched.
		this.applySearchEngine(AppState.searchEngine);
		ApiUrls.channel = AppState.searchEngine;
		engineKey = AppState.searchEngine;
		Log.i("searchengine----------",AppState.searchEngine);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Clears the shared network flag on exit; onResume clears it as well.
	 */
	protected void onDestroy() {
		super.onDestroy();
		ApiUrls.isNetworkAvailable = false;
	}

	/**
	 * Required by View.OnKeyListener. Returning false leaves every key to normal handling.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press only closes the engine popup and consumes the event.
		// Otherwise the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				dismissPopup();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		// Rebuilt from the database on every resume, so history written while the screen was away
		// shows up.
		historyList.clear();
		historyList.addAll(NavigateDao.getInstance(this).getMsHisData(historyDatabase));
		// historyItems is rebuilt only when the database returned entries, and it is filled in
		// reverse database order. For [a, b, c] it becomes [c, b, a] followed by the clear-history
		// entry.
		if (historyList.size() > 0) {
			AppState.historyItems.clear();
			for (int i = historyList.size(); i > 0; i--) {
				AppState.historyItems.add((String) historyList.get(i - 1));
			}
			AppState.historyItems.add("清除历史数据");
		}
		// page1's adapters are refreshed only after historyItems is in place.
		MutiSearch_SubInput_page1.refreshAdapters();
		ApiUrls.isNetworkAvailable = false;
		// Each return to the screen starts with an empty, focused box and the soft keyboard
		// requested.
		searchEdit.setText("");
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		searchEdit.setFocusableInTouchMode(true);
		inputMethodManager.showSoftInput(searchEdit, 2);
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Returns true for every event, so touches on the activity's own surface are consumed; the
	 * switch has no cases.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		}
		return true;
	}

	/**
	 * FragmentCallbacks is implemented with empty bodies, and getHandler returns null, so a caller
	 * gets no handler from this activity.
	 */
	@Override
	public void onTaskStart() {
		

	}

	@Override
	public void onTaskFinish() {
		

	}

	@Override
	public void handleMessage(Message msg) {
		

	}

	@Override
	public Handler getHandler() {
		
		return null;
	}
	
	/**
	 * Maps the engine icon to its hint string, then sends both to every placed instance of the
	 * middle widget in a single RemoteViews update. An icon with no case, such as baidu, keeps the
	 * baidu_search default.
	 */
	public void updateMiddleWidget(int engineIcon) {
		int searchText = R.string.baidu_search;
		switch (engineIcon) {
		case R.drawable.app360:
			searchText = R.string.app360_search_hint;
			break;
		case R.drawable.baidu_tp:
			searchText = R.string.tp_baidu_search_hint;
			break;
		case R.drawable.baidumap:
			searchText = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.jalvaza:
			searchText = R.string.jalvaza_search_hint;
			break;
		case R.drawable.bing:
			searchText = R.string.bing_search_hint;
			break;
		case R.drawable.bing_tp:
			searchText = R.string.tp_bing_search_hint;
			break;
		case R.drawable.dangdang:
			searchText = R.string.dangdang_search_hint;
			break;
		case R.drawable.easou:
			searchText = R.string.easou_search_hint;
			break;
		case R.drawable.google:
			searchText = R.string.google_search_hint;
			break;
		case R.drawable.google_tp:
			searchText = R.string.tp_google_search_hint;
			break;
		case R.drawable.googlemap:
			searchText = R.string.zb_google_search_hint;
			break;
		case R.drawable.jingdong:
			searchText = R.string.jingdong_search_hint;
			break;
		case R.drawable.mutisearch_icon_taobao:
			searchText = R.string.taobao_search_hint;
			break;
		case R.drawable.so360:
			searchText = R.string.zh360_search_hint;
			break;
		case R.drawable.sogou:
			searchText = R.string.sogou_search_hint;
			break;
		case R.drawable.sogou_tp:
			searchText = R.string.tp_sogou_search_hint;
			break;
		case R.drawable.yamaxun:
			searchText = R.string.yamaxun_search_hint;
			break;
		case R.drawable.yicha:
			searchText = R.string.yicha_search_hint;
			break;
		case R.drawable.yingyongbao:
			searchText = R.string.yingyongbao_search_hint;
			break;
		}
		// The widget update is skipped below API level 8, although the hint mapping above still
		// runs.
		if (Build.VERSION.SDK_INT >= 8){
			RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.widget_middle);
			// setInt calls the named view method with the resource id, so the widget resolves the
			// drawable and the string itself.
			views.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource", engineIcon);
			views.setInt(R.id.widgetmiddle_search_edit_m, "setHint", searchText);
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(MutiSearch_SubInput_Main.this);
			ComponentName componentName = new ComponentName(MutiSearch_SubInput_Main.this,
					NavigateWidgetMiddle.class);
			appWidgetManager.updateAppWidget(componentName, views);
		}
	}
	
	/**
	 * Uses the same icon-to-hint mapping as updateMiddleWidget, but applies it to the big widget's
	 * layout and view ids.
	 */
	public void updateBigWidget(int engineIcon) {
		int searchText = R.string.baidu_search;
		switch (engineIcon) {
		case R.drawable.app360:
			searchText = R.string.app360_search_hint;
			break;
		case R.drawable.baidu_tp:
			searchText = R.string.tp_baidu_search_hint;
			break;
		case R.drawable.baidumap:
			searchText = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.jalvaza:
			searchText = R.string.jalvaza_search_hint;
			break;
		case R.drawable.bing:
			searchText = R.string.bing_search_hint;
			break;
		case R.drawable.bing_tp:
			searchText = R.string.tp_bing_search_hint;
			break;
		case R.drawable.dangdang:
			searchText = R.string.dangdang_search_hint;
			break;
		case R.drawable.easou:
			searchText = R.string.easou_search_hint;
			break;
		case R.drawable.google:
			searchText = R.string.google_search_hint;
			break;
		case R.drawable.google_tp:
			searchText = R.string.tp_google_search_hint;
			break;
		case R.drawable.googlemap:
			searchText = R.string.zb_google_search_hint;
			break;
		case R.drawable.jingdong:
			searchText = R.string.jingdong_search_hint;
			break;
		case R.drawable.mutisearch_icon_taobao:
			searchText = R.string.taobao_search_hint;
			break;
		case R.drawable.so360:
			searchText = R.string.zh360_search_hint;
			break;
		case R.drawable.sogou:
			searchText = R.string.sogou_search_hint;
			break;
		case R.drawable.sogou_tp:
			searchText = R.string.tp_sogou_search_hint;
			break;
		case R.drawable.yamaxun:
			searchText = R.string.yamaxun_search_hint;
			break;
		case R.drawable.yicha:
			searchText = R.string.yicha_search_hint;
			break;
		case R.drawable.yingyongbao:
			searchText = R.string.yingyongbao_search_hint;
			break;
		}
		if (Build.VERSION.SDK_INT >= 8){
			RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.widget_big_new);
			views.setInt(R.id.big_search_icon1, "setBackgroundResource", engineIcon);
			views.setInt(R.id.widgetbig_search_edit, "setHint", searchText);
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(MutiSearch_SubInput_Main.this);
			ComponentName componentName = new ComponentName(MutiSearch_SubInput_Main.this,
					NavigateWidgetBig.class);
			appWidgetManager.updateAppWidget(componentName, views);
		}
	}
}
