/*
 * Binder interface with the same two calls and signatures as IAidlCartoon, under its own
 * descriptor.
 */
package com.brinevik.pluginInterface;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * 文字阅读器请求接口
 */
public interface IAidlEpub extends IInterface {
	String queryData(String webid) throws RemoteException;

	ConnectEntity getConnectEntity(String contentId, int lastPosition,
			Map params) throws RemoteException;
}
