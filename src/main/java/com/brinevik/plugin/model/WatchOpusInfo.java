/*
 * Carries the playback state of one episode of a work: ids, position, play address, names, free
 * and favourite flags, neighbouring episode ids, quality data and share texts. Most fields are
 * bound to JSON keys through Jackson's JsonProperty. The class extends BaseBean, whose isSuccess,
 * hashCode and equals it builds on. The copy constructor, toString, hashCode and equals each walk
 * the field list, but isFavor is left out of toString, hashCode and equals.
 */
package com.brinevik.plugin.model;

import android.text.TextUtils;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 视频播放的相关信息
 *
 */
public class WatchOpusInfo extends BaseBean {

    /**
     * Unlike the fields from url onward, these five declare no JsonProperty name.
     */
    public int channelId; // 频道号
    public String opusId;// 作品id
    public String contentId;// 子集id
    public String current = "";// 当前播放位置
    public boolean isOnline;// 是否是使用在线地址播放 
    @JsonProperty("url")
    public String url;// 播放地址
    @JsonProperty("opus_name")
    public String opusName = "";// 节目名称
    @JsonProperty("content_name")
    public String contentName = "";// 子集名称
    /**
     * This flag is inverted relative to isFavor: 0 means free, so the default 1 reads as not free.
     */
    @JsonProperty("is_free")
    public int isFree = 1;// 当前内容是否免费（0：免费）
    @JsonProperty("is_favor")
    public int isFavor = 0;// 是否已收藏（1：已收藏）
    @JsonProperty("plugin_type")
    public int pluginType = 0;// 插件类型
    @JsonProperty("next_content_id")
    public String nextContentId = "";// 下一子集ID
    @JsonProperty("index_id")
    public int indexId = 0;// 当前播放索引
    @JsonProperty("sum_count")
    public int sumCount = 0;// 子集总数
    @JsonProperty("quality")
    public int quality = 0;// 当前画质
    @JsonProperty("quality_support")
    public String qualitySupport = "";// 支持画质
    @JsonProperty("prev_content_id")
    public String prevContentId = "";// 上一子集id
    @JsonProperty("share_text")
    public String shareText = "";// 需要分享的内容，精确到子集。
    @JsonProperty("opus_url")
    public String opusUrl = "";// 作品分享页
    @JsonProperty("wap_url")
    public String opusWapUrl = "";// 作品 wap(手机)分享页

    public WatchOpusInfo() {
        super();
    }
    
    /**
     * Copies the fields one by one. The
     * BaseBean state is not copied.
     */
    public WatchOpusInfo(WatchOpusInfo other) {
        // Strings are copied as references; since String is immutable, later assignments to
        // other's fields replace its references and do not reach this copy.
        this.channelId = other.channelId;
        this.opusId = other.opusId;
        this.contentId = other.contentId;
        this.current = other.current;
        this.isOnline = other.isOnline;
        this.url = other.url;
        this.opusName = other.opusName;
        this.contentName = other.contentName;
        this.isFree = other.isFree;
        this.isFavor = other.isFavor;
        this.pluginType = other.pluginType;
        this.nextContentId = other.nextContentId;
        this.indexId = other.indexId;
        this.sumCount = other.sumCount;
        this.quality = other.quality; 
        this.qualitySupport = other.qualitySupport;
        this.prevContentId = other.prevContentId;
        this.shareText = other.shareText;
        this.opusUrl = other.opusUrl;
        this.opusWapUrl = other.opusWapUrl;
    }
    
    public boolean isFree() {
        // Any value other than 0, not only 1, makes this false.
        return isFree == 0;
    }

    public boolean isFavor() {
        // Only exactly 1 counts as a favourite; 0, 2 or negative values give false.
        return isFavor == 1;
    }
    
    /**
     * 判断result是否有播放地址
     */
    @Override
    public boolean isSuccess() {
        // Both checks must hold: the base result must pass and url must be neither null nor empty.
        // A result with url "" fails even when the base check passes.
        return super.isSuccess() && !TextUtils.isEmpty(this.url);
    }

    @Override
    public String toString() {
        // Each placeholder is %s, so numbers and booleans come out quoted, for example
        // "channelId":"5", and null fields print as null inside quotes. The 19 placeholders match
        // the 19 arguments by position, and isFavor has none.
        final String format = "{\"channelId\":\"%s\",\"opusId\":\"%s\",\"contentId\":\"%s\",\"current\":\"%s\",\"isOnline\":\"%s\",\"url\":\"%s\","
                + "\"opusName\":\"%s\",\"contentName\":\"%s\",\"isFree\":\"%s\",\"pluginType\":\"%s\",\"nextContentId\":\"%s\",\"indexId\":\"%s\""
                + ",\"sumCount\":\"%s\",\"quality\":\"%s\",\"qualitySupport\":\"%s\",\"prevContentId\":\"%s\",\"shareText\":\"%s\",\"opusUrl\":\"%s\""
                + ",\"opusWapUrl\":\"%s\"} ";
        return String.format(
                format, 
                channelId,opusId,contentId,current,isOnline,url,opusName,
                contentName,isFree,pluginType,nextContentId,indexId,
                sumCount,quality,qualitySupport,prevContentId,shareText,opusUrl
                ,opusWapUrl);
    }

