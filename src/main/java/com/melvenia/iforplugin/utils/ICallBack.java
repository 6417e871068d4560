/*
 * Declares two callbacks. One builds a ConnectEntity from a type string, an int ishttps flag and
 * extra HTTP headers; the other answers a message string with a string.
 */
package com.melvenia.iforplugin.utils;

import java.util.Map;

/**
 * 回调接口：获取连接实体与查询数据
 */
public interface ICallBack {

	public ConnectEntity getConnectEntity(String type, int ishttps,
			Map<String, String> additionalHTTPHeaders);

	public String queryData(String message);

}
