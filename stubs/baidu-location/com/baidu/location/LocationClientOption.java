/*
 * STAND-IN for the Baidu location SDK's LocationClientOption (see LocationClient): it only
 * keeps the settings the app makes.
 */
package com.baidu.location;

public class LocationClientOption {

	private boolean openGps;
	private String addrType = "";
	private String coorType = "gcj02";
	private int scanSpan;
	private boolean cacheDisabled;
	private int poiNumber;
	private float poiDistance;
	private boolean poiExtraInfo;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public boolean isOpenGps() {
		return openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}

	public void disableCache(boolean disable) {
		this.cacheDisabled = disable;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void setPoiDistance(float poiDistance) {
		this.poiDistance = poiDistance;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}
}
