/*
 * Builds a scrolling bar of eight news category buttons and shows one NewsListFragment at a time
 * below it. Each button's view id is its category number. That same number is passed to
 * NewsListFragment.newInstance and used as the fragment tag, so onClick and the restore path in
 * onCreate can map between button, category and fragment. selectTitleButton works by list
 * position, not by id, so the order of titleButtons must match the indexes used in onClick.
 * onCreate sets selectedButton before any click or onResume reads it.
 */
package com.jalvaza.navigate.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.news.BaseFragmentActivity;
import com.jalvaza.navigate.news.NewsHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.NewsListFragment;
import unnamed.AppConfig;

/**
 * 控制新闻部分的Activity, 内容部分由Fragment完成
 */
public class TodayNewsActivity2 extends BaseFragmentActivity implements View.OnClickListener{
	
	/**
	 * Set to the first button in onCreate. selectTitleButton reads it before replacing it, so it
	 * must be set before the first call.
	 */
	private Button selectedButton;			// 当前选中的标题按钮
	private NewsHorizontalScrollView titleScroll;
	private LinearLayout titleBar;
	/**
	 * Raw list of the buttons in the order they were added to titleBar; positions 0 to 7 are the
	 * indexes selectTitleButton expects.
	 */
	private List titleButtons;
	/**
	 * Only a starting value; onCreate overwrites it from the screen width before any button is
	 * sized.
	 */
	private int buttonWidthDp = 70;				// 标题button的默认宽度(dp)
	/**
	 * Turned into pixels for each button as height times density plus 0.5, so at density 2.0 each
	 * button is 60 px tall.
	 */
	private int buttonHeightDp = 30;				// 标题button的高度(dp)
	/**
	 * Filled only through setTitleWidths.
	 */
	float[] titleWidths;
	
	/**用来为新闻按钮设置相应的背景*/
	private void selectTitleButton(int index){
		// Resets the old button to the gray normal look first, so only the new one keeps the focus
		// style; index is a position in titleButtons, not a view id.
		selectedButton.setBackgroundResource(R.drawable.zixun_title_btn_normal3);
		selectedButton.setTextColor(getResources().getColor(R.color.spirit_gray_color));
		selectedButton = (Button)titleButtons.get(index);
		selectedButton.setTextColor(getResources().getColor(R.color.spirit_white_color));
		selectedButton.setBackgroundResource(R.drawable.zixun_titel_btn_focus);
	}
	
	// 消息的处理（不做任何操作）
	@Override
	public final void handleMessage(Message msg) {						
		
	}
	
	/**保存标题宽度并传给NewsHorizontalScrollView*/
	public final void setTitleWidths(float[] ws){
		// The array is stored and handed straight to the scroll view, so titleScroll must already
		// be set by onCreate before this is called.
		System.out.println("成功传递！--->"+"TodayNewsActivity2:"+ws.toString());
		titleWidths = ws;
		titleScroll.applyTitleWidths(titleWidths);
	}
	
	/**
	 * Swaps the content fragment for the category of the clicked button. The case labels are the
	 * view ids set in onCreate, and each case selects the matching list position, e.g. id 14 is
	 * the fourth button added, so index 3. An id with no case leaves the selection as it is and
	 * commits an empty transaction. replace drops the current fragment, so only one list sits in
	 * the container.
	 */
	@Override
	public void onClick(View v) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		switch(v.getId()){
			case 0:
				selectTitleButton(0);
				fragmentTransaction.replace(R.id.todaynews_fragment,
						NewsListFragment.newInstance(0), "0");
				break;
			case 4:
				selectTitleButton(1);
				fragmentTransaction.replace(R.id.todaynews_fragment, 
						NewsListFragment.newInstance(4), "4");
				break;
			case 5:
				selectTitleButton(2);
				fragmentTransaction.replace(R.id.todaynews_fragment,
						NewsListFragment.newInstance(5), "5");
				break;
			case 14:
				selectTitleButton(3);
				fragmentTransaction.replace(R.id.todaynews_fragment, 
						NewsListFragment.newInstance(14), "14");
				break;
			case 8:
				selectTitleButton(4);
				fragmentTransaction.replace(R.id.todaynews_fragment, 
						NewsListFragment.newInstance(8), "8");
				break;
			case 6:
				selectTitleButton(5);
				fragmentTransaction.replace(R.id.todaynews_fragment,
						NewsListFragment.newInstance(6), "6");
				break;
			case 3:
				selectTitleButton(6);
				fragmentTransaction.replace(R.id.todaynews_fragment, 
						NewsListFragment.newInstance(3), "3");
				break;
			case 10:
				selectTitleButton(7);
				fragmentTransaction.replace(R.id.todaynews_fragment,
						NewsListFragment.newInstance(10), "10");
				break;
		}
		// Committed once for every branch, since the transaction was begun before the switch.
		fragmentTransaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		
		// After the layout is set, the button width is worked out as screenWidth*10/47 pixels
		// turned into dp. Each button therefore takes about 10/47 of the screen, so about 4.7 fit
		// across, and the width is turned back into pixels at each addView.
		setContentView(R.layout.todaynews2);
		
