/*
 * Base for Jackson-mapped server replies, holding the code and msg fields; isSuccess is true only
 * for code 0.
 */
package com.melvenia.android.base.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class BaseBean {

    @JsonProperty(value = "code")
    public int resCode = 1;

    @JsonProperty(value = "msg")
    public String resMsg = "";

    public boolean isSuccess() {
        return 0 == resCode;
    }
}
