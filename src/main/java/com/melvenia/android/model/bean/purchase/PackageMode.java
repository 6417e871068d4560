/*
 * Jackson bean reading the JSON status integer into packMode, which stays 0 when the key is
 * absent.
 */
package com.melvenia.android.model.bean.purchase;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class PackageMode extends BaseBean {

    @JsonProperty("status")
    public int packMode = 0;
}
