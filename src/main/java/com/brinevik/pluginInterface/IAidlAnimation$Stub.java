/*
 * Server side of the IAidlAnimation binder interface. A subclass implements queryData, and
 * onTransact unpacks each incoming call, runs it and writes the result back. asInterface returns
 * the object itself when it is in the same process, or else an AidlAnimationProxy around the
 * remote binder.
 */
package com.brinevik.pluginInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAidlAnimation$Stub extends Binder implements
		IAidlAnimation {
	private static final String DESCRIPTOR = "com.brinevik.pluginInterface.IAidlAnimation";
	static final int TRANSACTION_queryData = 1;

	public IAidlAnimation$Stub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IAidlAnimation asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface localIInterface = obj.queryLocalInterface(DESCRIPTOR);
		if ((localIInterface != null)
				&& ((localIInterface instanceof IAidlAnimation))) {
			return ((IAidlAnimation) localIInterface);
		}
		return new AidlAnimationProxy(obj);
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
			// enforceInterface throws SecurityException unless the caller wrote this descriptor
			// first. The reply holds the no-exception marker, then the result string.
			data.enforceInterface(DESCRIPTOR);
			String result = this.queryData(data.readString());
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
