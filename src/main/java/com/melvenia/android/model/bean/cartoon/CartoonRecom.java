package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.favorite.BannerInfo;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 人气推荐的列表的实体
 * 
 */
public class CartoonRecom extends BaseBean {
    /* 总的行数 */
    @JsonProperty("sum_line")
    public int sumLine = 0;
    /* 总的页数 */
    @JsonProperty("sum_page")
    public int sumPage = 0;
    /* 人气推荐的列表信息 */
    @JsonProperty("list")
    public ArrayList<CartoonItem> list;

    /**
     * 首页推荐信息列表
     */
    @JsonProperty("recom_list")
    public ArrayList<BannerInfo> reconList;
}
