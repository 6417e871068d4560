/*
 * Stand-in for the Newland ME card-reader SDK's SittingRemindObject
 * (com.newland.mtype.module.common.healthmanage), which no registry serves: a reminder to stand up
 * after sitting long.
 */
package com.newland.mtype.module.common.healthmanage;

import java.util.List;

public class SittingRemindObject {

	private int startTime;
	private int endTime;
	private List<DaysOfPerWeek> whichDays;
	private int intervalTime;

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public List<DaysOfPerWeek> getWhichDays() {
		return whichDays;
	}

	public void setWhichDays(List<DaysOfPerWeek> whichDays) {
		this.whichDays = whichDays;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}
}
