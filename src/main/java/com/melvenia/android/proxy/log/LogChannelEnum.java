package com.melvenia.android.proxy.log;

/**
 * 
 * 11 终端LOCALTION<br>
 * 12 卡通CARTOON<br>
 * 13 动画ANIMATION<br>
 * 14 主题THEME<br>
 * 15 资讯INFORMATION<br>
 * 16 品牌馆BRANDHALL<br>
 * 17 最近观看RECENTLY_WATCHED<br>
 * 18 我的动漫空间MY_SITE<br>
 * 19 彩信涂鸦GRAFFITI<br>
 * 20 告警宝WIDGET<br>
 * 21 搜索SEARCH<br>
 * 23 衍生品商城DERIVATIVES_MALLS<br>
 * 24 系统设置SETTING<br>
 * 25 专 题TOPIC<br>
 * 26 幻灯片PICTURE_SHOW<br>
 * 27 彩 图COLORED_COMIC<br>
 * 28 动漫应用APPS<br>
 * 29 故 事STORY<br>
 * 30 Q 版QBOOK<br>
 * 31 帮助与反馈HELP_FEEDBACK<br>
 * 32 插件PLUGIN<br>
 * 33 新手指南NEWER_GUIDE<br>
 * 34 收藏夹FAVORITE<br>
 */
public enum LogChannelEnum {
	/**
	 * NONE means unset; the log handler then takes the channel from LogPage.
	 */
	NONE(-1),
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
	SETTING(24),
	TOPIC(25),
	PICTURE_SHOW(26),
	COLORED_COMIC(27),
	APPS(28),
	STORY(29),
	QBOOK(30),
	HELP_FEEDBACK(31),
	PLUGIN(32),
	NEWER_GUIDE(33),
	FAVORITE(34),
	WAPPUSH(35),
	PACKAGE_BAG(36),
	MY_PACKAGE_BAG(37),
	PBS_BAOYUE(38),
	PBS_BRANDHALL(39),
	MY_FAV(40),
	PBS_HEYULE(41),
	PBS_HOT(42)
	;
	
	/**
	 * Codes mirror LogBusinessModulesEnum where names match, and 22 is unused in both.
	 */
	private int logBMEInt = 11;
	private String logBME = "";

	private LogChannelEnum(int logBME) {
		this.logBMEInt = logBME;
		this.logBME = String.valueOf(logBME);
	}

	public final int toInt() {
		return logBMEInt;
	}

	/**
	 * Serialized as the numeric code, so renaming a constant keeps the log output unchanged.
	 */
	@Override
	public final String toString() {
		if (logBME == null)
			logBME = "";
		return logBME;
	}
}
