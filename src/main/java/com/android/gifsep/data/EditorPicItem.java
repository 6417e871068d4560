package com.android.gifsep.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 长图编辑的一张图片：服务器给出的编号、分组、文件名和文字对齐方式，以及本地缓存和原图地址
 */
public final class EditorPicItem {
	public String id;
	public String groupId;
	public String imageName;
	public String textAlign;
	// 缩略图、中图和文字图片的本地路径
	public String thumbPath;
	public String mediumPath;
	public String textImagePath;
	// 原图地址
	public String originalUrl;

	/**
	 * Parses the "message" array of an imageExt reply; a missing textAlign is left null.
	 */
	public static List<EditorPicItem> parseList(String json) throws Exception {
		List<EditorPicItem> items = new ArrayList<EditorPicItem>();
		JSONArray array = new JSONObject(json).getJSONArray("message");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			EditorPicItem item = new EditorPicItem();
			item.id = object.getString("id");
			item.groupId = object.getString("groupId");
			item.imageName = object.getString("imageName");
			item.textAlign = object.optString("textAlign", null);
			items.add(item);
		}
		return items;
	}
}
