package com.jalvaza.navigate.model.response;

import java.io.Serializable;

/**
 * Serializable link entry holding its parent class ID and name, display name, URL, image, type and
 * short code. Every field starts as an empty string rather than null.
 */
public class DefaultUrlNavigate implements Serializable {

    /**
     * Fixed so that serialized instances stay readable; changing it makes earlier serialized data
     * fail to deserialize.
     */
    private static final long serialVersionUID = 6674976918843270621L;
    
    public String classId = ""; // 保存上层栏目的id
    public String className  = ""; // classId对应的名字
    
    public String name = ""; // 名字
    public String url = ""; // 应用的连接地址
    public String img = "";  // 应用的图片地址
    public String type = ""; // 类型
    public String surl = ""; // 简码

}
