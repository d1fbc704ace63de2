/*
 * Holds a raw map that is set only through the constructor and read through its getter; the no-arg
 * constructor leaves it null.
 */
package com.jalvaza.navigate.model.response;

import java.util.Map;

public class NewsColumnListResponse extends  DefaultModelResponse{
	private Map newsColumnList;
	
	public NewsColumnListResponse() {
		
	}
	
	public NewsColumnListResponse(Map newsColumnList) {
		this.newsColumnList = newsColumnList;
		
	}

	public Map getNewsColumnList() {
		return newsColumnList;
	}
	
}
