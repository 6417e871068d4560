/*
 * Binds a work's detail response: the base info object under info and its second-level classes
 * under list.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 作品内容详情（不含目录）
 * 
 */
public class CartoonDetailInfo extends BaseBean {

    @JsonProperty("info")
    public CartoonBaseInfo baseInfo;

    @JsonProperty("list")
    public ArrayList<CartoonClassSecond> classesName;
}
