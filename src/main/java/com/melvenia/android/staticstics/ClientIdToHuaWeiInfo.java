/*
 * Jackson-bound response bean holding the two ids mapped from an opus id and a content id; keys
 * missing from the JSON leave them empty.
 */
package com.melvenia.android.staticstics;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * <p/>
 * client_id转huawei id 信息 Bean
 */
public class ClientIdToHuaWeiInfo extends BaseBean {

    @JsonProperty("opus_hw_id")
    public String opusHwId = "";

    @JsonProperty("content_hw_id")
    public String contentHwId = "";
}
