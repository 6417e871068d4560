/*
 * Defines the integer codes that callers compare to tell which activity callback or user action a
 * result belongs to, grouped in blocks whose heading names a numeric range, plus three text action
 * names. Nothing here holds state or runs logic: every member is a static field set from a
 * literal, and an int code's only meaning is its value, so a receiver tells two codes apart by
 * number alone. Static final ints with literal values are compile-time constants, so the compiler
 * copies them into each class that reads them, and a changed value only takes effect once those
 * classes are rebuilt.
 */
package com.melvenia.common;

/**
 * Activity回调函数的常量数字定义类
 * 规则：模块下各个activity的回调标识数字以单一规则生成:数字+三个字符，例：上架动漫模块下各个Activity回调数字标识定义为：20000～20999,消费模块定义为30000~30999
 */
public class ActivityConstants {
    // 初始化模块 10000~10049
    public final static int INIT_ACTION = 10000; // init,用于请求Init
    /**
     * INIT_ACTION above and the codes through 10006 form an unbroken run from 10000; 10007 to
     * 10009 are not used anywhere in this class, so they are free for new codes in this block.
     */
    public final static int INIT_ACTION_2 = 10001;// 用于请求CartoonDetail_3
    public final static int ACTION_SCROLL = 10002; // 用于动画（上移，闪现）结束的信号
    public final static int ACTION_RELOAD = 10003; // 用于定时刷新
    public final static int ACTION_RESET = 10004; // 用于更新数据
    public final static int ACTION_LOAD_BANNER_DATA = 10005; // 用于更新数据
    public final static int ACTION_LOAD_CAIYIN_FAVOR_DATA = 10006; // 用于更新数据

    /**
     * The jump codes start at 10010; 10014, skipped between ACTION_JUMP_TO_SHELF and
     * ACTION_JUMP_TAB, is not used elsewhere in this class either.
     */
    public final static int ACTION_CHANGE = 10010; // change到相应的tab
    public final static int ACTION_JUMP_TO_CHNL = 10011;// 跳转到相应的频道

    public final static int ACTION_JUMP_TO_HOME = 10012; // 跳转回到主页

    public final static int ACTION_JUMP_TO_SHELF = 10013;// 跳转回到书架
    public final static int ACTION_JUMP_TAB = 10015;// 跳转到其他tab
    public final static int ACTION_JUMP_DOWNLOAD = 10016;// 跳转到下载详情页面
    /**
     * 10017 to 10020 and 10029 are unused, but 10021 to 10028 belong to the ACTION_FRAGMENT_*
     * codes declared under the category block, so picking a new value needs a search of the whole
     * class, not just this block.
     */
    public final static int ACTION_JUMP_TO_ADD_FAVORITECHANNEL = 10030;// 跳转到添加分类页面
    public final static int ACTION_JUMP_TO_FAVORITECHANNEL = 10031;// 跳转到自定义分类页面
    public final static int JUMP_TO_MYFAV_ACTION = 10032;// 跳转到我的收藏页面
    public final static int JUMP_2_MYCARTOON = 10033;// 跳转到我的漫画页面
    public final static int JUMP_2_SEARCH = 10034;// 跳转到搜索页面
    public final static int JUMP_2_DETAIL_GALLERY = 10035;// 跳转到漫画详情大图页面
    /**
     * 10036, the gap just before this code, is JUMP_2_TOPIC, declared further down.
     */
    public final static int ACTION_CANCEL = 10037;// 通用取消动作

    /**
     * The account codes from here up to 10046 carry no comments; a receiver tells them apart only
     * by the number, so a new one must not repeat any value it may be compared with.
     */
    public final static int ACTION_GETVERIFY = 10038;
    public final static int ACTION_EMAIL_GETVERIFY = 10039;
    public final static int ACTION_BTN_REGISTER = 10040;
    public final static int ACTION_SHOW_DETAIL = 10041;
    public final static int ACTION_BTN_EMAIL_REGISTER = 10041;
    public final static int ACTION_RESET_PWD = 10042;
    public final static int ACTION_EMAIL_RESET_PWD = 10043;
    public final static int ACTION_SEND_ACTIVATION_EMAIL = 10044;
    public final static int ACTION_GET_CONSUME_VERIFICATION = 10045;
    public final static int ACTION_SHOW_DIALOG = 10046;


