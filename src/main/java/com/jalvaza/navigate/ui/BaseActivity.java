/*
 * Common base for the screens in this package: it supplies empty FragmentCallbacks hooks and a
 * message handler. On every creation it also records daily activity in preferences and runs
 * FloatingWindowUtil.init once per process. Subclasses override handleMessage and may return a
 * different handler from getHandler.
 */
package com.jalvaza.navigate.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import unnamed.TimeUtil;
import unnamed.ActivityHandler;
import unnamed.ApiUrls;
import unnamed.FloatingWindowUtil;
import unnamed.FragmentCallbacks;
import unnamed.PreferenceUtil;

public abstract class BaseActivity extends Activity implements FragmentCallbacks {
	protected boolean active = true;
	
	public void onProgress(int progress) {
		
	}

	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * Built as a field initializer, so it exists before onCreate runs; getHandler returns it
	 * unless a subclass overrides that method.
	 */
	public Handler handler = new ActivityHandler(this);
	
	public Handler getHandler(){
		return handler;
	}

	@Override
	public void onTaskStart() {

	}
	
	@Override
	public void onTaskFinish() {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// 记录活跃用户
		long send_active_user_time = (Long) PreferenceUtil.getValue(this, "send_record", "send_active_user_time", -1L);
		// A stored time of -1 means no record yet. Either no record or a record from an earlier
		// day sets isActiveUser to true, and the stored time itself is not written here.
		if (send_active_user_time == -1 || !TimeUtil.isToday(send_active_user_time)) {
			PreferenceUtil.putValue(this, "send_record",
					"isActiveUser", true);
		}
		// The static flag is set after the first init, so later activities in the same process
		// skip FloatingWindowUtil.init.
		if(!ApiUrls.isDebugMode){
			FloatingWindowUtil.init(this);
			ApiUrls.isDebugMode=true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
