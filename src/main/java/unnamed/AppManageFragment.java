/*
 * Hosts a two-page ViewPager of download and update management pages under two title tabs, a
 * cursor strip and a badge on the update tab. onCreateView inflates the layout and runs the setup
 * steps, then returns the root view. Tab clicks only move the pager. The page change listener then
 * slides the cursor and, when the slide ends, calls selectTab to recolor the tabs. The static mode
 * is read by DownloadManageFragment, which treats 2 as update mode.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;

public class AppManageFragment extends Fragment {
	int cursorOffset = 0;
	int currentPage = 0; // 当前选中的Tab对应的viewPager页号

	View cursor;
	int cursorWidth;
	
	
	ViewPager viewPager; //滑页容器
	
	private TextView downTitle;
	private TextView updateTitle;
	private ImageView updateBadge; //更新tab上的通知标识
	
	private View rootView;
	
	private ArrayList pages; //2个页面的集合
	
	public static int mode; //当前模式
	
	private TextView selectedTab = null; //当前选中的Tab
	
	/**
	 * 更新提示标识通知标识，有更新则显示，无更新则去除
	 */
	private void updateBadgeVisibility() {
		updateBadge = (ImageView) rootView.findViewById(R.id.iv_gengxhongdian);
		// A null downloadList counts as no updates, so the badge is hidden.
		if(DataRegistry.downloadList!=null && DataRegistry.downloadList.size()>0){
			updateBadge.setVisibility(View.VISIBLE);
		} else {
			updateBadge.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设定ViewPager容器
	 * 默认是我的下载
	 */
	private void setupViewPager() {
		viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
		
		pages = new ArrayList();
		pages.add(new DownloadManageFragment()); // page 0, 下载页面
		pages.add(new UpdateManageFragment());   // page 1, 升级页面
		
		FragmentManager fragmentManager = getFragmentManager();
		TabPagerAdapter adapter = new TabPagerAdapter(this, fragmentManager, pages);
		viewPager.setAdapter(adapter);
		// TabPageChangeListener2 copies cursorOffset and cursorWidth in its constructor, which is
		// why onCreateView calls setupCursor before this method.
		viewPager.setOnPageChangeListener(new TabPageChangeListener2(this));
	}
	
	/**
	 * 页签初始化
	 */
	private void setupTabs() {
		downTitle = (TextView) rootView.findViewById(R.id.downtitle);
		updateTitle = (TextView) rootView.findViewById(R.id.updatetitle);
		
		downTitle.setOnClickListener(new TabClickListener2(this, 0));
		updateTitle.setOnClickListener(new TabClickListener2(this, 1));
		
		// The download tab starts highlighted, in step with currentPage 0.
		selectedTab = downTitle;
		selectedTab.setTextColor(getResources().getColor(R.color.daohang_btn_focus));
	}
	
	/**
	 * 初始化游标主要是为2个tab做动画支撑
	 */
	private void setupCursor() {
		cursor = rootView.findViewById(R.id.cursor_FL);
		cursorWidth = cursor.getWidth();
		
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// This is the gap on each side of the cursor within half the screen: with a 720 px screen
		// and a 100 px cursor it is (360-100)/2 = 130.
		cursorOffset = ( (screenW/2) - cursorWidth) /2;
		
		Matrix matrix = new Matrix(); 				// 改变Matrix位置
		matrix.postTranslate(cursorOffset, 0);
		
		ViewGroup.LayoutParams lp = cursor.getLayoutParams();
		// The cursor strip spans half the screen, the width of one tab.
		lp.width = screenW/2;
		cursor.setLayoutParams(lp);
	}
	
	/**
	 * 当前tab选中 和 不选中的文本颜色改变
	 */
	void selectTab(int i){
		// The previous tab is dimmed first. An index other than 0 or 1 leaves selectedTab as it
		// was, so that same tab is highlighted again.
		selectedTab.setTextColor(getResources().getColor(R.color.daohang_jingping_text));
		switch (i) {
		case 0:
			selectedTab = downTitle;
			break;
		case 1:
			selectedTab = updateTitle;
			// The update badge is cleared once the update page is shown. The null check covers a
			// badge that has not been looked up yet.
			if(null!=updateBadge) updateBadge.setVisibility(View.GONE);
			break;
		}
		selectedTab.setTextColor(getResources().getColor(R.color.daohang_btn_focus));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.appmanage, container, false);
		
		setupCursor();
		setupTabs();
		updateBadgeVisibility();
		setupViewPager();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