    /**
     * These three take the range up to 10049, the upper bound named for this module in its
     * heading.
     */
    public final static int ACTION_SORT_BUTTON_CLICK = 10047;
    public final static int ACTION_TURN_PAGE_BUTTON_CLICK = 10048;
    public final static int JUMP_2_CUSTOM_SCROLL_RECOM = 10049; // 跳转到自定义推荐位

    /**
     * Six digits, so it lies outside every five-digit module range in this class and equals none
     * of their codes.
     */
    public final static int ACTION_LOGIN = 100000;
    /**
     * Unlike the int codes, these three are text values in dotted package form; they match by
     * string content, so a sender and a receiver must use exactly the same characters, case
     * included.
     */
    public final static String ACTION_GET_MANBI = "com.brinevik.cmdm.ACTION_GET_MANBI";
    public final static String ACTION_LOGIN_SUCCESS = "com.brinevik.cmdm.ACTION_LOGIN_SUCCESS";
    public final static String ACTION_LOGIN_CANCEL = "com.brinevik.cmdm.ACTION_LOGIN_CANCEL";// 取消登录Action

    // 添加好友模块 21000~21099
    public final static int AUTO_COMPLETE_SAME_PHONE = 21001;
    /**
     * The friend codes sit between 21001 and 21021 inside the stated 21000~21099 range, leaving
     * 21009, 21010 and 21013 to 21020 unused.
     */
    public final static int ACTION_2_CONTACT = 21002; // 添加下一步
    public final static int PREVIEW = 21003; // 预览
    public final static int SEND = 21004; // 发送
    public final static int GIFURLl = 21005; // 预览页点击
    public final static int CONTACT_LIST = 21006; // 好友列表
    public final static int CONTACT_LIST_HAD_LOAD = 21007;
    public final static int GET_ORDER_INFO_ACTION = 21008;// 订购信息页面
    public final static int COLOREDCOMIC_SHOWGUIDE_ACTION = 21011;
    public static final int PRE_SEND = 21012; // 发送预览图

    public static final int SELECTION = 21021; // 发送选择页

    public final static int SIMPLE_CONTACT_LIST = 21007;
    // 系统设置模块 31000~31099
    public final static int AUTOLOGIN = 31001;
    /**
     * Settings codes run from 31001 to 31018 but are declared out of numeric order, and 31002,
     * 31003, 31005, 31006 and 31014 are unused, so check the whole block before taking a value.
     */
    public final static int PLUGINMANAGER = 31004;
    public final static int FEEDBACK = 31008;
    public final static int HELP = 31009; // 系统帮助
    public final static int UPDATE = 31007;
    public final static int CHECKVERSION = 31012;
    public final static int NOTIFICATION = 31011; // 设置更新提醒
    public final static int LIFE_CYCLE_ACTION_SET = 31013; // 配置页的生命周期动作
    public final static int ABOUT = 31010; // 关于
    public final static int DISPATHKEYBACK = 31015;
    public final static int ANIME_QUALITY_SETTING = 31017;//动画质量设置
    public static final int CALC_CACHE_SIZE_ACTION = 31016;    //计算缓存大小
    public static final int SHARE_2_FRIEND = 31018; // 分享给好友
    // 动漫模块 40000~40049
    public final static int LIFE_CYCLE_ACTION = 40018;
    public final static int ON_START_CYCLE = 40019;
    public final static int ON_STOP_CYCLE = 40020;

