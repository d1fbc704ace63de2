/*
 * Holds one app's name, package name and click count as text, plus the device fields inherited
 * from DefaultModelRequest.
 */
package com.jalvaza.navigate.model.request;

public class AppClickInfo extends DefaultModelRequest{

	public String softname; 
	public String packagename; 
	public String num;
	public AppClickInfo(String softname, String packagename, String num)
	{
		this.softname = softname;
		this.packagename = packagename;
		this.num = num;
	}
}
