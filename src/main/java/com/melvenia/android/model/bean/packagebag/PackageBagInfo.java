/*
 * Response holding two lists of package items under the JSON keys list and extlist; either list
 * stays null when its key is absent.
 */
package com.melvenia.android.model.bean.packagebag;

import com.melvenia.android.base.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class PackageBagInfo extends BaseBean{

    @JsonProperty("list")
    public ArrayList<PackageBagInfoItem> list;

    @JsonProperty("extlist")
    public ArrayList<PackageBagInfoItem> extlist;

}
