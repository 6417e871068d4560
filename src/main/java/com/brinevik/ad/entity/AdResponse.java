package com.brinevik.ad.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告列表: 本次播放的序列号和依次播放的广告
 */
public class AdResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
	public AdResult result;
	/** 下一条要播放的广告的位置 */
	private int mNextIndex;

	public static class AdResult implements Serializable {

		private static final long serialVersionUID = 1L;

		public String sequence;
		public ArrayList<AdItem> adList;
	}

	/**
	 * @return 下一条广告, 没有时为null
	 */
	public AdItem getNextAdItem() {
		if (result == null || result.adList == null || mNextIndex >= result.adList.size()) {
			return null;
		}
		return result.adList.get(mNextIndex++);
	}

	/**
	 * @return 全部广告的时长(毫秒)
	 */
	public int getTotalDuration() {
		int total = 0;
		if (result != null && result.adList != null) {
			for (AdItem item : result.adList) {
				total += item.duration;
			}
		}
		return total;
	}
}
