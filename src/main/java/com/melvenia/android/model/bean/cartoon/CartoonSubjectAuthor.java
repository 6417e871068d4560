package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * 专题详细的作者信息的实体类
 * 
 */
public class CartoonSubjectAuthor {
	/* 作者发的漫画的总量 */
	@JsonProperty("sum_opus")
	public int sumOpus = 0;
	/* 作者发表的评论的总量 */
	@JsonProperty("sum_comment")
	public int sumComment = 0;
	/* 作者ID */
	@JsonProperty("author_id")
	public String authorId = "";
	/* 作者头像URL地址 */
	@JsonProperty("author_url")
	public String authorUrl = "";
}
