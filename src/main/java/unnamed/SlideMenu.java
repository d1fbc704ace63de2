/*
 * Shows and hides the main_menu layout of an activity with animations, and attaches one click
 * listener to its eight item TextViews. The views are looked up once in the constructor. toggle,
 * show and hide then only switch the layout's visibility, loading each animation on first use and
 * reusing it after.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;

public class SlideMenu {

    private Context context;
    private LinearLayout mainMenu;
    private Resources resources;
    public int screenHeight;
    
    private Animation hideAnimation = null;

    // 子菜单的各选项tab对应的Id
    private int[] itemIds = { R.id.text_menu_item_1, R.id.text_menu_item_2,
            R.id.text_menu_item_3, R.id.text_menu_item_4,
            R.id.text_menu_item_21, R.id.text_menu_item_22,
            R.id.text_menu_item_23, R.id.text_menu_item_24 };
    private TextView[] itemViews = new TextView[8];

 // 显示动画
    private Animation showAnimation = null;
    
    /**
     * @param context    上下文
     * @param initParent 包含菜单布局的Activity
     * @param listener   各选项tab的监听
     */
    public SlideMenu(Context context, Activity initParent,
            View.OnClickListener listener) {
        this.context = context;
        resources = this.context.getResources();
        screenHeight = resources.getDisplayMetrics().heightPixels;
        mainMenu = (LinearLayout) initParent.findViewById(R.id.main_menu);
        // Each id in itemIds must exist in the activity's layout, because the next loop calls
        // setOnClickListener on every view found.
        for (int i = 0; i < itemIds.length; i++) {
            itemViews[i] = (TextView) initParent.findViewById(itemIds[i]);
        }
        for (int j = 0; j < itemViews.length; j++) {
            itemViews[j].setOnClickListener(listener);
        }
    }

    // 切换
    public void toggle() {
        // Only GONE counts as hidden, so an INVISIBLE menu goes through hide rather than show.
        if (mainMenu.getVisibility() == View.GONE) {
            show();
        } else {
            hide();
        }
    }

    // 显示子菜单
    public void show() {
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.menuhide);
        }
        mainMenu.startAnimation(showAnimation);
        mainMenu.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏子菜单
     */
    public void hide() {
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils
                    .loadAnimation(context, R.anim.menushow);
        }
        mainMenu.startAnimation(hideAnimation);
        mainMenu.setVisibility(View.GONE);
    }

    /**
     * 子菜单是否处于显示状态
     */
    public boolean isMenuShown() {
        // isShown is also false when an ancestor is not visible or the view is detached, so this
        // can disagree with the GONE check in toggle.
        return mainMenu.isShown();
    }
}
