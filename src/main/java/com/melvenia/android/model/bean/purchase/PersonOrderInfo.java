/*
 * Jackson bean for one entry whose integer flags isCombo, isSubscribe, isUnsubscribe and can_click
 * are bound into private fields and read through boolean methods that return true only for the
 * value 1, so 0, 2 or a negative all read as false.
 */
package com.melvenia.android.model.bean.purchase;

import org.codehaus.jackson.annotate.JsonProperty;

public class PersonOrderInfo {
    @JsonProperty("isCombo")
    private int comboFlag = 0;

    public boolean isCombo() {
        return (comboFlag == 1);
    }

    @JsonProperty("isSubscribe")
    private int subscribeFlag = 0;

    public boolean isSubscribe() {
        return (subscribeFlag == 1);
    }

    @JsonProperty("isUnsubscribe")
    private int unsubscribeFlag = 0;

    public boolean isUnsubscribe() {
        return (unsubscribeFlag == 1);
    }


    /**
     * Unannotated public fields such as productId, name, count and expensedNum bind to JSON keys
     * spelled exactly like the field names.
     */
    public String productId = "";
    public String name = "";
    @JsonProperty("product_desc")
    public String productDesc = "";
    @JsonProperty("product_money")
    public String productMoney = "";

    public int count = 0;

    public int expensedNum = 0;

    @JsonProperty("product_type")
    public int productType = 0;

    /**
     * Annotated like the other flags, so isCanClick reads the value bound from JSON.
     */
    @JsonProperty("can_click")
    private int can_click = 0;

    public boolean isCanClick() {
        return (can_click == 1);
    }

    @JsonProperty("button_text")
    public String buttonText = "";
    @JsonProperty("show_text")
    public String showText = "";
    public boolean flag = false;


}
