/*
 * Extends the base episode entity with one extra string, the quality list of the next episode, and
 * carries it through a Parcel after the inherited fields.
 */
package com.brinevik.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动漫子集对象实体类
 *
 *
 */
public class AnimationContentEntity extends ContentEntity implements Parcelable{

	private String nextContentQualityList = "";
	
	public AnimationContentEntity(){
		
	}
	
	public AnimationContentEntity(int isSuccess, int isCanPlay, String contentId, String contentName, 
			String url, int viewMode, int quality, String nextContentId, int hasMultipleQuality, 
			int isFlower, int flowerNum, int isEgg, int eggNum ,int isClt, int cltNum, int indexId, String nextContentQualityList){
		super(isSuccess, isCanPlay, contentId,contentName, url, viewMode,quality, nextContentId, hasMultipleQuality
				, isFlower, flowerNum, isEgg, eggNum, isClt, cltNum, indexId);
		this.nextContentQualityList = nextContentQualityList;
	}

	public String getNextContentQualityList() {
		return nextContentQualityList;
	}
	
	public void setNextContentQualityList(String nextContentQualityList) {
		this.nextContentQualityList = nextContentQualityList;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The base fields go first and the extra string last, so the reader behind CREATOR must
		// read them in that same order.
		super.writeToParcel(parcel, flags);
		parcel.writeString(nextContentQualityList);

	}
	
	public static final Parcelable.Creator<AnimationContentEntity> CREATOR = new AnimationContentEntityCreator();
	
	/**
	 * ContentEntity.getCreator returns the base class's creator, so this separately named accessor
	 * hands out the one declared here.
	 */
	public static Parcelable.Creator<AnimationContentEntity> getAnimationCreator(){
		return AnimationContentEntity.CREATOR;
	}
	
	
}
