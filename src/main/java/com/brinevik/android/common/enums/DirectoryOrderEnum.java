/*
 * Two sort orders for the comic directory, each carrying the int that toInt returns: ascending 0,
 * descending 1.
 */
package com.brinevik.android.common.enums;

/**
 * 漫画目录排序类型
 */
public enum DirectoryOrderEnum {

    /* 0 升序 */
    ASC(0),
    /* 1 降序 */
    DESC(1);

    private int value;

    private DirectoryOrderEnum(int v) {
        this.value = v;
    }

    public int toInt() {
        return value;
    }
}
