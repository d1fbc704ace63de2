/*
 * Draws a row of page-indicator dots for an AppScrollLayout. bindScrollLayout takes the page count
 * from the layout's child count, draws the dots for its current screen and installs a
 * PageControlListener. setCurrentIndicator rebuilds the row for a new index.
 */
package com.jalvaza.navigate.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.view.AppScrollLayout;

import unnamed.DensityUtil;
import unnamed.PageControlListener;

public class App_PageControlView extends LinearLayout {

    private Context context;

    private int pageCount;

    private int currentPage;

    public App_PageControlView(Context context) {
        super(context);
        setContext(context);
    }

    public App_PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public static void setCurrentIndicator(App_PageControlView pageControl, int i) {
        pageControl.updateIndicators(i);
    }

    /**
     * Rebuilds the row from scratch. Dots are numbered 1 to pageCount, and the zero-based
     * pageIndex is shifted by one to match. With one page or none, the row stays empty. For
     * pageCount 3 and pageIndex 1, three dots are drawn and the second is active.
     */
    private void updateIndicators(int pageIndex) {
        removeAllViews();
        int step = 1;
        int realIndex = pageIndex + step;
        if (pageCount > step) {
            for (int i = step; i <= pageCount; i++) {
                ImageView img = new ImageView(context);
                img.setScaleType(ImageView.ScaleType.MATRIX);

                LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
                // Each dot gets 3dp of margin on both sides.
                int padding = DensityUtil.dpToPx(getContext(), 3.0F);
                lp.leftMargin = lp.rightMargin = padding;
                img.setLayoutParams(lp);

                if (i == realIndex) {
                    img.setImageResource(R.drawable.pagecontrol_active);
                } else {
                    img.setImageResource(R.drawable.pagecontrol_dim);
                }
                addView(img);
            }
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void bindScrollLayout(AppScrollLayout horizontalScriollView) {
        pageCount = horizontalScriollView.getChildCount();
        currentPage = 1;
        updateIndicators(horizontalScriollView.getScreenIndex());
        horizontalScriollView.setPageListener(new PageControlListener(this));
    }
}
