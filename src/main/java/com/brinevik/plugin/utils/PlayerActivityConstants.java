/*
 * Holds the integer codes the player uses across classes: INSTRUCTION_* and message codes,
 * ANIMATION_* types for AnimationUtil.setViewAnimation, and ACTION_* types for PluginBll.loadData.
 * All values are distinct, and any code used as a case label in those switches must stay distinct
 * from the others there, or the switch will not compile. PAGE_SIZE sits at 99 among the action
 * codes but is not an action type.
 */
package com.brinevik.plugin.utils;

public class PlayerActivityConstants {
	public static final int INSTRUCTION_UPDATE_CATALOGUE_ADAPTER = 120;
	public static final int INSTRUCTION_UPDATE_PAGE_NUMBER_DISPLAY = 121;
	public static final int INSTRUCTION_NEXT_CONTENT_PLAY = 122;
	public static final int INSTRUCTION_PRE_CONTENT_PLAY = 123;
	
	// **************************** 动画 ****************************************************

	public static final int ANIMATION_TOP_MEUN_IN = 10;
	public static final int ANIMATION_TOP_MEUN_OUT = 11;
	public static final int ANIMATION_MEUN_IN = 12;
	public static final int ANIMATION_MULU_IN = 13;
	public static final int ANIMATION_MULU_OUT = 14;
	public static final int ANIMATION_EXIT_BG = 15;
	public static final int ANIMATION_NORMAL_BG = 16;
	public static final int ANIMATION_PUSH_IN = 17;
	public static final int ANIMATION_PUSH_OUT = 18;
	public static final int ANIMATION_BOTTOM_MEUN_IN = 19;
	public static final int ANIMATION_BOTTOM_MEUN_OUT = 20;

	public static final int ANALY_SUCCESS = 11111;
	public static final int UPDATE_MESSAGE_PAGE_TIME = 11112;
	public static final int UPDATE_PAGE = 11113;
	public static final int UPDATE_LOADING_PROGRESSBAR = 11114;
	public static final int SHOW_RELOAD = 11115;
	
	public static final int ACTION_FINISH_PLAYER = 98;
	public static final int ACTION_GETTING_CATALOGUE_LIST = 100;
	/**
	 * This is a size, not an action: PluginBll.loadData has no case for 99, so passing it as an
	 * action type returns null.
	 */
	public static final int PAGE_SIZE = 99;
	public static final int ACTION_ADD_BOOKMARK = 101;
	/**
	 * In PluginBll.loadData this one code handles both adding and removing a collection, chosen by
	 * its type slot.
	 */
	public static final int ACTION_ADD_COLLECTION = 102;
	public static final int ACTION_CANCEL_COLLECTION = 103;
	public static final int ACTION_SHARE_OPUS = 104;
	public static final int ACTION_GET_CURRENT_CONTENT_INFO = 107;
	/**跳转到作品详情页面**/
	public static final int ACTION_INTENT_TO_OPUS_DETAIL_ACTIVITY = 108;
	/**添加阅读记录**/
	public static final int ACTION_ADD_BROWSING_HISTORY = 109;
	/**获取用户看过的最大章节,看到了第几话**/
	public static final int ACTION_GET_USER_RECORD = 110;
	/**获取内容信息**/
	public static final int ACTION_GET_CONTENT_INFO = 111;
	/**发送吐槽**/
	public static final int ACTION_SEND_DANMU = 112;
	
	/**获取吐槽**/
	public static final int ACTION_QUERY_DANMU = 113;
}