    @Override
    public int hashCode() {
        // Starts from BaseBean's hash so that base state counts, then folds in each field with
        // multiplier 31. Null strings add 0, and isOnline adds 1231 or 1237 as Boolean.hashCode
        // does. isFavor is skipped, matching equals, so two objects that differ only in that field
        // share a hash.
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + channelId;
        result = prime * result + ((contentId == null) ? 0 : contentId.hashCode());
        result = prime * result + ((contentName == null) ? 0 : contentName.hashCode());
        result = prime * result + ((current == null) ? 0 : current.hashCode());
        result = prime * result + indexId;
        result = prime * result + isFree;
        result = prime * result + (isOnline ? 1231 : 1237);
        result = prime * result + ((nextContentId == null) ? 0 : nextContentId.hashCode());
        result = prime * result + ((opusId == null) ? 0 : opusId.hashCode());
        result = prime * result + ((opusName == null) ? 0 : opusName.hashCode());
        result = prime * result + ((opusUrl == null) ? 0 : opusUrl.hashCode());
        result = prime * result + ((opusWapUrl == null) ? 0 : opusWapUrl.hashCode());
        result = prime * result + pluginType;
        result = prime * result + ((prevContentId == null) ? 0 : prevContentId.hashCode());
        result = prime * result + quality;
        result = prime * result + ((qualitySupport == null) ? 0 : qualitySupport.hashCode());
        result = prime * result + ((shareText == null) ? 0 : shareText.hashCode());
        result = prime * result + sumCount;
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Base equality is checked before the class test, so whatever BaseBean.equals decides for
        // null or foreign types stands. Only when it passes is the exact runtime class compared,
        // which rejects subclass instances.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        WatchOpusInfo other = (WatchOpusInfo) obj;
        if (channelId != other.channelId) {
            return false;
        }
        // Strings are compared with null in mind: two nulls are equal, but null and "" differ, so
        // a field left null and one defaulted to "" make the objects unequal.
        if (contentId == null) {
            if (other.contentId != null) {
                return false;
            }
        } else if (!contentId.equals(other.contentId)) {
            return false;
        }
        if (contentName == null) {
            if (other.contentName != null) {
                return false;
            }
        } else if (!contentName.equals(other.contentName)) {
            return false;
        }
        if (current == null) {
            if (other.current != null) {
                return false;
            }
        } else if (!current.equals(other.current)) {
            return false;
        }
        if (indexId != other.indexId) {
            return false;
        }
        if (isFree != other.isFree) {
            return false;
        }
        if (isOnline != other.isOnline) {
            return false;
        }
        if (nextContentId == null) {
            if (other.nextContentId != null) {
                return false;
            }
        } else if (!nextContentId.equals(other.nextContentId)) {
            return false;
        }
        if (opusId == null) {
            if (other.opusId != null) {
                return false;
            }
        } else if (!opusId.equals(other.opusId)) {
            return false;
        }
        if (opusName == null) {
            if (other.opusName != null) {
                return false;
            }
        } else if (!opusName.equals(other.opusName)) {
            return false;
        }
        if (opusUrl == null) {
            if (other.opusUrl != null) {
                return false;
            }
        } else if (!opusUrl.equals(other.opusUrl)) {
            return false;
        }
        if (opusWapUrl == null) {
            if (other.opusWapUrl != null) {
                return false;
            }
        } else if (!opusWapUrl.equals(other.opusWapUrl)) {
            return false;
        }
        if (pluginType != other.pluginType) {
            return false;
        }
        if (prevContentId == null) {
            if (other.prevContentId != null) {
                return false;
            }
        } else if (!prevContentId.equals(other.prevContentId)) {
            return false;
        }
        if (quality != other.quality) {
            return false;
        }
        if (qualitySupport == null) {
            if (other.qualitySupport != null) {
                return false;
            }
        } else if (!qualitySupport.equals(other.qualitySupport)) {
            return false;
        }
        if (shareText == null) {
            if (other.shareText != null) {
                return false;
            }
        } else if (!shareText.equals(other.shareText)) {
            return false;
        }
        if (sumCount != other.sumCount) {
            return false;
        }
        if (url == null) {
            if (other.url != null) {
                return false;
            }
        } else if (!url.equals(other.url)) {
            return false;
        }
        // Any field added to the class must be compared here and hashed in hashCode, so that equal
        // objects keep hashing alike.
        return true;
    }

}
