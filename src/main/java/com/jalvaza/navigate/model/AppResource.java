package com.jalvaza.navigate.model;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.EventObject;
import java.util.Vector;

import unnamed.StatusChangeListener;
import unnamed.CountEvent;
import unnamed.ProgressChangeListener;
import unnamed.MaxChangeListener;
import unnamed.InstallInfo;
import unnamed.ItemEvent;
import unnamed.ResourceEventListener;
import unnamed.ValueEvent;

/**
 * 应用资源
 */
public class AppResource implements Serializable {

	/**
	 * Only iconUrl, resourceId, description, appFileSize, appDownloadUrl, appMd5 and maxFileSize
	 * start non-null; appName, appPackName and the other plain String fields stay null until
	 * assigned, and toString prints them as "null".
	 */
	public String iconUrl = "";
	public boolean checked = false;
	/** Resource ID. */
	public String resourceId = "";
	/** AppCatalog id */
	public int catalogId;
	/** App name. */
	public String appName;
	/** App pack name. */
	public String appPackName;
	/** App version code. */
	public int versionCode;
	/** App version name. */
	public String versionName;
	public String description = "";
	/** Is Selected item. */
	public boolean selected = false;
	/** Is Paused item. */
	public boolean paused = false;
	/** File size. */
	public String appFileSize = "0";
	/** Download url address. */
	public String appDownloadUrl = "";
	/** App md5 data. */
	public String appMd5 = "";
	/** AppStatus. */
	public int appStatus = 0;
	/** Download state. */
	public int downloadState = 0;
	/**
	 * Starts at -1, so calling setFileMaxSize(-1) before any other value fires no event.
	 */
	public int fileMaxSize = -1;
	public int sortOrder;
	/**
	 * Every element must be a ResourceEventListener, since fireEvent casts each one.
	 */
	private transient Vector listeners = new Vector(3);
	/** 安装信息. */
	public transient InstallInfo installInfo = null;
	public transient Drawable appIcon;
	public String category;
	public String packageLabel;
	public boolean hidden = false;
	public boolean enabled = true;
	public String updateTime;

	public String tag;
	public String developer;
	public boolean pinned = false;
	public String maxFileSize = "1000000";
	public int pageSize = 5;
	public int totalCount = 0;
	public int loadedCount = 0;
	public int errorCount = 0;

	/** Category (column) of the app on the server, and its name. */
	public String appColumnId;
	public String appColumnName;
	public String appActName;
	public String detailUrl;
	public int star;
	public String downCount;
	/** The update the server offers for an installed app. */
	public boolean hasUpdate = false;
	public int newVersionCode;
	public String newVersionName;
	public int newVersionSize;
	public String updateDescription;
	public String createTime;
	public int installedVersionCode;
	public int ignored;
	/** True when the resource was read back from the database. */
	public boolean fromDatabase = false;
	public transient Drawable archiveIcon;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.listeners = new Vector(3);
	}

	/**
	 * Listeners added before this call get no further events from this instance.
	 */
	public void clearListeners() {
		this.listeners.clear();
	}

	public void setAppStatus(int appStatus) {
		// Events fire only on a real change; setting the current value again notifies nobody.
		if (this.appStatus != appStatus) {
			this.appStatus = appStatus;
			ItemEvent event = new ItemEvent(this, appStatus);
			fireEvent(event, StatusChangeListener.class);
		}
	}

	/** Delivers the event to every listener that directly implements the given callback interface. */
	public void fireEvent(EventObject event, Class callBack) {
		for (Object element : this.listeners) {
			ResourceEventListener listener = (ResourceEventListener) element;
			// Only interfaces declared on the listener's own class are listed, so one inherited
			// through a superclass never matches.
			Class[] intfs = listener.getClass().getInterfaces();
			for (int i = 0; i < intfs.length; i++) {
				// Matched by name rather than identity; the break keeps one listener from being
				// called twice for a single event.
				if (intfs[i].getName().equals(callBack.getName())) {
					listener.onEvent(event);
					break;
				}
			}
		}
	}

	/**
	 * No duplicate check: adding the same listener twice delivers each event to it twice.
	 */
	public void addListener(ResourceEventListener listener) {
		this.listeners.add(listener);
	}

	public void setFileMaxSize(int fileMaxSize) {
		if (this.fileMaxSize != fileMaxSize) {
			this.fileMaxSize = fileMaxSize;
			ValueEvent event = new ValueEvent(this, fileMaxSize);
			fireEvent(event, MaxChangeListener.class);
		}
	}

	public void setDownloadState(int downloadState) {
		if (this.downloadState != downloadState) {
			this.downloadState = downloadState;
			CountEvent event = new CountEvent(this, downloadState);
			fireEvent(event, ProgressChangeListener.class);
		}
	}
	
	@Override
	public String toString() {
		return "AppResource [appIconUrl=" + iconUrl + ", appResourceId="
				+ resourceId + ", appName=" + appName + ", appPackName="
				+ appPackName + ", appFileSize=" + appFileSize
				+ ", appDownloadUrl=" + appDownloadUrl + ", appStatus="
				+ appStatus + ", FileMaxSize=" + fileMaxSize + "]";
	}
	
}
