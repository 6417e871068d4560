/*
 * Defines the numeric codes for operation types and maps a channel number to the matching
 * online-play code.
 */
package com.melvenia.common.dataprovider;

/**
* <p>Title: OpertionTypeDP</p>
*
*/
public class OpertionTypeDP {
	
	/**
	 * 漫画在线播放操作
	 */
	public static final int COMIC_ONLINE_PLAY = 501;
	
	/**
	 * 漫画下载操作
	 */
	public static final int COMIC_DOWNLOAD = 502;
	
	/**
	 * 视频在线播放操作
	 */
	public static final int VIDEO_ONLINE_PLAY = 503;
	
	/**
	 * 视频下载播放操作
	 */
	public static final int VIDEO_DOWNLOAD = 504;
	
	/**
	 * 主题下载播放操作
	 */
	public static final int THEME_DOWNLOAD = 505;
	
	/**
	 * 我的订阅操作
	 */
	public static final int MY_SUBSCRIPTION = 506;
	
	/**
	 * 详情页操作
	 */
	public static final int OPUS_DETAIL = 507;
	
	/**
	 * 原创漫画操作
	 */
	public static final int ORIGINAL_COMIC_ONLINE_PLAY = 508;
	
	/**
	 * 轻书在线播放
	 */
	public static final int QBOOK_ONLINE_PLAY = 509;
	
	/**
	 * 轻书下载播放
	 */
	public static final int QBOOK_DOWNLOAD = 510;
	
	/**
	 * 根据频道编号获取对应的在线播放操作类型
	 */
	public static int getOpertionTypeByChannelId(int channelId){
		// The -1 start value is always replaced, because the default branch covers every channel
		// not listed.
		int result = -1;
		switch (channelId){
		// Channel 4 gives 503 and channel 7 gives 509; any other, say channel 1, gives 501.
		case 4:
			result = OpertionTypeDP.VIDEO_ONLINE_PLAY;				//直接在线播放
			break;
		case 7:
			result = OpertionTypeDP.QBOOK_ONLINE_PLAY;				//直接在线播放
			break;
		default:
			result = COMIC_ONLINE_PLAY;	
		   break;
		}	
		return result;
	}
	
}
