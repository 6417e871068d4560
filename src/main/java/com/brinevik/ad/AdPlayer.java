package com.brinevik.ad;

/**
 * 广告播放页(AdActivity): 订购流程结束时由调用方关闭
 */
public interface AdPlayer {

	public abstract void close();
}
