/*
 * One recommendation channel from JSON with its id, update count and cartoon list. cartoonItem,
 * position and the private isChannelItem flag are not mapped. Code sets them, and the flag can
 * only be set through setIsChannelItem.
 */
package com.melvenia.android.model.bean.recommend;

import com.melvenia.android.model.bean.cartoon.CartoonItem;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RecmdChannelItem{
	@JsonProperty("chann_id")
	public int channelId = 0;
	@JsonProperty("update_count")
	public int channelUpdateCount = 0;
	@JsonProperty("list")
	public ArrayList<CartoonItem> channelItemList;
	public CartoonItem cartoonItem;
	private boolean isChannelItem = false;
	public int position;

	public void setIsChannelItem(boolean isChannelItem){
		this.isChannelItem = isChannelItem;
	}
	public boolean getIsChannelItem(){
		return isChannelItem;
	}
}
