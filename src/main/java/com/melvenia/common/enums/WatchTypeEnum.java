/*
 * Work viewing types, each fixed to a code from 1 to 7. It also offers a lookup from a code back
 * to its constant, and a mapping from a channel id to a type name string.
 */
package com.melvenia.common.enums;

/**
 * 作品浏览类型
 */
public enum WatchTypeEnum {
	comicOnlinePlay(1), comicDownload(2), videoOnlinePlay(3), videoDownload(4), themeDownload(5),qxsOnlinePlay(6),qxsDownload(7);
	private int value;

	WatchTypeEnum(int value) {
		this.value = value;
	}

	public final int toInt() {
		return value;
	}

	/**
	 * Linear scan over the seven constants; any id outside 1 to 7 returns null, so callers must
	 * check the result before use.
	 */
	public static WatchTypeEnum getById(int id) {
		for (WatchTypeEnum wte : WatchTypeEnum.values()) {
			if (wte.toInt() == id)
				return wte;
		}
		return null;
	}

	/**
	 * The name comes from the default enum toString, so channel 4 gives "videoOnlinePlay". Every
	 * id other than 2, 4 and 7, including 0 and negatives, falls back to "comicOnlinePlay".
	 */
	public static String getWorkTypeByChannelId(int channelId) {
		String recommentWorkType;
		switch (channelId) {
		case 2:
			recommentWorkType = comicOnlinePlay.toString();
			break;
		case 4:
			recommentWorkType = videoOnlinePlay.toString();
			break;
		case 7:
            recommentWorkType = qxsOnlinePlay.toString();
            break;
		default:
			recommentWorkType = comicOnlinePlay.toString();
			break;
		}
		return recommentWorkType;
	}

}
