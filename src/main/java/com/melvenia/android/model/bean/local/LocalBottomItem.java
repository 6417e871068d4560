/*
 * JSON-mapped activity entry of image or text type, with title, content, picture URL, id, link
 * kind, web address and end date; every field has a default, so absent keys give text type, opus
 * link and empty strings.
 */
package com.melvenia.android.model.bean.local;

import org.codehaus.jackson.annotate.JsonProperty;

public class LocalBottomItem {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_TEXT = 1;
    /**
     * LINK_OPUS shares the value 1 with TYPE_TEXT; the two sets apply to different fields,
     * linkType and activeType.
     */
    public static final int LINK_OPUS = 1;
    public static final int LINK_WAP = 2;

    @JsonProperty("active_type")
    public int activeType = TYPE_TEXT;

    @JsonProperty("active_title")
    public String title = "";

    @JsonProperty("active_content")
    public String content = "";

    @JsonProperty("pic_url")
    public String picUrl = "";

    @JsonProperty("active_id")
    public String activeId = "";

    @JsonProperty("link_type")
    public int linkType = LINK_OPUS;

    @JsonProperty("wap_url")
    public String wapUrl = "";

    @JsonProperty("end_date")
    public String endDate = "";
}
