/*
 * Second-level page codes, printed as their number, where NONE(-1) marks an unset value. The codes
 * overlap (BOOKMARK and zuopin are both 2).
 */
package com.melvenia.android.proxy.log;

public enum LogChannelSecondEnum {

	NONE(-1),
	DETAILPAGE(1000),
	BOOKMARK(2),
	
	ZONE_CARTOON(12),
	ZONE_ANI(13),
	ZONE_THEME(14),
	ZONE_STORY(15),
	ZONE_QBOOK(16),
	
	jianjie(1), zuopin(2);

	private int id;

	private LogChannelSecondEnum(int id) {
		this.id = id;
	}

	public final int toInt() {
		return id;
	}

	@Override
	public final String toString() {
		return String.valueOf(id);
	}
}
