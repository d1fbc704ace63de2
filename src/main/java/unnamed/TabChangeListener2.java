/*
 * Keeps a tab host and a view pager in step for whichever of two activities built the listener. On
 * each tab change, it selects the tab by its tag and reapplies that activity's tab styling. It
 * then moves the pager to page 0, 1 or 2 for the tags Air, Hotel and Train. Each constructor sets
 * one activity field and nulls the other.
 */
package unnamed;

import android.widget.TabHost;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

public class TabChangeListener2 implements android.widget.TabHost.OnTabChangeListener {
    final MutiSearch_MainActivity activity;

    public TabChangeListener2(MutiSearch_MainActivity mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
        baidu = null;
    }

    final BaiduSearchActivity baidu;

    public TabChangeListener2(BaiduSearchActivity baidu) {
        activity = null;
        this.baidu = baidu;
    }

    @Override
    public void onTabChanged(String s) {
        TabHost tabHost = baidu != null ? BaiduSearchActivity.getTabHost(baidu) : MutiSearch_MainActivity.getTabHost(activity);
        tabHost.setCurrentTabByTag(s);
        if (baidu != null) {
            BaiduSearchActivity.styleTabs(baidu, tabHost);
        } else {
            MutiSearch_MainActivity.applyTabStyle(activity, tabHost);
        }
        android.support.v4.view.ViewPager pager = baidu != null ? BaiduSearchActivity.getViewPager(baidu) : MutiSearch_MainActivity.getPager(activity);
        // Any other tag changes the tab and its styling but leaves the pager on its current page.
        if ("Air".equals(s)) {
            pager.setCurrentItem(0);
        } else if ("Hotel".equals(s)) {
            pager.setCurrentItem(1);
        } else if ("Train".equals(s)) {
            pager.setCurrentItem(2);
        }
    }
}
