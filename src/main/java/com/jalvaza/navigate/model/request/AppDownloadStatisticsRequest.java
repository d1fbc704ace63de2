/*
 * Carries a resource ID as a public field and a package name behind a getter and setter, besides
 * the inherited device fields.
 */
package com.jalvaza.navigate.model.request;

public class AppDownloadStatisticsRequest extends DefaultModelRequest {

    public String resourceId; // 应用资源ID
	private String packageName; // 包名

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
