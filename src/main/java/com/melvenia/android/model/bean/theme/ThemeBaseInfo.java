/*
 * Holds the basic details of one theme opus as Jackson reads them from JSON keys, with
 * empty-string and zero defaults that stay when a key is absent. Each getter below turns one int
 * flag into a boolean, and each uses its own rule.
 */
package com.melvenia.android.model.bean.theme;

import org.codehaus.jackson.annotate.JsonProperty;

public class ThemeBaseInfo 
{
	@JsonProperty("opus_name")
	public String opusName = "";
	
	@JsonProperty("opus_url")
	public String opusUrl = "";
	
	@JsonProperty("wap_url")
	public String opusWapUrl = "";
	
	@JsonProperty("pkg_size")
	public long pkgSize;
	
	
	@JsonProperty("share_text")
	public String shareText = "";
	
	@JsonProperty("weibo_share")
	public String weiboShareTextWithUrl = "";
	
	
	@JsonProperty("mes_share")
	public String smsShareTextWithUrl = "";
	
	@JsonProperty("author_name")
	public String authorName = "";
	
	@JsonProperty("opus_desc")
	public String opusDesc = "";
	
	@JsonProperty("attention")
	public int attention = 0;
	
	
	@JsonProperty("is_favor")
	public int isFavor = 0;
	
	@JsonProperty("price")
	public String price = "";
	
	@JsonProperty("is_free")
	public int isFreeValue = 0;
	
	@JsonProperty("favor")
	public int favor = 0;
	
	@JsonProperty("share")
	public int share = 0;
	
	@JsonProperty("download")
	public int download = 0;
	
	@JsonProperty("comment_num")
	public int commentNum = 0;
	
	public boolean isNeedUpdate = false;
	
	@JsonProperty("flowers")
	public int flowerNum = 0;
	
	@JsonProperty("eggs")
	public int eggNum = 0;
	
	@JsonProperty("is_flower")
	public int is_flower = 0;
	
	@JsonProperty("is_egg")
	public int is_egg = 0;
	
	public boolean getIsFavor()
	{
		// Any nonzero value counts as favoured, not only 1.
		return this.isFavor != 0;
	}
	
	public boolean isFree()
	{
		// Returns true only when is_free is 0, so a value of 1 reads as not free.
		if(this.isFreeValue == 0)
		{
			return true;
		}
		
		return  false;
	}
	
	public boolean isFlower()
	{
		// Only exactly 1 counts; 2 or -1 give false, unlike the nonzero test in getIsFavor.
		if(is_flower == 1)
		{
			return true;
		}
		return false;
	}
	
	public boolean isEgg()
	{
		// Same rule as isFlower: only 1 gives true.
		if(is_egg == 1)
		{
			return true;
		}
		return false;
	}
}
