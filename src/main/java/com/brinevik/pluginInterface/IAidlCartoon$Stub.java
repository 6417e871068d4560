/*
 * Server side of the IAidlCartoon binder interface. A subclass implements both calls. onTransact
 * checks the descriptor, reads the arguments, calls the method and writes the reply. Unknown codes
 * fall through to Binder. asInterface returns the local object within the same process, and an
 * AidlCartoonProxy otherwise.
 */
package com.brinevik.pluginInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAidlCartoon$Stub extends Binder implements IAidlCartoon {

	private static final String DESCRIPTOR = "com.brinevik.pluginInterface.IAidlCartoon";
	static final int TRANSACTION_queryData = 1;
	static final int TRANSACTION_getConnectEntity = 2;

	public IAidlCartoon$Stub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IAidlCartoon asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface localIInterface = obj.queryLocalInterface(DESCRIPTOR);
		if ((localIInterface != null)
				&& ((localIInterface instanceof IAidlCartoon))) {
			return ((IAidlCartoon) localIInterface);
		}
		return new AidlCartoonProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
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
			// Arguments are read in the order the caller must write them: content id, last
			// position, then a map whose values load through this class's class loader.
			ConnectEntity result2 = this.getConnectEntity(data.readString(),
					data.readInt(),
					data.readHashMap(this.getClass().getClassLoader()));
			reply.writeNoException();
			// A leading 1 or 0 tells the caller whether a parcelled ConnectEntity follows, which
			// lets a null result be sent.
			if (result2 != null) {
				reply.writeInt(1);
				result2.writeToParcel(reply,
						android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
