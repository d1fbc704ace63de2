/*
 * Plain data holder for one listed app entry, with public fields and no behaviour, filled and read
 * directly by callers.
 */
package com.jalvaza.navigate.model;

import android.graphics.drawable.Drawable;

public class SimpleResource {
	public String name;
	public String url;
	public String summary;
	public Drawable icon;
	public String packageName;
	public int versionCode;
	/** 6: installed (opens), 0: to download from url. */
	public int state;
	public String className;
	public int rank;
}
