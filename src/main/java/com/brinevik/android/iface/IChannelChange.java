package com.brinevik.android.iface;

/**
 * 通知切换频道
 */
public interface IChannelChange {

	/**
	 * @param rootId 跳转到根节点ID
	 * @param wish 是否许愿跳转
	 */
	void jumpToChannel(int rootId,Object extras,boolean wish);
}
