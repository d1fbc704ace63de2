/*
 * Carries paging input (catalog ID, page number and page size) over the inherited device fields;
 * each constructor sets a different subset, and any int it leaves unset stays 0.
 */
package com.jalvaza.navigate.model.request;

public class AppResourceRequest extends DefaultModelRequest {
    public int catalogId; // 目录ID
    
    /**
     * 第几页 目录下要查询第几页数据
     */
    public int page;
    /**
     * 一页的数量
     */
    public int count;
    
    public AppResourceRequest() {
    }
    
    /**
     * catalogId stays 0 here, so only page and count are given.
     */
    public AppResourceRequest(int page, int count) {
        this.page = page;
        this.count = count;
    }
    
    public AppResourceRequest(int catalogId, int page, int count) {
        this.catalogId = catalogId;
        this.page = page;
        this.count = count;
    }
    
}
