/*
 * Collects public string constants naming stored settings: advertisement data, login and account
 * state, push and notification switches, channel and download options, the book reader, the comic
 * player and comic detail fonts. There are no methods and no state. Each constant is a
 * compile-time literal, so classes that use it embed the string when they are compiled and see a
 * changed value only after they are recompiled. The string value is what identifies an entry, not
 * the field name, and the two often differ.
 */
package com.brinevik.android.help;

/**
 * No constructor is declared, so the implicit public one exists, but nothing here needs an
 * instance; every field is static and is read through the class.
 */
public class SharedPreferencesConfig {

	/** 广告 */
	public static final String AD_FILE_NAME = "ad";

	/** 广告图片保存路径 */
	public static final String AD_FIELD_IMG_PATH = "ad_img_path";

	/** 广告配置文件中的时间字段 */
	public static final String AD_FIELD_TIME = "ad_time";

	/** 会话界面中用户头像 */
	public static final String USER_ICON_KEY = "user_icon_key";
	/** 上次收到消息的时间 */
	public static final String LAST_KEY = "time";

	public static final String VERSION_NUM = "version_num";
	/**
	 * This pair, like the IMEI, anonymous id, SIM data and password pairs further down, shares a
	 * prefix and ends in _name or _key, so the two strings of a pair never coincide.
	 */
	public static final String AUTOMATIC_LOGIN_KEY_NAME = "automatic_login_key_name";
	public static final String AUTOMATIC_LOGIN_KEY_KEY = "automatic_login_key_key";// true打开自动登录
	/**
	 * USER_INFO is the single word userinfo with no underscore, and USER_ID_KEY is userid; lookups
	 * must use these exact spellings.
	 */
	public static final String USER_INFO = "userinfo";// 保存登录成功返回的数据
	public static final String LOGIN_MODEL = "login_model";
	public static final String USER_ID_KEY = "userid";// 保存登录成功返回的数据
	/**
	 * USER_ID_TEMP_KEY only appends _temp to the string of USER_ID_KEY, so the two ids are held
	 * under separate entries.
	 */
	public static final String USER_ID_TEMP_KEY = "userid_temp";// 保存登录成功返回的数据
	public static final String AUTOMATIC_NAME = "automatic_name_name";// 保存账号名称
	public static final String AUTOMATIC_KEY = "automatic_name_key";// 保存用户名,号
	public static final String CLICKED_HOT_PIC = "clicked_hot_pic";// 保存已经点击过的热图id
	public static final String KNOW_CLICK_STATE = "know_click_state";// 最新资讯知道了点击的状态
	// 1:当前版点击了 2:被删除
	public static final String DOWN_LOADING_KEY = "is_have_downloading";
	/**
	 * In each notify pair the key constant's string is its partner's string plus _key, e.g.
	 * bk_sms_notify and bk_sms_notify_key; the SMS pair lists the plain one first, the system pair
	 * the reverse.
	 */
	public static final String BK_SMS_NOTIFY = "bk_sms_notify";// 收到短信通知
	public static final String BK_SMS_NOTIFY_KEY = "bk_sms_notify_key";// 收到短信通知关键字
	public static final String BK_SYSTEM_NOTIFY_KEY = "bk_system_notify_key";// 接收系统更新包关键字
	public static final String BK_SYSTEM_NOTIFY = "bk_system_notify";// 接收系统更新包
	/**
	 * MESSAGE_TIME stores under message_time, separate from LAST_KEY, whose string is only time,
	 * and from LAST_MESSAGE_TIME further down.
	 */
	public static final String MESSAGE_TIME = "message_time";// 离线消息获取时间
	public static final String GET_CONN_TIME = "get_conn_time";

