/*
 * Row of the downloading list: one content item's download state, sizes and progress, with helpers
 * that format byte counts as megabytes. Equality depends on contentId alone, and ordering groups
 * rows by opusId and then by indexId.
 */
package com.melvenia.android.model.bean.download;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;

public class DownloadingListTableDto implements
		Comparable<DownloadingListTableDto> {
	public int autoid;
	public String contentId;
	public String contentName;
	public String contentAutoId; // 内容自增长ID，格式为：内容ID-质量-索引
	public String opusName;
	public String opusId;
	public String channelName; // 频道名称
	public int channelId; // 频道ID
	public int quality = 0; // 质量
	public long contentLength = 0;
	public long showLength = 0;
	public String opusUrl;
	public String realDownloadUrl;
	public String downloadUrl;
	public String savePath;
	public String addDate;
	public int progress;
	public int status = -1;
	public int indexId = 0; // 索引ID
	public int pluginType = -1;
	public int isFree = 1; // 是否收费 0-收费 1-免费
	public String markPage; // 章节名称
	public String finishDate; // 完成时间
	public int sumCount; // 总数
	public boolean isChecked = false;
	public boolean isCanCheck = false;
	public HashMap<Integer, Long> downThreads;
	public int isOld = 0;
	public int headTime; // 片头时间
	public int tailTime; // 片尾时间
	public long lastAuthenticationTime;

	public boolean checkIsOld(){
		return isOld == 1;
	}
	
	/** 用于List页面显示 ，资源的总大小*/
	public String getResourceSize(){
		String size = "0MB";
		// Bytes are divided by 1048576 (1024 × 1024) and rounded half-up to one decimal place; for
		// example, 1572864 bytes gives 1.5MB, and zero or a negative length gives 0MB.
		if(contentLength <= 0){
			size = "0MB";
		}else{
			double length = Double.valueOf(contentLength);   
			BigDecimal divide = new BigDecimal(length/1048576);
			size = divide.setScale(1, BigDecimal.ROUND_HALF_UP) + "MB";
		}
		return size;
	}
	
	/** 用于List页面显示, 显示已经下载完成的大小*/
	public String getShowSize(){
		String size = "0MB";
		// Same conversion as getResourceSize, applied to the byte count shown as downloaded so
		// far.
		if(showLength <= 0){
			size = "0MB";
		}else{
			double length = Double.valueOf(showLength);   
			BigDecimal divide = new BigDecimal(length / 1048576);
			size = divide.setScale(1, BigDecimal.ROUND_HALF_UP) + "MB";
		}
		return size;
	}
	
	@Override
	public boolean equals(Object o) {
		// Rows match on contentId alone, whatever their other fields; any other type falls back to
		// Object identity.
		if (o instanceof DownloadingListTableDto) {
			DownloadingListTableDto other = (DownloadingListTableDto) o;
			return this.contentId.equals(other.contentId);
		} else {
			return super.equals(o);
		}

	}

	/**
	 * Sorts by opusId and then by indexId within the same opus. Whenever opusIds differ, the
	 * opusId order is returned. A null argument or an empty opusId gives 0.
	 */
	@Override
	public int compareTo(DownloadingListTableDto arg0) {
		// ret starts at 1, so when the opusId comparison is skipped, the indexId branch is never
		// reached. For example, two rows with opusId "7" and indexId 3 and 5 give -2, and opusIds
		// "7" and "8" give the String order, -1.
		int ret = 1;
		if (arg0 != null) {
			if (!(TextUtils.isEmpty(this.opusId))) {
				ret = this.opusId.compareTo(arg0.opusId);
			}
		}

		int q = 0;
		if (ret == 0) {
			q = this.indexId - arg0.indexId;
		} else if (arg0 != null && !TextUtils.isEmpty(this.opusId)) {
			q = ret;
		}
		return q;
	}
}
