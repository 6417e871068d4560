/*
 * Jackson-mapped banner entry that extends the cartoon item with a link kind, a login flag and a
 * web address, and names its link kinds and one activity type as integer constants.
 */
package com.melvenia.android.model.bean.favorite;

import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.brinevik.android.help.SharedPreferencesField;

import org.codehaus.jackson.annotate.JsonProperty;

public class BannerInfo extends CartoonItem {

    public static final int LINK_OPUS = 0;
    public static final int LINK_PBS = 1;
    public static final int LINK_WAP = 2;
    public static final int LINK_4G = 3;
    public static final int LINK_CHANNEL = 4;
    public static final int LINK_CAIYIN = 101;
    public static final int TYPE_NEW_YEAR_ACTIVITY = 7;

    @JsonProperty("link_type")
    public int link_type;

    /**
     * Defaults to 0 when the JSON has no is_need_login key; it is also tagged for a
     * shared-preferences field of the same name.
     */
    @SharedPreferencesField("is_need_login")
    @JsonProperty("is_need_login")
    public int is_need_login = 0;

    @JsonProperty("wap_url")
    public String wap_url;
}
