/*
 * Jackson bean binding the JSON title and url keys into two strings that default to empty.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class WapPushBYItem extends BaseBean {
    @JsonProperty("title")
    public String pbsTitle = "";

    @JsonProperty("url")
    public String url = "";
}