    /**
     * Counting the codes declared in other blocks (QBOOK_LOGIN_ACTION, INIT_CAIYIN_RECOM_ACTION,
     * WHOLE_ORDER and ORDER_CP_FUEL_ACTION), every value from 40001 to 40034 is in use, so the
     * next free one in the 40000~40049 range is 40035.
     */
    public final static int GET_HISTORY_DATA = 40001;// 跳转到订阅图书馆显示数据
    public final static int GET_WHOLE_SUBCRIPTION_ACTION = 40002;
    public final static int DETAIL_ADD_FLOWER_ACTION = 40003;// 详情页 添加鲜花
    public final static int DETAIL_ADD_EGG_ACTION = 40004;
    public final static int GET_DIRECTORY_ACTION = 40005;// 目录获取
    // 查询用户小记
    public final static int GET_USER_RECORD_ACTION = 40006;
    public final static int DETAIL_FAVORITE_ACTION = 40007;
    public final static int DETAIL_FAVORITE_ENABLE_ACTION = 40008;
    public final static int DETAIL_WHOLE_ENABLE_ACTION = 40009; // 详情页的订阅 取消
    public final static int ORDER_ACTION = 40013;// 用户订购图书
    public final static int LIMIT_CONSUME_VERIFY_ACTION = 40031; //非付费限制书陪玩验证

    public final static int WATCH_ACTION = 40014;// 普通观看
    public final static int SOFTBANK_ACTION = 40015;
    public final static int SUBMIT_COMMENT_ACTION = 40010;// 用户提交评论
    public final static int CONSUME_TYPE = 40011;// 详情页消费类型
    public final static int REFRESH_DIRECTORY_ACTION = 40012;// 刷新目录
    public final static int DETAIL_SYNCHRONIZE_DATA = 40016;
    public final static int MULTI_DOWNLOAD_ACTION = 40017;
    public final static int DOWNLOAD_UPDATE_ACTION = 40021;
    public final static int UPDATE_STATUS_ACTION = 40023;
    public final static int THEME_AUTH_ACTION = 40024;
    public final static int LOAD_DOWNLOADDTO_ACTION = 40025;
    public final static int THEME_START_DOWNLOADD_ACTION = 40026;
    public final static int LOOK_ORDER_DETAIL = 40027;
    public final static int TURN_2_WAP = 40029;
    public final static int UN_ORDER_ACTION = 40028;
    public final static int ORDER_CAIYIN_ACTION = 40030;
    public final static int ONLINE_WATCH_ACTION = 50007;
    // 下载管理模块 50000~50499
    public final static int PULL_TO_REFRESH_ACTION = 50001;
    public final static int MENU_WATCH_ACTION = 50002;
    public final static int MENU_DETAIL_ACTION = 50003;
    public final static int GET_DWN_OPUS_ACTION = 50009;
    public final static int GET_THEME_DOWNLOADLIST_ACTION = 50027;
    public final static int GET_WATCH_HISTORY_ACTION = 50034;
    public final static int MENU_OPUS_MANAGE_ACTION = 50010;
    public final static int MENU_OPUS_START_ACTION = 50011;
    public final static int MENU_OPUS_PAUSE_ACTION = 50033;
    public final static int MENU_OPUS_DEL_ACTION = 50012;
    public final static int DEL_ALL_COMPLETE_ACTION = 50028;
    // 下载列表的长按操作
    public final static int MENU_CANCEL_ACTION = 50006; // 临时菜单的取消操作
    // 下载列表删除 单个删除
    public final static int MENU_DEL_ACTION = 50004;
    public final static int MENU_DEL_ALL_ACTION = 50005;// 已完成列表删除 完成列表的方法
    public final static int CHANGE_DOWNLOAD_STATUS_ACTION = 50013;
    public final static int PAUSE_ALL_ACTION = 50014; // 待下载 下载失败列表暂停所有
    public final static int DWNMGR_PAUSE_ALL_ACTION = 50031; //全部暂停
    public final static int DWNMGR_START_ALL_ACTION = 50030; //全部开始
    public final static int MULTI_DEL_ACTION = 50015;// 删除下载失败列表，删除待下载列表的操作
    public final static int START_ALL_ACTION = 50016;// 待下载开始所有任务
    public final static int PLUGIN_LOGIN_ACTION = 50017; //用于本地插件根据登陆返回结果更新界面
    // 下载完后的界面
    public final static int QBOOK_ONLINE_WATCH_ACTION = 50008;
    public final static int QBOOK_WATCH_ACTION = 50018; // 用于本地插件观看当前用户下载过的非在线书籍
    /**
     * Declared among the download codes but numbered 40022, one of the values that fill the
     * 40001~40034 run of the anime block.
     */
    public final static int QBOOK_LOGIN_ACTION = 40022;
    public final static int PULL_TO_REFRESH_WATCH_HISTORY_ACTION = 50035; //观看历史下拉刷新
    public final static int PULL_TO_REFRESH_PLAYCOMIC_HISTORY_ACTION = 50036; //下载历史下拉刷新

