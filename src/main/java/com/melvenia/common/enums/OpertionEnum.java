/*
 * Two operations, play and download, each fixed to an int code (1 and 2) that toInt returns.
 */
package com.melvenia.common.enums;

public enum OpertionEnum {
	/**
	 * 播放
	 */
	PLAY(1),
	/**
	 *  下载
	 */
	DOWNLOAD(2);
	

	private int value;
	private OpertionEnum(int value) {
		this.value = value;
	}

	public final int toInt(){
		return value;
	}
}
