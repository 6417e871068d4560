/*
 * Plain Serializable bean with four string fields, each stored and returned as given and null
 * until set. It declares no serialVersionUID, so the JVM computes one from the class shape.
 */
package com.nordalix.mybus.huzhou;

import java.io.Serializable;

public class HuZhouStationInfoEntity implements Serializable{

	private String KHCS;
	private String KJCS;
	private String ZCWS;
	private String stationid;

	public String getKHCS() {
		return KHCS;
	}

	public void setKHCS(String kHCS) {
		KHCS = kHCS;
	}

	public String getKJCS() {
		return KJCS;
	}

	public void setKJCS(String kJCS) {
		KJCS = kJCS;
	}

	public String getZCWS() {
		return ZCWS;
	}

	public void setZCWS(String zCWS) {
		ZCWS = zCWS;
	}

	public String getStationid() {
		return stationid;
	}

	public void setStationid(String stationid) {
		this.stationid = stationid;
	}

}
