/*
 * Records, for one opus, its channel, the last index and the name of that last content, read from
 * JSON under snake_case keys.
 */
package com.melvenia.android.model.bean.local;

import org.codehaus.jackson.annotate.JsonProperty;

public class HistoryOpusInfo {
    @JsonProperty("chann_id")
    public int channelId;

    @JsonProperty("opus_id")
    public String opusId;

    @JsonProperty("last_index")
    public int lastIndex;

    @JsonProperty("last_content_name")
    public String lastContentName;
}
