/*
 * Integer codes for request methods: get 0, post 1, EXCUTE -1.
 */
package com.melvenia.common;

/**
 * 接口请求方式
 */
public class RequtstConfig {
    public final static int get = 0;
    
    public final static int post = 1;
    
    public final static int EXCUTE = -1;
}
