/*
 * Base for every response here, holding an error message and an interface name; both stay null
 * unless the two-argument constructor sets them.
 */
package com.jalvaza.navigate.model.response;

public class DefaultModelResponse {
	/**
	 * 错误信息
	 */
	public String err_msg;
	
	/**
	 * 接口名
	 */
	public String name;
	
	public DefaultModelResponse() {
		
	}
	
	public DefaultModelResponse(String err_msg, String name) {
		this.err_msg = err_msg;
		this.name = name;
	}
	
}
