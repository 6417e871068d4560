/*
 * Log ids for app screens, each with a fixed int code whose decimal string is its toString.
 * setChannelId replaces that code with one derived from a channel id. Because the code lives on
 * the enum constant, every later user of that constant sees the change until it is set again.
 */
package com.melvenia.common.log;

public enum LogId {
	/**
	 * 频道作为logid
	 */
	频道(0),

	/**
	 * 书架的休闲和综合
	 */
	书架(11),

	/**
	 * 账户管理
	 */
	我的地盘(18),

	/**
	 * 搜索
	 */
	搜索(21),

	/**
	 * 设置
	 */
	设置(24),

	/**
	 * 专题
	 */
	专题(25),

	/**
	 * 应用大厅
	 */
	应用大厅(28),

	教育(29),

	/**
	 * 帮助反馈
	 */
	帮助反馈(31),

	/**
	 * 插件
	 */
	插件(32),

	/**
	 * 新手指导
	 */
	新手指导(33),

	/**
	 * 我的最爱
	 */
	我的最爱(34),

	/**
	 * wappush启动
	 */
	WapPush启动(35),

	/**
	 * 我的包月
	 */
	我的包月(36),

	/**
	 * 我的订购
	 */
	我的订购(37),

	/**
	 * 娱乐
	 */
	和娱乐(41),

	/**
	 * push开关
	 */
	push开关(42),

	/**
	 * 活动
	 */
	活动(43),

	/**
	 * 首页推荐
	 */
    首页推荐(50),
    /**
     * 热门PBS
     */
    热门PBS(51),
    /**
     * 教育频道
     */
	教育频道(52),
	/**
	 * 世界杯活动页
	 */
	世界杯活动页(53),
	/**
	 * 二维码扫一扫
	 */
	二维码扫一扫(55);

	private int value;

	/**
	 * 区分相同频道的不同页面
	 */
	public final LogId setChannelId(int channelId) {
		// Overwrites the constructor code, so toInt no longer returns it:
		// 频道.setChannelId(4).toInt() is 13.
		this.value = channelIdToLogId(channelId);
		return this;
	}

	LogId(int value) {
		this.value = value;
	}

	public final int toInt() {
		return value;
	}

	@Override
	public final String toString() {
		return String.valueOf(value);
	}

	/**
	 * Maps nine known channel ids to log codes, for example 2 to 12, 5 to 52 and 120 to 38. Any
	 * other id, such as 3, gives 0.
	 */
	private int channelIdToLogId(int channelId) {
		int logId;
		switch (channelId) {
		case 2:
			logId = 12;
			break;
		case 4:
			logId = 13;
			break;
		case 5:
			logId = 52;
			break;
		case 6:
			logId = 14;
			break;
		case 7:
			logId = 30;
			break;
        case 13:
            logId = 27;
            break;
        case 9:
            logId = 54;
            break;
        case 120:
            logId = 38;
            break;
        case 122:
            logId = 39;
            break;
			
		default:
			logId = 0;
		}
		return logId;
	}
}
