/*
 * Binds two item lists from a JSON response, recom_list and guess_list, on top of the base
 * response fields.
 */
package com.melvenia.android.model.bean;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 1：猜您喜欢，推荐列表
 * 
 */
public class OpusRecmdGuessList extends BaseBean {

    @JsonProperty("recom_list")
    public List<CartoonItem> recmdList = null;//推荐列表

    @JsonProperty("guess_list")
    public List<CartoonItem> sameAuthorList = null;//猜你喜欢列表（同作者作品）

    /**
     * Success depends only on recom_list having been bound; guess_list may be null or absent
     * without affecting it.
     */
    @Override
    public boolean isSuccess() {
        return !(recmdList == null);
    }
}
