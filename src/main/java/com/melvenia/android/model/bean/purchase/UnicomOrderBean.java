/*
 * BaseBean response carrying orderNo and chargeCode, both null when their keys are absent.
 */
package com.melvenia.android.model.bean.purchase;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class UnicomOrderBean extends BaseBean {
    @JsonProperty("orderNo")
    public String orderNo;

    @JsonProperty("chargeCode")
    public String chargeCode;
}
