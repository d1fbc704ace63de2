/*
 * Closes the main activity's search-engine popup when a touch lands outside the watched window.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

public class DismissOnTouchListener implements android.view.View.OnTouchListener {
    final MutiSearch_MainActivity activity;

    public DismissOnTouchListener(MutiSearch_MainActivity mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        boolean flag;
        // Only ACTION_OUTSIDE is consumed and returns true. Every other action returns false, so
        // the event keeps its normal handling.
        if (motionevent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            MutiSearch_MainActivity.getEnginePopup(activity).dismiss();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
