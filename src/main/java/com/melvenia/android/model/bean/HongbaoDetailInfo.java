/*
 * Holds JSON-bound text content, HTML and a button flag that stays 2 when its key is absent.
 */
package com.melvenia.android.model.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class HongbaoDetailInfo {
    @JsonProperty("content")
    public String content;
    
    @JsonProperty("button_flag")
    public int buttonFlag=2;
    
    @JsonProperty("html")
    public String html;
}
