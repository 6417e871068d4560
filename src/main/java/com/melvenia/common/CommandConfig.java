/*
 * Three int result codes: 1 for success, 0 for error and -1 for none.
 */
package com.melvenia.common;

public class CommandConfig {

    public static final int SUCCEED = 1;

    public static final int ERROR = 0;

    public static final int NONE = -1;
}
