/*
 * One purchasable product parsed from JSON, with a derived isCombo flag that is 1 for product
 * types 3, 33, 36 and 5. The private setter takes the product_type key and recomputes the flag
 * whenever productType changes. isCheck and isMore hold local state that is not bound to JSON.
 */
package com.melvenia.android.model.bean.purchase;

import org.codehaus.jackson.annotate.JsonProperty;

public class Order {
    @JsonProperty("product_name")
    public String name;
    @JsonProperty("product_id")
    public String id;
    @JsonProperty("product_type")
    public String productType = "";
    @JsonProperty("spending_type")
    public String spendingType = "";
    @JsonProperty("product_desc")
    public String desc = "";
    @JsonProperty("product_tips")
    public String tips = "";
    @JsonProperty("product_price")
    public float price = 0.0f;
    public boolean isCheck = false;
    /**
     * Evaluated at construction while productType is still empty, and evaluated again when JSON
     * sets productType.
     */
    public int isCombo = (productType.equals("3") || productType.equals("33") || productType.equals("36") || productType.equals("5")) ? 1 : 0;//1 combo, 0 not a combo
    public boolean isMore = false;

    @JsonProperty("coins_tips")
    public String coinsTip = "";
    @JsonProperty("hw_content_id")
    public String  hwContentId  = "";

    @JsonProperty("product_type")
    private void setProductType(String productType) {
        this.productType = productType;
        isCombo = ("3".equals(productType) || "33".equals(productType) || "36".equals(productType) || "5".equals(productType)) ? 1 : 0;
    }

}
