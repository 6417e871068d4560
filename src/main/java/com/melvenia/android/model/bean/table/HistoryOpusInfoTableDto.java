/*
 * Holds one viewing-history entry for a comic, which can move between Android components as a
 * Parcelable or be duplicated through a copy constructor. writeToParcel and the Parcel constructor
 * move the same twenty-two fields in the same order. firstContentId and orderAndDownloaded are not
 * parcelled, so they come back as "" and null. markTime turns the millisecond position stored in
 * current into a minutes:seconds string.
 */
package com.melvenia.android.model.bean.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvenia.android.model.biz.CheckParamHelp;

/**
 * 历史观看作品实体
 * 
 * 
 */
public class HistoryOpusInfoTableDto implements Parcelable {
	public int autoid;
	public int channelId = -1;
	public String opusId = "";
	public String opusName = "";
	public String opusUrl = "";
	public String contentId = "";
	public String contentName = "";
	public int viewMode = -1;
	public String current = "";
	/**
	 * Not parcelled, so an instance rebuilt from a Parcel has null here.
	 */
	public OrderAndDownloadedTableDto orderAndDownloaded = null;
	public String total = "";
	public int pluginType = -1;
	// 选中的清晰度
	public int quality = 1;
	// 第一回的关联内容ID
	public String firstContentId = "";
	public String nextContentId = "";
	public String preContentId = "";
	public String url = "";
	public int indexId = -1;
	public int lastIndex = -1;
	public String lastContentName = "";
	public int isRecommend = 0;
	// 开始观看此作品时间
	public String addDate = "";
	public int isFree = 0;
	// 分享的wapurl
	public String opusWapUrl = "";

	public HistoryOpusInfoTableDto() {

	}

	/**
	 * Each read matches the type and position of its write in writeToParcel; in both, isFree comes
	 * last, after opusWapUrl.
	 */
	public HistoryOpusInfoTableDto(Parcel source) {
		autoid = source.readInt();
		channelId = source.readInt();
		opusId = source.readString();
		opusName = source.readString();
		opusUrl = source.readString();
		contentId = source.readString();
		contentName = source.readString();
		viewMode = source.readInt();
		current = source.readString();
		total = source.readString();
		pluginType = source.readInt();
		quality = source.readInt();
		nextContentId = source.readString();
		preContentId = source.readString();
		url = source.readString();
		indexId = source.readInt();
		lastIndex = source.readInt();
		lastContentName = source.readString();
		isRecommend = source.readInt();
		addDate = source.readString();
		opusWapUrl = source.readString();
		isFree = source.readInt();
	}

	/**
	 * Copies every field, including the two that parcelling drops. orderAndDownloaded is copied by
	 * reference, so both objects share one OrderAndDownloadedTableDto.
	 */
	public HistoryOpusInfoTableDto(HistoryOpusInfoTableDto other) {
		autoid = other.autoid;
		channelId = other.channelId;
		opusId = other.opusId;
		opusName = other.opusName;
		opusUrl = other.opusUrl;
		contentId = other.contentId;
		contentName = other.contentName;
		viewMode = other.viewMode;
		current = other.current;
		orderAndDownloaded = other.orderAndDownloaded;
		total = other.total;
		pluginType = other.pluginType;
		quality = other.quality;
		firstContentId = other.firstContentId;
		nextContentId = other.nextContentId;
		preContentId = other.preContentId;
		url = other.url;
		indexId = other.indexId;
		lastIndex = other.lastIndex;
		lastContentName = other.lastContentName;
		isRecommend = other.isRecommend;
		addDate = other.addDate;
		isFree = other.isFree;
		opusWapUrl = other.opusWapUrl;
	}

	/** 解析复制到Parcel中的对象 */
	public static final Parcelable.Creator<HistoryOpusInfoTableDto> CREATOR = new Parcelable.Creator<HistoryOpusInfoTableDto>() {

		@Override
		public HistoryOpusInfoTableDto createFromParcel(Parcel source) {
			return new HistoryOpusInfoTableDto(source);
		}

		@Override
		public HistoryOpusInfoTableDto[] newArray(int arg0) {
			return new HistoryOpusInfoTableDto[arg0];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding a field means adding a write here and a read at the same position in the Parcel
		// constructor.
		dest.writeInt(autoid);
		dest.writeInt(channelId);
		dest.writeString(opusId);
		dest.writeString(opusName);
		dest.writeString(opusUrl);
		dest.writeString(contentId);
		dest.writeString(contentName);
		dest.writeInt(viewMode);
		dest.writeString(current);
		dest.writeString(total);
		dest.writeInt(pluginType);
		dest.writeInt(quality);
		dest.writeString(nextContentId);
		dest.writeString(preContentId);
		dest.writeString(url);
		dest.writeInt(indexId);
		dest.writeInt(lastIndex);
		dest.writeString(lastContentName);
		dest.writeInt(isRecommend);
		dest.writeString(addDate);
		dest.writeString(opusWapUrl);
		dest.writeInt(isFree);
	}

	/**
	 * 将以毫秒为单位的观看位置换算为"分:秒"格式的字符串
	 * 
	 * @return 无法解析时返回空字符串
	 */
	public String markTime() {
		// Starts empty, so a parsed value of -1 yields "" rather than the "00:00" that MyMarkItem
		// returns.
		String result = "";
		int tempvalue = -1;
		int pointValue = CheckParamHelp.parseInt(current);
		if (pointValue != tempvalue) {
			// Whole hours are dropped: a current of "125000" gives min 2 and second 5, so the
			// result is "02:05", and 3,725,000 gives the same.
			int min = (pointValue % (60 * 60 * 1000)) / (60 * 1000);
			int second = (pointValue % (60 * 1000)) / (1000);
			result = timeFormat(min) + ":" + timeFormat(second);
		}
		return result;
	}

	private String timeFormat(int time) {
		String result;
		// Values below 10 get a leading zero, so 7 becomes "07"; 10 and above are returned as is.
		if (time >= 10) {
			result = String.valueOf(time);
		} else {
			result = "0" + String.valueOf(time);
		}
		return result;
	}
}
