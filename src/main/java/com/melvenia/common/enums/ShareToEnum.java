/*
 * Share destinations, each fixed to an int code from 1 to 4 at construction and read back through
 * toInt.
 */
package com.melvenia.common.enums;

public enum ShareToEnum {
    /**
     * 分享到微信朋友圈
     */
    WXMonent(1),
    /**
     * 分享到新浪微博
     */
    WBSina(2),
    /**
     * 分享到微信好友
     */
    WX(3),
    /**
     * 分享到QQ
     */
    QQ(4);

    private int value;

    private ShareToEnum(int value) {
        this.value = value;
    }

    public final int toInt() {

        return value;
    }
}