    // 体验馆已完成 长按功能跳转
    public final static int MENU_PLAY_DEL_ACTION = 50025;
    public final static int MENU_PLAY_DELALL_ACTION = 50026;
    public final static int MENU_DEL_LOT_ACTION = 50037;//删除多条文件书籍引出等待对话框
    public final static int MENU_COLOREDCOMIC_DETAIL_ACTION = 50028;
    public final static int SOFTBANK_WATCH_ACTION = 50029;//观看打开 书籍
    public final static int PLAY_COMIC_DEL_ACTION = 50020;
    public final static int PLAY_COMIC_INIT_ACTION = 50019;
    public final static int MENU_THEME_USE_ACTION = 50022;
    public final static int MENU_THEME_INSTALL_ACTION = 50021;
    public final static int MENU_THEME_UNINSTALL_ACTION = 50023; // 将主题清除
    public final static int MENU_THEME_DETAIL_ACTION = 50024; // 主题查看详情
    public final static int EMAIL_USER_WITHOUT_BIND = 50040; //从白手套过来的用户邮箱绑定
    // 下载管理跳转到相应页面的模块号
    public final static int JUMP_TO_THEME_DETAIL_ACTION = 50032;
    public static final int GET_CAIYIN_RECORD_ACTION = 50038; //下载管理已完成列表得到彩印书籍的集数
    public static final int CAIYIN_DEL_ACTION = 50039; //下载管理删除买过的彩印

    // 用户系统 60000~60099
    public static int TAKE_PHOTO = 60003;
    public static int PICK_PHOTO = 60004;
    /**
     * User-system codes take 60001 to 60009 together with TAKE_PHOTO and PICK_PHOTO above; the two
     * check-in view codes below carry six digits, 600011 and 600012, so they equal none of these.
     */
    public final static int JUMP_2_MYACCOUNT = 60001;// 跳转到我的帐号界面
    public final static int JUMP_2_MODIFY_ACTION = 60002; // 跳转到修改密码
    public final static int MODIFY_SEX = 60005; // 修改性别
    public final static int MY_SPACE_PART_ONE_LIST = 60006;// 我的空间的第一部分列表
    public final static int MY_SPACE_PART_TWO_LIST = 60007;// 我的空间的第二部分列表
    public final static int MY_SPACE_CHECKIN = 60008;
    public final static int MY_SPACE_CHECKIN_DATA = 60009;
    public final static int MY_SPACE_LOOK_CHECKIN_INFO = 600011;// 查看签到详情
    public final static int MY_SPACE_YOU_KE_ACTION = 600012; // 跳转到游客的activity


    // 我的收藏 70000~70049
    public final static int GET_MYFAVORITE_CATEGORY_CONDITION = 70001;
    /**
     * Codes here run from 70001 to 70014 without gaps, so the next free value in this block is
     * 70015.
     */
    public final static int MY_FAV_DEL_ACTION = 70002;
    public final static int GET_FAVLIST_BY_ID_ACTION = 70003;// 根据id获取相应的收藏列表
    public final static int SUBMIT_FEEDBACK_ACTION = 70004; // 提交信息
    public final static int JUMP_INTO_CHECKIN_ACTION = 70005; // 跳转到签到界面
    public final static int GET_CHECKIN_DETAIL = 70006;
    public final static int GET_CHECKIN_INFO = 70007; // 获得签到信息
    public final static int CHECKIN_SUBMIT = 70008; // 签到信息提交
    public final static int GET_MORE_CHECIN_INFO = 70009; // 获取更多信息
    public final static int EVERYDAY_CHECKIN = 70010;
    public final static int GET_LOTTERY_INFO = 70011;
    public final static int LOTTERY_COMMIT = 70012;
    public final static int LOTTERY_WINDOW_DISMISS = 70013; // 抽奖窗口消失
    public final static int CHANGE_DOWNLOAD_ADDR = 70014; // 更改下载地址

