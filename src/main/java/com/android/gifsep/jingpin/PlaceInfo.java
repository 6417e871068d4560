/*
 * Holds one display place within a page and parses a JSON array into a list of them. Each object's
 * scalar keys are copied directly. Its resRecommendList and resPopularizeList arrays are handed to
 * RecommendInfo and PopularizeInfo, which build the nested lists this place carries. Because
 * exceptions are caught per place here, a bad place is dropped from the list PageInfo receives
 * without failing the page.
 */
package com.android.gifsep.jingpin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaceInfo implements Serializable {

	private static final long serialVersionUID = 121912300867929949L;
	// 展示位置Id
	private int placeId;
	// 展示位置类型
	private int placeType;
	// 展示位置标题
	private String placeTitle;
	// 展示位置描述
	private String placeDescript;
	// 位置启用状态
	private int placePresent;
	// 展示位置显示限制
	private String placeShowLimit;
	// 展示位置跳转地址
	private String placeAccessUrl;
	// 展示位置创建日期
	private String placeCreateTime;
	// 展示位置更新日期
	private String placeModifyTime;
	// 位置状态
	private int placeStatus;

	// 该位置下的资源列表
	List<RecommendInfo> resRecommendList;
	// 该位置下的推广信息
	List<PopularizeInfo> resPopularizeList;

	public int getPlaceId() {
		return placeId;
	}

	public void setPlaceId(int placeId) {
		this.placeId = placeId;
	}

	public int getPlaceType() {
		return placeType;
	}

	public void setPlaceType(int placeType) {
		this.placeType = placeType;
	}

	public String getPlaceTitle() {
		return placeTitle;
	}

	public void setPlaceTitle(String placeTitle) {
		this.placeTitle = placeTitle;
	}

	public String getPlaceDescript() {
		return placeDescript;
	}

	public void setPlaceDescript(String placeDescript) {
		this.placeDescript = placeDescript;
	}

	public int getPlacePresent() {
		return placePresent;
	}

	public void setPlacePresent(int placePresent) {
		this.placePresent = placePresent;
	}

	public String getPlaceShowLimit() {
		return placeShowLimit;
	}

	public void setPlaceShowLimit(String placeShowLimit) {
		this.placeShowLimit = placeShowLimit;
	}

	public String getPlaceAccessUrl() {
		return placeAccessUrl;
	}

	public void setPlaceAccessUrl(String placeAccessUrl) {
		this.placeAccessUrl = placeAccessUrl;
	}

	public String getPlaceCreateTime() {
		return placeCreateTime;
	}

	public void setPlaceCreateTime(String placeCreateTime) {
		this.placeCreateTime = placeCreateTime;
	}

	public String getPlaceModifyTime() {
		return placeModifyTime;
	}

	public void setPlaceModifyTime(String placeModifyTime) {
		this.placeModifyTime = placeModifyTime;
	}

	public int getPlaceStatus() {
		return placeStatus;
	}

	public void setPlaceStatus(int placeStatus) {
		this.placeStatus = placeStatus;
	}

	public List<RecommendInfo> getResRecommendList() {
		return resRecommendList;
	}

	public void setResRecommendList(List<RecommendInfo> resRecommendList) {
		this.resRecommendList = resRecommendList;
	}

	public List<PopularizeInfo> getResPopularizeList() {
		return resPopularizeList;
	}

	public void setResPopularizeList(List<PopularizeInfo> resPopularizeList) {
		this.resPopularizeList = resPopularizeList;
	}

	/**
	 * Returns one PlaceInfo per element that parses; a JSONException on an element, such as a
	 * missing string key, prints a stack trace and skips only that element. jaData must be
	 * non-null, and an empty array gives an empty list.
	 */
	public static List<PlaceInfo> obetainArrayFromJson(JSONArray jaData) {
		List<PlaceInfo> list = new ArrayList<PlaceInfo>();
		for (int i = 0; i < jaData.length(); i++) {
			try {
				JSONObject jsonObjTemp = jaData.getJSONObject(i);
				if (jsonObjTemp != null) {
					PlaceInfo placeInfo = new PlaceInfo();
					// Integer keys are optional and default to 0 when absent or JSON null.
					if (jsonObjTemp.has("placeId")
							&& !jsonObjTemp.isNull("placeId")) {
						placeInfo.setPlaceId(jsonObjTemp.getInt("placeId"));
					}
					if (jsonObjTemp.has("placeType")
							&& !jsonObjTemp.isNull("placeType")) {
						placeInfo.setPlaceType(jsonObjTemp.getInt("placeType"));
					}
					// String keys are required; getString throws for a missing key, which drops
					// this place.
					placeInfo.setPlaceTitle(jsonObjTemp.getString("placeTitle"));
					placeInfo.setPlaceDescript(jsonObjTemp
							.getString("placeDescript"));
					if (jsonObjTemp.has("placePresent")
							&& !jsonObjTemp.isNull("placePresent")) {
						placeInfo.setPlacePresent(jsonObjTemp
								.getInt("placePresent"));
					}
					placeInfo.setPlaceShowLimit(jsonObjTemp
							.getString("placeShowLimit"));
					placeInfo.setPlaceAccessUrl(jsonObjTemp
							.getString("placeAccessUrl"));
					placeInfo.setPlaceCreateTime(jsonObjTemp
							.getString("placeCreateTime"));
					placeInfo.setPlaceModifyTime(jsonObjTemp
							.getString("placeModifyTime"));
					if (jsonObjTemp.has("placeStatus")
							&& !jsonObjTemp.isNull("placeStatus")) {
						placeInfo.setPlaceStatus(jsonObjTemp
								.getInt("placeStatus"));
					}

					// getString returns the value's text, so the key must exist, and the test
					// below works on text: a JSON null reads as "null" and an empty array as "[]".
					String resRecommendListStr = jsonObjTemp
							.getString("resRecommendList");

					// When the text is "null", empty or "[]", the recommend list stays null rather
					// than becoming an empty list, so callers must null-check it. For example, a
					// value of [] gives the text "[]" and parsing is skipped. A non-empty value
					// that is not an array passes the test, then getJSONArray throws and the place
					// is dropped.
					if (resRecommendListStr != null
							&& !resRecommendListStr.equals("null")
							&& !"".equals(resRecommendListStr)
							&& !"[]".equals(resRecommendListStr)) {
						List<RecommendInfo> resRecommendList = RecommendInfo
								.obetainArrayFromJson(jsonObjTemp
										.getJSONArray("resRecommendList"));
						placeInfo.setResRecommendList(resRecommendList);
					}

					String resPopularizeListStr = jsonObjTemp
							.getString("resPopularizeList");

					// Same rule for promotions: without a usable array resPopularizeList stays
					// null.
					if (resPopularizeListStr != null
							&& !resPopularizeListStr.equals("null")
							&& !"".equals(resPopularizeListStr)
							&& !"[]".equals(resPopularizeListStr)) {
						List<PopularizeInfo> resPopularizeList = PopularizeInfo
								.obetainArrayFromJson(jsonObjTemp
										.getJSONArray("resPopularizeList"));
						placeInfo.setResPopularizeList(resPopularizeList);
					}
					list.add(placeInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
