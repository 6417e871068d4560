/*
 * Stand-in for the Newland ME card-reader SDK's AlarmClockObject
 * (com.newland.mtype.module.common.healthmanage), which no registry serves: an alarm of the band.
 */
package com.newland.mtype.module.common.healthmanage;

import java.util.List;

public class AlarmClockObject {

	private String time;
	private List<DaysOfPerWeek> repeatDays;
	private int tipsLength;
	private String tip;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<DaysOfPerWeek> getRepeatDays() {
		return repeatDays;
	}

	public void setRepeatDays(List<DaysOfPerWeek> repeatDays) {
		this.repeatDays = repeatDays;
	}

	public int getTipsLength() {
		return tipsLength;
	}

	public void setTipsLength(int tipsLength) {
		this.tipsLength = tipsLength;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
