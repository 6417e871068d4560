/*
 * Holds one comic in the download manager and can pass between Android components as a Parcelable.
 * writeToParcel writes six fields, and the Parcel constructor reads them back in the same order,
 * so the two must stay in step. The counters, status, percent, downloaded size and isChecked are
 * not parcelled and return to their defaults on the receiving side.
 */
package com.melvenia.android.model.bean.table;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作品实体
 * 
 * 
 */
public class DwnMgrOpusInfoTableDto implements Parcelable {
	public String opus_autoid;
	public int channelId = -1;
	public String opusId = "";
	public String opusName = "";
	public String opusUrl = "";
	public int downloadedCount = 0;
	// 已下载文件大小
	public int downloadedLength = 0;
	public int downloadingCount = 0;
	public int status = -1;
	public int pauseCount = 0;
	public int percent = -1;
	public boolean isChecked = false;
	// 添加下载任务时间
	public String addDate = "";

	public DwnMgrOpusInfoTableDto() {

	}

	/**
	 * The reads must mirror writeToParcel exactly, with the same fields, order and types;
	 * otherwise values shift into the wrong fields.
	 */
	public DwnMgrOpusInfoTableDto(Parcel source) {
		opus_autoid = source.readString();
		channelId = source.readInt();
		opusId = source.readString();
		opusName = source.readString();
		opusUrl = source.readString();
		addDate = source.readString();

	}

	/** 解析复制到Parcel中的对象 */
	public static final Parcelable.Creator<DwnMgrOpusInfoTableDto> CREATOR = new Parcelable.Creator<DwnMgrOpusInfoTableDto>() {

		@Override
		public DwnMgrOpusInfoTableDto createFromParcel(Parcel source) {
			return new DwnMgrOpusInfoTableDto(source);
		}

		@Override
		public DwnMgrOpusInfoTableDto[] newArray(int arg0) {
			return new DwnMgrOpusInfoTableDto[arg0];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(opus_autoid);
		dest.writeInt(channelId);
		dest.writeString(opusId);
		dest.writeString(opusName);
		dest.writeString(opusUrl);
		dest.writeString(addDate);
	}
}
