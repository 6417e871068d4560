/*
 * Binds one content reference from JSON: content id, quality level (0 when absent), channel id and
 * opus id.
 */
package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 1：内容信息
 */
public class CartoonContentInfo{

    /**
     * 内容ID
     */
    @JsonProperty("content_id")
    public String contentId = "";

    @JsonProperty("quality")
    public int quality = 0;
    
    @JsonProperty("chann_id")
    public String channelId;
    
    @JsonProperty("opus_id")
    public String opusId;
    
    public CartoonContentInfo(){
        
    }
}