    // 系统设置 66000~66099
    public final static int UPDATE_SETTING = 66001;
    /**
     * Settings codes 66001 to 66004; only their values matter to a receiver, not their position in
     * the class.
     */
    public final static int GET_SETTING = 66002;
    public final static int KEY_BACK = 66003; // 点击返回健
    public final static int GET_SUBSCRIBE_TOPIC = 66004;

    // 插件管理
    public final static int PLUGIN_INFO = 67001;
    /**
     * Plugin codes run from 67001 to 67004 with no range named in the heading; 67005 and above are
     * unused in this class.
     */
    public final static int PLUGIN_LINE_DEL = 67002;
    public final static int PLUGIN_BTN_DEAL = 67003;
    public final static int PLUGIN_BACK = 67004;

    // 购买模块 660000~660099
    public final static int JUMP_2_CONSUME = 660007;
    /**
     * Purchase codes start at 660005 within the named 660000~660099 range; 660005 to 660009 are
     * all taken, the last by JUMP_2_LOGOUT_LOGIN near the end of the class.
     */
    public final static int JUMP_2_DETAIL_FROM_NOTIFY = 660005;
    public final static int JUMP_2_DETAIL_FROM_WAPPUSH = 660006;
    public final static int START_FROM_WAPPUSH = 660008;
    // 分类模块
    public final static int GET_CATEGORY_CONDITION = 20001;
    public final static int GET_CATEGORY_INFO = 20002;
    /**
     * The category codes take 20001 to 20004, the only 20xxx values in this class.
     */
    public final static int JUMP_2_CATEGORY_DATA = 20003; // 跳转到分类入口主页
    public final static int JUMO_2_CATEGORY_INFO_DETAIL = 20004; // 跳转到分类里面的详细信息列表
    /**
     * The eight node codes follow 10020 plus the node's position, so FIRST is 10021 and FIVE is
     * 10025; they use the initialisation block's numbering though declared here.
     */
    public final static int ACTION_FRAGMENT_FIRST_NODE = 10021;
    public final static int ACTION_FRAGMENT_SECOND_NODE = 10022;
    public final static int ACTION_FRAGMENT_THIRD_NODE = 10023;
    public final static int ACTION_FRAGMENT_FOUR_NODE = 10024;
    public final static int ACTION_FRAGMENT_FIVE_NODE = 10025;
    public final static int ACTION_FRAGMENT_SIX_NODE = 10026;
    public final static int ACTION_FRAGMENT_SEVEN_NODE = 10027;
    public final static int ACTION_FRAGMENT_EIGHT_NODE = 10028;

    public final static int JUMP_2_TOPIC = 10036; // 跳转到专题漫画页
    public final static int INIT_CAIYIN_RECOM_ACTION = 40032;

    // 号百专区模块 80000~80099
    public final static int HOT_SPORT_DETAIL = 80001;// 封面详情
    public final static int HOT_SPORT_JOIN = 80002;// 活动参与赛事
    /**
     * The extra codes from 800010 to 800014 have six digits, so none of them equals a five-digit
     * code such as 80001 to 80009.
     */
    public final static int HOT_SPORT_JOIN_NO_LOGIN = 800011;
    public final static int HOT_SPORT_AREA_PAGE = 80003;
    public final static int HOT_JUMP_PAGE = 800010;// 热点专题跳转
    public final static int HOT_SPORT_SHARE_SUBMIT = 80004;
    public final static int HOT_SPORT_FLOW_SUBMIT = 80005;
    public final static int HOT_SPORT_VIEW_SUBMIT = 80006;
    public final static int HOT_SPORT_FRAGMENT_RULE = 80007;
    public final static int HOT_SPORT_FRAGMENT_PROGRESS = 80008;
    public final static int HOT_SPORT_PLAY = 80009;
    public final static int WORLD_CUP_SUBJECT = 800012;
    public final static int NEW_YEAR_SPORT_DETAIL = 800013;
    public final static int NEW_YEAR_SPORT_HAS_JOINED = 800014;

