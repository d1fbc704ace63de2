/*
 * Shows a scrollable set of tappable engine entries and a tab bar whose three tabs are bound to a
 * ViewPager through TabPagerAdapter2. onClick maps each view id to an action: the 21 engine
 * entries set AppConfig.currentEngine and close the screen, the barcode entry opens
 * CaptureActivity and stays open, and the express entry sets AppState.isSecond and isInSecondPage
 * before opening MutiSearchKDlist, which clears them again on back. styleTabs restyles every tab
 * from the current selection and runs at startup and on each tab change. The current tab tag is
 * saved under "tab" and restored in onCreate.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.zxing.CaptureActivity;

import unnamed.AppConfig;
import unnamed.EngineKeys;
import unnamed.AirTicketsFragment;
import unnamed.HotelFragment;
import unnamed.TabPagerAdapter2;
import unnamed.TrainTicketsFragment;
import unnamed.AppState;

/**
 * Engine picker. Tapping an engine stores its key in AppConfig.currentEngine and closes. The
 * barcode and express entries open other screens instead. It also hosts a three-tab pager.
 */
public class MutiSearchMainActivity  extends FragmentActivity implements View.OnClickListener{
	/**
	 * One view per entry in the layout; onCreate registers this activity as click listener on
	 * each, and onClick tells them apart by id.
	 */
	private TextView zhbdText;
	private TextView zhggText;
	private TextView zhsgText;
	private TextView zhysText;
	private TextView zhycText;
	private TextView zh360Text;
	private TextView zhbyText;
	private TextView gwtbText;
	private TextView gwddText;
	private TextView gwymxText;
	private TextView gwjdText;
	private TextView yybrText;
	private TextView yyyybText;
	private TextView yy360Text;
	private TextView zbbdText;
	private TextView zbtbText;
	private TextView zbggText;
	private TextView tpbdText;
	private TextView tpggText;
	private TextView tpsgText;
	private TextView tpbyText;
	private TextView cxtxmText;
	private TextView cxkdText;
	
