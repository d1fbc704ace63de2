/*
 * Text field that handles the back key before the soft keyboard sees it and passes it to the host
 * activity's onKeyDown, so back acts on the activity even while the keyboard is open. Other keys
 * go to the normal key dispatch.
 */
package com.jalvaza.navigate.mutisearch.commsearch;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class MutiSearch_InputEditText extends EditText {
    public MutiSearch_InputEditText(Context context) {
        super(context);
    }

    public MutiSearch_InputEditText(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public MutiSearch_InputEditText(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        /* Get current object Context and transform into Activity*/
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The view must be inflated with an Activity as its context; any other context makes
            // this cast throw.
            Activity activity = (Activity) getContext();
            // The key's action is not checked, so both the press and the release of back reach
            // onKeyDown.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
            // Returning true means the input method never receives this back key.
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }
}
