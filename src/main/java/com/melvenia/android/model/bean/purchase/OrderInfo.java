/*
 * Response bean for ordering content. It holds a list of Order products plus quality lists,
 * neighbouring content ids and flower, egg and favourite counters from JSON. Integer flags are
 * exposed as boolean getters that treat only 1 as true. isFree reverses this, so the string "0"
 * means free. getContentPrice and getOrder check orderList with ListUtil.isEmpty before indexing
 * it.
 */
package com.melvenia.android.model.bean.purchase;

import com.melvenia.android.base.bean.BaseBean;
import com.brinevik.android.utils.ListUtil;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

public class OrderInfo extends BaseBean {
    @JsonProperty("list")
    public ArrayList<Order> orderList;
    @JsonProperty("isCanUse")
    public int isCanUse = 0;
    @JsonProperty("url")
    public String url = "";
    @JsonProperty("package_desc")
    public String packageDesc = "";
    @JsonProperty("content_name")
    public String contentName = "";
    @JsonProperty("plugin_type")
    public int pluginType = -1;
    @JsonProperty("next_content_id")
    public String nextContentId = "";
    @JsonProperty("next_quality_support")
    public String nextQualitySupport;
    @JsonProperty("prev_quality_support")
    public String prevQualitySupport;
    @JsonProperty("quality_support")
    public String qualitySupport;
    /**
     * Not bound to JSON, so hasOtherQuality returns true unless code changes this from its default
     * 1.
     */
    public int has_other_quality = 1;
    @JsonProperty("sum_count")
    public int sumCount = 0;
    @JsonProperty("index_id")
    public int indexId = 0;
    @JsonProperty("flowers")
    public int flowerNum = 0;
    @JsonProperty("eggs")
    public int eggNum = 0;
    @JsonProperty("is_flower")
    public int is_flower = 0;
    @JsonProperty("is_egg")
    public int is_egg = 0;
    /**
     * The Java names differ from the keys: is_favor fills is_clt, which isClt reads, and favor
     * fills cltNum.
     */
    @JsonProperty("is_favor")
    public int is_clt = 0;
    @JsonProperty("favor")
    public int cltNum = 0;
    /**
     * Both the previous_content_id and prev_content_id setters write this field. When both keys
     * appear, the one Jackson reads last wins.
     */
    public String prevContentId = "";
    @JsonSetter("previous_content_id")
    public void setPreContentId(String id){
        prevContentId = id;
    }
    @JsonSetter("prev_content_id")
    public void setPrevContentId(String id){
        prevContentId = id;
    }
    @JsonProperty("share_text")
    public String shareText = "";
    @JsonProperty("quality")
    public int quality = 1;
    @JsonProperty("opus_name")
    public String opusName = "";
    @JsonProperty("opus_url")
    public String opusUrl = "";
    @JsonProperty("opus_wap_url")
    public String opusWapUrl = "";
    
    @JsonProperty("last_content_name")
    public String lastContentName = "";
    @JsonProperty("cp_id")
    public String cpId = "";
    
    /**
     * This flag is a string rather than an int; isFree reads it with the opposite sense to the
     * other flags.
     */
    @JsonProperty("is_free")
    public String isFree = "0";
    
    public boolean isCanUse() {
        return isCanUse == 1;
    }

    /**
     * Writes 1 or 0, so isCanUse() reads back the same boolean.
     */
    public void setCanUse(boolean isCanUse) {
        this.isCanUse = isCanUse ? 1 : 0;
    }

    public boolean hasOtherQuality() {
        return has_other_quality == 1;
    }

    public boolean isFlower() {
        return is_flower == 1;
    }

    public boolean isEgg() {
        return is_egg == 1;
    }

    public boolean isClt() {
        return is_clt == 1;
    }
    
    /**
     * True for "0" and false for any other string, including "1".
     */
    public boolean isFree() {
        return isFree.equals("0") ? true : false;
    }

    /**
     * Returns the raw quality-support string as received; no parsing happens here or in the two
     * getters below.
     */
    public String getNextContentQualitList() {
        return nextQualitySupport;
    }

    public String getPrevContentQualitList() {
        return prevQualitySupport;
    }

    public String getQualityList() {
        return qualitySupport;
    }


    /**
     * Returns the first order's price times 100, rounded to the nearest int, or -1 if there are no orders.
     * Example: price 2.5 gives 250.
     */
    public int getContentPrice() {
        return (int) (!ListUtil.isEmpty(orderList) ? Math.round(orderList.get(0).price * 100) : -1);
    }

    public Order getOrder(int index) {
        // Returns null when the list is empty, and when the index is at or past the size. For
        // example, index 2 on a two-order list gives null, while index 1 gives the second order.
        return (!ListUtil .isEmpty(orderList)) && orderList.size() > index ? orderList.get(index) : null;
    }
}
