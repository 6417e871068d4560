/*
 * Holds the database file name, the table names and a CREATE TABLE statement for each table. Every
 * statement uses IF NOT EXISTS, so running it again on an existing database leaves the table and
 * its rows untouched. Date columns default to the SQLite expression datetime('now', 'localtime'),
 * so rows inserted without a date get the device's local time as text. Declared types follow
 * SQLite affinity rules: "long" and "datetime" get NUMERIC affinity, and "varchar(100)" gets TEXT
 * affinity with no length limit enforced.
 */
package com.melvenia.android.model.cache.dbImpl;

/**
 * DB文件配置使用
 *
 */
public class DBConfig {
    /** db名称 */
    public static final String DATABASE_NAME = "flytone.db";
    /** 1. 下载列表表 */
    public static final String DOWNLOADLIST_TABLE = "downloadlist";
    /** 2. 下载线程表 */
    public static final String DOWNLOADTHREAD_TABLE = "downloadthread";

    /** 14. 命令表 */
    public static final String COMMAND_TABLE = "command";
    /* 15. 本地历史record表 */
    public static final String LOCAL_HISTORY_TABLE = "local_history_info";
    /* 19. 搜索历史记录表 */
    public static final String SEARCH_HISTORY_TABLE = "search_history_info";

    /** qb 目录 QBBook catalog */
    public static final String QBOOK_DIR_TABLE = "qbook_dir";

    // 表信息
    /** 4. content_info */
    public static final String CONTENT_INFO_TABLE = "content_info";
    /** 5. opus_info */
    public static final String OPUS_INFO_TABLE = "opus_info";
    /** 8. order */
    public static final String ORDER_TABLE = "order_info";
    /** 20. order_temp */
    public static final String ORDER_TABLE_TEMP = "order_info_temp";
    /** 9. push */
    public static final String PUSH_TOPIC_INFO_TABLE = "push_topic";

    /** 23. 彩漫 */
    public static final String COLORED_COMIC_SEND = "colored_comic_send";
    
    /** 插件下载列表 */
    public static final String PLUGIN_DONWLOADED_TABLE = "plugin_downloaded";
    
    /*26. 本地保存的插件路径表*/
    public static final String NEED_PLGUINS_INFO_TABLE = "need_plugin_info";
    /** 框架Http请求缓存表 */
    public static final String CACHE_DATA = "cache_data";

    /**
    2. 下载线程表
    downloadthread (autoid integer primary key autoincrement,
                    content_autoid text not null,
                    threadid integer,
                    position integer)
     */
    public static final String CREATE_DOWNLOADTHREAD_TABLE =
            "CREATE TABLE IF NOT EXISTS "
                    + DOWNLOADTHREAD_TABLE
                    + " (autoid integer primary key autoincrement, "
                    + " content_autoid text not null, "
                    + " threadid integer, "
                    + " position integer);";

    /**
     * 1. 下载列表表
     */
    public static final String CREATE_DOWNLOADLIST_TABLE =
            "CREATE TABLE IF NOT EXISTS "
                    + DOWNLOADLIST_TABLE
                    + " (autoid integer primary key autoincrement, "
                    + " content_autoid text, "
                    + " content_length integer default 0, "
                    + " progress integer default 0, "
                    + " save_path text default null, "
                    + " status integer default 1,"
                    + " add_date datetime default (datetime('now', 'localtime')),"
                    + " finish_date datetime default (datetime('now', 'localtime')));";

    /** * 4. 内容MENU信息表 */
    public static final String CREATE_CONTENTINFO_TABLE = "CREATE TABLE IF NOT EXISTS "
            + CONTENT_INFO_TABLE
            + " (content_autoid text primary key, "
            + " channel_id integer default 0, "
            + " opus_autoid text not null, "
            + " opus_id text default null, "
            + " content_id text not null, "
            + " content_name text default null, "
            + " download_url text default null, "
            + " quality integer default 1 , "
            + "mark_page integer default 0 , "
            + "total_page integer default 0 , "
            + "index_id integer default 0 , "
            + "watch_type integer default 0 , "
            + "content_length long default 0 , "
            + "is_old integer default 0 , "
            + "plugin_type integer default 0 , "
            + "is_free integer default 0, "
            + "add_date datetime default(datetime('now', 'localtime')));";