	public static final String PUSH_CONNECT_PARAMS = "push_connect_params";// 保存push信息
	public static final String PUSH_USER_ID = "push_user_id";// 保存push绑定id
	public static final String CHANNEL_STATUS = "channel_status";// 频道状态
	public static final String DOWNLOAD_ADDR_DESC = "download_addr_desc";// 频道内置下载源选择
	public static final String DOWNLOAD_ONLY_IN_WIFI = "download_only_in_wifi";// 仅在WiFi情况下下载
	public static final String CHECKIN_DATE = "checkin_date";// 用户签到的日期
	public static final String CHECKIN_DESC = "checkin_desc";// 用户签到的描述
	public static final String NO_CLIENT_ID_TIME = "no_client_id_time";// 没有clientId的次数
	public static final String IS_MQTT_CONN = "is_mqtt_conn";// 是否有mqtt连接
	public static final String APP_SETTINGS = "app_settings";// 应用设置项
	public static final String ANIME_DOWNLOAD_QUALITY = "anime_download_quality";// 动漫下载清晰度
	public static final String ANIME_WATCH_QUALITY = "anime_watch_quality";// 动漫播放清晰度
	public static final String SHOW_PRESET_INIT = "show_preset_init";// 是否初始化预置
	/**
	 * INTRODUCE_VERSION_KEY and INTRODUCE_VERSION, further down, are separate entries whose
	 * strings differ only by the _key suffix.
	 */
	public static final String INTRODUCE_VERSION_KEY = "introduce_version_key";// 资费介绍版本
	public static final String ACTIVITY_IS_EXPIRED = "activity_is_expired";// 是否有新版活动
	public static final String HAVE_NEW_FUNC = "have_new_func";// 是否有新功能
	public static final String IS_APP_RUN = "is_app_run";// 应用是否启动
	public static final String LAST_MESSAGE_TIME = "last_message_time";// 最后获取消息时间
	/**
	 * CHANNEL_VERSION_KEY and CHANNEL_ID_KEY end in _key, which sets them apart from
	 * CHANNEL_VERSION and CHANNEL_ID near the end of the class; reading one in place of the other
	 * gets a different entry.
	 */
	public static final String CHANNEL_VERSION_KEY = "channel_version_key";// 频道版本信息
	public static final String CHANNEL_ID_KEY = "channel_id_key";// 频道信息
	public static final String SHOW_HOT = "show_hot";// 首页内容区域，是否现实热门数据，
														// ture则显示，false则不显示
	public static final String OPEN_DOWN_PROMPT_KEY = "open_down_prompt";// 打开下载提示
																			// true:打开，false：关闭
	public static final String AUTO_CLEAR = "auto_clear";// 自动清理0:已安装的应用apk
	/**
	 * AUTO_LOGIN stores under auto_login, a separate entry from the automatic_login pair near the
	 * top, and AUTO_LOGIN_BY_QUICK_REGISTER extends the same string with _by_quick_register.
	 */
	public static final String AUTO_LOGIN = "auto_login";// 自动登录0：超短时间自动登录；1：超短时间快速注册并登录
	public static final String AUTO_LOGIN_BY_QUICK_REGISTER = "auto_login_by_quick_register";// 1:自动提示

	public static final String IMEI_KEY = "imei_key";// imei
	public static final String IMEI_NAME = "imei_name";
	public static final String ANONYMOUS_ID_NAME = "anonymous_id_name";// 匿名id
	public static final String ANONYMOUS_ID_KEY = "anonymous_id_key";
	public static final String SIM_DATA_KEY = "sim_data_key";// 号码归属地
	public static final String SIM_DATA_NAME = "sim_data_name";
	public static final String AUTOMATIC_PASSWORD_NAME = "automatic_password_name";// 保存密码
	public static final String AUTOMATIC_PASSWORD_KEY = "automatic_password_key";

	public static final String IS_SYSTEM_NOTIFY = "is_system_notify";// 是否接受系统推送消息 true:接受
	public static final String IS_SYSTEM_NOTIFY_KEY = "is_system_notify_key";

	/**
	 * Here the key constant comes before the plain one, the reverse of the system notify pair
	 * above; only the strings is_push_notify_key and is_push_notify decide which entry is used.
	 */
	public static final String IS_PUSH_NOTIFY_KEY = "is_push_notify_key";
	public static final String IS_PUSH_NOTIFY = "is_push_notify";
	/**
	 * NEWS_KEY is the only string in camelCase, isFirstToNewsDetail, and has to be written exactly
	 * so to match.
	 */
	public static final String NEWS_KEY = "isFirstToNewsDetail";

	public static final String INTRODUCE_VERSION = "introduce_version";// 是否已经展示紧急公告,有新内容则无论是否今日展示过都重新展示
	public static final String LAST_SET_DATE = "last_set_date";// 上次自动加的时间,每天一次
	public static final String IS_PUSH_NOTICE = "is_push_notice";// 是否收到推送消息
	public static final String IS_OPUS_NOTICE = "is_opus_notice";// 是否收到作品更新消息
	public static final String IS_SHUT_DOWN = "is_shut_down";// 是否退出程序
	/**
	 * The string keeps the spelling recevice, as the field name does; respelling the string would
	 * point at a different entry than the one already saved.
	 */
	public static final String IS_RECEVICE_NOTICE = "is_recevice_notice";// 是否接收打开通知的标识
	public static final String IS_QUICK_LOGIN_VERIFY_NOT_PROMPT = "is_quick_login_verify_not_prompt";// 时候在提示快速登陆
	public static final String IS_AUTO_SMS = "is_auto_sms";// 是否自动为用户订购

	// 九游sdk channelId chennelVersion存储的key
	public static final String CHANNEL_ID = "channel_id";// 九游的channelId
	/**
	 * These strings are the bare channel_id and channel_version, distinct from channel_id_key and
	 * channel_version_key above.
	 */
	public static final String CHANNEL_VERSION = "channel_version";// 九游的channelVersion