		// 从AppConfig获取屏幕宽度进行换算
		buttonWidthDp = (int) (AppConfig.screenWidth*10/47/this.getResources().getDisplayMetrics().density+0.5f);
		
		titleScroll = (NewsHorizontalScrollView) this.findViewById(R.id.todaynews_title);
		titleButtons = new ArrayList();
		titleBar = (LinearLayout) findViewById(R.id.todaynews_title_bar2);
		FragmentTransaction fragmentTransaction;
		
		// Each button below repeats the same steps: gray text on the selector background, 16 sp
		// text (unit 2 is sp), this activity as click listener, a fixed size, then an id equal to
		// its category number. A new category needs a button here, a case in onClick and a
		// matching list position.
		Button firstButton = new Button(this);		// 头条
		firstButton.setText("头条");
		firstButton.setBackgroundResource(R.drawable.zixun_title_btn_selector3);
		firstButton.setTextColor(this.getResources().getColor(R.color.spirit_gray_color));
		firstButton.setTextSize(2,16);
		firstButton.setOnClickListener(this);
		titleBar.addView(firstButton, new LinearLayout.LayoutParams(
				(int)(buttonWidthDp*this.getResources().getDisplayMetrics().density+0.5f),                           
				(int)(buttonHeightDp*this.getResources().getDisplayMetrics().density+0.5f)));
		firstButton.setId(0);
		// Only the first button is marked as selected here; its focus look is applied later in
		// onResume.
		selectedButton = firstButton;
		titleButtons.add(firstButton);
		
		Button secondButton = new Button(this);		// 娱乐
		secondButton.setText("娱乐");
		secondButton.setBackgroundResource(R.drawable.zixun_title_btn_selector3);
		secondButton.setTextColor(this.getResources().getColor(R.color.spirit_gray_color));
		secondButton.setTextSize(2,16);
		secondButton.setOnClickListener(this);
		titleBar.addView(secondButton, new LinearLayout.LayoutParams(
				(int)(buttonWidthDp*this.getResources().getDisplayMetrics().density+0.5f),                           
				(int)(buttonHeightDp*this.getResources().getDisplayMetrics().density+0.5f)));
		secondButton.setId(4);
		titleButtons.add(secondButton);
				
		Button thirdButton = new Button(this);		// 社会
		thirdButton.setText("社会");
		thirdButton.setBackgroundResource(R.drawable.zixun_title_btn_selector3);
		thirdButton.setTextColor(this.getResources().getColor(R.color.spirit_gray_color));
		thirdButton.setTextSize(2,16);
		thirdButton.setOnClickListener(this);
		titleBar.addView(thirdButton, new LinearLayout.LayoutParams(
				(int)(buttonWidthDp*this.getResources().getDisplayMetrics().density+0.5f),                           
				(int)(buttonHeightDp*this.getResources().getDisplayMetrics().density+0.5f)));
		thirdButton.setId(5);
		titleButtons.add(thirdButton);
								
		Button forthButton = new Button(this);	// 军事
		forthButton.setText("军事");
		forthButton.setBackgroundResource(R.drawable.zixun_title_btn_selector3);
		forthButton.setTextColor(this.getResources().getColor(R.color.spirit_gray_color));
		forthButton.setTextSize(2,16);
		forthButton.setOnClickListener(this);
		titleBar.addView(forthButton, new LinearLayout.LayoutParams(
				(int)(buttonWidthDp*this.getResources().getDisplayMetrics().density+0.5f),                           
				(int)(buttonHeightDp*this.getResources().getDisplayMetrics().density+0.5f)));
		forthButton.setId(14);
		titleButtons.add(forthButton);
		
