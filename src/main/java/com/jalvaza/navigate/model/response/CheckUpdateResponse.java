/*
 * Holds the result of an update check as strings: current and newest version, update time,
 * description, download URL and a force flag, all over the inherited err_msg and name.
 */
package com.jalvaza.navigate.model.response;

public class CheckUpdateResponse extends DefaultModelResponse {

    public String currentVersion; // 前台当前版本
    public String newVersion; // 服务器最新版本
    public String dateTime; // 更新版本时间
    public String description; // 更新内容
    public String downloadUrl; // 更新下载地址
    public String isForce; // 是否是强制更新

    public CheckUpdateResponse() {
    }

    /**
     * Arguments are assigned in the listed order. isForce stays text, so callers compare its
     * string value rather than a boolean.
     */
    public CheckUpdateResponse(String currentVersion,
            String newVersion, String dateTime, String description,
            String downloadUrl, String isForce) {
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
        this.dateTime = dateTime;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.isForce = isForce;
    }

}
