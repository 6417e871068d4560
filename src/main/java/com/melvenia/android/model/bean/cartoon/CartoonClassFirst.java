/*
 * Binds one top-level tag from JSON: its id from parent_id, display text from value and a
 * parameter string from input.
 */
package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * cartoon: 标签类
 */
public class CartoonClassFirst {

    /**
     * 标签id
     */
    @JsonProperty("parent_id")
    public String classId = "";

    @JsonProperty("value")
    public String className = "";
    
    @JsonProperty("input")
    public String param = "";

}
