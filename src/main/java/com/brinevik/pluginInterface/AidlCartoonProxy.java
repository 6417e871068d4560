/*
 * Client side of a Binder interface with two blocking calls: queryData exchanges JSON strings, and
 * getConnectEntity sends an opus id, a channel id and a map and gets back an optional
 * ConnectEntity. Each call writes the interface token first and then its arguments, in a fixed
 * order that the receiver must read back the same way.
 */
package com.brinevik.pluginInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

final class AidlCartoonProxy implements IAidlCartoon {
    private IBinder binder;

    AidlCartoonProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final String queryData(String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String resultString = null;
        try {
            data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
            data.writeString(json);
            binder.transact(1, data, reply, 0);
            // Rethrows any exception that the remote side reported, before any reply data is read.
            reply.readException();
            resultString = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return resultString;
    }

    @Override
    public final ConnectEntity getConnectEntity(String opusId, int channelId, Map otherInfo) throws RemoteException {
        ConnectEntity connectEntity = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
            data.writeString(opusId);
            data.writeInt(channelId);
            data.writeMap(otherInfo);
            binder.transact(2, data, reply, 0);
            reply.readException();
            // A leading int says whether an entity follows; 0 yields null instead of reading one.
            connectEntity = reply.readInt() != 0 ? ConnectEntity.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return connectEntity;
    }
}
