/*
 * Response body whose banner list is read from the JSON key banner_list; it stays null when that
 * key is absent.
 */
package com.melvenia.android.model.bean.favorite;

import com.melvenia.android.base.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class BannerInfoItem extends BaseBean {
    @JsonProperty("banner_list")
    public ArrayList<BannerInfo> bannerList;
}
