/*
 * Client side of a Binder interface with one call: queryData sends a JSON string to the remote
 * object and returns its string reply.
 */
package com.brinevik.pluginInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AidlAnimationProxy implements IAidlAnimation {
    private IBinder binder;

    AidlAnimationProxy(IBinder binder) {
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
            data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlAnimation");
            data.writeString(json);
            // Code 1 and the interface token must match what the receiving side dispatches on, and
            // flags 0 makes the call block until the reply arrives.
            binder.transact(1, data, reply, 0);
            reply.readException();
            resultString = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return resultString;
    }

}
