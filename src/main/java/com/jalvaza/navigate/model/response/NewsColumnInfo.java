/*
 * Plain public-field holder for one news item's blod, class ID, link, publish date and title.
 */
package com.jalvaza.navigate.model.response;

public class NewsColumnInfo {
	public String blod;
	public String classid;
	public String link;
	public String pubDate;
	public String title;
}
