/*
 * Holds a single URL read from the JSON key url.
 */
package com.melvenia.android.model.bean.fileserver;

import org.codehaus.jackson.annotate.JsonProperty;

public class BaseUrlBean {
    @JsonProperty("url")
    public String url;
}
