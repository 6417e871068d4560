/*
 * Image verification response holding a need flag, the expected code, the image and a tips type,
 * with checks on whether verification applies, whether its data is present and whether an input
 * matches.
 */
package com.melvenia.android.model.bean.login;

import android.text.TextUtils;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class ImageVerification extends BaseBean{

    @JsonProperty("is_need")
    public String isNeed;

    @JsonProperty("vcode")
    public String val;

    @JsonProperty("vimg")
    public String img;

    @JsonProperty("tips_type")
    public String tipsType;

    public boolean isNeedVerfy() {
        // True only for the exact string "1"; null, empty or any other value gives false.
        return !TextUtils.isEmpty(isNeed) && "1".equals(isNeed);
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(val) && !TextUtils.isEmpty(img);
    }

    /**
     * Compares case-insensitively, so stored "aB3x" matches input "AB3X"; an empty input returns
     * false before val is read, so val must be non-null whenever input is non-empty.
     */
    public boolean verify(String input) {
        return !TextUtils.isEmpty(input) && val.toLowerCase().equals(input.toLowerCase());
    }
}
