/*
 * HttpStream sends POST for any non-null value except GET.
 */
package com.android.gifsep.util;

/**
 *
 * @category 网络请求的http方法
 */
public enum HttpMethod {
    GET, POST;
}
