/*
 * Data record for one image entry read from a JSON array. It holds int ids and type codes,
 * creation and modification times kept as text, and five free-form string fields that are both
 * public and exposed by setters. obetainArrayFromJson turns each array element into an instance
 * and drops elements that fail to parse. getModifyTimeLong converts the stored modification text
 * to epoch milliseconds. Instances are Serializable under a fixed serialVersionUID.
 */
package com.android.gifsep.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageInfo implements Serializable {
	private int imageId;
	private int imageFigureId;
	private int imageOldImgId;
	private int imageMojiImgId;
	private int imageType;
	private int imageExtType;
	private int imageMaterialId;
	private int imageSort;
	private String imageCreateTime;	
	private String imageModifyTime;
	private int imageStatus;
	private int imageProviderId;
	private int materialStoreId;
	
	public String resFigure;
	public String resLabelLis;
	public String resMaterial; 
	public String sysProvider; 
	public String usingInfoAmount;

	public final int getImageId() {
		return imageId;
	}
	public final void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public final int getImageFigureId() {
		return imageFigureId;
	}
	public final void setImageFigureId(int imageFigureId) {
		this.imageFigureId = imageFigureId;
	}
	public final int getImageOldImgId() {
		return imageOldImgId;
	}
	public final void setImageOldImgId(int imageOldImgId) {
		this.imageOldImgId = imageOldImgId;
	}
	public final int getImageMojiImgId() {
		return imageMojiImgId;
	}
	public final void setImageMojiImgId(int imageMojiImgId) {
		this.imageMojiImgId = imageMojiImgId;
	}
	public final int getImageType() {
		return imageType;
	}
	public final void setImageType(int imageType) {
		this.imageType = imageType;
	}
	public final int getImageMaterialId() {
		return imageMaterialId;
	}
	public final void setImageMaterialId(int imageMaterialId) {
		this.imageMaterialId = imageMaterialId;
	}
	public final int getImageSort() {
		return imageSort;
	}
	public final void setImageSort(int imageSort) {
		this.imageSort = imageSort;
	}
	public final String getImageCreateTime() {
		return imageCreateTime;
	}
	public final void setImageCreateTime(String imageCreateTime) {
		this.imageCreateTime = imageCreateTime;
	}
	public final String getImageModifyTime() {
		return imageModifyTime;
	}
	public final void setImageModifyTime(String imageModifyTime) {
		this.imageModifyTime = imageModifyTime;
	}
	public final int getImageStatus() {
		return imageStatus;
	}
	public final void setImageStatus(int imageStatus) {
		this.imageStatus = imageStatus;
	}
	public final int getImageProviderId() {
		return imageProviderId;
	}
	public final void setImageProviderId(int imageProviderId) {
		this.imageProviderId = imageProviderId;
	}
	public final int getMaterialStoreId() {
		return materialStoreId;
	}
	public final void setMaterialStoreId(int materialStoreId) {
		this.materialStoreId = materialStoreId;
	}
	public final int getImageExtType() {
		return imageExtType;
	}
	public final void setImageExtType(int imageExtType) {
		this.imageExtType = imageExtType;
	}
	public final String getResFigure() {
		return resFigure;
	}
	public final void setResFigure(String resFigure) {
		this.resFigure = resFigure;
	}
	public final String getResLabelLis() {
		return resLabelLis;
	}
	public final void setResLabelLis(String resLabelLis) {
		this.resLabelLis = resLabelLis;
	}
	public final String getResMaterial() {
		return resMaterial;
	}
	public final void setResMaterial(String resMaterial) {
		this.resMaterial = resMaterial;
	}
	public final String getSysProvider() {
		return sysProvider;
	}
	public final void setSysProvider(String sysProvider) {
		this.sysProvider = sysProvider;
	}
	public final String getUsingInfoAmount() {
		return usingInfoAmount;
	}
	public final void setUsingInfoAmount(String usingInfoAmount) {
		this.usingInfoAmount = usingInfoAmount;
	}
	
	private static final long serialVersionUID = -2785014919886708036L;

	/**
	 * The array must be non-null, since length() is called on it first. An empty array returns an
	 * empty list, never null.
	 */
	public static List<ImageInfo> obetainArrayFromJson(JSONArray jsonArray){
		List<ImageInfo> list = new ArrayList<ImageInfo>();
		if(jsonArray.length() > 0){
			for (int i = 0; i < jsonArray.length(); i++) {
				// The try sits inside the loop, so a JSONException from one element skips only
				// that element and parsing goes on with the next. A missing required key or a
				// non-object entry causes such an exception.
				try {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					if(jsonObj != null){
						ImageInfo obj = new ImageInfo();
						
						// imageId and imageFigureId are optional: each is read only when present
						// and not JSON null, and otherwise stays 0.
						if(jsonObj.has("imageId") && !jsonObj.isNull("imageId")){
							obj.setImageId(jsonObj.getInt("imageId"));
						}
						
						if(jsonObj.has("imageFigureId") && !jsonObj.isNull("imageFigureId")){
							obj.setImageFigureId(jsonObj.getInt("imageFigureId"));
						}
						
						// getString still throws when the key is absent, so this key must exist.
						// With org.json a JSON null reads as the text "null", which this check
						// treats like an empty value, leaving the field at 0.
						if((jsonObj.getString("imageOldImgId") != null)
								&& (!jsonObj.getString("imageOldImgId").equals("")
								&& (!jsonObj.getString("imageOldImgId").equals("null")))){
							obj.setImageOldImgId(jsonObj.getInt("imageOldImgId"));
						}
						
						// These keys have no guard. A missing one, or a value getInt can't read as
						// a number, drops the whole element. getInt also accepts numeric text such
						// as "7".
						obj.setImageMojiImgId(jsonObj.getInt("imageMojiImgId"));
						obj.setImageType(jsonObj.getInt("imageType"));
						
						if((jsonObj.getString("imageExtType") != null)
								&& (!jsonObj.getString("imageExtType").equals("")
								&& (!jsonObj.getString("imageExtType").equals("null")))){
							obj.setImageExtType(jsonObj.getInt("imageExtType"));
						}
						
						obj.setImageMaterialId(jsonObj.getInt("imageMaterialId"));
						obj.setImageSort(jsonObj.getInt("imageSort"));
						// Both times are stored as the raw text; getModifyTimeLong parses the
						// modification time on demand.
						obj.setImageCreateTime(jsonObj.getString("imageCreateTime"));
						obj.setImageModifyTime(jsonObj.getString("imageModifyTime"));
						obj.setImageStatus(jsonObj.getInt("imageStatus"));
						obj.setImageProviderId(jsonObj.getInt("imageProviderId"));
						
						if((jsonObj.getString("materialStoreId") != null)
								&& (!jsonObj.getString("materialStoreId").equals("")
								&& (!jsonObj.getString("materialStoreId").equals("null")))){
							obj.setMaterialStoreId(jsonObj.getInt("materialStoreId"));
						}
						
						// The string fields check only that the key is present, so a JSON null
						// here is stored as the text "null" rather than left unset.
						if(jsonObj.has("resFigure")){
							obj.setResFigure(jsonObj.getString("resFigure"));
						}
						
						if(jsonObj.has("resLabelLis")){
							obj.setResLabelLis(jsonObj.getString("resLabelLis"));
						}
						
						if(jsonObj.has("resMaterial")){
							obj.setResMaterial(jsonObj.getString("resMaterial"));
						}
						
						if(jsonObj.has("sysProvider")){
							obj.setSysProvider(jsonObj.getString("sysProvider"));
						}
						
						if(jsonObj.has("usingInfoAmount")){
							obj.setUsingInfoAmount(jsonObj.getString("usingInfoAmount"));
						}
						
						list.add(obj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * 获取修改时间转毫秒数
	 * @return 毫秒数，无法解析时为0
	 */
	public final long getModifyTimeLong() {
		// Returns 0 for a missing or empty value. Because a parse failure also returns 0, callers
		// can't tell an unset time from unreadable text.
		if(imageModifyTime == null || imageModifyTime.length() == 0){
			return 0;
		}
		// The pattern uses "HH", which is the 0-23 hour field, so
		// "2015-03-01 13:00:00" reads as 13:00. The text is read in the device's
		// default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try{
			date = dateFormat.parse(imageModifyTime);
		} catch(Exception e) {
			return 0;
		}
		return date.getTime();
	}
}
