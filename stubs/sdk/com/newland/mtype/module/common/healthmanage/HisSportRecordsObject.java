/*
 * Stand-in for the Newland ME card-reader SDK's HisSportRecordsObject
 * (com.newland.mtype.module.common.healthmanage), which no registry serves: the walking and
 * running of one day, hour by hour.
 */
package com.newland.mtype.module.common.healthmanage;

import java.util.List;

public class HisSportRecordsObject {

	private String date;
	private List<PerHoursSportRecords> perHoursSportRecordsList;

	public void setDate(String date) {
		this.date = date;
	}

	public void setPerHoursSportRecordsList(List<PerHoursSportRecords> perHoursSportRecordsList) {
		this.perHoursSportRecordsList = perHoursSportRecordsList;
	}
}
