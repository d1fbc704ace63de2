/*
 * Forwards any broadcast it receives to AutoRefreshInfoService as a start request with taskId 10.
 */
package com.jalvaza.navigate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.navigate.service.AutoRefreshInfoService;

/**
 * 自动分析网址接收广播
 */
public class AutoWebsitUrlReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent pendingIntent = new Intent(context, AutoRefreshInfoService.class);
		// In AutoRefreshInfoService.handleIntent, taskId 10 starts a NavigateLoadTask that
		// refreshes the navigation data.
		pendingIntent.putExtra("taskId", 10);
		context.startService(pendingIntent);
	}

}
