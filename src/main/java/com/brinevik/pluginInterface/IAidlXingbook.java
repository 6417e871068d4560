package com.brinevik.pluginInterface;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder contract between the host and the Xingbook plugin. Each method maps to a fixed
 * transaction code in the stub and the proxy, so the two must stay in the same order.
 */
public interface IAidlXingbook extends IInterface {
    /**
     * @param json json对象，String
     * @return json对象，String
     * @throws RemoteException
     */
    public String queryData(String json) throws RemoteException;

    /**
     * 获取connectEntity实体
     *
     * @param opusId opusId
     * @param channelId channelId
     * @param otherInfo otherInfo
     * @return connectEntity实体
     * @throws RemoteException
     */
    public ConnectEntity getConnectEntity(String opusId, int channelId, Map otherInfo) throws RemoteException;
    
}
