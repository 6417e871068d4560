/*
 * Binder interface with one remote call that sends a string and returns a string.
 */
package com.brinevik.pluginInterface;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 动漫阅读器请求接口
 */
public interface IAidlAnimation extends IInterface {
	String queryData(String webid) throws RemoteException;
}
