/*
 * Business-module codes, each kept as an int and as its decimal string. Because toString returns
 * that string, concatenating SEARCH gives "21".
 */
package com.melvenia.android.proxy.log;

public enum LogBusinessModulesEnum {
	LOCALTION(11),
	CARTOON(12),
	ANIMATION(13),
	THEME(14),
	INFORMATION(15),
	BRANDHALL(16),
	RECENTLY_WATCHED(17),
	MY_SITE(18),
	GRAFFITI(19),
	WIDGET(20),
	SEARCH(21),
	DERIVATIVES_MALLS(23),
	SYSTEM_MENU(24),	
	PACKAGE_BAG(36),
	MY_PACKAGE_BAG(37)
	;
	
	private int logBMEInt = 11;
	private String logBME = "";

	private LogBusinessModulesEnum(int logBME) {
		this.logBMEInt = logBME;
		this.logBME = String.valueOf(logBME);
	}

	public final int toInt() {
		return logBMEInt;
	}

	@Override
	public final String toString() {
		if (logBME == null)
			logBME = "";
		return logBME;
	}
}
