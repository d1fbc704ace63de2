package com.jalvaza.navigate.model;

// 浏览网址
public class Url {

	/**
	 * title has no default, so getTitle returns null until set; the other strings start as "" and
	 * visible starts false.
	 */
	private int id;
	private String title;
	private String thumbUrl = "";
	private String linkUrl = "";
	private boolean visible = false;
	private String description = "";

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		// Returns 0 until setId has been called.
		return id;
	}

	/**
	 * @param thumbUrl
	 *            the thumbUrl to set
	 */
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * @return the thumbUrl
	 */
	public String getThumbUrl() {
		return thumbUrl;
	}

	/**
	 * @param linkUrl
	 *            the linkUrl to set
	 */
	public void setLinkUrl(String linkUrl) {
		// Assigned as given, so passing null replaces the "" default.
		this.linkUrl = linkUrl;
	}

	/**
	 * @return the linkUrl
	 */
	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/*
	 * The names the history and bookmark code uses for the same fields, in step with the columns
	 * that saveHistoryUrl fills: url is linkUrl, iconFile is description, time is title and
	 * bookmark is visible; the page title is kept in thumbUrl.
	 */
	public void setUrl(String url) {
		this.linkUrl = url;
	}

	public String getUrl() {
		return linkUrl;
	}

	public void setIconFile(String iconFile) {
		this.description = iconFile;
	}

	public String getIconFile() {
		return description;
	}

	public void setTime(String time) {
		this.title = time;
	}

	public String getTime() {
		return title;
	}

	public void setBookmark(boolean bookmark) {
		this.visible = bookmark;
	}

	public boolean isBookmark() {
		return visible;
	}
}
