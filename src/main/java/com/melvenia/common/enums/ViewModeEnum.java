/*
 * View modes with int codes read through toInt: NONE is -1, OFFLINE is 0 and ONLINE is 1.
 */
package com.melvenia.common.enums;

public enum ViewModeEnum {
    NONE(-1), OFFLINE(0), ONLINE(1);

    private int value;

    private ViewModeEnum(int value) {
        this.value = value;
    }

    public final int toInt() {

        return value;
    }
}
