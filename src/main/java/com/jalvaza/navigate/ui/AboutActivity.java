/*
 * Shows a static about screen whose only actions close it, from either the back button or the
 * hardware back key. Each time it resumes it clears the shared ApiUrls.isNetworkAvailable flag,
 * the same way SettingActivity does.
 */
package com.jalvaza.navigate.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.navigate.R;

import unnamed.ApiUrls;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		backButton = (ImageView) findViewById(R.id.about_back_btn);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_back_btn:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning here from another screen clears the flag again.
		ApiUrls.isNetworkAvailable=false;
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is called first and the key event is then still passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