    /**
     * 5. OPUS INFO 表 create table <br>
     */
    public static final String CREATE_OPUS_INFO_TABLE = "CREATE TABLE IF NOT EXISTS "
            + OPUS_INFO_TABLE
            + " (opus_autoid text primary key, "
            + " channel_id integer default 0, "
            + " opus_id text default null, "
            + " opus_name text default null, "
            + " author text default null, "
            + " opus_notice text default null, "
            + // 标签
            " tag_value text default null, "
            + " cp_name text default null, "
            + " status integer default 0, "
            + // 关注数
            " attention integer default 0, "
            + // 鲜花
            " flower_num integer default 0, "
            + // 鸡蛋
            " egg_num integer default 0, "
            + // 是否支持整本订购
            " is_support_whole_order integer default 0, "
            + // 是否整本订购了
            " is_whole_ordered integer default 0, "
            + // 星级
            " star int default 0, "
            + // 描述
            " description text default null, "
            + // 缩略图保存本地路径
            " thumbnail_save_path text default null, "
            + // 缩略图URL
            " thumbnail_url text default null, "
            + //总章节数
            " total_num integer default 0, "
            + //已下载章节数
            "downloaded_num integer default 0, "
            + "add_date datetime default(datetime('now', 'localtime')));";

    /*
     * 8.订购表
     */
    public static final String CREATE_ORDER_TABLE =
            "CREATE TABLE IF NOT EXISTS "
                    + ORDER_TABLE
                    + " (content_autoid text not null, "
                    + " opus_autoid text not null, "
                    + " channel_id integer default 0, "
                    + " opus_id text not null, "
                    + " content_id text not null, "
                    + " is_ordered integer default 0, "
                    + " is_watched integer default 0, "
                    + " add_date datetime default (datetime('now', 'localtime')) );";

    /*
     * 7.临时订购表
     */
    public static final String CREATE_ORDER_TABLE_TEMP =
            "CREATE TABLE IF NOT EXISTS "
                    + ORDER_TABLE_TEMP
                    + " (content_autoid text not null, "
                    + " opus_autoid text not null, "
                    + " user_id text not null, "
                    + " channel_id integer default 0, "
                    + " opus_id text not null, "
                    + " content_id text not null, "
                    + " is_order integer default 1, "
                    + " add_date datetime default (datetime('now', 'localtime')) );"; // 订购时间

    /**
     * Command queue table, read and written by CommandInfoStrategy. status defaults to -1 and num
     * to 0, so a row inserted with only request, action and params already passes that class's
     * pending filter of status < 1 and num < 3. autoid uses AUTOINCREMENT, so ids only grow and
     * ordering by autoid follows insertion order.
     */
    public static final String CREATE_COMMAND_TABLE = "CREATE TABLE IF NOT EXISTS "
            + COMMAND_TABLE
            + " (autoid integer primary key autoincrement, "
            + " request integer not null, "
            + " action integer default 0, "
            + " params text, " + " status integer default -1, "
            + " num integer default 0, "
            + " add_date datetime default (datetime('now', 'localtime')));";

