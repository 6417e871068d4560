/*
 * Carries the data for opening one piece of content: its name and URL, plugin type, neighbouring
 * content ids and quality lists. It also holds flower, egg and collection counts and flags,
 * sharing text and a free flag. It is either created empty with defaults or filled field by field
 * from an OrderInfo.
 */
package com.melvenia.android.model.bean.auth;

import com.melvenia.android.model.bean.purchase.OrderInfo;

/**
 * 用于请求鉴权数据封装类
 * 
 */
public class AuthResult {
    public String contentName="";
    /**
     * cartoon: url
     */
    public String url = "";

    public int pluginType = -1;;
    
    public String nextContentId="";
    
    /**
     * cartoon:系列集合总数，默认为1
     */
    public int sumCount = 1;
    
    public int indexId = 0;
    
    public int hasOtherQuality =0;
    
    public int flowerNum = 0;
    
    public int eggNum = 0;
    
    public int isFlower = 0;
    
    public int isEgg = 0;
    
    public int isClt = 0;
    
    public int cltNum = 0;
    
    public String nextContentQualitList="";
    
    public int quality=1;
    
    public String qualityList="";
    /**
     * cartoon:当前最后一集的内容sumCount
     */
    public int lastIndexId = 0;
    
    public String lastContentName = "";
    
    public String prevContentId="";
    
    public String prevContentQualitList="";
    
    public String shareText = "";
    
    /**
     * cartoon:是否免费
     */
    public String isFree = "0";
    
    /**
     * 作品URL
     */
    public String opusUrl;
    
    public AuthResult() {
        
    }
    
    /**
     * A null OrderInfo leaves every field at its default, such as sumCount 1, quality 1,
     * pluginType -1 and isFree "0".
     */
    public AuthResult(OrderInfo baseInfo){
        if(baseInfo!=null){
            this.contentName=baseInfo.contentName;
            this.url=baseInfo.url;
            this.pluginType=baseInfo.pluginType;
            this.prevContentId=baseInfo.prevContentId;
            this.nextContentId=baseInfo.nextContentId;
            this.sumCount=baseInfo.sumCount;
            this.indexId=baseInfo.indexId;
            this.hasOtherQuality=baseInfo.has_other_quality;
            this.flowerNum=baseInfo.flowerNum;
            this.eggNum=baseInfo.eggNum;
            this.isEgg=baseInfo.is_egg;
            this.isFlower=baseInfo.is_flower;
            this.isClt=baseInfo.is_clt;
            this.cltNum=baseInfo.cltNum;
            // The quality lists are read through OrderInfo's getters rather than its fields.
            this.nextContentQualitList=baseInfo.getNextContentQualitList();
            this.quality=baseInfo.quality;
            this.qualityList=baseInfo.getQualityList();
            this.isFree=baseInfo.isFree;
            // lastIndexId takes sumCount rather than indexId, so an order with sumCount 12 and
            // indexId 5 gives lastIndexId 12.
            this.lastIndexId=baseInfo.sumCount;
            this.lastContentName=baseInfo.lastContentName;
            this.prevContentQualitList = baseInfo.getPrevContentQualitList();
            this.shareText = baseInfo.shareText;
            this.opusUrl = baseInfo.opusUrl;
        }
    }
}
