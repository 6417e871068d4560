/*
 * Binder interface with a string query and a call that returns a ConnectEntity for a content id, a
 * last position and a parameter map.
 */
package com.brinevik.pluginInterface;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * 漫画阅读器请求接口
 */
public interface IAidlCartoon extends IInterface {
	String queryData(String webid) throws RemoteException;

	ConnectEntity getConnectEntity(String contentId, int lastPosition,
			Map params) throws RemoteException;
}
