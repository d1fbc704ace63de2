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
	 * Key code 4 is KEYCODE_BACK. Every key, back included, still goes to the default EditText
	 * handling.
	 */
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if ((keyCode == 4) && (backKeyListener != null))
			;

		return super.onKeyPreIme(keyCode, event);
	}

}
