package unnamed;

import android.widget.TabHost;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

/**
 * Keeps tabs and pager in step when a tab is chosen.
 */
public class TabChangeListener2 implements android.widget.TabHost.OnTabChangeListener {
    final MutiSearch_MainActivity activity;

    public TabChangeListener2(MutiSearch_MainActivity mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
    }

    @Override
    public void onTabChanged(String s) {
        MutiSearch_MainActivity.getTabHost(activity).setCurrentTabByTag(s);
        // Tab views are updated after the tag is selected.
        MutiSearch_MainActivity.applyTabStyle(activity, MutiSearch_MainActivity.getTabHost(activity));
        // Tag to page: Air 0, Hotel 1, Train 2; other tags leave the pager where it is.
        if ("Air".equals(s)) {
            MutiSearch_MainActivity.getPager(activity).setCurrentItem(0);
        } else if ("Hotel".equals(s)) {
            MutiSearch_MainActivity.getPager(activity).setCurrentItem(1);
        } else if ("Train".equals(s)) {
            MutiSearch_MainActivity.getPager(activity).setCurrentItem(2);
        }
    }
}
