/*
 * Runs a search screen with three parts: a search box, a popup list for choosing a search engine,
 * and a tabbed pager with three fragments. Picking an engine in the popup does four things: it
 * saves the engine key in preferences, changes the box's icon and hint through applyEngine,
 * records a short engine code in AppConfig and in a field, and pushes a new icon and hint to two
 * home-screen widgets through RemoteViews. The search action looks for a web address in the typed
 * text and opens it; if there is none, it opens ApiUrls.searchUrl with the URL-encoded text
 * appended. Static accessors give separate listener classes, each built with this activity, access
 * to private state. onCreate must run first, because it fills AppConfig's screen size and density,
 * which showPopup and styleTabs read. isLeavingApp decides whether stopping marks the app as in
 * the background.
 */
package com.jalvaza.navigate.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FragmentCallbacks;
import unnamed.AppConfig;
import unnamed.EngineKeys;
import unnamed.AirTicketsFragment;
import unnamed.HotelFragment;
import unnamed.TrainTicketsFragment;
import unnamed.FloatingWindowUtil;
import unnamed.TimeUtil;
import unnamed.PreferenceUtil;
import unnamed.AppScanner;
import unnamed.TitleClickListener;
import unnamed.KdClickListener;
import unnamed.WidgetHandler;
import unnamed.TipDismissListener;
import unnamed.Title2ClickListener;
import unnamed.TabChangeListener2;
import unnamed.PopupTouchListener;
import unnamed.SearchClickListener;
import unnamed.EditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.ScanClickListener2;
import unnamed.TxmClickListener;
import unnamed.TabPagerAdapter2;
import unnamed.ApiUrls;
import unnamed.AppState;

public class BaiduSearchActivity extends FragmentActivity implements OnClickListener, FragmentCallbacks{
	private final String TAG = "BaiduSearchActivity";
	private EditText searchEdit;
	private ImageView searchIcon;
	private LinearLayout searchIconLayout;
	private Button searchButton;
	private Button txmButton;
	private Button kdButton;
	/**
	 * One entry per engine in the inflated popup list; onCreate registers this activity as the
	 * click listener of each, and onClick tells them apart by view id.
	 */
	private TextView baiduText;
	private TextView googleText;
	private TextView sogouText;
	private TextView inHouseText;
	private TextView easouText;
	private TextView yichaText;
	private TextView zh360Text;
	private TextView bingText;
	private TextView taobaoText;
	private TextView dangdangText;
	private TextView yamaxunText;
	private TextView jingdongText;
	private TextView yingyongbaoText;
	private TextView app360Text;
	private TextView baiduMapText;
	private TextView tubaText;
	private TextView googleMapText;
	private TextView baiduImageText;
	private TextView googleImageText;
	private TextView sogouImageText;
	private TextView bingImageText;

	/**
	 * Scan button; other listener classes reach it through getScanIcon.
	 */
	private ImageView scanIcon;
	/**
	 * Created once in onCreate; showPopup resets its size, background and content on every show.
	 */
	private PopupWindow popupWindow;
	/**
	 * Root of the search_switch layout holding all engine entries, inflated with no parent and
	 * used as the popup's content view.
	 */
	private ViewGroup popupContent;
	/**
	 * Value of the "icon" intent extra; while non-null, the next window focus change opens the
	 * popup once and then clears it.
	 */
	private String iconExtra;
	private WindowManager windowManager;
	
	private TabHost tabHost;
	private ViewPager viewPager;
	
	private TabPagerAdapter2 tabManager;
	
	/**
	 * Built in onCreate only when the intent's taskId is 2004 (middle widget layout) or 2005 (big
	 * widget layout); any other taskId leaves it null.
	 */
	RemoteViews widgetViews = null;
	/**
	 * Toggled on each icon click and reset when an engine entry or Back closes the popup; the icon
	 * click treats the popup as open if either this or popupWindow.isShowing() says so.
	 */
	private boolean popupShown = false;
	private Context context;
	public BaiduSearchActivity() {
	}
	/**
	 * Set only by markLeavingApp and cleared in every onResume; while true, onStop and onDestroy
	 * leave AppConfig.inBackground unchanged.
	 */
	private boolean isLeavingApp = false;

	/**
	 * This static accessor and the ones below let listener classes, which get the activity as a
	 * parameter, read its private fields.
	 */
	public static TabHost getTabHost(BaiduSearchActivity activity2) {
		return activity2.tabHost;
	}

