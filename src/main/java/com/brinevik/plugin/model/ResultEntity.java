/*
 * Pairs an int result code with a message and parcels both as an int followed by a string, which
 * ResultEntityCreator reads back in the same order.
 */
package com.brinevik.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结果类
 *
 *
 */
public class ResultEntity implements Parcelable {

	private int resCode = 0;
	private String resMsg = "";
	
	public ResultEntity(){
		
	}
	
	public ResultEntity(int resCode, String resMsg){
		this.resCode = resCode;
		this.resMsg = resMsg;
	}
	
	public boolean isSuccessed(){
		// Only a code of exactly 0 counts as success; any other value, negative ones included,
		// does not.
		return resCode == 0 ? true : false;
	}
	
	public String getResMsg(){
		return resMsg;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(resCode);
		dest.writeString(getResMsg());

	}
	
	public static final Parcelable.Creator<ResultEntity> CREATOR = new ResultEntityCreator();
}
