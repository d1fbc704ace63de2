/*
 * Reacts to incoming broadcasts by first starting the floating window once, using
 * ApiUrls.isDebugMode as the flag that it has already run. On a package-added broadcast it cancels
 * the notification whose id is that package name's hash. On every broadcast it may send the
 * alive-user report. On the show_appdetail action it opens the background-apps settings screen,
 * shows a toast and starts an application scan.
 */
package com.jalvaza.navigate.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.SimpleLoadTask;
import unnamed.FloatingWindowUtil;
import unnamed.TimeUtil;
import unnamed.PreferenceUtil;
import unnamed.AppScanner;
import unnamed.ToastUtil;
import unnamed.ApiUrls;

public class AutoRefreshInfoReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!ApiUrls.isDebugMode){
			FloatingWindowUtil.init(context);
			ApiUrls.isDebugMode=true;
		}
		//应用安装后,取消以该包名哈希值为id的通知
		if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
			NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Strips the scheme from the data string, so "package:com.example.app" gives
			// "com.example.app".
			String packageName=intent.getDataString().substring("package:".length());
			// The notification id is the package name's String.hashCode(), so the id used when
			// posting must be computed the same way.
			if(nm!=null&&packageName!=null)nm.cancel(packageName.hashCode());
		}
		
		// The default of -1 means no report time has been stored yet.
		long currentReportTime=(Long)PreferenceUtil.getPreference(context, "send_record", "send_alive_user_time", (long)-1);
		// Reports when no report time is stored or the stored one is outside the interval, and
		// only while ApiUrls.networkTypeNone is not -1 (no network).
		if((currentReportTime==-1||!TimeUtil.isWithinInterval(currentReportTime))&&ApiUrls.networkTypeNone!=-1){
			new SimpleLoadTask(context,null,38).loadItems();
			}
		
		//打开后台应用设置,引导用户允许自启动
		if(intent.getAction().equals("com.jalvaza.navigate.show_appdetail")){
			Intent i=new Intent();    
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	    
			i.setAction("android.intent.action.VIEW");   
			i.setClassName("com.android.settings", "com.android.settings.BackgroundApplicationsManager");	
			context.startActivity(i);
			ToastUtil.showLongToast(context, "允许'桌面精灵'自启动");
			//扫描应用列表
			AppScanner.startScan(context, null);
		}
		
	}
	
}
