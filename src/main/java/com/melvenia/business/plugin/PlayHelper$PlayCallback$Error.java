package com.melvenia.business.plugin;

/**
 * Error kinds passed to PlayHelper$PlayCallback.onError.
 */
public enum PlayHelper$PlayCallback$Error
{
    LoginCancel,  // 登陆取消
    OrderCancel,  // 订购取消
    DataFailed,   // 数据获取失败
    UrlFalied,    // url获取失败
    LoginFailed,  // 登陆失败
    AuthFailed,   // 鉴权失败
};
