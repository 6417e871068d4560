package com.melvenia.android.model.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * remark信息
 *
 */
public class RemarkInfo {
    
    /**
     * 某段remark的描述
     */
    @JsonProperty("value")
    public String value;
}
