/*
 * Holds a list of HuZhouStationInfoEntity objects; the list is null until set and is returned by
 * reference.
 */
package com.nordalix.mybus.huzhou;

import java.io.Serializable;
import java.util.List;

public class HuZhouStationInfoListEntity implements Serializable{

	private List<HuZhouStationInfoEntity> bicyclestation;

	public List<HuZhouStationInfoEntity> getBicyclestation() {
		return bicyclestation;
	}

	public void setBicyclestation(List<HuZhouStationInfoEntity> bicyclestation) {
		this.bicyclestation = bicyclestation;
	}

}
