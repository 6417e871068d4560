/*
 * Jackson bean holding the share_title, share_text, wap_url and opus_url values from JSON; each
 * field starts as an empty string, so a key missing from the JSON leaves it non-null rather than
 * null.
 */
package com.melvenia.android.model.bean;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class ShareInfo extends BaseBean {
    @JsonProperty("share_title")
    public String shareTitle = "";

    @JsonProperty("share_text")
    public String shareText = "";

    @JsonProperty("wap_url")
    public String wapUrl = "";

    @JsonProperty("opus_url")
    public String opusUrl = "";


    @Override
    public String toString() {
        return "ShareInfo [shareTitle=" + shareTitle + ", shareText="
                + shareText + ", wapUrl=" + wapUrl + ", opusUrl=" + opusUrl
                + "]";
    }

}
