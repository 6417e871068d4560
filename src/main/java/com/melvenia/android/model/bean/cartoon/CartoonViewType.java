package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 漫画看图的实体类
 * 
 */
public class CartoonViewType {
    /*看图类型*/
    @JsonProperty("view_type")
    public int viewType = -1;
    /*布局类型*/
    @JsonProperty("menu_type")
    public String layoutType = "1";
}