	private ScrollView scrollView;
	/**
	 * Static accessors expose the tab host, the pager and styleTabs to code that holds an
	 * instance.
	 */
	public static TabHost getTabHost(MutiSearchMainActivity a) {
		return a.tabHost;
	}
	private TabHost tabHost;
	private TabPagerAdapter2 tabManager;
	private ViewPager pager;
	/**
	 * Walks every indicator in the tab widget, sets its title to 16 sp, centered and filling the
	 * indicator, and gives the current tab the selected background with blue text while the others
	 * get the normal background with gray text. Each indicator must be a RelativeLayout whose
	 * title TextView uses RelativeLayout params, or the casts fail.
	 */
	private void styleTabs(TabHost tabHost)
	{
	        TabWidget widget = tabHost.getTabWidget();
	        
	        for(int i= 0 ;i<widget.getChildCount();i++)
	        {
	        	RelativeLayout layout = (RelativeLayout) tabHost.getTabWidget().getChildAt(i);
    			TextView tv = (TextView) widget.getChildAt(i).findViewById(android.R.id.title);
    			tv.setTextSize(16);        
    			
    			// 45 dp converted to pixels and rounded: at density 1.5 this is 67.5 + 0.5,
    			// truncated to 68.
    			int ht = (int)(45 * AppConfig.density + 0.5f);
    			widget.getChildAt(i).getLayoutParams().height = ht;
    			RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) tv.getLayoutParams();
    			
    			lp.width = RelativeLayout.LayoutParams.FILL_PARENT;
    			lp.height = RelativeLayout.LayoutParams.FILL_PARENT;
    			tv.setLayoutParams(lp);
    			tv.setGravity(Gravity.CENTER);
    			if (tabHost.getCurrentTab() == i) {
    			    layout.setBackgroundResource(R.drawable.bg_tab_selected);
    			    tv.setTextColor(this.getResources().getColorStateList(R.color.blue_text_color));
    			} else {
    			    layout.setBackgroundResource(R.drawable.bg_tab_normal);
    			    tv.setTextColor(this.getResources().getColorStateList(R.color.spirit_gray_color));
    			}
	        }
	
	}
	
	public static void applyTabStyles(MutiSearchMainActivity activity, TabHost host) {
		activity.styleTabs(host);
	}
	
	 public static ViewPager getPager(MutiSearchMainActivity a){
		 return a.pager;
	 }
	/**
	 * Ids not matched by any case fall through and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.textView_zhbd:
			AppConfig.currentEngine=EngineKeys.ZHBD;
			finish();
			break;
		case R.id.textView_zhgg:
			AppConfig.currentEngine=EngineKeys.ZHGG;
			finish();
			break;
		case R.id.textView_zhsg:
			AppConfig.currentEngine=EngineKeys.ZHSG;
			finish();
			break;
		case R.id.textView_zhys:
			AppConfig.currentEngine=EngineKeys.ZHYS;
			finish();
			break;
		case R.id.textView_zhyc:
			AppConfig.currentEngine=EngineKeys.ZHYC;
			finish();
			break;
			
		case R.id.textView_zhby:
			AppConfig.currentEngine=EngineKeys.ZHBY;
			finish();
			break;
		case R.id.textView_zh360:
			AppConfig.currentEngine=EngineKeys.ZH360;
			finish();
			break;
		case R.id.textView_gwtb:
			AppConfig.currentEngine=EngineKeys.GWTB;
			finish();
			break;
		case R.id.textView_gwdd:
			AppConfig.currentEngine=EngineKeys.GWDD;
			finish();
			break;
		case R.id.textView_gwymx:
			AppConfig.currentEngine=EngineKeys.GWYMX;
			finish();
			break;
		case R.id.textView_gwjd:
			AppConfig.currentEngine=EngineKeys.GWJD;
			finish();
			break;
		case R.id.textView_yybr:
			AppConfig.currentEngine=EngineKeys.YYBR;
			finish();
			break;
		case R.id.textView_yyyyb:
			AppConfig.currentEngine=EngineKeys.YYYYB;
			finish();
			break;
		case R.id.textView_yy360:
			AppConfig.currentEngine=EngineKeys.YY360;
			finish();
			break;
		case R.id.textView_zbbd:
			AppConfig.currentEngine=EngineKeys.ZBBD;
			finish();
			break;
			
		case R.id.textView_zbtb:
			AppConfig.currentEngine=EngineKeys.ZBTB;
			finish();
			break;
		case R.id.textView_zbgg:
			AppConfig.currentEngine=EngineKeys.ZBGG;
			finish();
			
			break;
		case R.id.textView_tpbd:
			AppConfig.currentEngine=EngineKeys.TPBD;
			finish();
			break;
		case R.id.textView_tpgg:
			AppConfig.currentEngine=EngineKeys.TPGG;
			finish();
			break;
		case R.id.textView_tpsg:
			AppConfig.currentEngine=EngineKeys.TPSG;
			finish();
			break;
		case R.id.textView_tpby:
			AppConfig.currentEngine=EngineKeys.TPBY;
			finish();
			break;
		// The barcode entry does not finish, so going back from the scanner returns to this
		// screen.
		case R.id.textView_cxtxm:
			startActivity(new Intent(MutiSearchMainActivity.this,CaptureActivity.class));
			break;
		// Both flags are set before the list opens; MutiSearchKDlist clears them on back and sets
		// isSecond again when a company is picked.
		case R.id.textView_cxkd:
			AppState.isSecond=true;
			AppState.isInSecondPage=true;
			startActivity(new Intent(MutiSearchMainActivity.this,MutiSearchKDlist.class));
			break;
		}
		
		
	}
	
	/**
	 * Wires the engine entries first, then the tabs: setup must run on a TabHost found by id
	 * before tabs are added, and TabPagerAdapter2 gets the host and pager before the three tabs
	 * are registered in the order Air, Hotel, Train.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mutisearch_main);

		// Applies the zoom animations to the transition that opened this activity.
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		
		zhbdText = (TextView) findViewById(R.id.textView_zhbd);
		zhggText = (TextView) findViewById(R.id.textView_zhgg);
		zhsgText = (TextView) findViewById(R.id.textView_zhsg);
		zhysText = (TextView) findViewById(R.id.textView_zhys);
		zhycText = (TextView) findViewById(R.id.textView_zhyc);
		zh360Text = (TextView) findViewById(R.id.textView_zh360);
		zhbyText = (TextView) findViewById(R.id.textView_zhby);
		gwtbText = (TextView) findViewById(R.id.textView_gwtb);
		gwddText = (TextView) findViewById(R.id.textView_gwdd);
		gwymxText = (TextView) findViewById(R.id.textView_gwymx);
		gwjdText = (TextView) findViewById(R.id.textView_gwjd);
		yybrText = (TextView) findViewById(R.id.textView_yybr);
		yyyybText = (TextView) findViewById(R.id.textView_yyyyb);
		yy360Text = (TextView) findViewById(R.id.textView_yy360);
		zbbdText = (TextView) findViewById(R.id.textView_zbbd);
		zbtbText = (TextView) findViewById(R.id.textView_zbtb);
		zbggText = (TextView) findViewById(R.id.textView_zbgg);
		tpbdText = (TextView) findViewById(R.id.textView_tpbd);
		tpggText = (TextView) findViewById(R.id.textView_tpgg);
		tpsgText = (TextView) findViewById(R.id.textView_tpsg);
		tpbyText = (TextView) findViewById(R.id.textView_tpby);
		cxtxmText = (TextView) findViewById(R.id.textView_cxtxm);
		cxkdText = (TextView) findViewById(R.id.textView_cxkd);
		scrollView = (ScrollView) findViewById(R.id.scrollview_main);
		zhbdText.setOnClickListener(this);
		zhggText.setOnClickListener(this);
		zhsgText.setOnClickListener(this);
		zhysText.setOnClickListener(this);
		zhycText.setOnClickListener(this);
		zh360Text.setOnClickListener(this);
		zhbyText.setOnClickListener(this);
		gwtbText.setOnClickListener(this);
		gwddText.setOnClickListener(this);
		gwymxText.setOnClickListener(this);
		gwjdText.setOnClickListener(this);
		yybrText.setOnClickListener(this);
		yyyybText.setOnClickListener(this);
		yy360Text.setOnClickListener(this);
		zbbdText.setOnClickListener(this);
		zbtbText.setOnClickListener(this);
		zbggText.setOnClickListener(this);
		tpbdText.setOnClickListener(this);
		tpggText.setOnClickListener(this);
		tpsgText.setOnClickListener(this);
		tpbyText.setOnClickListener(this);
		cxtxmText.setOnClickListener(this);
		cxkdText.setOnClickListener(this);
		// Starts the scroll view at its top.
		scrollView.smoothScrollTo(0, 0);
		
		Log.i("mutisearch", "ONCREART---M");
		
		pager = (ViewPager)findViewById(R.id.pager);
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		LayoutInflater.from(this).inflate(R.layout.mutisearch_main, tabHost.getTabContentView(), true);
		tabHost.setup();
		tabManager = new TabPagerAdapter2(this, this, tabHost,pager);
		tabManager.addTab(tabHost.newTabSpec("Air").setIndicator("机票"), AirTicketsFragment.class, null);
		tabManager.addTab(tabHost.newTabSpec("Hotel").setIndicator("酒店"), HotelFragment.class, null);
		tabManager.addTab(tabHost.newTabSpec("Train").setIndicator("火车"), TrainTicketsFragment.class, null);
		// Styling runs once here because the listener set below is called only on later tab
		// changes.
		styleTabs(tabHost);
		// The pager follows the tab, and the tabs are styled again for the new selection.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				tabManager.onTabChanged(tabId);
				styleTabs(tabHost);
			}
		});
 		// Restores the tab saved by onSaveInstanceState; this runs after the listener is set, so
 		// the pager and the tab styles follow the restored tab.
 		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
	}
	 
 		
	 /**
	  * Back resets AppState and closes this screen before the default key handling runs.
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	 {
	 
	  if (keyCode == KeyEvent.KEYCODE_BACK) 
	  { 
		  AppState.reset();
		  finish();
	  }
	  return super.onKeyDown(keyCode, event);
	 }
	 

	 
		/**
		 * Clears the shared pause flag each time this screen returns to the foreground.
		 */
		@Override
		protected void onResume() {
			AppConfig.isPaused = false;
			super.onResume();
		
		}

	 
		/**
		 * Saves the current tab tag under the key that onCreate reads back.
		 */
		@Override
		protected void onSaveInstanceState(Bundle outState ){
		    super.onSaveInstanceState(outState);
			Log.i("mutisearch", "onSaveInstanceState---M");
		    outState.putString("tab", tabHost.getCurrentTabTag());
		} 
		
}
