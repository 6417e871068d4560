/*
 * Serializable record of string fields, with a static parser that turns a server response's
 * message field into a list of records. The message value is itself JSON text, so parsing happens
 * twice: once for the outer object and once for the array text inside it.
 */
package com.android.gifsep.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Acronym implements Serializable {

	/**
	 * Fixed serialization id. Changing it stops instances that were serialized with the old id
	 * from being read back.
	 */
	private static final long serialVersionUID = -2395685160994726970L;

	private String acronymCode;

	private String acronymName;

	private String createTime;

	private String desc;
	
	private String id;
	
	private String modifyTime;
	
	private String name;
	
	private String owner;
	
	private String path;
	
	private String sort;
	
	private String status;

	public String getAcronymCode() {
		return acronymCode;
	}

	public void setAcronymCode(String acronymCode) {
		this.acronymCode = acronymCode;
	}

	public String getAcronymName() {
		return acronymName;
	}

	public void setAcronymName(String acronymName) {
		this.acronymName = acronymName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 解析返回数据中message字段里的列表
	 * @param response 返回的json字符串
	 * @return 解析得到的列表
	 * @throws JSONException
	 */
	public static List<Acronym> obetainArrayFromJson(String response)
			throws JSONException {
		// A missing key anywhere makes getString throw JSONException, so the method returns either
		// the full list or nothing. A message holding "[]" yields an empty list.
		List<Acronym> categoryDetailList = new ArrayList<Acronym>();
		// 一次返回json数据中的message
		JSONObject jsonObject = new JSONObject(response);
		// The message field's value is taken as text and reparsed below, so it must contain a JSON
		// array, for example "[{...}]".
		String message = jsonObject.getString("message");
		// 二次查找数据中的json数组
		JSONArray jsonArray = new JSONArray(message);
		for (int i = 0; i < jsonArray.length(); i++) {
			// Entries that are not JSON objects make getJSONObject throw, which fails the whole
			// parse.
			JSONObject categoryJson = jsonArray.getJSONObject(i);

			if (categoryJson != null) {
				Acronym acronym = new Acronym();
				// All eleven keys are required. Non-string values are stored in their string form,
				// so a sort of 3 becomes "3".
				acronym.setId(categoryJson.getString("id"));
				acronym.setAcronymCode(categoryJson.getString("acronymCode"));
				acronym.setAcronymName(categoryJson.getString("acronymName"));
				acronym.setCreateTime(categoryJson.getString("createTime"));
				acronym.setDesc(categoryJson.getString("desc"));
				acronym.setModifyTime(categoryJson.getString("modifyTime"));
				acronym.setName(categoryJson.getString("name"));
				acronym.setOwner(categoryJson.getString("owner"));
				acronym.setPath(categoryJson.getString("path"));
				acronym.setSort(categoryJson.getString("sort"));
				acronym.setStatus(categoryJson.getString("status"));
				categoryDetailList.add(acronym);
			}
		}
		return categoryDetailList;
	}
}
