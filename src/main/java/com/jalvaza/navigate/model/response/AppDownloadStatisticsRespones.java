/*
 * Adds a success string to the inherited err_msg and name fields; the no-arg constructor leaves it
 * null.
 */
package com.jalvaza.navigate.model.response;

public class AppDownloadStatisticsRespones extends DefaultModelResponse {
	public String success; // 收到下载统计

	public AppDownloadStatisticsRespones() {
	}

	public AppDownloadStatisticsRespones(String success) {
		this.success = success;
	}
}
