/*
 * Holds the drm_url string from JSON, empty by default.
 */
package com.melvenia.android.model.bean.setting;

import org.codehaus.jackson.annotate.JsonProperty;

public class SystemSetting {
    @JsonProperty("drm_url")
    public String drm_url = "";
}
