/*
 * On a touch-down in the watched view, hides the soft keyboard attached to the delivery list
 * screen's search input window. It returns false for every event, so no touch is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.navigate.mutisearch.MutiSearch_Deliverylist;

import android.content.Context;
public class KeyboardHideTouchListener implements android.view.View.OnTouchListener {
    final MutiSearch_Deliverylist deliverylist;

    public KeyboardHideTouchListener(MutiSearch_Deliverylist deliverylist) {
        this.deliverylist = deliverylist;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN, so the keyboard closes as soon as a touch begins.
            case 0:
                ((InputMethodManager) deliverylist.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MutiSearch_Deliverylist.getSearchInput(deliverylist).getWindowToken(), 0);
                break;
        }
        return false;
    }
}
