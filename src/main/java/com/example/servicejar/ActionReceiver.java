/*
 * Reacts to package-install, package-removal and connectivity broadcasts, then restarts the
 * service named by ServiceLauncher.serviceAction inside this package. Every broadcast that arrives
 * reaches that restart, including actions that match no branch. On an install it sends
 * widget-update and package-changed broadcasts and clears the CacheStorage cache. If
 * GoogleDownloader holds a task at status 2 for the new package, it moves the task to 3, saves it
 * and reports an event of type "16". On a connectivity change it clears the cache or saves a null
 * config only when the matching cache entry is missing.
 */
package com.example.servicejar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.CacheConfig;
import unnamed.CacheStorage;
import unnamed.ServiceLauncher;

public class ActionReceiver extends BroadcastReceiver {
	
	String TAG = "ActionReceiver";
	
	/**
	 * Only a task at status 2 advances. A null map, a missing task or any other status saves and
	 * reports nothing, so a later reinstall finds status 3 and is not reported again.
	 */
	public void reportPackageAdded(Context context,String packageName)
	{
		HashMap<String, DownloadTask> tasks = GoogleDownloader.loadTasks(context);
		if(tasks == null)
		{
			return;
		}
		DownloadTask task = tasks.get(packageName);
		if(task!=null && task.status == 2)
		{
			task.status = 3;
			GoogleDownloader.saveTask(context, packageName, task);
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", "16");
			params.put("p", packageName);
			params.put("flag", task.flag);
			
			CacheStorage.reportEvent(context, params);
		}
			
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){

			Intent ni = new Intent(CacheStorage.widgetUpdateAction);
			context.sendBroadcast(ni);
			ni = new Intent(CacheStorage.packageChangedAction);
			context.sendBroadcast(ni);
			CacheStorage.clearCache(context);
			
			// The data string has the form "package:<name>", and "package:" is eight characters,
			// so "package:com.foo" becomes "com.foo".
			String packageSchemaUrl = intent.getDataString();
			if(packageSchemaUrl!=null)
			{
			    // strip the "package:" prefix
			    String packageName = packageSchemaUrl.substring(8);
			    reportPackageAdded(context, packageName);
			    
			}
			
			
			
		}else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
			context.sendBroadcast(new Intent(CacheStorage.widgetUpdateAction));
		}else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
			context.sendBroadcast(new Intent(CacheStorage.widgetUpdateAction));
			// The two checks are independent, so a change with neither entry present clears the
			// cache and then saves a null config.
			if(CacheStorage.getCache(CacheStorage.networkCacheKey, context)==null){
				CacheStorage.clearCache(context);
			}
			if(CacheStorage.getCache(CacheStorage.configCacheKey, context)==null){
				CacheStorage.saveConfig(context, (CacheConfig) null);
			}
		}
		
		
		// This runs after whichever branch matched, or none, so any broadcast delivered here also
		// starts the service.
		ServiceLauncher  launcher = new  ServiceLauncher(context.getApplicationContext());
		launcher.init();
		
		Intent i = new Intent(ServiceLauncher.serviceAction);
		// Since Android 5 a service intent must name its package.
		i.setPackage(context.getPackageName());
		context.startService(i);
	}
}
