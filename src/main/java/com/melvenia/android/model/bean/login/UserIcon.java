/*
 * Pairs a user thumbnail id and URL from JSON, both defaulting to empty strings.
 */
package com.melvenia.android.model.bean.login;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserIcon {

    @JsonProperty("user_thum_id")
    public String iconId = "";

    @JsonProperty("user_thum_url")
    public String iconUrl = "";
}
