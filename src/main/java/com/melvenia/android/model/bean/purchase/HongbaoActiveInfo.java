/*
 * Jackson-mapped record of an active item: id, index, title, content and a button flag. Each
 * string defaults to empty, so an absent key leaves "" instead of null.
 */
package com.melvenia.android.model.bean.purchase;

import org.codehaus.jackson.annotate.JsonProperty;

public class HongbaoActiveInfo {
    @JsonProperty("active_id")
    public String activeId = "";
    @JsonProperty("index")
    public String index= "";
    @JsonProperty("title")
    public String title= "";
    @JsonProperty("content")
    public String content= "";
    @JsonProperty("button_flag")
    public int buttonFlag = 0;
    /**
     * No JSON key maps here, so this stays empty until code sets it.
     */
    public String addTime = "";
}
