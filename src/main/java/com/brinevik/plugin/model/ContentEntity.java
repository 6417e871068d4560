/*
 * Holds the state of one episode as a set of ints and strings, and makes it Parcelable so it can
 * pass through an Android Parcel. Values are set through the all-fields constructor or the
 * setters. writeToParcel emits them in constructor-parameter order, and the creator in CREATOR
 * rebuilds the object from that stream. AnimationContentEntity extends it and appends its own data
 * after these fields.
 */
package com.brinevik.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 子集对象实体类
 *
 *
 */
public class ContentEntity implements Parcelable{

	private int isSuccess = 0;
	private int isCanPlay = 0;
	private String contentId = "";
	private String contentName ="";
	private String url = "";
	/**
	 * viewMode starts at -1, unlike the other ints, which start at 0 except for quality at 1.
	 */
	private int viewMode = -1;
	private int quality = 1;
	private String nextContentId = "";
	private int hasMultipleQuality = 0;
	private int isFlower = 0;
    private int flowerNum = 0;
    private int isEgg = 0;
    private int eggNum = 0;
    private int isClt = 0;
    private int cltNum = 0;
    private int indexId = 0;
	
    public ContentEntity() {
    }
    
	/**
	 * Arguments are stored as given, with no checks; null strings stay null and are later written
	 * to the parcel as null.
	 */
	public ContentEntity(int isSuccess, int isCanPlay, String contentId, String contentName, 
			String url, int viewMode, int quality, String nextContentId, int hasMultipleQuality, 
			int isFlower, int flowerNum, int isEgg, int eggNum ,int isClt, int cltNum, int indexId) {
		this.isSuccess = isSuccess;
		this.isCanPlay = isCanPlay;
		this.contentId = contentId;
		this.contentName = contentName;
		this.url = url;
		this.viewMode = viewMode;
		this.quality = quality;
		this.nextContentId = nextContentId;
		this.hasMultipleQuality = hasMultipleQuality;
		this.isFlower = isFlower;
		this.flowerNum = flowerNum;
		this.isEgg = isEgg;
		this.eggNum = eggNum;	
		this.isClt = isClt;
		this.cltNum = cltNum;	
		this.indexId = indexId;	

	}
	
	
	
	public int getIsClt() {
		return isClt;
	}

	public void setIsClt(int isClt) {
		this.isClt = isClt;
	}

	public int getCltNum() {
		return cltNum;
	}

	public void setCltNum(int cltNum) {
		this.cltNum = cltNum;
	}

	public int getIsSuccess() {
		return isSuccess;
	}


	public void setIsSuccess(int isSuccess) {
		this.isSuccess = isSuccess;
	}


	public int getIsCanPlay() {
		return isCanPlay;
	}


	public void setIsCanPlay(int isCanPlay) {
		this.isCanPlay = isCanPlay;
	}


	public String getContentId() {
		return contentId;
	}


	public void setContentId(String contentId) {
		this.contentId = contentId;
	}


	public String getContentName() {
		return contentName;
	}


	public void setContentName(String contentName) {
		this.contentName = contentName;
	}


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	public int getViewMode() {
		return viewMode;
	}


	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}


	public int getQuality() {
		return quality;
	}


	public void setQuality(int quality) {
		this.quality = quality;
	}


	public String getNextContentId() {
		return nextContentId;
	}


	public void setNextContentId(String nextContentId) {
		this.nextContentId = nextContentId;
	}


	public int getHasMultipleQuality() {
		return hasMultipleQuality;
	}


	public void setHasMultipleQuality(int hasMultipleQuality) {
		this.hasMultipleQuality = hasMultipleQuality;
	}


	public int getIsFlower() {
		return isFlower;
	}


	public void setIsFlower(int isFlower) {
		this.isFlower = isFlower;
	}


	public int getFlowerNum() {
		return flowerNum;
	}


	public void setFlowerNum(int flowerNum) {
		this.flowerNum = flowerNum;
	}


	public int getIsEgg() {
		return isEgg;
	}


	public void setIsEgg(int isEgg) {
		this.isEgg = isEgg;
	}


	public int getEggNum() {
		return eggNum;
	}


	public void setEggNum(int eggNum) {
		this.eggNum = eggNum;
	}

	public int getIndexId() {
		return indexId;
	}

	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}

	/**
	 * Returning 0 reports that the parcel holds no special objects such as file descriptors;
	 * AnimationContentEntity returns the same.
	 */
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 12 ints and 4 strings in exactly the order of the 16-argument constructor's
		// parameters. Any reader must consume them in this order, so adding a field means changing
		// this method, the reader and any subclass that appends after it together.
		dest.writeInt(isSuccess);
		dest.writeInt(isCanPlay);
		dest.writeString(contentId);
		dest.writeString(contentName);
		dest.writeString(url);
		dest.writeInt(viewMode);
		dest.writeInt(quality);
		dest.writeString(nextContentId);
		dest.writeInt(hasMultipleQuality);
		dest.writeInt(isFlower);
		dest.writeInt(flowerNum);
		dest.writeInt(isEgg);
		dest.writeInt(eggNum);
		dest.writeInt(isClt);
		dest.writeInt(cltNum);
		dest.writeInt(indexId);
	}
	
	/**
	 * This is a single static instance for the class; AnimationContentEntity declares its own
	 * CREATOR field, which hides this one.
	 */
	public static final Parcelable.Creator<ContentEntity> CREATOR = new ContentEntityCreator();
	
	public static Parcelable.Creator<ContentEntity> getCreator(){
		return ContentEntity.CREATOR;
	}
}
