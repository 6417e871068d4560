/*
 * Holds one page record as plain fields and builds a list of them from a JSON array.
 * obetainArrayFromJson copies each object's scalar keys into a new PageInfo. It hands the nested
 * viewPlaceList array to PlaceInfo.obetainArrayFromJson, so a page carries its places, and each
 * place carries its recommendations and promotions. Instances are Serializable, so the field set
 * is part of the serialized form.
 */
package com.android.gifsep.jingpin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageInfo implements Serializable {

	/**
	 * Changing this value makes previously serialized PageInfo objects fail to deserialize.
	 */
	private static final long serialVersionUID = 5639667329400365419L;
	// 页面Id
	private int pageId;
	// 页面类型
	private int pageType;
	// 页面客户端
	private int pageClient;
	// 页面布局
	private String pageLayout;
	// 页面标题
	private String pageTitle;
	// 页面描述
	private String pageDescript;
	// 页面跳转地址
	private String pageAccessUrl;
	// 页面创建日期
	private String pageCreateTime;
	// 页面更新日期
	private String pageModifyTime;

	// 页面状态
	private int pageStatus;

	// 该页面下对应的内容位置列表
	private List<PlaceInfo> viewPlaceList;

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public int getPageClient() {
		return pageClient;
	}

	public void setPageClient(int pageClient) {
		this.pageClient = pageClient;
	}

	public String getPageLayout() {
		return pageLayout;
	}

	public void setPageLayout(String pageLayout) {
		this.pageLayout = pageLayout;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getPageDescript() {
		return pageDescript;
	}

	public void setPageDescript(String pageDescript) {
		this.pageDescript = pageDescript;
	}

	public String getPageAccessUrl() {
		return pageAccessUrl;
	}

	public void setPageAccessUrl(String pageAccessUrl) {
		this.pageAccessUrl = pageAccessUrl;
	}

	public String getPageCreateTime() {
		return pageCreateTime;
	}

	public void setPageCreateTime(String pageCreateTime) {
		this.pageCreateTime = pageCreateTime;
	}

	public String getPageModifyTime() {
		return pageModifyTime;
	}

	public void setPageModifyTime(String pageModifyTime) {
		this.pageModifyTime = pageModifyTime;
	}

	public int getPageStatus() {
		return pageStatus;
	}

	public void setPageStatus(int pageStatus) {
		this.pageStatus = pageStatus;
	}

	public List<PlaceInfo> getViewPlaceList() {
		return viewPlaceList;
	}

	public void setViewPlaceList(List<PlaceInfo> viewPlaceList) {
		this.viewPlaceList = viewPlaceList;
	}

	/**
	 * Returns one PageInfo per array element that parses fully, and jaData must not be null. Each
	 * element is parsed inside its own try, so a JSONException drops only that page, prints a
	 * stack trace, and keeps the rest. Such an exception comes from a missing string key, a
	 * non-object element or a viewPlaceList that is not an array. An empty array yields an empty
	 * list, never null.
	 */
	public static List<PageInfo> obetainArrayFromJson(JSONArray jaData) {
		List<PageInfo> list = new ArrayList<PageInfo>();
		for (int i = 0; i < jaData.length(); i++) {
			try {
				JSONObject jsonObjTemp = jaData.getJSONObject(i);
				if (jsonObjTemp != null) {
					PageInfo pageInfo = new PageInfo();
					// Integer keys are optional: when absent or JSON null the field keeps its
					// default 0.
					if (jsonObjTemp.has("pageId")
							&& !jsonObjTemp.isNull("pageId")) {
						pageInfo.setPageId(jsonObjTemp.getInt("pageId"));
					}
					if (jsonObjTemp.has("pageType")
							&& !jsonObjTemp.isNull("pageType")) {
						pageInfo.setPageType((jsonObjTemp.getInt("pageType")));
					}
					if (jsonObjTemp.has("pageClient")
							&& !jsonObjTemp.isNull("pageClient")) {
						pageInfo.setPageClient(jsonObjTemp.getInt("pageClient"));
					}
					// String keys, unlike the integers, are required; getString throws for a
					// missing one and the whole page is skipped.
					pageInfo.setPageLayout(jsonObjTemp.getString("pageLayout"));
					pageInfo.setPageTitle(jsonObjTemp.getString("pageTitle"));
					pageInfo.setPageDescript(jsonObjTemp
							.getString("pageDescript"));
					pageInfo.setPageAccessUrl(jsonObjTemp
							.getString("pageAccessUrl"));
					pageInfo.setPageCreateTime(jsonObjTemp
							.getString("pageCreateTime"));
					pageInfo.setPageModifyTime(jsonObjTemp
							.getString("pageModifyTime"));
					if (jsonObjTemp.has("pageStatus")
							&& !jsonObjTemp.isNull("pageStatus")) {
						pageInfo.setPageStatus(jsonObjTemp.getInt("pageStatus"));
					}
					// viewPlaceList has no emptiness guard, so an empty array gives an empty place
					// list while a null or missing one drops the page.
					List<PlaceInfo> viewPlaceList = PlaceInfo
							.obetainArrayFromJson(jsonObjTemp
									.getJSONArray("viewPlaceList"));
					pageInfo.setViewPlaceList(viewPlaceList);
					list.add(pageInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	public static List<PageInfo> obetainArrayFromJson2(JSONArray jaData) {
		return null;
	}
}
