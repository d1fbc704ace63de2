package com.jalvaza.navigate.model.response;

/**
 * Every field, including fileSize, is kept as a string.
 */
public class AppResourceInfo {
    
    public String resourceId; // 资源ID
    public String resourceName; // 资源名称
    public String packageName; // 资源的包名
    public String columnId; // 所在栏目ID
    public String fileSize; // 文件大小
    public String iconUrl; // 资源图标地址
    public String downloadUrl; // 资源下载地址

}
