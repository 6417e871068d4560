package com.brinevik.ad.entity;

import java.io.Serializable;

/**
 * 一条视频广告: 广告id, 视频地址, 时长(毫秒)
 */
public class AdItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String advertId;
	public String accessUrl;
	public int duration;
}
