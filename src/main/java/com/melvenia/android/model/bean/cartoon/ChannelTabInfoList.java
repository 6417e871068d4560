/*
 * Response holding a channel's tabs, decoded from tag_list as second-level categories.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ChannelTabInfoList  extends BaseBean {
    @JsonProperty("tag_list")
    public ArrayList<CartoonClassSecond> list;
}
