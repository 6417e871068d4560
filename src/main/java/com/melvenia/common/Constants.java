/*
 * Holds the app's shared fixed values: the default network endpoint, channel IDs taken from
 * ChannelEnum, batch sizes for resource requests, display timings, message and mode codes, and the
 * package and class names of external viewer and plugin components. Most members are static final,
 * but showdowningDialog, CHANNEL_LIST_SHOW and sQueryConditionString are mutable statics, so a
 * write to any of them changes the value for every reader in the process.
 */
package com.melvenia.common;

public class Constants {

	public final static String TAG = "OMS2";

	/**
	 * DEFAULT_HOST and DEFAULT_PORT are kept apart, so code that needs both must pair them itself.
	 */
	public static final String DEFAULT_HOST = "10.0.0.172";

	public static final int DEFAULT_PORT = 80;

	/**
	 * 如果没有任何选中，默认的数据
	 */
	public final static int BUSINESS_CHANNEL_ID_ALL = ChannelEnum.ALL.toInt();

	/**
	 * These IDs come from ChannelEnum.toInt() during class initialization, so they are not
	 * compile-time constants and cannot serve as switch case labels, and ChannelEnum is loaded
	 * when Constants is first initialized.
	 */
	public static final int BUSINESS_CHANNEL_ID_CARTOON = ChannelEnum.CARTOON
			.toInt();

	public static final int BUSINESS_CHANNEL_ID_ANIMATION = ChannelEnum.ANIMATION
			.toInt();

	public static final int BUSINESS_CHANNEL_ID_THEME = ChannelEnum.THEME
			.toInt();

	public static final int BUSINESS_CHANNEL_ID_ORIGINAL = ChannelEnum.ORIGINAL
			.toInt();

	/**
	 * Key值
	 */
	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	public static final int DIALOG_ID = 1;

	/**
	 * Neither "##" nor "&" is a regular-expression metacharacter, so String.split with either
	 * value matches it literally.
	 */
	public static final String SPLIT_CHAR = "##";
	public static final String CATEGORY_SPLIT_CHAR = "&";

	/**
	 * Not final and starts true; any code may flip it, and every later reader sees the new value.
	 */
	public static boolean showdowningDialog = true;

	public static final String LOGIN_UPDATE = "login_update";

	public static final String LOGIN_CANCEL = "cancel";

	public static final int BRAND_ITEM_SPACING = 9;

	/**
	 * 日志标识
	 */
	public static final String ERROR = "error";

	/**
	 * 默认访问属性
	 */
	public final static String PHONE_NUM = "10600000000";

	/**
	 * 默认显示的客户端列表
	 */
	public static boolean CHANNEL_LIST_SHOW = true;

	/**
	 * 定义错误消息
	 */
	public static final String ERROR_TIP01 = "未知的错误";
	public static final String ERROR_TIP02 = "未获取到值";
	public static final String ERROR_TIP03 = "参数有误";

	/**
	 * 关联文件名
	 */
	public static final String SEARCH_ENGINE = "com.brinevik.android.searchEngine";

	/**
	 * 数据相关常量设置
	 */
	public static final int COUNT_TIME = 60; // 最少回退到第一个tab的时间 s
	/**
	 * Batch sizes differ by resource kind, so callers must choose the constant that matches the
	 * request they build.
	 */
	public static final int RES_NUMBER = 10; // 原创、主题包每次取的个数
	public static final int RES_NUMBER_BRAND = 14; // 品牌ICON
	public static final int RES_NUMBER_CAIYIN = 12; // 彩铃每次取的个数
	public static final int RES_NUMBER_V3 = 12; // 动漫每次取的个数
	public static final int RES_NUMBER_THEME = 10;
	public static final int RES_NUMBER_LONG = 20; // 固定取的个数 大概在一屏能取完

	public static final int RES_PAGE_CAIYIN = 10; // 彩铃页数

	public static final int OPUS_DETAIL_DIR_NUM = 100; // 作品目录并发数

	/**
	 * 作品介绍访问类型
	 */
	public static final int DETAIL_NODE_INTRODUCE = 0;
	/**
	 * The three detail access types are 0, 1 and 2, continuing from DETAIL_NODE_INTRODUCE, so each
	 * value stays unique.
	 */
	public static final int DETAIL_NODE_DIR = 1;
	public static final int DETAIL_NODE_CONTENT = 2;

