package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * cartoon: 评论类
 */
public class CartoonCommentItem {
    /**
     * 用户链接
     */
    @JsonProperty("user_url")
    public String userUrl = "";
    
    /**
     * 用户名
     */
    @JsonProperty("user_name")
    public String userName = "";
    
    /**
     * 评论时间
     */
    @JsonProperty("comment_time")
    public String commentTime;
    
    /**
     * 评论内容
     */
    @JsonProperty("comment_content")
    public String commentContent = "";
    

}
