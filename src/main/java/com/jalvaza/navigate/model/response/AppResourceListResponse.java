package com.jalvaza.navigate.model.response;

import com.jalvaza.navigate.model.AppResource;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 应用资源列表返回结果
 * 
 *
 */
public class AppResourceListResponse extends DefaultModelResponse {
    
    public int total; // 总数
    public LinkedList appList;  // 资源list
    /** The same apps by package name, in list order (the app folders read them so). */
    public LinkedHashMap appMap = new LinkedHashMap();
    public AppResourceListResponse() {
    }
    /**
     * Unboxes total, so passing a null Integer throws NullPointerException.
     */
    public AppResourceListResponse(Integer total, LinkedList appList) {
        this.total = total;
        this.appList = appList;
        for (Object app : appList) {
            appMap.put(((AppResource) app).appPackName, app);
        }
    }
}
