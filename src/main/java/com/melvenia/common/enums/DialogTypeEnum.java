/*
 * Three dialog kinds, confirm, notification and delete, as plain constants with no attached code.
 */
package com.melvenia.common.enums;

public enum DialogTypeEnum {
    /**
     * 确认框
     */
    CONFIRM,
    /**
     * 信息框
     */
    NOTIFICATION,
    /**
     * 删除框
     */
    DELETE
}
