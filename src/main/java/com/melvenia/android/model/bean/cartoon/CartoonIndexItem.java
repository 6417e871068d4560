/*
 * Describes one home-page section as decoded from JSON, with its paging totals and comic list,
 * plus two fields the client keeps itself: a load status meant to hold one of the four state
 * constants, and the current page.
 */
package com.melvenia.android.model.bean.cartoon;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 首页的item实体 ---- 这个类直接赋值和获取，没有适配器
 */
public class CartoonIndexItem {
    /* 正常状态 */
    public static final int NORMARL_STATE = 0;
    /* 正在获取数据 */
    public static final int REQUEST_DATA_ING = 1;
    /* 请求数据失败 */
    public static final int REQUEST_DATA_ERROR = 2;
    /* 没有更多数据 */
    public static final int NO_MORE_DATA = 3;
    /* 分类名称 */
    @JsonProperty("node_name")
    public String nodeName = "";
    /* 分类描诉 */
    @JsonProperty("node_desc")
    public String nodeDesc = "";
    /* 分类ID */
    @JsonProperty("node_id")
    public String nodeId = "";
    /* 漫画总行数 */
    @JsonProperty("sum_line")
    public int sumLine = 0;
    /* 总页数 */
    @JsonProperty("sum_page")
    public int sumPage = 0;
    /* 每页显示的行数 */
    @JsonProperty("page_size")
    public int page_size = 0;
    /* 漫画列表 */
    @JsonProperty("list")
    public ArrayList<CartoonItem> list;

    /**
     * 首页数据加载状态
     */
    public int status = 0;

    /**
     * Starts at 1, so the first page is page 1; it is bound to no JSON key.
     */
    public int currentPage = 1;
}
