/*
 * Adds a success string to the inherited err_msg and name fields; the no-arg constructor leaves it
 * null.
 */
package com.jalvaza.navigate.model.response;

public class AppClickStatisticsRespones extends DefaultModelResponse {
	public String success; // 服务器收到点击量统计
	
	public AppClickStatisticsRespones(){}
	public AppClickStatisticsRespones(String success) {
		this.success = success;
	}
}
