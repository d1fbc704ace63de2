/*
 * Bean pairing a column ID with a click count. The fields are public and are also reachable
 * through getters and setters, with no device fields.
 */
package com.jalvaza.navigate.model.request;

public class SinaInformation {
	public int clickCount;
	public String columnId;
	public int getClickCount() {
		return clickCount;
	}
	public String getColumnId() {
		return columnId;
	}
	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
	
}