	/**
	 * 我的空间各节点常量
	 */
	public static final int MYSPACE_COLLECTION = 1;
	/**
	 * The my-space node codes run 1 to 5 with no gaps or repeats.
	 */
	public static final int MYSPACE_MARK = 2;
	public static final int MYSPACE_COMMENT = 3;
	public static final int MYSPACE_ORDER = 4;
	public static final int MYSPACE_CONSUME = 5;

	public static final int DATA_NUM_ZORE = 0;

	/**
	 * 兼容旧渠道登陆标志
	 */
	public static final String OLD_APK_PACKAGENAME = "com.MoScreen.AndroidG3";

	/**
	 * 获取数据重试时间及次数
	 */
	public static final int GET_MESSAGE_RETRY_DELAY = 5;
	public static final int GET_MESSAGE_RETRY_TIMES = 3;

	/**
	 * 休眠时间设置为30秒
	 */
	public static final int SLEEP_MILLISECOND = 30000;

	/**
	 * 菜单横幅与微件浮层 定时器
	 */
	public static final int MESSAGE_SHOW = 0;
	/**
	 * The show and hide codes must stay distinct so a receiver can tell the two timer messages
	 * apart.
	 */
	public static final int MESSAGE_HIDE = 1;

	/**
	 * 菜单录横幅与登录微件浮层显示时间 3.5秒
	 */
	public static final int SHOW_SECOND_BAR_TIME = 3500;
	/**
	 * 广告显示时间 0.5秒
	 */
	public static final int SHOW_ADVERTISING = 500;

	/**
	 * 提示显示时间 毫秒
	 */
	public static final int TOAST_LAST1 = 5000;
	
	/**
	 * 用户未登录，默认访客登陆
	 */
	public static final boolean USER_LOGIN = false;
	/**
	 * A single boolean encodes the login mode: true means visitor login and false means user
	 * login.
	 */
	public static final boolean VISITOR_LOGIN = true;

	/**
	 * 获取标志
	 */
	public static final String FLAG_LOGIN_START = "oms:login:start";
	/**
	 * FLAG_LOGIN_START and FLAG_LOGIN_END share the "oms:login:" prefix and differ only in the
	 * last part.
	 */
	public static final String FLAG_LOGIN_END = "oms:login:end";

	/**
	 * Each CLASS and PACKAGE pair is used together to name one component, so changing one string
	 * without the other splits the pair.
	 */
	public static final String CARTOON_PLAYER_CLASS = "com.android.cartoonplayer.Activity_Move";
	public static final String CARTOON_PLAYER_PACKAGE = "com.android.cartoonplayer";

	public static final String ANIMATION_PLAYER_CLASS = "com.temobi.android.tplayer.dmcj.CallPlayer";
	public static final String ANIMATION_PLAYER_PACKAGE = "com.temobi.android.tplayer.dmcj";
	
	public static final String XINGBOOK_CLASS = "com.xingbook.cmccdm.activity.PluginStartAct";
	public static final String XINGBOOK_PACKAGE = "com.xingbook.cmccdm";
	
	public static final String ANIMATION_DRM_CLASS = "jp.drmh.MangaDo.Start";
	public static final String ANIMATION_DRM_PACKAGE = "jp.drmh.MDSample";
	
	/**
	 * 用于判断通过jp方法调用插件后，是否需要ＯＭＳ自己提示下载
	 */
	public static final boolean START_JP_PLAYER = true;
	
	/**
	 * 调用插件所要用到类名
	 */
	public static final String CARTOON_JP_PLAYER_CLASS = "jp.softbank.realizemobile.comicviewer.ViewerMainActivity";
	public static final String CARTOON_JP_PLAYER_PACKAGE = "jp.realizemobile.bookstore";
	
	/**
	 * 桌面插件服务名
	 */
	public static final String WIDGET_SEVICE_NAME = "com.brinevik.android.widget.WidgetService";
	/**
	 * Has no initializer, so it stays null until some code assigns it, and readers must handle
	 * that case.
	 */
	public static String sQueryConditionString;
	


}
