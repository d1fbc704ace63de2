/*
 * A plain holder for one click counter, filled in one step through its constructor.
 */
package com.jalvaza.navigate.model;

/**
 * One click counter to upload: what was clicked (type, e.g. "folder" or "tab"), its id and the
 * count, as text.
 */
public class ClassClickInfo {

	public String type;
	public String id;
	public String clickCount;

	public ClassClickInfo(String type, String id, String clickCount) {
		this.type = type;
		this.id = id;
		this.clickCount = clickCount;
	}
}
