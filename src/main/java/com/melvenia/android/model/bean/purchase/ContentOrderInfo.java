/*
 * Holds the isorder integer from JSON and exposes it as a boolean.
 */
package com.melvenia.android.model.bean.purchase;

import org.codehaus.jackson.annotate.JsonProperty;

public class ContentOrderInfo {
    @JsonProperty("isorder")
    public int isorder = 0;

    /**
     * True only for 1, so the default 0 reads as not ordered.
     */
    public boolean getIsOrder() {
        return isorder == 1;
    }

}
