/*
 * String-field category record built from server JSON. Its two parsers differ only in where the
 * array comes from: one reads it from a message field holding array text, the other from a
 * categories field. Both reparse that field's string value as a JSONArray and map the same nine
 * keys, all of them required.
 */
package com.android.gifsep.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryDetail implements Serializable {

	/**
	 * Fixed serialization id. Changing it stops instances that were serialized with the old id
	 * from being read back.
	 */
	private static final long serialVersionUID = -5983567781935860085L;
	// 返回数据：
	private String id;

	private String createTime;

	private String treeRelation;

	private String desc;
	
	private String status;
	
	private String categoryBanner;
	
	private String name;
	
	private String leaf;
	
	private String modifyTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTreeRelation() {
		return treeRelation;
	}

	public void setTreeRelation(String treeRelation) {
		this.treeRelation = treeRelation;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCategoryBanner() {
		return categoryBanner;
	}

	public void setCategoryBanner(String categoryBanner) {
		this.categoryBanner = categoryBanner;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * 解析返回数据中message字段里的分类列表
	 * 
	 * @param response 返回的json字符串
	 * @return 分类列表
	 * @throws JSONException
	 */
	public static List<CategoryDetail> obetainArrayFromJson(String response)
			throws JSONException {
		// A missing key in any element throws JSONException out of the method, so callers get
		// either the full list or an exception, never a partial list.
		List<CategoryDetail> categoryDetailList = new ArrayList<CategoryDetail>();
		// 一次返回json数据中的message
		JSONObject jsonObject = new JSONObject(response);
		// message must hold the text of a JSON array. A message of "[]", for example, yields an
		// empty list.
		String message = jsonObject.getString("message");
		// 二次查找数据中的json数组
		JSONArray jsonArray = new JSONArray(message);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject categoryJson = jsonArray.getJSONObject(i);

			if (categoryJson != null) {
				CategoryDetail mCategoryDetail = new CategoryDetail();
				// leaf and status are kept as strings, so a JSON true or 1 is stored as "true" or
				// "1".
				mCategoryDetail.setId(categoryJson.getString("id"));
				mCategoryDetail.setCategoryBanner(categoryJson.getString("categoryBanner"));
				mCategoryDetail.setCreateTime(categoryJson.getString("createTime"));
				mCategoryDetail.setDesc(categoryJson.getString("desc"));
				mCategoryDetail.setLeaf(categoryJson.getString("leaf"));
				mCategoryDetail.setModifyTime(categoryJson.getString("modifyTime"));
				mCategoryDetail.setStatus(categoryJson.getString("status"));
				mCategoryDetail.setTreeRelation(categoryJson.getString("treeRelation"));
				mCategoryDetail.setName(categoryJson.getString("name"));
				categoryDetailList.add(mCategoryDetail);
			}
		}
		return categoryDetailList;
	}
	
	/**
	 * 解析返回数据中categories字段里的分类列表
	 * @param response 返回的json字符串
	 * @return 分类列表
	 * @throws JSONException 
	 */
    public static List<CategoryDetail> obetainGuanZArrayFromJson(String response)
			throws JSONException {
		// Unlike obetainArrayFromJson, this reads the array from the top-level categories field
		// and needs no message field.
		List<CategoryDetail> categoryDetailList = new ArrayList<CategoryDetail>();
		JSONObject jsonObject = new JSONObject(response);
		// 二次查找数据中的json数组
		JSONArray jsonArray = new JSONArray(jsonObject.getString("categories"));
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject categoryJson = jsonArray.getJSONObject(i);

			if (categoryJson != null) {
				CategoryDetail mCategoryDetail = new CategoryDetail();
				// Uses the same nine required keys as the message parser, so both mappings must be
				// changed together when fields change.
				mCategoryDetail.setId(categoryJson.getString("id"));
				mCategoryDetail.setCategoryBanner(categoryJson.getString("categoryBanner"));
				mCategoryDetail.setCreateTime(categoryJson.getString("createTime"));
				mCategoryDetail.setDesc(categoryJson.getString("desc"));
				mCategoryDetail.setLeaf(categoryJson.getString("leaf"));
				mCategoryDetail.setModifyTime(categoryJson.getString("modifyTime"));
				mCategoryDetail.setStatus(categoryJson.getString("status"));
				mCategoryDetail.setTreeRelation(categoryJson.getString("treeRelation"));
				mCategoryDetail.setName(categoryJson.getString("name"));
				categoryDetailList.add(mCategoryDetail);
			}
		}
		return categoryDetailList;
	}
}