    // 11. 本地浏览历史表
    public static final String CREATE_LOCAL_HISTORY_TABLE =
            "CREATE TABLE IF NOT EXISTS " +
                    LOCAL_HISTORY_TABLE +
                    "("
                    + "autoid integer primary key autoincrement, " +
                    " channel_id integer default 0, " +
                    " opus_id text not null, " +
                    " opus_name text not null, " +
                    " content_id text, " +
                    " content_name text, " +
                    " opus_url text, " +
                    " opus_wap_url text, " +
                    " last_content_name text, " +
                    " is_update integer default 0, " +
                    " is_recommend integer default 0, " +
                    " watch_type integer default -1, " +
                    " is_only_online integer default 0, " +
                    " current_obj text, " +
                    " total text, " +
                    " plugin_type integer default 0, " +
                    " quality integer default 1, " +
                    " next_content_id text, " +
                    " url text, " +
                    " index_id integer default 0, " +
                    " local_index_id integer default 0, " +
                    " last_index integer default 0, " +
                    " is_free integer default 0, " +
                    " first_content_id text, " + //第一章
                    " add_date datetime default (datetime('now', 'localtime')) );";



    /* 19. 搜索历史记录表 */
    public final static String CREATE_SEARCH_HISTORY_TABLE =
            "CREATE TABLE IF NOT EXISTS " + SEARCH_HISTORY_TABLE + "(" +
                    "autoid integer primary key autoincrement, " +
                    " search_word text, " +
                    " add_date datetime default (datetime('now', 'localtime')) );";


    /**
     * 26. 本地保存的插件路径表
     */
    public static final String CREATE_NEED_PLGUINS_INFO_TABLE =
            "CREATE TABLE IF NOT EXISTS "
                    + NEED_PLGUINS_INFO_TABLE
                    + "("
                    + "autoid integer primary key autoincrement, "
                    + " channel_id integer, "
                    + " package_name text not null, "
                    + " class_name text not null, "
                    + " add_date datetime default (datetime('now', 'localtime')) );";
    /** qb目录表 */
    public final static String CREATE_QBOOKDIR_TABLE = "CREATE TABLE IF NOT EXISTS "
            + QBOOK_DIR_TABLE
            + " (content_autoid text primary key, "
            + " channel_id integer default 0, "
            + " opus_id text default null, "
            + " content_id text not null, "
            + " content_name text not null, "
            + " pre_content_id text default null, "
            + " next_content_id text default null, "
            + " status text default null, "
            + " charge integer default 0 , "
            + "add_date datetime default(datetime('now', 'localtime')));";

    /** push 主题表 */
    public final static String CREATE_PUSH_TOPIC_TABLE =
            "CREATE TABLE IF NOT EXISTS "
                    + PUSH_TOPIC_INFO_TABLE
                    + " (autoid integer primary key autoincrement, "
                    + "topic_id text not null,"
                    + "create_time text not null);";

    /**
     * 彩漫图片赠送历史表
     * */

    public static final String CREATE_COLORED_COMIC_SEND_TABLE =
            "CREATE TABLE IF NOT EXISTS "
                    + COLORED_COMIC_SEND
                    + " (_id INTEGER primary key autoincrement,"
                    + "recevice_name TEXT,recevice_num TEXT,send_time "
                    + "DATETIME default (datetime('now','localtime')),"
                    + "send_status INTEGER,opus_url TEXT,opus_id "
                    + "TEXT););";


    /**
     * 插件下载任务保存
     *
     * downpath:下载路径、threadid:线程id，downedlength：下载到多少字节数
     *
     */
    public static final String CREATE_PLUGIN_DONWLOADED_TABLE
            = "CREATE TABLE IF NOT EXISTS "
            + PLUGIN_DONWLOADED_TABLE
            + "("
            + "autoid INTEGER primary key autoincrement,"
            + "downpath varchar(100),"
            + "threadid INTEGER,"
            + "downedlength INTEGER"
            + ");";


    /**
     *
     * 缓存数据基本信息保存
     *
     * methodName:方法名，
     * savepath : 保存的路径，
     * createTime : 创建时间，
     * validTime ：有效时间
     */
    public static final String CREATE_CACHE_DATA_TABLE
            = "CREATE TABLE IF NOT EXISTS "
            + CACHE_DATA
            + "("
            + "auto_id" + " integer primary key autoincrement,"
            + "method_name" + " text not null,"
            + "save_path" + " text not null,"
            + "create_time" + " long ,"
            + "valid_time" + " long "
            + ");";


}
