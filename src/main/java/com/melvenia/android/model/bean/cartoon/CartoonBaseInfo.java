/*
 * Holds a work's descriptive data as bound from JSON: names, URLs, share texts and description. It
 * also holds counts for attention, flowers, eggs, favourites, subscriptions, shares and comments,
 * plus status, whole-book purchase data and prices. Integer flags are turned into booleans by
 * small helpers that treat only the value 1 as true. A few fields without a JSON annotation, such
 * as curPage and orderEnum, hold client-side paging and ordering state for the work's catalogue,
 * starting at page 1 in ascending order.
 */
package com.melvenia.android.model.bean.cartoon;

import com.brinevik.android.common.enums.DirectoryOrderEnum;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Implements Cloneable so the clone override below, and CartoonDetailInfoWithDirc's copy of its
 * base info, can call Object.clone without CloneNotSupportedException.
 */
public class CartoonBaseInfo implements Cloneable {

    @JsonProperty("opus_name")
    public String opusName = "";

    @JsonProperty("opus_url")
    public String opusUrl = "";
    
    @JsonProperty("wap_url")
    public String opusWapUrl = "";
    
    @JsonProperty("last_content_name")
    public String lastContentName = "";
    
    @JsonProperty("share_text")
    public String shareText = "";
    
    @JsonProperty("author_name")
    public String authorName = "";
    
    @JsonProperty("weibo_share")
    public String weiboShareTextWithUrl = "";
    
    @JsonProperty("mes_share")
    public String smsShareTextWithUrl = "";
    
    @JsonProperty("opus_desc")
    public String opusDesc = "";
    
    @JsonProperty("opus_notice")
    public String opusNotice = "";
    
    @JsonProperty("attention")
    public int attention = 0;
    
    @JsonProperty("flowers")
    public int flowerNum = 0;
    
    @JsonProperty("eggs")
    public int eggNum = 0;
    
    @JsonProperty("is_favor")
    public int isFavorValue = 0;
    
    @JsonProperty("favor")
    public int favorNum = 0;
    
    /**
     * 该字段值为1，表示外地区作品
     */
    @JsonProperty("is_foreign")
    public int is_foreign =0 ;
    
    @JsonProperty("foreign_tip")
    public String foreign_tip;

    /**
     * 该字段值为1，表示mm作品
     */
    @JsonProperty("is_mm_opus")
    public int is_mm_opus = 0;

    @JsonProperty("mm_tip_content")
    public String mm_tips;
    
    //标签
    @JsonProperty("tag_value")
    public String tagValue;
    public boolean isFavor() {
        return isFavorValue == 1;
    }

    @JsonProperty("is_subscribe")
    public int isSubscribeValue = 0;
    
    @JsonProperty("subscribe")
    public int subscribeNum = 0;
    
    @JsonProperty("share")
    public int shareNum = 0;
    
    @JsonProperty("comment_num")
    public int commentNum = 0;
    
    public boolean isSubscribe() {
        return isSubscribeValue == 1;
    }

    public int sum_count = 0;

    public String status_value = "";

    /**
     * Stays -1 when the response has no status key.
     */
    @JsonProperty("status")
    public int status = -1;

    @JsonProperty("cp_name")
    public String cpName = "";

    @JsonProperty("is_flower")
    public int is_flower = 0;

    public boolean isFlower() {
        return is_flower == 1;
    }

    @JsonProperty("is_egg")
    public int is_egg = 0;

    public boolean isEgg() {
        return is_egg == 1;
    }

    /**
     * cartoon 表示是否需要更新界面
     * */
    public boolean isNeedUpdate = false;

    /**
     * 当前章节的viewtype
     */
    @JsonProperty("view_type")
    public int viewType = -1;

    /**
     * 排版类型，默认为"1"
     */
    @JsonProperty("menu_type")
    public String layoutType = "1";

    
    /**
     * 1：支持整本购买；0：不支持整本购买
     */
    @JsonProperty("is_support_whole_order")
    public int supportWholeOrder = 0;

    public boolean isSupportWholeOrder() {
        return supportWholeOrder == 1;
    }
    
    /**
     * 1：已整本购买；0：未整本购买
     */
    @JsonProperty("is_whole_ordered")
    public int wholeOrdered = 0;
    
    public boolean isWholeOrdered() {
        return wholeOrdered == 1;
    }
    
    /**
     * 是否是外地区作品
     */
    public boolean isForeign() {
        return is_foreign == 1;
    }
    
    /**
     * super.clone copies every field as-is. All fields here are strings, primitives or an enum
     * constant, so the clone can be changed without affecting the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (CartoonBaseInfo)super.clone();
    }
    
    /**
     * 获取更新描述
     * 
     * @return
     */
    public String getUpdateText() {
        // The update description is simply the last content name, with no formatting added.
        return lastContentName;
    }

    /**
     * Defaults to "0" when the response carries no whole_order_id.
     */
    @JsonProperty("whole_order_id")
    public String wholeOrderId="0";

    /**
     * 商品描述
     * */
    @JsonProperty("product_price_desc")
    public String productPriceDesc="";

    @JsonProperty("hw_content_id")
    public String hw_content = "";

    @JsonProperty("update_time")
    public String update_time = "";

    /** 
     * 当前作品目录请求的页码
     */
    public int curPage = 1;
    
    /**
     * 当前作品目录排序
     */
    public DirectoryOrderEnum orderEnum = DirectoryOrderEnum.ASC;
    
    /**
     * Bound from the isPoint key and kept as a string, defaulting to "0".
     */
    @JsonProperty("isPoint")
    public String isSupportManbiOrder="0";
    
    @JsonProperty("product_money")
    public String product_money = "";
    
    /**
     * 整本购买，用于显示的价格
     */
    @JsonProperty("whole_product_price")
    public String wholeProductPrice ="";
    
    /**
     * 整本购买，现价
     */
    @JsonProperty("whole_product_discount")
    public String wholeProductDiscount ="";
    
    public boolean isMMOpus(){
    	return is_mm_opus == 1 ;
    }
}
