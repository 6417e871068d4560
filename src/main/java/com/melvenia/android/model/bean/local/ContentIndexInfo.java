/*
 * Identifies one content entry by channel id, content id and index id, mapped from JSON keys.
 */
package com.melvenia.android.model.bean.local;

import org.codehaus.jackson.annotate.JsonProperty;

public class ContentIndexInfo {
    @JsonProperty("chann_id")
    public int channelId;
    @JsonProperty("content_id")
    public String contentId;
    @JsonProperty("index_id")
    public int indexId;
}
