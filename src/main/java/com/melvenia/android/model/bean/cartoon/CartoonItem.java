/*
 * Holds one comic entry decoded from JSON, and is Serializable so it can be stored or passed
 * whole. Most fields map straight to keys. The listed status stays private behind opusStatus().
 * The recommended image URL is filled by a setter that completes relative paths. The check flags
 * and opusWapUrl have no JSON key and are set by the client.
 */
package com.melvenia.android.model.bean.cartoon;

import com.brinevik.android.R;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * 漫画列表的item实体
 * 
 */
public class CartoonItem implements Serializable {

    /**
     * A fixed serial id keeps instances written earlier readable for as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -3500422886268094181L;

    /* 包ID */
    @JsonProperty("pkg_id")
    public String p_id;
    /* 频道ID */
    @JsonProperty("chann_id")
    public int channelId = 0;
    /* 漫画ID */
    @JsonProperty("opus_id")
    public String opusId = "";
    /* 漫画名称 */
    @JsonProperty("opus_name")
    public String opusName = "";
    /* 漫画的图片地址 */
    @JsonProperty("opus_url")
    public String opusUrl = "";
    /* 漫画图片动态地址 */
    @JsonProperty("opus_dynamic_url")
    public String opusDynamicUrl = "";
    /* 漫画的推荐图片地址 */
    public String opusUrl_recmd = "";
    /* 漫画的标签信息(连载、完结、独家) */
    @JsonProperty("tag_value")
    public String tagValue = "";
    /* 漫画热度 */
    @JsonProperty("opus_attention")
    public int attention = 0;
    /* 漫画的总章节 */
    @JsonProperty("sum_count")
    public int sumCount = 0;
    /* 漫画的状态信息(更新至 XX) */
    @JsonProperty("status_value")
    public String statusValue = "";

    public boolean isCanCheck = false;
    public boolean isChecked = false;
    /**
     * Defaults to 1, so an item whose JSON lacks opus_status counts as listed.
     */
    @JsonProperty("opus_status")
    private int opusStatus = 1;
    @JsonProperty("opus_star")
    public int opusStar = 0;
    /**
     * 漫画的价格，整本的价格
     */
    @JsonProperty("opus_price")
    public String opusPrice = "";

    /**
     * 漫画的WAP地址，跳转到WebView加载的网页
     */
    public String opusWapUrl = "";

    /**
     * 最后一话名称
     */
    @JsonProperty("last_content_name")
    public String lastContentName = "";

    /**
     * 漫画的简介
     */
    @JsonProperty("opus_desc")
    public String opusDes = "";

    /**
     * 漫画评论
     */
    @JsonProperty("opus_remark")
    public String opusRemark = "";

    /** 是否上架 */
    public boolean opusStatus() {
        return opusStatus == 1;
    }

    /**
     * 设置推荐图片的地址，相对地址时补全为完整地址
     * 
     */
    @JsonSetter("opus_url_720404")
    public void setRecmdOpusUrl(String opus_url_recmd) {
        // Any value containing http anywhere is kept as it is; a relative value such as img/a.jpg
        // becomes the fixed prefix followed by img/a.jpg.
        if (opus_url_recmd.indexOf("http") != -1) {
            opusUrl_recmd = opus_url_recmd;
        } else {
            opusUrl_recmd = "http://wap.portal.example/ClientAndroid/"+opus_url_recmd;
        }
    }

    /**
     * 返回最后一话名称
     */
    public String getUpdateText() {
        return lastContentName;
    }

    /**
     * 获取类型图片ID
     */
    public int getOpusTypeIcon(int type) {
        // Every type, including 2, yields the same drawable, so the argument does not change the
        // result.
        int id = R.drawable.ic_36_manhua_line;
        switch (type) {
            case 2:
                id = R.drawable.ic_36_manhua_line;
                break;
        }
        return id;
    }
}
