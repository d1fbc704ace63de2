/*
 * Plain bean pairing a class ID with a download counter and a click counter, both starting at 0.
 * It does not extend DefaultModelRequest, so it carries no device fields.
 */
package com.jalvaza.navigate.model.request;

public class ClassMoreClick {
	private String classId;
	private int downCount = 0;
	private int clickCount = 0;
	
	public String getClassId() {
		return classId;
	}
	public int getClickCount() {
		return clickCount;
	}
	public int getDownCount() {
		return downCount;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}
	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}
	
	
}
