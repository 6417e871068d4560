/*
 * Service side of IAidlXingbook: a subclass implements queryData and getConnectEntity, and
 * onTransact unpacks incoming Parcels, calls those methods and writes the results back.
 * asInterface returns the local object itself when the Binder is in the same process, and
 * otherwise wraps it in AidlXingbookProxy.
 */
package com.brinevik.pluginInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAidlXingbook$Stub extends Binder implements IAidlXingbook {

    static final int TRANSACTION_queryData = 0x00000001;
    static final int TRANSACTION_getConnectEntity = 0x00000002;

    private static final String DESCRIPTOR = "com.brinevik.pluginInterface.IAidlXingbook";

    public IAidlXingbook$Stub() {
        // Registers this object under DESCRIPTOR so that queryLocalInterface finds it and
        // asInterface skips the proxy.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IAidlXingbook interface, generating a proxy
     * if needed.
     */
    public static IAidlXingbook asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if ((iin != null) && (iin instanceof IAidlXingbook)) {
            return ((IAidlXingbook) iin);
        }
        return new AidlXingbookProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String result;
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_queryData: {
                // Throws SecurityException unless the caller wrote this same interface token
                // first.
                data.enforceInterface(DESCRIPTOR);
                result = queryData(data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case TRANSACTION_getConnectEntity: {
                data.enforceInterface(DESCRIPTOR);
                // Reads in the proxy's write order of string, int, map; the subclass's class
                // loader is used to resolve the map values.
                ConnectEntity connectEntity = getConnectEntity(data.readString(), data.readInt(), data.readHashMap(getClass().getClassLoader()));
                reply.writeNoException();
                if (connectEntity != null) {
                    reply.writeInt(1);
                    // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
                    connectEntity.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        }
        // Codes it does not recognise go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
