/*
 * Holds an app's name, size, version, description and screenshot URL list over the inherited error
 * fields. The no-arg constructor leaves all of them null. The other constructor sets all five,
 * keeping the list reference as given.
 */
package com.jalvaza.navigate.model.response;

import java.util.ArrayList;

public class AppDetailsResponse extends DefaultModelResponse {
	public String describe; // 应用描述
	public ArrayList imageurls; // 截图的url地址
	public String name; // 应用名称
	public String size; // 应用大小
	public String version; // 应用版本

	public AppDetailsResponse() {
	};

	public AppDetailsResponse(String name, String size, String version,
			String describe, ArrayList imageurls) {
		this.name = name;
		this.size = size;
		this.version = version;
		this.describe = describe;
		this.imageurls = imageurls;
	}
}
