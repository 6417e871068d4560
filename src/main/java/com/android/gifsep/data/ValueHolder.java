/*
 * Plain mutable fields with no accessors or checks; all four start null.
 */
package com.android.gifsep.data;

/**
 * 存放四个字符串值的简单容器
 */
public final class ValueHolder {
    public String first;

    public String second;

    public String third;

    public String fourth;
}
