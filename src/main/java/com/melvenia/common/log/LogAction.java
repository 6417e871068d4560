/*
 * Log action tags whose string form is the tag text, with a channel id appended for pro and rec.
 * setChannelId stores the id on the enum constant itself, so every user of that constant shares it
 * until it is set again. Call setChannelId before toString to get the intended suffix.
 */
package com.melvenia.common.log;

public enum LogAction {
	/**
	 * 显示界面(默认）, 相当于open
	 */
	view("view"),

	/**
	 * 切到顶部栏某一个（切换频道），相当于switch
	 */
	pro("pro"),
	
	/**
	 * 搜索
	 */
	search("search"),
	
	/**
	 * 打开热点（works or flow）
	 */
	hot("hot"),
	
	/**
	 * 打开具体的item
	 */
	detail("detail"),
	
	/**
	 * 切到推荐（推荐频道）
	 */
	rec("rec"),
	
	/**
	 * 查看更多
	 */
	more("more"),
	
	/**
	 * 播放，视频，语音点击时候再打
	 */
	play("play");

	private String text;

	/**
	 * Defaults to 0, so pro or rec printed before any setChannelId call yield "pro0" or "rec0".
	 */
	private int channelId;

	LogAction(String text) {
		this.text = text;
	}

	public final LogAction setChannelId(int channelId) {
		this.channelId = channelId;
		return this;
	}

	@Override
	public final String toString() {
		String s = text;
		// pro falls through into rec's branch, so both append the id:
		// rec.setChannelId(4).toString() gives "rec4". Every other action returns its text
		// unchanged.
		switch (this) {
		case pro:
		case rec:
			s += channelId;
		default:
			break;
		}
		return s;
	}

}