	/**
	 * Required by FragmentCallbacks; it does nothing, so any message routed here is dropped.
	 */
	@Override
	public final void handleMessage(Message message){
	}
	/**
	 * 更新中部的搜索图标
	 * 
	 * @param iconResId
	 */
	private void updateMiddleWidget(int iconResId) {
		// Maps the icon drawable to its hint string; a drawable that is not listed keeps the
		// default. For example, onClick passes R.drawable.baidu for Baidu, which matches no case,
		// so the widget hint becomes R.string.baidu_search rather than a *_search_hint string.
		int hintResId = R.string.baidu_search;
		switch (iconResId) {
		case R.drawable.bing:
			hintResId = R.string.bing_search_hint;
			break;
		case R.drawable.google:
			hintResId = R.string.google_search_hint;
			break;
		case R.drawable.sogou:
			hintResId = R.string.sogou_search_hint;
			break;
		case R.drawable.so360:
			hintResId = R.string.zh360_search_hint;
			break;
		case R.drawable.easou:
			hintResId = R.string.easou_search_hint;
			break;
		case R.drawable.yicha:
			hintResId = R.string.yicha_search_hint;
			break;
		case R.drawable.taobao:
			hintResId = R.string.taobao_search_hint;
			break;
		case R.drawable.dangdang:
			hintResId = R.string.dangdang_search_hint;
			break;
		case R.drawable.jingdong:
			hintResId = R.string.jingdong_search_hint;
			break;
		case R.drawable.yamaxun:
			hintResId = R.string.yamaxun_search_hint;
			break;
		case R.drawable.jalvaza:
			hintResId = R.string.jalvaza_search_hint;
			break;
		case R.drawable.yingyongbao:
			hintResId = R.string.yingyongbao_search_hint;
			break;
		case R.drawable.app360:
			hintResId = R.string.app360_search_hint;
			break;
		case R.drawable.baidumap:
			hintResId = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.googlemap:
			hintResId = R.string.zb_google_search_hint;
			break;
		case R.drawable.tuba:
			hintResId = R.string.zb_tuba_search_hint;
			break;
		case R.drawable.baidu_tp:
			hintResId = R.string.tp_baidu_search_hint;
			break;
		case R.drawable.google_tp:
			hintResId = R.string.tp_google_search_hint;
			break;
		case R.drawable.sogou_tp:
			hintResId = R.string.tp_sogou_search_hint;
			break;
		case R.drawable.bing_tp:
			hintResId = R.string.tp_bing_search_hint;
			break;
		}
		RemoteViews views;
		// Below API level 8 nothing is pushed, so the widget keeps whatever it showed before.
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			// A new RemoteViews starts from the XML layout, so only the icon background and the
			// hint set below change; the rest of the widget shows the layout defaults.
			views = new RemoteViews(BaiduSearchActivity.this.getPackageName(),
					R.layout.widget_middle);
			views.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource",
					iconResId);
			// RemoteViews calls setHint by name with the int resource id, so the id must be a
			// string resource.
			views.setInt(R.id.widgetmiddle_search_edit_m, "setHint", hintResId);
			// Updating by ComponentName replaces the views of every placed instance of the
			// NavigateWidgetMiddle provider at once.
			AppWidgetManager.getInstance(this).updateAppWidget(
					new ComponentName(this, NavigateWidgetMiddle.class), views);
		}
	}
	/**
	 * 显示切换图标
	 */
	private void showPopup(View anchor) {
		int[] location = new int[2];
		// Gets the anchor's position in screen coordinates, which is what showAtLocation with
		// NO_GRAVITY uses for its offsets.
		anchor.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
		// The popup starts one eighth of the way to the anchor's right edge, directly below its
		// bottom. For example, an anchor spanning x 0–400 and y 100–180 gives xOff 50 and yOff
		// 180.
		int xOff = rect.right >> 3;
		int yOff = rect.bottom;
		
		// A background is always set, and an empty BitmapDrawable is the fallback. On older
		// platforms, PopupWindow only reacts to outside touches and Back when it has a background.
		if (popupBackground == null) {
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}else{
			this.popupWindow.setBackgroundDrawable(popupBackground);
		}
		
		// Size comes from AppConfig, which onCreate fills. For example, a 1080×1920 screen gives a
		// popup 1055 px wide and 1440 px tall.
		popupWindow.setWidth(AppConfig.screenWidth - 25);
		popupWindow.setHeight(AppConfig.screenHeight * 3 / 4);
		popupWindow.setTouchable(true);
		// The popup does not need the soft keyboard, so it can sit over the keyboard instead of
		// being moved by it.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(popupContent);
		popupWindow.setAnimationStyle(R.style.mypopwindow_shelf_anim_style);
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, yOff);
		// Applies the properties set above to the popup that is now showing.
		popupWindow.update();
	}
	
	private void styleTabs(TabHost tabHost) {
		// Restyles every tab in one pass: the current tab gets the selected background and blue
		// text, and all others get the normal background and gray text. Calling it again after a
		// tab change keeps the highlight in sync.
		TabWidget tabWidget = tabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
        	
        	// Assumes each tab indicator is a RelativeLayout whose title uses
        	// RelativeLayout.LayoutParams; a different indicator layout would throw
        	// ClassCastException on these casts.
        	RelativeLayout tabLayout = (RelativeLayout) tabHost.getTabWidget().getChildAt(i);
        	RelativeLayout.LayoutParams layoutParam = null;
        	View view = tabWidget.getChildAt(i);  
            TextView title = (TextView) view.findViewById(android.R.id.title);  
            // The single-argument setTextSize uses sp units, so 16 scales with the user's font
            // setting.
            title.setTextSize(16);
            // The height is 45 dp converted to pixels and rounded. For example, a density of 2.0
            // gives 90 px. It needs AppConfig.density, which onCreate sets before the first call.
            int height = (int) (45 * AppConfig.density + 0.5F);
            view.getLayoutParams().height = height;
            layoutParam = (RelativeLayout.LayoutParams)title.getLayoutParams();  
            // Making the title fill the tab and centering it puts the text in the middle of the 45
            // dp tab.
            layoutParam.width = LayoutParams.MATCH_PARENT;  
            layoutParam.height = LayoutParams.MATCH_PARENT;
            title.setLayoutParams(layoutParam);  
            title.setGravity(Gravity.CENTER);
            
            if (tabHost.getCurrentTab() == i) {
            	tabLayout.setBackgroundResource(R.drawable.bg_tab_selected);
            	title.setTextColor(getResources().getColorStateList(
    					R.color.blue_text_color));
            }else{
            	tabLayout.setBackgroundResource(R.drawable.bg_tab_normal);
            	title.setTextColor(getResources().getColorStateList(
    					R.color.spirit_gray_color));
            }
        }
	}

	public static void styleTabs(BaiduSearchActivity activity, TabHost tabHost) {
		// Static entry point so outside listener classes can restyle the tabs after a change.
		activity.styleTabs(tabHost);
	}
	/**
	 * 显示搜索引擎图标，并进行设置
	  *@param keyEngine 
	 */
	private void applyEngine(String keyEngine) {
		// A null key does nothing: it is neither saved nor applied.
		if (keyEngine != null) {
			// The key is saved before matching, so an unrecognized key is still stored but leaves
			// the icon, hint, AppConfig.currentEngine and engineCode unchanged.
			PreferenceUtil.put(this, "sys_parameter", "search_engine", keyEngine);
			// Each branch sets the icon, the hint, and one short code written both to
			// AppConfig.currentEngine (global) and to engineCode (read through getEngineCode). For
			// example, EngineKeys.BING gives "ms" and EngineKeys.GOOGLE_MAP gives "zgg".
			if (keyEngine.equals(EngineKeys.BAIDU)) {
				searchIcon.setBackgroundResource(R.drawable.baidu);
				String baiduHint = getResources().getString(R.string.baidu_search_hint);
				searchEdit.setHint(baiduHint);
				AppConfig.currentEngine = "bd";
				engineCode = "bd";
			} else if (keyEngine.equals(EngineKeys.TAOBAO)) {
				searchIcon.setBackgroundResource(R.drawable.taobao);
				String taobaoHint = getResources().getString(R.string.taobao_search_hint);
				searchEdit.setHint(taobaoHint);
				AppConfig.currentEngine = "tb";
				engineCode = "tb";
			} else if (keyEngine.equals(EngineKeys.GOOGLE)) {
				searchIcon.setBackgroundResource(R.drawable.google);
				String googleHint = getResources().getString(R.string.google_search_hint);
				searchEdit.setHint(googleHint);
				AppConfig.currentEngine = "gg";
				engineCode = "gg";
			} else if (keyEngine.equals(EngineKeys.SOGOU)) {
				searchIcon.setBackgroundResource(R.drawable.sogou);
				String sogouHint = getResources().getString(R.string.sogou_search_hint);
				searchEdit.setHint(sogouHint);
				AppConfig.currentEngine = "sg";
				engineCode = "sg";
			} else if (keyEngine.equals(EngineKeys.IN_HOUSE)) {
				searchIcon.setBackgroundResource(R.drawable.jalvaza);
				String inHouseHint = getResources().getString(R.string.jalvaza_search_hint);
				searchEdit.setHint(inHouseHint);
				AppConfig.currentEngine = "br";
				engineCode = "br";
			} else if (keyEngine.equals(EngineKeys.EASOU)) {
				searchIcon.setBackgroundResource(R.drawable.easou);
				String easouHint = getResources().getString(R.string.easou_search_hint);
				searchEdit.setHint(easouHint);
				AppConfig.currentEngine = "ys";
				engineCode = "ys";
			} else if (keyEngine.equals(EngineKeys.YICHA)) {
				searchIcon.setBackgroundResource(R.drawable.yicha);
				String yichaHint = getResources().getString(R.string.yicha_search_hint);
				searchEdit.setHint(yichaHint);
				AppConfig.currentEngine = "yc";
				engineCode = "yc";
			} else if (keyEngine.equals(EngineKeys.DANGDANG)) {
				searchIcon.setBackgroundResource(R.drawable.dangdang);
				String dangdangHint = getResources().getString(R.string.dangdang_search_hint);
				searchEdit.setHint(dangdangHint);
				AppConfig.currentEngine = "dd";
				engineCode = "dd";
			} else if (keyEngine.equals(EngineKeys.YAMAXUN)) {
				searchIcon.setBackgroundResource(R.drawable.yamaxun);
				String yamaxunHint = getResources().getString(R.string.yamaxun_search_hint);
				searchEdit.setHint(yamaxunHint);
				AppConfig.currentEngine = "az";
				engineCode = "az";
			} else if (keyEngine.equals(EngineKeys.JINGDONG)) {
				searchIcon.setBackgroundResource(R.drawable.jingdong);
				String jingdongHint = getResources().getString(R.string.jingdong_search_hint);
				searchEdit.setHint(jingdongHint);
				AppConfig.currentEngine = "jd";
				engineCode = "jd";
			} else if (keyEngine.equals(EngineKeys.SO360)) {
				searchIcon.setBackgroundResource(R.drawable.so360);
				String zh360Hint = getResources().getString(R.string.zh360_search_hint);
				searchEdit.setHint(zh360Hint);
				AppConfig.currentEngine = "qh";
				engineCode = "qh";
			} else if (keyEngine.equals(EngineKeys.BING)) {
				searchIcon.setBackgroundResource(R.drawable.bing);
				String bingHint = getResources().getString(R.string.bing_search_hint);
				searchEdit.setHint(bingHint);
				AppConfig.currentEngine = "ms";
				engineCode = "ms";
			} else if(keyEngine.equals(EngineKeys.BAIDU_IMAGE)){
				searchIcon.setBackgroundResource(R.drawable.baidu_tp);
				String tpbaiduHint = getResources().getString(R.string.tp_baidu_search_hint);
				searchEdit.setHint(tpbaiduHint);
				AppConfig.currentEngine = "ibd";
				engineCode = "ibd";
			} else if(keyEngine.equals(EngineKeys.GOOGLE_IMAGE)){
				searchIcon.setBackgroundResource(R.drawable.google_tp);
				String tpgoogleHint = getResources().getString(R.string.tp_google_search_hint);
				searchEdit.setHint(tpgoogleHint);
				AppConfig.currentEngine = "igg";
				engineCode = "igg";
			} else if(keyEngine.equals(EngineKeys.BING_IMAGE)){
				searchIcon.setBackgroundResource(R.drawable.bing_tp);
				String tpbingHint = getResources().getString(R.string.tp_bing_search_hint);
				searchEdit.setHint(tpbingHint);
				AppConfig.currentEngine = "ims";
				engineCode = "ims";
			} else if(keyEngine.equals(EngineKeys.SOGOU_IMAGE)){
				searchIcon.setBackgroundResource(R.drawable.sogou_tp);
				String tpsogouHint = getResources().getString(R.string.tp_sogou_search_hint);
				searchEdit.setHint(tpsogouHint);
				AppConfig.currentEngine = "isg";
				engineCode = "isg";
			} else if(keyEngine.equals(EngineKeys.BAIDU_MAP)){
				searchIcon.setBackgroundResource(R.drawable.baidumap);
				String zbaiduHint = getResources().getString(R.string.zb_baidu_search_hint);
				searchEdit.setHint(zbaiduHint);
				AppConfig.currentEngine = "zbd";
				engineCode = "zbd";
			} else if(keyEngine.equals(EngineKeys.TUBA)){
				searchIcon.setBackgroundResource(R.drawable.tuba);
				String zmabHint = getResources().getString(R.string.zb_tuba_search_hint);
				searchEdit.setHint(zmabHint);
				AppConfig.currentEngine = "zmb";
				engineCode = "zmb";
			}  else if(keyEngine.equals(EngineKeys.GOOGLE_MAP)){
				searchIcon.setBackgroundResource(R.drawable.googlemap);
				String zggHint = getResources().getString(R.string.zb_google_search_hint);
				searchEdit.setHint(zggHint);
				AppConfig.currentEngine = "zgg";
				engineCode = "zgg";
			}else if(keyEngine.equals(EngineKeys.YINGYONGBAO)){
				searchIcon.setBackgroundResource(R.drawable.yingyongbao);
				String aqqHint = getResources().getString(R.string.yingyongbao_search_hint);
				searchEdit.setHint(aqqHint);
				AppConfig.currentEngine = "aqq";
				engineCode = "aqq";
			}else if(keyEngine.equals(EngineKeys.APP360)){
				searchIcon.setBackgroundResource(R.drawable.app360);
				String aqhHint = getResources().getString(R.string.app360_search_hint);
				searchEdit.setHint(aqhHint);
				AppConfig.currentEngine = "aqh";
				engineCode = "aqh";
			}
		}
	}
	
	/**
	 * Last chosen engine key; onCreate restores it from preferences, with EngineKeys.BAIDU as the
	 * default.
	 */
	private String engineKey = null;
	/**
	 * Starts as "bd" and keeps that value until applyEngine matches a key.
	 */
	private String engineCode = "bd";
	/**
	 * 更新大号searchwidget中的搜索引擎图标和提示
	 */
	private void updateBigWidget(int iconResId) {
		// Uses the same icon-to-hint mapping as updateMiddleWidget, with the same default for
		// unlisted drawables, but targets the big widget's layout and view ids.
		int hintResId = R.string.baidu_search;
		RemoteViews views;
		switch (iconResId) {
		case R.drawable.bing:
			hintResId = R.string.bing_search_hint;
				break;
		case R.drawable.google:
			hintResId = R.string.google_search_hint;
			break;
		
		case R.drawable.sogou:
			hintResId = R.string.sogou_search_hint;
			break;
		
		case R.drawable.so360:
			hintResId = R.string.zh360_search_hint;
			break;
		
		case R.drawable.easou:
			hintResId = R.string.easou_search_hint;
				break;
		case R.drawable.yicha:
			hintResId = R.string.yicha_search_hint;
				break;
		case R.drawable.taobao:
			hintResId = R.string.taobao_search_hint;
				break;
		case R.drawable.dangdang:
			hintResId = R.string.dangdang_search_hint;
				break;
		case R.drawable.jingdong:
			hintResId = R.string.jingdong_search_hint;
				break;
		case R.drawable.yamaxun:
			hintResId = R.string.yamaxun_search_hint;
				break;
		case R.drawable.jalvaza:
			hintResId = R.string.jalvaza_search_hint;
				break;
		case R.drawable.yingyongbao:
			hintResId = R.string.yingyongbao_search_hint;
				break;
		case R.drawable.app360:
			hintResId = R.string.app360_search_hint;
				break;
		case R.drawable.baidumap:
			hintResId = R.string.zb_baidu_search_hint;
				break;
		case R.drawable.googlemap:
			hintResId = R.string.zb_google_search_hint;
				break;
		case R.drawable.tuba:
			hintResId = R.string.zb_tuba_search_hint;
				break;
		case R.drawable.baidu_tp:
			hintResId = R.string.tp_baidu_search_hint;
				break;
		case R.drawable.google_tp:
			hintResId = R.string.tp_google_search_hint;
				break;
		case R.drawable.sogou_tp:
			hintResId = R.string.tp_sogou_search_hint;
				break;
		case R.drawable.bing_tp:
			hintResId = R.string.tp_bing_search_hint;
				break;
		}
		if (Build.VERSION.SDK_INT >= 8) {
			views = new RemoteViews(this.getPackageName(),
					R.layout.widget_big_new);
			views.setInt(R.id.big_search_icon1, "setBackgroundResource",
					iconResId);
			views.setInt(R.id.widgetbig_search_edit, "setHint", hintResId);
			// Replaces the views of every instance of the NavigateWidgetBig provider.
			AppWidgetManager.getInstance(this).updateAppWidget(
					new ComponentName(this, NavigateWidgetBig.class),
					views);
		}
	}
	
	@Override
	public final Handler getHandler() {
		// Always returns null, so FragmentCallbacks users get no handler from this activity, even
		// though the handler field exists.
		return null;
	}

	@Override
	public final void onTaskStart(){
	}

	@Override
	public final void onTaskFinish(){
	}

	/**
	 * Optional popup background; when it is null, showPopup uses an empty BitmapDrawable instead.
	 */
	private Drawable popupBackground;
	/**
	 * Read from the intent's "taskId" extra, defaulting to 0; only 2004 and 2005 have an effect.
	 */
	private int taskId;
	/**
	 * Fetched near the end of onCreate; onClick uses it to show or hide the keyboard for the
	 * search field.
	 */
	private InputMethodManager inputMethodManager;
	
	@Override
	public void onBackPressed() {
		
		// Clears the shared AppState before finishing, as onDestroy also does.
		AppState.reset();
		BaiduSearchActivity.this.finish();
	}

	@Override
	public void onClick(View view) {
		// Every engine entry follows the same order: record the key, push icon and hint to both
		// widgets, apply the engine locally (which also saves it), then close the popup and reset
		// popupShown so the next icon click opens it again.
		int id = view.getId();
		switch (id) {
		case R.id.jalvaza_TV:
			engineKey = EngineKeys.IN_HOUSE;
			updateMiddleWidget(R.drawable.jalvaza);
			updateBigWidget(R.drawable.jalvaza);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.baidu_TV:
			engineKey = EngineKeys.BAIDU;
			updateMiddleWidget(R.drawable.baidu);
			updateBigWidget(R.drawable.baidu);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.easou_TV:
			engineKey = EngineKeys.EASOU;
			updateMiddleWidget(R.drawable.easou);
			updateBigWidget(R.drawable.easou);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.google_TV:
			engineKey = EngineKeys.GOOGLE;
			updateMiddleWidget(R.drawable.google);
			updateBigWidget(R.drawable.google);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.dangdang_TV:
			engineKey = EngineKeys.DANGDANG;
			updateMiddleWidget(R.drawable.dangdang);
			updateBigWidget(R.drawable.dangdang);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.taobao_TV:
			engineKey = EngineKeys.TAOBAO;
			updateMiddleWidget(R.drawable.taobao);
			updateBigWidget(R.drawable.taobao);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.bing_TV:
			engineKey = EngineKeys.BING;
			updateMiddleWidget(R.drawable.bing);
			updateBigWidget(R.drawable.bing);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.jingdong_TV:
			engineKey = EngineKeys.JINGDONG;
			updateMiddleWidget(R.drawable.jingdong);
			updateBigWidget(R.drawable.jingdong);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.sogou_TV:
			engineKey = EngineKeys.SOGOU;
			updateMiddleWidget(R.drawable.sogou);
			updateBigWidget(R.drawable.sogou);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.yicha_TV:
			engineKey = EngineKeys.YICHA;
			updateMiddleWidget(R.drawable.yicha);
			updateBigWidget(R.drawable.yicha);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.zh_360_TV:
			engineKey = EngineKeys.SO360;
			updateMiddleWidget(R.drawable.so360);
			updateBigWidget(R.drawable.so360);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
			
		case R.id.yamaxun_TV:
			engineKey = EngineKeys.YAMAXUN;
			updateMiddleWidget(R.drawable.yamaxun);
			updateBigWidget(R.drawable.yamaxun);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.yingyongbao_TV:
			engineKey = EngineKeys.YINGYONGBAO;
			updateMiddleWidget(R.drawable.yingyongbao);
			updateBigWidget(R.drawable.yingyongbao);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.yingyong360_TV:
			engineKey = EngineKeys.APP360;
			updateMiddleWidget(R.drawable.app360);
			updateBigWidget(R.drawable.app360);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.baidu_zb_TV:
			engineKey = EngineKeys.BAIDU_MAP;
			updateMiddleWidget(R.drawable.baidumap);
			updateBigWidget(R.drawable.baidumap);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.tuba_TV:
			engineKey = EngineKeys.TUBA;
			updateMiddleWidget(R.drawable.tuba);
			updateBigWidget(R.drawable.tuba);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.google_zb_TV:
			engineKey = EngineKeys.GOOGLE_MAP;
			updateMiddleWidget(R.drawable.googlemap);
			updateBigWidget(R.drawable.googlemap);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.baidu_tp_TV:
			engineKey = EngineKeys.BAIDU_IMAGE;
			updateMiddleWidget(R.drawable.baidu_tp);
			// The image engines send their image icon to the middle widget but the plain web icon
			// to the big widget. For example, Baidu Images puts R.drawable.baidu on the big
			// widget, whose hint then falls back to R.string.baidu_search.
			updateBigWidget(R.drawable.baidu);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.google_tp_TV:
			engineKey = EngineKeys.GOOGLE_IMAGE;
			updateMiddleWidget(R.drawable.google_tp);
			updateBigWidget(R.drawable.google);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.sogou_tp_TV:
			engineKey = EngineKeys.SOGOU_IMAGE;
			updateMiddleWidget(R.drawable.sogou_tp);
			updateBigWidget(R.drawable.sogou);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		case R.id.bing_tp_TV:
			engineKey = EngineKeys.BING_IMAGE;
			updateMiddleWidget(R.drawable.bing_tp);
			updateBigWidget(R.drawable.bing);
			applyEngine(this.engineKey);
			popupWindow.dismiss();
			popupShown = false;
			break;
		// Both the icon and the layout around it toggle the popup.
		case R.id.search_icon1:
		case R.id.search_icon:
			// If the popup counts as open, this click only raises the keyboard and does not
			// dismiss the popup. Because popupShown flips on every click, a popup closed some
			// other way leaves it true: the next click then only shows the keyboard and sets it
			// back to false, and the click after that opens the popup.
			if (popupShown || popupWindow.isShowing()) {
				inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
			} else {
				showPopup(view);
				// The keyboard is hidden while the popup opens, so it does not cover the engine
				// list.
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			}
			System.out.println("popupWindow.isShowing() = " + popupWindow.isShowing());
			popupShown = !popupShown;
			break;
		case R.id.search_btn2:
			// Leading and trailing spaces are removed; input that is empty or all spaces starts
			// nothing.
			String string_search = searchEdit.getText().toString().trim();
			if (string_search != null && !"".equals(string_search)) {
				 Intent searchIntent = new Intent();
		         searchIntent.setAction("android.intent.action.VIEW");
		         Uri uri = null;
				try {
					Matcher m = domainPattern.matcher(string_search);
					if (m.find()) {
						String matchedUrl = m.group();
						if (matchedUrl.startsWith("http://") || matchedUrl.startsWith("https://")) {
							uri = Uri.parse(matchedUrl);
						}else{
							uri = Uri.parse("http://"+matchedUrl);
						}
		           } else {
		        	   // Text with no address is URL-encoded as UTF-8 and appended to
		        	   // ApiUrls.searchUrl; for example, "a b" becomes "a+b".
		        	   uri = Uri.parse(ApiUrls.searchUrl + URLEncoder.encode(string_search, "UTF-8"));
		           }
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		         searchIntent.setData(uri);
		         // startActivity throws ActivityNotFoundException if no installed app handles the
		         // VIEW intent for this URI.
		         startActivity(searchIntent);
			}
			break;
		default:
			break;
		}

	}

	public static ViewPager getViewPager(BaiduSearchActivity baiduSearchActivity) {
		return baiduSearchActivity.viewPager;
	}

	/**
	 * The pattern matches an optional lowercase http or https scheme, then a host with no spaces
	 * or slashes ending in one of the listed endings, then an optional path with no spaces.
	 * Backtracking lets hosts with several dots match; for example, "news.sina.com.cn/x" matches
	 * as a whole.
	 */
	String domainRegex = "(?-i:https?://)?[^\\s/]+\\.(com|cn|net|org|biz|info|cc|tv)(/\\S*)?";
	String hostRegex = "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	Pattern domainPattern;
	{
		// Instance initializers run during construction, so the compiled, case-insensitive pattern
		// is ready before onCreate and any click.
		domainPattern = Pattern.compile(domainRegex, Pattern.CASE_INSENSITIVE);
	}
	private Handler handler;
	{
		// Created with the activity; onWindowFocusChanged sends message 10001 to it on every focus
		// change, except the one that opens the popup for iconExtra.
		handler = new WidgetHandler(this);
	}

	public static PopupWindow getPopupWindow(BaiduSearchActivity baiduSearchActivity) {
		return baiduSearchActivity.popupWindow;
	}

	public static EditText getSearchEdit(BaiduSearchActivity baiduSearchActivity) {
		return baiduSearchActivity.searchEdit;
	}

	public static Context getContext(BaiduSearchActivity baiduSearchActivity) {
		return baiduSearchActivity.context;
	}

	public static String getEngineCode(BaiduSearchActivity baiduSearchActivity) {
		return baiduSearchActivity.engineCode;
	}
	public static Button getSearchButton(BaiduSearchActivity baiduSearchActivity) {
		return baiduSearchActivity.searchButton;
	}
	public static ImageView getScanIcon(BaiduSearchActivity baiduSearchActivity) {
		return baiduSearchActivity.scanIcon;
	}

	public static boolean markLeavingApp(BaiduSearchActivity baiduSearchActivity) {
		// Returns the value of the assignment, so it always returns true.
		return baiduSearchActivity.isLeavingApp = true;
	}

	public static InputMethodManager getInputMethodManager(BaiduSearchActivity baiduSearchActivity) {
		return baiduSearchActivity.inputMethodManager;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.baidusearchdialog);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);
		// These width and height values are overwritten a few lines below by the WindowManager
		// display values; only the density from resources is kept.
		AppConfig.screenWidth = displayMetrics.widthPixels;
		AppConfig.screenHeight = displayMetrics.heightPixels;
		Resources resources = getBaseContext().getResources();
		DisplayMetrics resourceMetrics = resources.getDisplayMetrics();
		AppConfig.density = resourceMetrics.density;
		//读取手机屏幕的宽高
		this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		Display defaultDisplay = this.windowManager.getDefaultDisplay();
		AppConfig.screenWidth = defaultDisplay.getWidth();
		AppConfig.screenHeight = defaultDisplay.getHeight();
		this.context = BaiduSearchActivity.this;
		// A stored time of -1 means none was recorded. Any time that is not today marks the user
		// active; the send time itself is not updated here.
		long lastSendTime =  ((Long) PreferenceUtil.get(this, "send_record", "send_active_user_time", Long.valueOf(-1L))).longValue();
		if ((lastSendTime == -1L) || (!TimeUtil.isToday(lastSendTime))) {
			PreferenceUtil.put(this, "send_record", "isActiveUser", Boolean.valueOf(true));
		}
		
		this.txmButton = (Button) findViewById(R.id.button_txm);
		
		this.kdButton = (Button) findViewById(R.id.button_kd);
		this.searchEdit = (EditText) findViewById(R.id.search_edit2);
		this.searchIcon = (ImageView) findViewById(R.id.search_icon);
		this.searchIconLayout = (LinearLayout) findViewById(R.id.search_icon1);
		this.searchButton = (Button) findViewById(R.id.search_btn2);
		this.scanIcon = (ImageView) findViewById(R.id.scaning_btn);
		// Inflated with no parent, so the list has no layout params until the popup hosts it.
		ViewGroup popWindow = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.search_switch, null);
		this.popupContent = popWindow;
		baiduText = (TextView) popupContent.findViewById(R.id.baidu_TV);
		googleText = (TextView) popupContent.findViewById(R.id.google_TV);
		sogouText = (TextView) popupContent.findViewById(R.id.sogou_TV);
		easouText = (TextView) popupContent.findViewById(R.id.easou_TV);
		yichaText = (TextView) popupContent.findViewById(R.id.yicha_TV);
		zh360Text = (TextView) popupContent.findViewById(R.id.zh_360_TV);
		bingText = (TextView) popupContent.findViewById(R.id.bing_TV);
		taobaoText = (TextView) popupContent.findViewById(R.id.taobao_TV);
		dangdangText = (TextView) popupContent.findViewById(R.id.dangdang_TV);
		yamaxunText = (TextView) popupContent.findViewById(R.id.yamaxun_TV);
		jingdongText = (TextView) popupContent.findViewById(R.id.jingdong_TV);
		inHouseText = (TextView) popupContent.findViewById(R.id.jalvaza_TV);
		yingyongbaoText = (TextView) popupContent.findViewById(R.id.yingyongbao_TV);
		app360Text = (TextView) popupContent.findViewById(R.id.yingyong360_TV);
		baiduMapText = (TextView) popupContent.findViewById(R.id.baidu_zb_TV);
		tubaText = (TextView) popupContent.findViewById(R.id.tuba_TV);
		googleMapText = (TextView) popupContent.findViewById(R.id.google_zb_TV);
		baiduImageText = (TextView) popupContent.findViewById(R.id.baidu_tp_TV);
		googleImageText = (TextView) popupContent.findViewById(R.id.google_tp_TV);
		sogouImageText = (TextView) popupContent.findViewById(R.id.sogou_tp_TV);
		bingImageText = (TextView) popupContent.findViewById(R.id.bing_tp_TV);
		
		// The popup exists before any click can reach onClick or onKeyDown, both of which touch
		// it.
		this.popupWindow = new PopupWindow(this);
		popupWindow.setTouchInterceptor(new PopupTouchListener(this));
		engineKey = (String) PreferenceUtil.get(this, "sys_parameter", "search_engine", EngineKeys.BAIDU);
		// Must come after searchIcon and searchEdit are looked up, because applyEngine sets their
		// icon and hint; it also saves the restored key again.
		applyEngine(engineKey);
		
		// The search button gets its own listener class rather than this activity's onClick.
		this.searchButton.setOnClickListener(new SearchClickListener(this));
		
		this.searchEdit.setOnEditorActionListener(new EditorActionListener(this));
		this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		this.scanIcon.setOnClickListener(new ScanClickListener2(this));

		this.txmButton.setOnClickListener(new TxmClickListener(this));
		
		this.kdButton.setOnClickListener(new KdClickListener(this));
		
		this.baiduText.setOnClickListener(this);
		this.googleText.setOnClickListener(this);
		this.sogouText.setOnClickListener(this);
		this.easouText.setOnClickListener(this);
		this.yichaText.setOnClickListener(this);
		this.zh360Text.setOnClickListener(this);
		this.bingText.setOnClickListener(this);
		this.taobaoText.setOnClickListener(this);
		this.dangdangText.setOnClickListener(this);
		this.yamaxunText.setOnClickListener(this);
		this.jingdongText.setOnClickListener(this);
		this.inHouseText.setOnClickListener(this);
		this.yingyongbaoText.setOnClickListener(this);
		this.app360Text.setOnClickListener(this);
		this.baiduMapText.setOnClickListener(this);
		this.tubaText.setOnClickListener(this);
		this.googleMapText.setOnClickListener(this);
		this.baiduImageText.setOnClickListener(this);
		this.googleImageText.setOnClickListener(this);
		this.sogouImageText.setOnClickListener(this);
		this.bingImageText.setOnClickListener(this);
		
		// The icon and its layout both route to onClick's toggle case.
		this.searchIcon.setOnClickListener(this);
		this.searchIconLayout.setOnClickListener(this);
		
		this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		Intent intent = getIntent();
		if (intent != null) {  
			this.taskId = intent.getIntExtra("taskId", 0);
			// 2004 selects the middle widget layout and 2005 the big one.
			if (this.taskId == 2004) {
				this.widgetViews = new RemoteViews(getPackageName(), R.layout.widget_middle);
			}else if(this.taskId == 2005){
				this.widgetViews = new RemoteViews(getPackageName(), R.layout.widget_big_new);
			}
			this.iconExtra = intent.getStringExtra("icon");
		}
		
		// Overrides AppConfig.navigateVt only when the extra is present; otherwise the earlier
		// value stays.
		String type = getIntent().getStringExtra("NAVIGATE_VT");
		if (type != null) {
			AppConfig.navigateVt = type;
		}
		AppScanner.register(this, this);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		
		LayoutInflater.from(this).inflate(R.layout.baidusearchdialog, tabHost.getTabContentView(), true);
        // A TabHost found with findViewById must have setup() called before any tab is added.
        tabHost.setup();  
          
        // The adapter is given both the TabHost and the ViewPager. Tabs are added in order with
        // the tags Air, Hotel and Train, and each tag is what onSaveInstanceState stores.
        tabManager = new TabPagerAdapter2(this, this, tabHost, viewPager);  
          
        tabManager.addTab(tabHost.newTabSpec("Air").setIndicator("机票"), AirTicketsFragment.class, null);  
        tabManager.addTab(tabHost.newTabSpec("Hotel").setIndicator("酒店"), HotelFragment.class, null);  
        tabManager.addTab(tabHost.newTabSpec("Train").setIndicator("火车"), TrainTicketsFragment.class, null);  
      
        // Styling runs after all three tabs exist, so its loop covers each one.
        styleTabs(tabHost);
        tabHost.setOnTabChangedListener(new TabChangeListener2(this));
        if (savedInstanceState != null) {  
            // The key "Air" holds whichever tag was current when the activity saved; for example,
            // if the Hotel tab was showing, the stored value is "Hotel" and that tab is restored.
            tabHost.setCurrentTabByTag(savedInstanceState.getString("Air"));  
        }
        TextView textView = (TextView) findViewById(R.id.textView_title);
        textView.setOnClickListener(new TitleClickListener(this));
        
        TextView textView2 = (TextView) findViewById(R.id.textView_title2);
        textView2.setOnClickListener(new Title2ClickListener(this));
        
        // The first-run overlay is placed only if a view with id lv exists and its direct parent
        // is a FrameLayout. Otherwise nothing is shown and the flag stays true, so the next launch
        // tries again.
        Boolean isFirstIn = false;  
        SharedPreferences preferences;
        preferences = context.getSharedPreferences("BaiduSearchActivity",  
                Context.MODE_PRIVATE); 
        isFirstIn = preferences.getBoolean("isFirstIn", true); 
        if (isFirstIn) {
        	
        	FrameLayout contain = null;  
        	View view = getWindow().getDecorView();  
        	if (view != null) {  
        		view = view.findViewById(R.id.lv);
        		if (view != null) {  
        			ViewParent parent = view.getParent();  
        			if (parent != null && parent instanceof FrameLayout) {  
        				contain = (FrameLayout) parent;  
        			}  
        		}  
        	}  
        	
        	if (contain != null) {  
        		// 首次进入时盖上一层提示
        		RelativeLayout topView = (RelativeLayout) LayoutInflater.from(  
        				context).inflate(R.layout.baidusearchtishi, null);  
        		final FrameLayout finalparent = contain;
        		topView.setLayoutParams(new FrameLayout.LayoutParams(  
        				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));  
        		// A clickable overlay takes all touches, so nothing underneath reacts until
        		// TipDismissListener, which gets both the container and the overlay, handles the
        		// click.
        		topView.setClickable(true);  
        		topView.setOnClickListener(new TipDismissListener(this, finalparent, topView));  
        		// Added as the last child, so the overlay draws above the existing content of the
        		// FrameLayout.
        		contain.addView(topView);  
        		
        		preferences = context
        				.getSharedPreferences("BaiduSearchActivity", Context.MODE_PRIVATE);
    			// 创建Editor
    			SharedPreferences.Editor editor = preferences.edit();
    			// 存入数据
    			editor.putBoolean("isFirstIn", false);
    			// 提交修改
    			editor.commit();
        	}  
        }
        // The static flag means the floating window is started once per process, not once per
        // activity instance.
        if (!AppConfig.floatWindowStarted) {
			FloatingWindowUtil.start(this);
			AppConfig.floatWindowStarted = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared AppState is cleared on every destroy, whether or not the activity is
		// finishing for good.
		AppState.reset();
		// Same rule as onStop. AppState is cleared first, so it stays empty until the next
		// onCreate.
		if (!this.isLeavingApp) {
			AppConfig.inBackground = true;
		}
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the list is open, Back only closes it and is consumed.
		// Otherwise the activity finishes, and the key still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
				popupWindow.dismiss();
				popupShown = false;
				return true;
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		// Returning to the front cancels any earlier markLeavingApp, so a later onStop counts as
		// going to the background again.
		this.isLeavingApp = false;
		AppConfig.inBackground = false;
		// Removes focus from the search field each time the activity comes back to the front.
		searchEdit.clearFocus();
	
	}
	
	protected void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);  
        Log.i("mutisearch", "onSaveInstanceState---B");  
        // Stores the current tab tag under the key "Air", which onCreate reads back.
        outState.putString("Air", tabHost.getCurrentTabTag());  
    }
	
	protected void onStop() {
		super.onStop();
		// Only a stop with no markLeavingApp call since the last onResume marks the app as in the
		// background.
		if (!this.isLeavingApp) {
			AppConfig.inBackground = true;
		}
	}

	/**
	 * Returns true for every touch that reaches the activity, so touches that no view handles are
	 * all consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on both focus gain and focus loss.
		super.onWindowFocusChanged(hasFocus);
		
		// With an "icon" extra, the first focus change opens the popup at the icon's layout and
		// clears the extra, so this happens once. Opening it here rather than in onCreate means
		// the anchor is attached to a window, which showAtLocation needs.
		if ((this.iconExtra != null)) {
			showPopup(this.searchIconLayout);
			this.popupShown = true;
			this.iconExtra = null;
		} else {
			this.handler.sendEmptyMessage(10001);
		}
	}
	
	
}
