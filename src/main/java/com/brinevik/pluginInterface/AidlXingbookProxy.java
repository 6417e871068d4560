/*
 * Client-side proxy that IAidlXingbook$Stub.asInterface hands out when the Binder is not local.
 * queryData and getConnectEntity write the interface token and their arguments, then call transact
 * with codes 1 and 2, which match the stub's TRANSACTION_ constants. They then read the reply in
 * the order the stub's onTransact writes it.
 */
package com.brinevik.pluginInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

final class AidlXingbookProxy implements IAidlXingbook {
    private IBinder binder;

    AidlXingbookProxy(IBinder binder) {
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
            data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlXingbook");
            data.writeString(json);
            binder.transact(1, data, reply, 0);
            // Pairs with the stub's writeNoException; an exception thrown on the remote side is
            // rethrown here.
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
            data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlXingbook");
            data.writeString(opusId);
            data.writeInt(channelId);
            data.writeMap(otherInfo);
            binder.transact(2, data, reply, 0);
            reply.readException();
            // The stub writes 1 followed by the entity, or 0 for null, so a nonzero flag means
            // ConnectEntity data follows.
            connectEntity = reply.readInt() != 0 ? ConnectEntity.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return connectEntity;
    }
}