    /**
     * Declared apart from the anime block but numbered in it, taking 40033 and 40034 after
     * INIT_CAIYIN_RECOM_ACTION's 40032.
     */
    public final static int WHOLE_ORDER = 40033;

    public static final int ORDER_CP_FUEL_ACTION = 40034;

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 彩印模块 32000~32999
    public final static int CAIYIN_PICTURE_OPEN = 32000; // 推送提醒 "开" 按钮的键值
    /**
     * The block starts exactly at 32000, the lower end of its named range, and runs without gaps
     * to 32008.
     */
    public final static int CAIYIN_MANUALLY_UPDATE = 32001; // 手动更新列表
    public final static int CAIYIN_ALWAYS_UPDATE_NOW = 32002; // 一直更新 现在获取
    public final static int CAIYIN_WLAN_NETWORK_UPDATE = 32003; // 接通移动网络更新
    public final static int CAIYIN_TWO_HOURS_UPDATE = 32004; // 2小时更新自动更新
    public final static int CAIYIN_TIME_UPDATE = 32005; // 定时更新提醒
    public final static int CAIYIN_ONCE_A_DAY_UPDATE = 32006; // 每天最多更新一次
    public final static int CAIYIN_FAVORITE_LOGIN = 32007;
    public final static int CAIYIN_LOGIN = 32008; // login via caiyin favorite
    /**
     * From here the last three digits go on from 009 to 018 but the codes start with 33, and they
     * are declared out of order, 33015 before 33013.
     */
    public final static int CAIYIN_ADD_FAVORITE = 33009;
    public final static int CAIYIN_CANCEL_FAVORITE = 33010;
    public final static int CAIYIN_LOAD_DETAIL_DATA = 33011;
    public final static int CAIYIN_LOAD_DETAIL_DATA_WITH_LOGIN = 33012;
    public final static int CAIYIN_BUY_STATUS = 33015;
    public final static int CAIYIN_SET_SETTING_PARAMS = 33013;
    public final static int CAIYIN_SHOW_SETTING = 33014;
    public final static int CAIYIN_GET_BUY_STATUS = 33016;
    public final static int CAIYIN_GET_SHARE_INFO = 33018;
    public final static int CAIYIN_TO_BUY = 33017;
    // 个人中心模块
    public final static int PASSWORD = 10096; // 修改密码
    public final static int ACCOUNT = 10093; // 之前的 密码修改页面
    public final static int NICK = 10092; // 昵称
    public final static int SIGNATURE = 10095; // 设置个性签名
    public final static int SEX = 10094; // 性别
    public final static int MB_RECHARGE = 10098; // 漫币充值
    public final static int QUERY_MB_PRICE_LIST = 10099;
    public final static int ICON = 10091; // 头像
    public final static int UN_BINDING_MOBILE = 10104; // 取消绑定手机号码
    public final static int QUERY_JF_RECORD = 10100;
    public final static int QUERY_JF_COST_RECORD = 10101;
    public final static int QUERY_JIFEN_MANBI_INFO = 10102; // 积分转漫币
    public final static int BINDING_MOBILE = 10103; // 绑定手机号码
    public final static int LOGOUT = 10097; // 注销

    /**
     * Uses the 660xxx numbering of the purchase block, taking the value right after
     * START_FROM_WAPPUSH.
     */
    public final static int JUMP_2_LOGOUT_LOGIN = 660009;    //注销后登陆

    /**
     * Eight digits, larger than every other code in this class, so no module's range or equality
     * test ever matches it.
     */
    public final static int ACTION_OTHER = 99999900; // 其他未指定的activity
}
