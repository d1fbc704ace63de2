package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

/**
 * Passes touches on the floating view to the service's gesture detector. Its result decides
 * whether the touch is consumed.
 */
public class FloatingTouchListener implements View.OnTouchListener {
    final FloatingWindowService service;

    public FloatingTouchListener(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A drag of the icon is the service's own; it takes the touch while it lasts.
        if (service.onIconTouch(event)) {
            return true;
        }
        return FloatingWindowService.getGestureDetector(service).onTouchEvent(event);
    }

}
