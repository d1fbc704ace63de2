package com.jalvaza.navigate.model.response;

import java.util.LinkedList;

/**
 * 应用资源列表返回结果
 * 
 *
 */
public class AppResourceListResponse extends DefaultModelResponse {
    
    public int total; // 总数
    public LinkedList appList;  // 资源list
    public AppResourceListResponse() {
    }
    /**
     * Unboxes total, so passing a null Integer throws NullPointerException.
     */
    public AppResourceListResponse(Integer total, LinkedList appList) {
        this.total = total;
        this.appList = appList;
    }
}
