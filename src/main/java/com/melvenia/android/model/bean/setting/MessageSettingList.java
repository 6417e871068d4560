/*
 * Two lists of MessageSettingInfo from JSON: the list key fills list and list1 fills
 * pushMessageList. Both stay null if their key is absent.
 */
package com.melvenia.android.model.bean.setting;

import com.melvenia.android.base.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class MessageSettingList extends BaseBean {
    @JsonProperty("list")
    public ArrayList<MessageSettingInfo> list = null;
    @JsonProperty("list1")
    public ArrayList<MessageSettingInfo> pushMessageList = null;
}
