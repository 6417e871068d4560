package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 看图信息
 */
public class CartoonExternalInfo {
    /**
     * 是否支持送花 1-支持,0-不支持
     */
    @JsonProperty("is_flower")
    public int isFlower = 0;

    /**
     * 花的总数
     */
    @JsonProperty("flowers")
    public int flowers = 0;

    /**
     * 是否支持砸蛋 1-支持,0-不支持
     */
    @JsonProperty("is_egg")
    public int isEgg = 0;

    /**
     * 蛋的总数
     */
    @JsonProperty("eggs")
    public int eggs = 0;

    /**
     * 是否订阅此漫画 1-订阅,0-不订阅
     */
    @JsonProperty("is_subscribe")
    public int isSubscribe = 0;

    /**
     * 是否已经收藏了漫画 1-已收藏,0-未收藏
     */
    @JsonProperty("is_favor")
    public int isFavor = 0;

    /**
     * 是否支持整本定制 1-支持 0-不支持
     */
    @JsonProperty("is_support_whole_order")
    public int supportWholeOrder = 0;

    /**
     * 是否已整本定制本漫画 1-整本定制 0-未定制
     */
    @JsonProperty("is_whole_ordered")
    public int wholeOrdered = 0;

    /**
     * 整本定制ID
     */
    @JsonProperty("whole_order_id")
    public String wholeOrderId = "0";

    /**
     * 整本定制描述信息
     */
    @JsonProperty("product_price_desc")
    public String productPriceDesc = "";

    /**
     * 整本定制价格
     */
    @JsonProperty("product_money")
    public String productMoney = "";

}
