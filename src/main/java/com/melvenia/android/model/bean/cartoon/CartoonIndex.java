/*
 * Holds the decoded home-page response: a list of sections, each a CartoonIndexItem with its own
 * comics, plus recommendation banners.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.favorite.BannerInfo;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 首页的实体类
 */
public class CartoonIndex extends BaseBean {
    /**
     * Section entries decoded from the response key list.
     */
    @JsonProperty("list")
    public ArrayList<CartoonIndexItem> list;
    /**
     * 首页推荐信息列表
     */
    @JsonProperty("recom_list")
    public ArrayList<BannerInfo> reconList;
}
