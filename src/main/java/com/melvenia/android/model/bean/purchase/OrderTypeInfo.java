/*
 * Jackson-mapped spending option with tip text, spending type and price. coinsTips has no default,
 * so it stays null when its key is absent.
 */
package com.melvenia.android.model.bean.purchase;

import org.codehaus.jackson.annotate.JsonProperty;

public class OrderTypeInfo {
    @JsonProperty("spending_tip")
    public String spendingTip = "";
    @JsonProperty("spending_type")
    public String spendingType = "";
    @JsonProperty("price")
    public float price = 0.0f;
    @JsonProperty("coins_tips")
    public String coinsTips ;
}
