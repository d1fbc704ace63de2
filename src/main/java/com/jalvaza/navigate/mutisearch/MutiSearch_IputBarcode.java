/*
 * Shows a barcode text field with search, barcode-image and cancel buttons, each handled by a
 * listener that is given this screen and reaches the field through getBarcodeInput. Two AppState
 * flags are reset over the screen's life, one on creation and one on Back.
 */
package com.jalvaza.navigate.mutisearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvaza.navigate.R;

import unnamed.BarcodeSearchClickListener;
import unnamed.BarcodeCancelClickListener;
import unnamed.BarcodeClickListener;
import unnamed.AppState;

/**
 * Screen for typing a barcode. The search button and barcode image listeners reach the field
 * through getBarcodeInput.
 */
public class MutiSearch_IputBarcode extends Activity{

	/**
	 * Set in onCreate and null until then.
	 */
	private EditText barcodeInput;
	private Button searchButton;
	/**
	 * Static, so the listener classes can read the field without it being public; it returns null
	 * before onCreate has run.
	 */
	public static EditText getBarcodeInput(MutiSearch_IputBarcode c){
		return c.barcodeInput;
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.mutisearch_inputbarcode);
		barcodeInput = (EditText) findViewById(R.id.editText_searchbarcode);
		searchButton = (Button) findViewById(R.id.button_dlsearch);
		// Opening this screen clears the flag that the express list flow sets.
		AppState.isSecond = false;
	
		// Focuses the field on entry so typing can start at once.
		barcodeInput.setFocusable(true);
		barcodeInput.requestFocus();
		barcodeInput.setFocusableInTouchMode(true);
	
		searchButton.setOnClickListener(new BarcodeSearchClickListener(this));
		((ImageView)findViewById(R.id.imageview_barcode)).setOnClickListener(new BarcodeClickListener(this));
		findViewById(R.id.button_dlcancel).setOnClickListener(new BarcodeCancelClickListener(this));
	}
	

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back clears only isInSecondPage. isSecond was already cleared when this screen opened.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	AppState.isInSecondPage = false;
	    }
	    // Returning super's result keeps the default Back handling, so the screen still closes
	    // after the flag is cleared.
	    return super.onKeyDown(keyCode, event);
	}
}
