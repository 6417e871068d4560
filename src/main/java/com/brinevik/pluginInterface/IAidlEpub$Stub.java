/*
 * Server side of the IAidlEpub binder interface, with the same two calls and transaction codes as
 * the cartoon stub. onTransact checks the descriptor, unpacks arguments, calls the subclass and
 * writes results. Unknown codes go to Binder. asInterface returns the same-process object or wraps
 * the remote binder in an AidlEpubProxy.
 */
package com.brinevik.pluginInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAidlEpub$Stub extends Binder implements IAidlEpub {

	private static final String DESCRIPTOR = "com.brinevik.pluginInterface.IAidlEpub";
	static final int TRANSACTION_queryData = 1;
	static final int TRANSACTION_getConnectEntity = 2;

	public IAidlEpub$Stub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IAidlEpub asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface localIInterface = obj.queryLocalInterface(DESCRIPTOR);
		if ((localIInterface != null) && ((localIInterface instanceof IAidlEpub))) {
			return ((IAidlEpub) localIInterface);
		}
		return new AidlEpubProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_queryData:
			data.enforceInterface(DESCRIPTOR);
			String result = this.queryData(data.readString());
			reply.writeNoException();
			reply.writeString(result);
			return true;
		case TRANSACTION_getConnectEntity:
			data.enforceInterface(DESCRIPTOR);
			// Read order matches what the caller writes: content id, last position, then a HashMap
			// resolved with this class's loader.
			ConnectEntity result2 = this.getConnectEntity(data.readString(), data.readInt(),
					data.readHashMap(this.getClass().getClassLoader()));
			reply.writeNoException();
			// The 1 or 0 marker before the ConnectEntity tells the caller whether to read an
			// entity or treat the result as null.
			if (result2 != null) {
				reply.writeInt(1);
				result2.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
