/*
 * JSON-mapped package product entry with subscription, trial and availability flags kept as ints,
 * plus name, description, price, counts, tips, share text, button text, web address and renewal
 * fields. The boolean getters turn the int flags into booleans by comparing them with 1. Every
 * field has a default, so absent keys leave empty strings and zero counts.
 */
package com.melvenia.android.model.bean.packagebag;

import org.codehaus.jackson.annotate.JsonProperty;

public class PackageBagInfoItem {

    @JsonProperty("isSubscribe")
    public int isSubscribe = 0;

    @JsonProperty("isTrial")
    public int isTrial = 0;

    @JsonProperty("productId")
    public String productId = "";

    @JsonProperty("productName")
    public String productName = "";

    @JsonProperty("description")
    public String description = "";

    @JsonProperty("productPrice")
    public String productPrice = "";

    @JsonProperty("total")
    public int total = 0;

    @JsonProperty("residual")
    public int residual = 0;

    @JsonProperty("productType")
    public int productType = 0;

    /**
     * Read from the key available and defaults to 1, so an item without that key counts as
     * clickable, unlike the subscription and trial flags, which default to 0.
     */
    @JsonProperty("available")
    public int canClick = 1;


    @JsonProperty("tips")
    public String tips = "";


    //分享用
    @JsonProperty("shareInfo")
    public String shareInfo = "";

    /**
     * Has no annotation; as a public field Jackson maps it by the name flag.
     */
    public boolean flag = false;

    /**
     * Each getter tests for exactly 1, so a value of 2 reads as false.
     */
    public boolean getIsSubscribe() {
        return isSubscribe == 1;
    }
    public boolean getIsTrial() {
        return isTrial == 1;
    }

    public boolean getIsCanClick() {
        return canClick == 1;
    }

    @JsonProperty("wapurl")
    public String wapUrl="";


    @JsonProperty("btntext")
    public String btnText = "";

    /**
     * 产品包限订次数
     */
    @JsonProperty("limitSubNum")
    public int limitSubNum = 0;

    /**
     * 产品包次数
     */
    @JsonProperty("plusNum")
    public int plusNum = 0;
    /**
     * 最早订购月
     */
    @JsonProperty("renewBuy")
    public int renewBuy = 0;
    /**
     * 是否需要续订
     */
    @JsonProperty("isRenewFlag")
    public int isRenewFlag = 0;
    /**
     * 是否能续订
     */
    @JsonProperty("isCanRenew")
    public int isCanRenew = 0;

}
