/*
 * A plain data holder; GoogleDownloader fills it from, and saves it to, one JSON preference value.
 */
package com.example.servicejar;

/**
 * 下载助手的下载记录: a package's download state (2 downloaded, 3 installed) and the flag the
 * server gave it, kept by GoogleDownloader.
 */
public class DownloadTask {
	public String packageName;
	public String url;
	public int status;
	public String flag;
}
