/*
 * Maps channel numbers to enum constants and to Chinese display names. Each constant keeps its
 * number and the decimal text of it; getChannelById scans values() in order and returns the first
 * constant with that number, or null when none matches, for example for 10. The two getChannelName
 * overloads don't use the enum at all but switch on the number; neither has a case for 1 or 8, so
 * those get the default name, the same as an unknown id.
 */
package com.melvenia.common;

/**
 * 频道枚举类
 */
public enum ChannelEnum {
    ALL(0), SHElF(1), // 上架
    CARTOON(2),// 漫画
    INFORMATION(3), // 资讯
    ANIMATION(4),// 动画
    STORY(5),// 教育
    THEME(6),// 主题
    QBOOK(7), // 绘本
    HOME(8), // 收藏的channel
    CAIYIN(9),// 彩印
    BRAND(11),// 品牌馆
    ORIGINAL(12),// 原创
    COLOREDCOMIC(13),// 彩漫
    MAGIC(14),// 魔法表情
    TOPIC(25),// 专题

    ;

    private int value;

    private ChannelEnum(int value) {
        this.value = value;
        // The "" initialiser on stringValue runs before this constructor body, so every constant
        // ends up with the decimal form of its number, for example "13" for COLOREDCOMIC.
        this.stringValue = String.valueOf(this.value);
    }

    public static ChannelEnum getChannelById(int v) {
        for (ChannelEnum channelEnum : ChannelEnum.values()) {
            if (channelEnum.toInt() == v) {
                return channelEnum;
            }
        }
        return null;
    }

    public final int toInt() {
        return value;
    }

    private String stringValue = "";

    public final String getStringValue() {
        return this.stringValue;
    }

    /**
     * 获取相应频道的名称
     * 
     * @param channelId
     */
    public static String getChannelName(String channelId) {
        if (null == channelId || channelId.equals("")) {
            return "全部";
        }
        // Only strings made wholly of digit characters reach parseInt, so "-1", "2a" and " 2" all
        // get the default name, while "09" parses to 9 and returns the name for 9.
        char[] num = channelId.toCharArray();
        for (char c : num) {
            if (!Character.isDigit(c)) {
                return "全部";
            }
        }
        switch (Integer.parseInt(channelId)) {
            case 0:
                return "全部";
            case 2:
                return "漫画";
            case 3:
                return "资讯";
            case 4:
                return "动画";
            case 5:
                return "讲故事";
            case 6:
                return "主题";
            case 7:
                return "绘本";
            case 9:
                return "彩印";
            case 11:
                return "品牌馆";
            case 12:
                return "原创";
            case 13:
                return "彩漫";
            case 14:
                return "魔法表情";
            default:
                return "全部";
        }
    }

    /**
     * 获取相应频道的名称
     * 
     * @param channelId
     */
    public static String getChannelName(int channelId) {
        switch (channelId) {
            case 0:
                return "全部";
            case 2:
                return "漫画";
            case 3:
                return "资讯";
            case 4:
                return "动画";
            case 5:
                return "教育";
            case 6:
                return "主题";
            case 7:
                return "绘本";
            case 9:
                return "彩印";
            case 11:
                return "品牌馆";
            case 12:
                return "原创";
            case 13:
                return "彩漫";
            case 14:
                return "魔法表情";
            default:
                return "全部";
        }
    }

}