		Button fifthButton = new Button(this);	// 科技
		fifthButton.setText("科技");
		fifthButton.setBackgroundResource(R.drawable.zixun_title_btn_selector3);
		fifthButton.setTextColor(this.getResources().getColor(R.color.spirit_gray_color));
		fifthButton.setTextSize(2,16);
		fifthButton.setOnClickListener(this);
		titleBar.addView(fifthButton, new LinearLayout.LayoutParams(
				(int)(buttonWidthDp*this.getResources().getDisplayMetrics().density+0.5f),                           
				(int)(buttonHeightDp*this.getResources().getDisplayMetrics().density+0.5f)));
		fifthButton.setId(8);
		titleButtons.add(fifthButton);
		
		Button sixthButton = new Button(this);	// 财经
		sixthButton.setText("财经");
		sixthButton.setBackgroundResource(R.drawable.zixun_title_btn_selector3);
		sixthButton.setTextColor(this.getResources().getColor(R.color.spirit_gray_color));
		sixthButton.setTextSize(2,16);
		sixthButton.setOnClickListener(this);
		titleBar.addView(sixthButton, new LinearLayout.LayoutParams(
				(int)(buttonWidthDp*this.getResources().getDisplayMetrics().density+0.5f),                           
				(int)(buttonHeightDp*this.getResources().getDisplayMetrics().density+0.5f)));
		sixthButton.setId(6);
		titleButtons.add(sixthButton);
		
		Button sevenButton = new Button(this);	// 体育
		sevenButton.setText("体育");
		sevenButton.setBackgroundResource(R.drawable.zixun_title_btn_selector3);
		sevenButton.setTextColor(this.getResources().getColor(R.color.spirit_gray_color));
		sevenButton.setTextSize(2,16);
		sevenButton.setOnClickListener(this);
		titleBar.addView(sevenButton, new LinearLayout.LayoutParams(
				(int)(buttonWidthDp*this.getResources().getDisplayMetrics().density+0.5f),                           
				(int)(buttonHeightDp*this.getResources().getDisplayMetrics().density+0.5f)));
		sevenButton.setId(3);
		titleButtons.add(sevenButton);
		
		Button eightButton = new Button(this);	// 汽车
		eightButton.setText("汽车");
		eightButton.setBackgroundResource(R.drawable.zixun_title_btn_selector3);
		eightButton.setTextColor(this.getResources().getColor(R.color.spirit_gray_color));
		eightButton.setTextSize(2,16);
		eightButton.setOnClickListener(this);
		titleBar.addView(eightButton, new LinearLayout.LayoutParams(
				(int)(buttonWidthDp*this.getResources().getDisplayMetrics().density+0.5f),                           
				(int)(buttonHeightDp*this.getResources().getDisplayMetrics().density+0.5f)));
		eightButton.setId(10);
		titleButtons.add(eightButton);
		
		// 默认加载头条新闻
		if (savedInstanceState == null) {
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.todaynews_fragment, 
					NewsListFragment.newInstance(0),"0");
			fragmentTransaction.commit();
		} else {
			// The restored fragment's tag is the id string of the button that showed it, so
			// comparing tags with String.valueOf(getId()) finds the button to highlight. With no
			// match, the first button stays selected.
			Fragment restored = getSupportFragmentManager().findFragmentById(R.id.todaynews_fragment);
			if (restored != null && restored.getTag() != null) {
				for (int i = 0; i < titleButtons.size(); i++) {
					if (String.valueOf(((Button) titleButtons.get(i)).getId()).equals(restored.getTag())) {
						selectTitleButton(i);
					}
				}
			}
		}
	}
	
	/**
	 * Adds nothing to the base class behavior.
	 */
	@Override
	protected void onDestroy() {					
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Applies the focus look to the selected button on every resume. On first launch this is
		// what makes the first button look focused, since onCreate gave it gray text.
		selectedButton.setTextColor(this.getResources().getColor(R.color.spirit_white_color));
		selectedButton.setBackgroundResource(R.drawable.zixun_titel_btn_focus);
		super.onResume();
	}
	
}
