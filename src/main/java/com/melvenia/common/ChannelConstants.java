/*
 * Lists integer ids for content channels and other app sections, two text status codes for
 * finished downloads, and a helper that turns an id string into an int. The ids are not contiguous
 * (10 and 15 to 23 are unused, for example), so they can't serve as array indexes.
 */
package com.melvenia.common;

/**
 * 速读:本类中定义的整型值，表示各个模块。
 * 所有的模块关系都支持如下结构： 一个模块可对应一个presenter，一个模块可对应多个presenter，多个模块可对应一个presenter，一个presenter可以对应一个View，多个View，一个presenter也可以对应一个ContentView. mainwindowActivity中，可以支持ContentView的切换.
 */

public class ChannelConstants {

    public static final int CHANNEL_ALL = 0; // 全部

    public static final int CHANNEL_LOCAL = 1; // 上架

    public static final int CHANNEL_COMIC = 2;// 漫画

    public static final int CHANNEL_INFORMATION = 3; // 资讯

    public static final int CHANNEL_CARTOON = 4;// 动画

    public static final int CHANNEL_TEACH = 5;// 教育

    public static final int CHANNEL_THEME = 6;// 主题

    public static final int CHANNEL_QBOOK = 7; // 绘本

    public static final int CHANNEL_FAVORITE = 8; // 收藏的channel

    public static final int CHANNEL_CAIYIN = 9;// 彩印

    public static final int CHANNEL_BRAND = 11;// 品牌馆

    public static final int CHANNEL_SETTING = 24; // 设置的channel

    public static final int CHANNEL_HELP_FEEDBACK = 31;

    public static final int CHANNEL_COLOREDCOMIC = 13;// 彩漫

    public static final int CHANNEL_MAGIC = 14;// 魔法表情

    public static final int CHANNEL_ORIGINAL = 12;// 原创

    public static final int CHANNEL_APPS = 28; // android 应用市场

    public static final int CHANNEL_NEWER_GUIDE = 32;

    public static final int CHANNEL_MYFAV = 97;// 我的收藏

    public static final int CHANNEL_LOCAL_DWNMGR = 98; // 下载管理

    public static final int CHANNEL_MYCARTOON = 110; // 我的空间

    public static final int CHANNEL_OTHER = 99; // 其它

    public static final int CHANNEL_TOPIC = 121; // 彩信专题

    public static final int CHANNEL_PLUGIN = 101;// 插件模块

    public static final int CHANNEL_QR_CODE = 55;

    public static final int CHANNEL_PBS_HOT = 124; // 热点专题

    public static final int CHANNEL_PBS_BRANDHALL = 122; // 号百专区

    public static final int CHANNEL_PBS_HEYULE = 123;

    public static final int CHANNEL_PBS_MANSHANG = 125; // 漫尚

    public static final int CHANNEL_PBS_BAOYUE = 120; // 包月专区

    public static final int CHANNEL_PBS_XINGJIHUA = 126;

    /**
     * These two are strings, not ints, so they must be compared with equals rather than by number.
     */
    public final static String WATCH_COMIC = "1"; // 下载管理已完成列表的状态(1:可观看;2:可体验)

    public final static String PLAY_COMIC = "2"; // 体验馆已完成

    /**
     * 解析频道ID String --> int，无法解析时返回 -1
     */
    public static int parseChannelId(String channelId) {
        // -1 is the fallback, a value no channel here uses; "13" gives 13, while null, "", "abc"
        // or " 13" with a leading space all fail to parse and give -1.
        int curChannelId = -1;
        try {
            curChannelId = Integer.parseInt(channelId);
        } catch (Exception e) {
        }

        return curChannelId;
    }

}
