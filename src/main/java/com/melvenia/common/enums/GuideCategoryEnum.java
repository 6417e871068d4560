/*
 * Categories of guide (引导) pages, each tied to a screen or flow, from the cover page to the login,
 * register and password-reset guides. Each constant holds an int code from 1 to 14 in declaration
 * order.
 */
package com.melvenia.common.enums;

/**
 * 标识引导页的类别 命名规则：to_int
 */
public enum GuideCategoryEnum
{
    MAIN_ACTIVITY(1),                   //封面(首页)
    MORE_ACTIVITY(2),                   //更多
    SEARCH_ACTIVITY(3),                 //搜索
    QBOOK_ACTIVITY(4),                 //精彩
    BOOK_SHELF(5),                 //书架
    MY_FAVORITE(6),                 //我的收藏
    OPUS_DETAIL(7),                 //作品介绍
    COLOREDCOMIC_DETAIL(8),         //彩书
    HOT_SPORT(9),                  //动漫热点
    COMIC_PLAYER(10),               //漫画播放
    COMIC_PLAYER_LAND(11),          //横屏漫画播放
    REGISTER_TO_LOGIN(12),             //登录引导
    REGISTER_TO_REGISTER(13),             //注册引导
    REGISTER_TO_RESET_PWD(14),             //重置密码

    ;
    
    private GuideCategoryEnum(int value)
    {
        this.value = value;
    }

    /**
     * Only the int code can be read; there is no method that maps a code back to a constant.
     */
    public int toInt()
    {
        return value;
    }


    private int value;
}
