/*
 * Comic and content reference pushed from the WAP side, with a free flag.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * 漫画WAP端推过来的实体
 * 
 */
public class WapPushItem  extends BaseBean{

	/**
	 * 频道ID
	 */
	@JsonProperty("chann_id")
	public String channelId = "";

	/**
	 * 漫画的ID
	 */
	@JsonProperty("opus_id")
	public String opusId = "";

	/**
	 * 漫画的名称
	 */
	@JsonProperty("opus_name")
	public String opusName = "";

	/**
	 * 内容的ID
	 */
	@JsonProperty("content_id")
	public String contentId = "";

	/**
	 * 是否免费 1-免费，其他为收费
	 */
	@JsonProperty("is_free")
	public int isFree = 0;

	/**
	 * True only when is_free is 1; the default 0 and any other value count as paid.
	 */
	public boolean isFree() {
		return isFree == 1;
	}
}