	// 阅读器
	public static final String QBOOK_SCREEN_MODE = "read_screen_bri";// 阅读器常亮设置 0：不常亮，1：常亮
	/**
	 * The reader constants carry QBOOK in their names, but the screen and text size strings begin
	 * with read_ and the moon mode string is just is_moon; only the sun mode, theme and theme
	 * colour strings begin with qbook_.
	 */
	public static final String QBOOK_TEXT_SIZE = "read_txt_size";// 阅读器字体大小 大:40,中:65,小:85

	public static final String QBOOK_MOON_MODE_KEY = "is_moon";// 月亮模式
	public static final String QBOOK_SUN_MODE_KEY = "qbook_sun_mode_key";// 普通模式
	public static final String QBOOK_THEME_KEY = "qbook_theme_key";// 皮肤
	public static final String QBOOK_THEME_TXT_COLOR_KEY = "qbook_theme_txt_color_key";

	// 开采白名单的免打扰
	public static final String TELECOM_PAY_MESSAGE_TIPS = "telecom_pay_message_tips";

	// 彩云设置
	public static final String CAIYIN_SETTING_SWITCH = "cai_yin_setting_switch";// 在使用移动网络是提示我
	/**
	 * CAIYIN_SETTING_SWITCH above spells cai_yin with an underscore, while these two spell caiyin;
	 * each must be used as written.
	 */
	public static final String CAIYIN_SETTING_REGULARLY = "caiyin_setting_regularly";// 定时备份
	public static final String CAIYIN_SETTING_AUTOMATIC = "caiyin_setting_automatic";// 自动备份

	// 插件key
	public static final String ANIMATION_RONG_CHUANG_KEY = "cartoon_rc_plugin_key";
	/**
	 * The CARTOON_ plugin fields store strings beginning comic_, whereas ANIMATION_RONG_CHUANG_KEY
	 * stores one beginning cartoon_; all four plugin strings end in _plugin_key.
	 */
	public static final String CARTOON_JP_KEY = "comic_jp_plugin_key";
	public static final String CARTOON_XINGBOOK_KEY = "comic_xingbook_plugin_key";
	public static final String CARTOON_ZHONG_KE_KEY = "comic_cmmh_plugin_key";

	// 漫画详情页缓存
	public static final String CARTOON_FIRST_PLAY = "cartoon_first_play";
	/**
	 * cartoon_brightness is a separate entry from the comic player's system brightness and custom
	 * brightness value below. In that player group the PLAYER_ fields store comic_player_ strings
	 * and the danmu fields store cartoon_player_ strings, so the field prefix is no guide to the
	 * stored string.
	 */
	public static final String CARTOON_BRIGHTNESS = "cartoon_brightness";

	// /////////////////动漫播放器部分
	public static final String COMIC_PLAYER_VERTICAL_SCREEN_STATUS = "comic_player_vertical_screen_status";// 竖屏状态
	// //右手，左手
	public static final String PLAYER_LEFT_HAND_MODEL_STATUS = "comic_player_left_hand_model_status";
	// //系统亮度
	public static final String COMIC_PLAYER_SYSTEM_BRIGHTNESS = "comic_player_system_brightness";
	// //自定义亮度值
	public static final String COMIC_PLAYER_BRIGHTNESS_VALUE = "comic_player_brightness_value";
	// //音量控制
	public static final String PLAYER_VOLUMN_CONTROL_STATUS = "comic_player_volumn_control_status";
	// //页码提示
	public static final String PLAYER_SHOW_PAGE_NUMBER_INFO_STATUS = "comic_player_show_page_number_info_status";
	// //显示吐槽
	public static final String PLAYER_SHOW_TUCAO_CONTROL_STATUS = "comic_player_show_tucao_control_status";
	// //弹幕字体大小,1大，2，中，3小
	public static final String CARTOON_PLAYER_DANMU_TEXT_SIZE = "cartoon_player_danmu_text_size";
	// //弹幕密度 高(5个),中(3个),低(1个)
	public static final String CARTOON_PLAYER_DANMU_TEXT_DENSITY = "cartoon_player_danmu_text_density";
	// //滚动速度
	public static final String CARTOON_PLAYER_DANMU_TEXT_SPEED = "cartoon_player_danmu_text_speed";
	// //阅读模式.横屏显示，竖屏显示
	public static final String COMIC_PLAYER_PICTURE_MODEL_STATUS = "comic_player_picture_model_status";

	// 判断是否有新作品相关动漫的头部图
	public static final String OPUS_LAST_UPDATE_DATE = "opus_last_update_date";
	public static final String OPUS_UPDATE_STATUS = "opus_update_status";

	// 漫画详情，字体，颜色，大小保存
	public static final String COLOR_COMIC_FONT_FAMILY = "color_comic_font_font_family";// 字体
	public static final String COLOR_COMIC_FONT_SIZE = "color_comic_font_font_size";// 字体大小
	/**
	 * All three comic detail font strings begin color_comic_font_font_, with font repeated, and
	 * this one ends in font_and_size rather than naming colour.
	 */
	public static final String COLOR_COMIC_FONT_COLOR_AND_SIZE = "color_comic_font_font_and_size";// 字体颜色

}
