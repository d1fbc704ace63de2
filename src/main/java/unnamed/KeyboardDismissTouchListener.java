/*
 * On the first touch-down in the watched view, hides the soft keyboard attached to the delivery
 * list screen's search input window. It always returns false, so the touch is never consumed and
 * the view still receives it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.navigate.mutisearch.MutiSearch_Deliverylist;

import android.content.Context;
public class KeyboardDismissTouchListener implements android.view.View.OnTouchListener {
    final MutiSearch_Deliverylist deliverylist;

    public KeyboardDismissTouchListener(MutiSearch_Deliverylist deliverylist) {
        this.deliverylist = deliverylist;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            // Move and up events do nothing here.
            case MotionEvent.ACTION_DOWN:
                ((InputMethodManager) deliverylist.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MutiSearch_Deliverylist.getSearchInput(deliverylist).getWindowToken(), 0);
                break;
        }
        return false;
    }
}
