/*
 * An EditText with a BackKeyListener field that overrides the pre-IME key hook and passes every
 * key on to the default handling.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import unnamed.BackKeyListener;

public class EditTextIme extends EditText {
	private BackKeyListener backKeyListener;

	public EditTextIme(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Every key, back included, still goes to the default EditText
	 * handling.
	 */
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (backKeyListener != null))
			;

		return super.onKeyPreIme(keyCode, event);
	}

}
