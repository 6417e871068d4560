/*
 * Client-side Binder proxy for the epub interface: queryData sends a JSON string through
 * transaction 1. getConnectEntity sends opusId, channelId and a map through transaction 2 and
 * rebuilds a ConnectEntity from the reply. Parcels come from Parcel.obtain and are returned to the
 * pool in finally blocks.
 */
package com.brinevik.pluginInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

final class AidlEpubProxy implements IAidlEpub {
    private IBinder binder;

    AidlEpubProxy(IBinder binder) {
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
        String result = null;
        try {
            data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlEpub");
            data.writeString(json);
            binder.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final ConnectEntity getConnectEntity(String opusId, int channelId, Map otherInfo) throws RemoteException {
        ConnectEntity connectEntity = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlEpub");
            data.writeString(opusId);
            data.writeInt(channelId);
            // writeMap accepts only value types that a Parcel can write; any other type makes it
            // throw before the call is sent.
            data.writeMap(otherInfo);
            binder.transact(2, data, reply, 0);
            reply.readException();
            connectEntity = reply.readInt() != 0 ? ConnectEntity.CREATOR.createFromParcel(reply) : null;
        } finally {
            // Recycled even when transact throws, so neither Parcel may be used after this block.
            reply.recycle();
            data.recycle();
        }
        return connectEntity;
    }
}
