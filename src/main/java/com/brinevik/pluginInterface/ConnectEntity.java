package com.brinevik.pluginInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件请求的连接结果：头与内容都放在entitylist这个Bundle中，经AIDL传给插件
 */
public class ConnectEntity implements Parcelable {

	public static final Parcelable.Creator<ConnectEntity> CREATOR = new ConnectEntityCreator();

	public Bundle entitylist = new Bundle();

	public void addHeader(String key, String value) {
		entitylist.putString(key, value);
	}

	public void addBodyBytes(String key, byte[] value) {
		entitylist.putByteArray(key, value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBundle(entitylist);
	}
}
