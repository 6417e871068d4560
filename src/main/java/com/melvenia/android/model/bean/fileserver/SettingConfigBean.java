/*
 * Carries a time, a token and an invalid time read from JSON; both longs default to 0.
 */
package com.melvenia.android.model.bean.fileserver;

import org.codehaus.jackson.annotate.JsonProperty;

public class SettingConfigBean {
    @JsonProperty("time")
    public long time;

    @JsonProperty("token")
    public String token;

    @JsonProperty("invalid_time")
    public long invalidTime;

}
