/*
 * Holds version, package name, description and download URL strings over the inherited error
 * fields. The full constructor takes them in that order; the empty one leaves them null.
 */
package com.jalvaza.navigate.model.response;

public class AppStoreDownloadResponse extends DefaultModelResponse {
	public String version; // 版本号
	public String packageName; // 包名
	public String description; // 版本描述
	public String downloadUrl; // 下载地址
	
	
	public AppStoreDownloadResponse(){}
	public AppStoreDownloadResponse(String version, String packageName, String description,
			String downloadUrl) {
		this.version = version;
		this.packageName = packageName;
		this.description = description;
		this.downloadUrl = downloadUrl;

	}
	
}
