/*
 * Holds the station-list reply: a participation flag and the list of station entries, added to the
 * fields that GeneralParam_Custombus supplies.
 */
package com.nordalix.mybus.custombus;

import java.util.List;

public class StationInfoListEntityCustomBusNew extends GeneralParam_Custombus {
	private int ifparticipation;
	private List<StationInfoEntityCustomBusNew> data;

	public int getIfparticipation() {
		return ifparticipation;
	}

	public void setIfparticipation(int ifparticipation) {
		this.ifparticipation = ifparticipation;
	}

	public List<StationInfoEntityCustomBusNew> getData() {
		return data;
	}

	public void setData(List<StationInfoEntityCustomBusNew> data) {
		this.data = data;
	}
}
