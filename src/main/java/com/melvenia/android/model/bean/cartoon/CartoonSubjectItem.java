package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 首页的专题item的实体类 专题item信息
 * 
 */
public class CartoonSubjectItem {

	/* 频道ID */
	@JsonProperty("chann_id")
	public int channelId = 0;
	/* 专题ID */
	@JsonProperty("feature_id")
	public String subjectId = "";
	/* 专题名称 */
	@JsonProperty("feature_name")
	public String subjectName = "";
	/* 专题图片地址URL */
	@JsonProperty("feature_url")
	public String subjectUrl = "";
	/* 专题的大图片URL地址 */
	@JsonProperty("feature_l_url")
	public String subject_l_url = "";
	/* 专题的描诉 */
	@JsonProperty("feature_desc")
	public String subjectDesc = "";
	/* 专题更新时间 */
	@JsonProperty("feature_time")
	public String subjectTime = "";
	/* 专题状态 */
	@JsonProperty("feature_status")
	public int featureStatus = 1;
}
