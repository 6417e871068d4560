/*
 * BaseBean response carrying charge_code and access_code, both null when their keys are absent.
 */
package com.melvenia.android.model.bean.purchase;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class TelecomOrderBean extends BaseBean {
    @JsonProperty("charge_code")
    public String chargeCode;

    @JsonProperty("access_code")
    public String accessCode;
}
