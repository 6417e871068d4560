/*
 * Holds one recommendation entry belonging to a place, with whichever related content list its
 * type calls for, and parses a JSON array into such entries. The parser reads each object's
 * relationList and hands it to ImageInfo or CategoryNode according to the effective recommendType.
 * The resulting list goes into imageList or categoryList. The effective type is shared across loop
 * iterations, so element order matters. getModifyTimeLong converts the modify-time text to epoch
 * milliseconds on demand.
 */
package com.android.gifsep.jingpin;

import com.android.gifsep.bean.Figure;
import com.android.gifsep.bean.Phrase;
import com.android.gifsep.data.CategoryNode;
import com.android.gifsep.data.ImageInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendInfo implements Serializable{

	private static final long serialVersionUID = -4745632248260942108L;

	// 推荐信息Id
	private int recommendId;
	// 推荐标题
	private String recommendName;
	// 推荐描述
	private String recommendDescript;
	// 推荐banner图
	private String recommendBanner;
	// 推荐类型
	private int recommendType;
	// 推荐状态
	private int recommendStatus;

	// 关联的图片信息 list
	private List<ImageInfo> imageList;
	// 关联的 Figure 信息 list
	private List<Figure> figureList;
	// 关联的 Phrase 信息
	private List<Phrase> resPhraseList;
	// 关联分类信息list
	private List<CategoryNode> categoryList;
	// 推荐展示顺序
	private int recommendSort;
	// 推荐创建日期
	private String recommendCreateTime;
	// 推荐更新日期
	private String recommendModifyTime;
	// 位置
	private String recommendPlace;
	// 跳转地址
	private String recommendLinkUrl;
	// 状态
	private int recommendPresent;

	public int getRecommendId() {
		return recommendId;
	}

	public void setRecommendId(int recommendId) {
		this.recommendId = recommendId;
	}

	public String getRecommendName() {
		return recommendName;
	}

	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}

	public String getRecommendDescript() {
		return recommendDescript;
	}

	public void setRecommendDescript(String recommendDescript) {
		this.recommendDescript = recommendDescript;
	}

	public String getRecommendBanner() {
		return recommendBanner;
	}

	public void setRecommendBanner(String recommendBanner) {
		this.recommendBanner = recommendBanner;
	}

	public int getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}

	public int getRecommendStatus() {
		return recommendStatus;
	}

	public void setRecommendStatus(int recommendStatus) {
		this.recommendStatus = recommendStatus;
	}

	public List<ImageInfo> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageInfo> imageList) {
		this.imageList = imageList;
	}

	/**
	 * figureList and resPhraseList are never filled by obetainArrayFromJson; they stay null unless
	 * set through these setters.
	 */
	public List<Figure> getFigureList() {
		return figureList;
	}

	public void setFigureList(List<Figure> figureList) {
		this.figureList = figureList;
	}

	public List<Phrase> gettResPhraseList() {
		return resPhraseList;
	}

	public void settResPhraseList(List<Phrase> resPhraseList) {
		this.resPhraseList = resPhraseList;
	}

	public List<CategoryNode> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<CategoryNode> categoryList) {
		this.categoryList = categoryList;
	}

	public int getRecommendSort() {
		return recommendSort;
	}

	public void setRecommendSort(int recommendSort) {
		this.recommendSort = recommendSort;
	}

	public String getRecommendCreateTime() {
		return recommendCreateTime;
	}

	public void setRecommendCreateTime(String recommendCreateTime) {
		this.recommendCreateTime = recommendCreateTime;
	}

	public String getRecommendModifyTime() {
		return recommendModifyTime;
	}

	public void setRecommendModifyTime(String recommendModifyTime) {
		this.recommendModifyTime = recommendModifyTime;
	}

	public String getRecommendPlace() {
		return recommendPlace;
	}

	public void setRecommendPlace(String recommendPlace) {
		this.recommendPlace = recommendPlace;
	}

	public String getRecommendLinkUrl() {
		return recommendLinkUrl;
	}

	public void setRecommendLinkUrl(String recommendLinkUrl) {
		this.recommendLinkUrl = recommendLinkUrl;
	}

	public int getRecommendPresent() {
		return recommendPresent;
	}

	public void setRecommendPresent(int recommendPresent) {
		this.recommendPresent = recommendPresent;
	}

	/**
	 * Reads recommendModifyTime with the pattern yyyy-MM-dd HH:mm:ss in the default time zone and
	 * returns epoch milliseconds. Null, empty or unparseable text gives 0. A fresh lenient
	 * formatter is made on each call, so none is shared between threads.
	 */
	public long getModifyTimeLong() {
		if (recommendModifyTime == null
				|| recommendModifyTime.length() == 0) {
			return 0;
		}
		long lSysTime = 0;
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = formatter.parse(recommendModifyTime);
		} catch (Exception e) {
			return lSysTime;
		}
		lSysTime = date.getTime();
		return lSysTime;
	}

	/**
	 * Returns one RecommendInfo per element that parses; a JSONException on an element prints a
	 * stack trace and skips only that element. An empty array gives an empty list, and jaData must
	 * not be null.
	 */
	public static List<RecommendInfo> obetainArrayFromJson(JSONArray jaData) {
		// 未给出 recommendType 时沿用上一条的类型
		int type = 0;
		List<RecommendInfo> list = new ArrayList<RecommendInfo>();
		for (int i = 0; i < jaData.length(); i++) {
			try {
				JSONObject jsonObjTemp = jaData.getJSONObject(i);
				if (jsonObjTemp != null) {
					RecommendInfo recommendInfo = new RecommendInfo();
					if (jsonObjTemp.has("recommendId")
							&& !jsonObjTemp.isNull("recommendId")) {
						recommendInfo.setRecommendId(jsonObjTemp
								.getInt("recommendId"));
					}
					recommendInfo.setRecommendName(jsonObjTemp
							.getString("recommendName"));
					recommendInfo.setRecommendDescript(jsonObjTemp
							.getString("recommendDescript"));
					recommendInfo.setRecommendBanner(jsonObjTemp
							.getString("recommendBanner"));
					if (jsonObjTemp.has("recommendType")
							&& !jsonObjTemp.isNull("recommendType")) {
						// type is updated before any later key can throw, so even an element that
						// is then dropped passes its type on to the next one. For example, with [
						// {recommendType 4, ...}, {no recommendType, ...} ] the second entry also
						// gets type 4 and its relationList is parsed as categories.
						type = jsonObjTemp.getInt("recommendType");
					}
					recommendInfo.setRecommendType(type);
					if (jsonObjTemp.has("recommendStatus")
							&& !jsonObjTemp.isNull("recommendStatus")) {
						recommendInfo.setRecommendStatus(jsonObjTemp
								.getInt("recommendStatus"));
					}

					// relationList is required for every type, even types the switch ignores,
					// because getString throws when the key is missing and the entry is dropped.
					String targetStr = jsonObjTemp.getString("relationList");
					// Types 0 and 1 both fill imageList, 4 fills categoryList, and any other type
					// leaves both lists null.
					switch (type) {
					case 0:
						// A relationList whose text is "null", empty or "[]" leaves imageList null
						// rather than empty.
						if (targetStr != null && !targetStr.equals("null")
								&& !"".equals(targetStr)
								&& !"[]".equals(targetStr)) {
							List<ImageInfo> targetList = ImageInfo
									.obetainArrayFromJson(jsonObjTemp
											.getJSONArray("relationList"));
							recommendInfo.setImageList(targetList);
						}
						break;
					case 1:
						if (targetStr != null && !targetStr.equals("null")
								&& !"".equals(targetStr)
								&& !"[]".equals(targetStr)) {

							List<ImageInfo> targetList = ImageInfo
									.obetainArrayFromJson(jsonObjTemp
											.getJSONArray("relationList"));
							recommendInfo.setImageList(targetList);
						}
						break;
					
					case 4:// 分类
						// Unlike the image cases, categories have no emptiness guard. An empty
						// array gives whatever CategoryNode.parseArray returns for it, and a JSON
						// null makes getJSONArray throw, dropping the entry.
						recommendInfo.setCategoryList(CategoryNode
								.parseArray(jsonObjTemp
										.getJSONArray("relationList")));
						break;
					}
					// Integer keys stay 0 when absent or JSON null; the string keys below are
					// required.
					if (jsonObjTemp.has("recommendSort")
							&& !jsonObjTemp.isNull("recommendSort")) {
						recommendInfo.setRecommendSort(jsonObjTemp
								.getInt("recommendSort"));
					}
					recommendInfo.setRecommendCreateTime(jsonObjTemp
							.getString("recommendCreateTime"));
					recommendInfo.setRecommendModifyTime(jsonObjTemp
							.getString("recommendModifyTime"));
					recommendInfo.setRecommendPlace(jsonObjTemp
							.getString("recommendPlace"));
					recommendInfo.setRecommendLinkUrl(jsonObjTemp
							.getString("recommendLinkUrl"));
					if (jsonObjTemp.has("recommendPresent")
							&& !jsonObjTemp.isNull("recommendPresent")) {
						recommendInfo.setRecommendPresent(jsonObjTemp
								.getInt("recommendPresent"));
					}
					list.add(recommendInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
