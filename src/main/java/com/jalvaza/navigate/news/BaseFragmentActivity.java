/*
 * Routes messages posted to its own handler back into handleMessage, which this abstract class
 * leaves to its subclasses, and hands that handler out through getHandler.
 */
package com.jalvaza.navigate.news;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import unnamed.FragmentCallbacks;

/**
 * The FragmentActivity flavour of ui.BaseActivity: the screen is the FragmentCallbacks host of
 * its tasks, whose results its handler hands to handleMessage.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements FragmentCallbacks {

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseFragmentActivity.this.handleMessage(msg);
		}
	};

	@Override
	public Handler getHandler() {
		return handler;
	}
}
