/*
 * Top-level recommendation response with banners, channels, two advertisement lists, a heyule
 * cartoon list and an MMHeyuleInfo object holding text and a wap link. Any list whose key is
 * missing stays null.
 */
package com.melvenia.android.model.bean.recommend;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.favorite.BannerInfo;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RecmdMainItem extends BaseBean{
	@JsonProperty("banner_list")
	public ArrayList<BannerInfo> bannerList;
	@JsonProperty("chann_list")
	public ArrayList<RecmdChannelItem> channelList;
	/**
	 * The numbered key adv_list2 fills startList, while adv_list fills advList.
	 */
	@JsonProperty("adv_list2")
	public ArrayList<RecmdStartRecmdItem> startList;
	@JsonProperty("adv_list")
	public ArrayList<RecmdHotMarketItem> advList;
	@JsonProperty("heyule_list")
	public ArrayList<CartoonItem> heYuLeList;
	@JsonProperty("mm_heyule")
	public MMHeyuleInfo mmInfo;

	public static class MMHeyuleInfo {
		@JsonProperty("text")
		public String text;
		@JsonProperty("wap_url")
		public String wap_url;
	}
}
