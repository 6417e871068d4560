/*
 * Stand-in for the Newland ME card-reader SDK's DaysOfPerWeek
 * (com.newland.mtype.module.common.healthmanage), which no registry serves: the days of a week,
 * each a bit of a day mask.
 */
package com.newland.mtype.module.common.healthmanage;

public enum DaysOfPerWeek {
	MONDAY(0x01), TUESDAY(0x02), WEDNESDAY(0x04), TURSDAY(0x08), FRIDAY(0x10), SATURDAY(0x20), SUNDAY(0x40);

	private final int perDayBit;

	DaysOfPerWeek(int perDayBit) {
		this.perDayBit = perDayBit;
	}

	public int getPerDayBit() {
		return perDayBit;
	}
}
