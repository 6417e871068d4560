/*
 * First-level page codes, where NONE(-1) marks a value the handler replaces with the LogPage
 * default. The codes repeat across groups (HOME, CARTOON_PACKAGE_BAG and USER are all 1), so only
 * the constant, not its code, identifies the page.
 */
package com.melvenia.android.proxy.log;

public enum LogChannelFirstEnum {

	NONE(-1),
	HOME(1),
	RANK(2),
	CATEGORY(3),
	TOPIC(4),
	NEW(5),
	CARTOON_PACKAGE_BAG(1),
	MAGAZINE_PACKAGE_BAG(2),
	BRAND_PACKAGE_BAG(3),
	PLACE_PACKAGE_BAG(4),
	CARTOON(12),
	ANIMATION(13),
	THEME(14),
	STORY(15),
	QBOOK(16),
	USER(1),
	BOOKMARK(2),
	COMMENT(3),
	FAVORITES(4),
	SUBSCRIBE(5),
	CONSUME(6)
	;

	private int firstLogoInt = 1;
	private String firstLogo = "";

	private LogChannelFirstEnum(int firstLogo) {
		this.firstLogoInt = firstLogo;
		this.firstLogo = String.valueOf(firstLogo);
	}

	public final int toInt() {
		return firstLogoInt;
	}

	@Override
	public final String toString() {
		return firstLogo;
	}
}
