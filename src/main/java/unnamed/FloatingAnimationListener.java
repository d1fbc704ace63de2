/*
 * At the end of an animation, hides the service's menu view, stops it from taking focus, and makes
 * the floating icon visible again. Start and repeat events are ignored, so the icon returns only
 * after the animation completes.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

public class FloatingAnimationListener implements Animation.AnimationListener {
    final FloatingWindowService service;

    public FloatingAnimationListener(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        service.menuView.setVisibility(View.GONE);
        // Dropping focusability means the hidden menu no longer takes focus while the icon is in
        // use.
        service.menuView.setFocusableInTouchMode(false);
        service.menuView.setFocusable(false);
        FloatingWindowService.getIconView(service).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
