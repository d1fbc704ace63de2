/*
 * Turns connectivity broadcasts into callbacks on a static set of FragmentCallbacks listeners that
 * all receiver instances share. Each broadcast with an action re-reads the network type and stores
 * it in ApiUrls.networkTypeNone, which other classes check before network work. Loss is announced
 * on every broadcast that reports no network. Availability is announced only when this instance
 * moves from disconnected to connected.
 */
package com.jalvaza.navigate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.ApiUrls;
import unnamed.FloatingWindowUtil;
import unnamed.FragmentCallbacks;

public class NetWorkChangeReceiver extends BroadcastReceiver {
	/**
	 * Per-instance and initially false, so the first connected broadcast a new instance sees
	 * always announces availability.
	 */
	private boolean connected=false;
	/**
	 * Static and shared by all instances; being a HashSet, adding the same listener twice keeps
	 * one entry.
	 */
	private static Set listeners=new HashSet();
	public NetWorkChangeReceiver(FragmentCallbacks listener){
		// Constructing a receiver also registers its listener in the shared set.
		listeners.add(listener);
	}
	
	public static void addListener(FragmentCallbacks listener){
		listeners.add(listener);
	}
	
	public static void removeListener(FragmentCallbacks listener){
		if(listeners.contains(listener))listeners.remove(listener);
	}
	
	/**
	 * 通知所有注册的监听者 网络中断
	 */
	public void notifyNetworkLost(){
		Iterator iterator=listeners.iterator();
		while(iterator.hasNext()){
			FragmentCallbacks listener=(FragmentCallbacks)iterator.next();
			listener.notifyNetworkLost();
		}
	}
	
	/**
	 * 通知所有注册的监听者 网络开启
	 */
	public void notifyNetworkAvailable(){
		Iterator iterator=listeners.iterator();
		while(iterator.hasNext()){
			FragmentCallbacks listener=(FragmentCallbacks)iterator.next();
			listener.notifyNetworkAvailable();
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null) {
			//判断网络的可用性
		       int type = FloatingWindowUtil.getNetworkType(context);
		       ApiUrls.networkTypeNone = type;
		       // A type of -1 means no network; repeated -1 broadcasts notify loss each time,
		       // while connected states notify only once per transition.
		       if(type == -1){
		    	   notifyNetworkLost();
		    	   connected=false;
		       }else{
		    	   if(!connected){
		    		   notifyNetworkAvailable();
		    		   connected=true;
		    	   }
		       }
			}
	}
}
