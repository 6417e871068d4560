package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseListBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 专题详细的实体类
 * 
 */
public class CartoonSubjectDetail extends BaseListBean<CartoonSubjectItem> {
	/* 专题的作者信息实体类 */
	@JsonProperty("info")
	public CartoonSubjectAuthor info;

}
