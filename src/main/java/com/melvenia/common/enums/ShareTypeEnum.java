/*
 * Two share kinds, works and channels, fixed to codes 1 and 2 and read back through toInt.
 */
package com.melvenia.common.enums;

public enum ShareTypeEnum {
    /**
     * 分享作品
     */
    HOTSPORT_OPUS(1),
    /**
     * 分享频道
     */
    HOTSPORT_FLOW(2);

    private int value;

    private ShareTypeEnum(int value) {
        this.value = value;
    }

    public final int toInt() {

        return value;
    }
}
