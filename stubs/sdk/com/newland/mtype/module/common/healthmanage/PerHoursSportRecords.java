/*
 * Stand-in for the Newland ME card-reader SDK's PerHoursSportRecords
 * (com.newland.mtype.module.common.healthmanage), which no registry serves: the walking and
 * running of one hour.
 */
package com.newland.mtype.module.common.healthmanage;

public class PerHoursSportRecords {

	private int walkCount;
	private int runCount;
	private int walkDistance;
	private int runDistance;
	private int walkTime;
	private int runTime;

	public void setWalkCount(int walkCount) {
		this.walkCount = walkCount;
	}

	public void setRunCount(int runCount) {
		this.runCount = runCount;
	}

	public void setWalkDistance(int walkDistance) {
		this.walkDistance = walkDistance;
	}

	public void setRunDistance(int runDistance) {
		this.runDistance = runDistance;
	}

	public void setWalkTime(int walkTime) {
		this.walkTime = walkTime;
	}

	public void setRunTime(int runTime) {
		this.runTime = runTime;
	}
}
