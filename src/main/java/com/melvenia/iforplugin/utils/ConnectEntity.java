package com.melvenia.iforplugin.utils;

import android.os.Bundle;

/**
 * 插件请求的连接结果：头与内容都放在entitylist这个Bundle中
 */
public class ConnectEntity {

	public Bundle entitylist = new Bundle();

	public void addHeader(String key, String value) {
		entitylist.putString(key, value);
	}

	public void addBodyBytes(String key, byte[] value) {
		entitylist.putByteArray(key, value);
	}
}
