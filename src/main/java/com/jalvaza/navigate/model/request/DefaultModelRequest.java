/*
 * Supplies the device fields that every request subclass inherits, each read from AppConfig or
 * Build at the moment the object is constructed.
 */
package com.jalvaza.navigate.model.request;

import android.os.Build;

import unnamed.AppConfig;

/**
 * 默认公用参数
 * 
 *
 */
public  class DefaultModelRequest {

    	public String machine = AppConfig.deviceModel; //当前手机的型号
	    
	    public String type = AppConfig.deviceType; //当前手机的厂商代码
	    
	    /**
	     * Joins width and height with an x; for example 720 and 1280 give "720x1280".
	     */
	    public String screen = AppConfig.screenWidth + "x" +  AppConfig.screenHeight;  //当前手机的屏幕分辨率
	    
	    public int versionSDK = Build.VERSION.SDK_INT; // 安卓的版本代码
    
}
