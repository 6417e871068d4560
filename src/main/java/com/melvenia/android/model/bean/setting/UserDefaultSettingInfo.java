package com.melvenia.android.model.bean.setting;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Holds type_id from JSON; -99 remains when the key is absent.
 */
public class UserDefaultSettingInfo {
    @JsonProperty("type_id")
    public int type = -99;
}
