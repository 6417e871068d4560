/*
 * Message setting entry with a type id, a name and a private status integer that is read only
 * through status().
 */
package com.melvenia.android.model.bean.setting;

import org.codehaus.jackson.annotate.JsonProperty;

public class MessageSettingInfo {
    @JsonProperty("type_id")
    public int id = -1;
    @JsonProperty("type_value")
    public String name = "";
    @JsonProperty("status")
    private int statusValue = 0;

    /**
     * True only when the JSON status was 1; an absent key leaves 0 and gives false.
     */
    public boolean status() {
        return statusValue == 1;
    }
}
