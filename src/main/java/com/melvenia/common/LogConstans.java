/*
 * Holds a log record count of 20 and three separator strings for joining log text; the class has
 * no behaviour.
 */
package com.melvenia.common;

public class LogConstans {
    
    /**日志记录个数**/
    public static final int LOG_NUM = 20;
    
    //日志存放分隔符(日志的每页的每条记录用"#"号分隔，每页与页之间的分隔用"@@"符合分隔)
    public static final String LOG_PAGE_SEPARATOR = "#";//日志中的每一页记录用这个符号区分开来

    public static final String EACH_LOG_SEPARATOR = "@@";//每次记录日志要用这个符合分隔

    public static final String LOG_NODE_SEPARATOR = "|";
}
