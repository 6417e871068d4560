/*
 * Holds one promotion entry belonging to a place and turns a JSON array into a list of them. The
 * parser copies each object's keys into fields, and entries carry no nested lists.
 * getModifyTimeLong converts the stored modify-time text into epoch milliseconds on demand and
 * returns 0 when it cannot. Nothing is cached, so the text is reparsed on every call.
 */
package com.android.gifsep.jingpin;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PopularizeInfo implements Serializable {
	private static final long serialVersionUID = 2662200192528489570L;
	// 推广信息Id
	private int id;
	// 推广标题
	private String popularizeName;
	// 推广描述
	private String popularizeDescript;
	// 推广banner
	private String popularizeBanner;
	// 推广状态
	private int popularizeStatus;
	// 推广信息创建日期
	private String popularizeCreateTime;
	// 推广信息更新日期
	private String popularizeModifyTime;
	// 推广展示顺序
	private int popularizeSort;
	// 推广类型
	private int popularizeType;
	// 推广内容的链接
	private String popularizeLinkUrl;
	// 位置
	private String popularizePlace;
	// 状态
	private int popularizePresent;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPopularizeName() {
		return popularizeName;
	}

	public void setPopularizeName(String popularizeName) {
		this.popularizeName = popularizeName;
	}

	public String getPopularizeDescript() {
		return popularizeDescript;
	}

	public void setPopularizeDescript(String popularizeDescript) {
		this.popularizeDescript = popularizeDescript;
	}

	public String getPopularizeBanner() {
		return popularizeBanner;
	}

	public void setPopularizeBanner(String popularizeBanner) {
		this.popularizeBanner = popularizeBanner;
	}

	public int getPopularizeStatus() {
		return popularizeStatus;
	}

	public void setPopularizeStatus(int popularizeStatus) {
		this.popularizeStatus = popularizeStatus;
	}

	public String getPopularizeCreateTime() {
		return popularizeCreateTime;
	}

	public void setPopularizeCreateTime(String popularizeCreateTime) {
		this.popularizeCreateTime = popularizeCreateTime;
	}

	public String getPopularizeModifyTime() {
		return popularizeModifyTime;
	}

	public void setPopularizeModifyTime(String popularizeModifyTime) {
		this.popularizeModifyTime = popularizeModifyTime;
	}

	public int getPopularizeSort() {
		return popularizeSort;
	}

	public void setPopularizeSort(int popularizeSort) {
		this.popularizeSort = popularizeSort;
	}

	public int getPopularizeType() {
		return popularizeType;
	}

	public void setPopularizeType(int popularizeType) {
		this.popularizeType = popularizeType;
	}

	public String getPopularizeLinkUrl() {
		return popularizeLinkUrl;
	}

	public void setPopularizeLinkUrl(String popularizeLinkUrl) {
		this.popularizeLinkUrl = popularizeLinkUrl;
	}

	public String getPopularizePlace() {
		return popularizePlace;
	}

	public void setPopularizePlace(String popularizePlace) {
		this.popularizePlace = popularizePlace;
	}

	public int getPopularizePresent() {
		return popularizePresent;
	}

	public void setPopularizePresent(int popularizePresent) {
		this.popularizePresent = popularizePresent;
	}

	/**
	 * Returns popularizeModifyTime as milliseconds since the epoch, read with the pattern
	 * yyyy-MM-dd HH:mm:ss in the default time zone and locale. Null, empty or unparseable text
	 * gives 0. Since 0 is also a valid instant, callers cannot tell a missing time from the epoch
	 * itself.
	 */
	public long getModifyTimeLong() {
		if (popularizeModifyTime == null
				|| popularizeModifyTime.length() == 0) {
			return 0;
		}
		long lSysTime = 0;
		// A fresh formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		// It is lenient by default, so out-of-range fields roll over instead of failing.
		// parse(String) also accepts text that has extra characters after a valid leading date.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = formatter.parse(popularizeModifyTime);
		} catch (Exception e) {
			return lSysTime;
		}
		lSysTime = date.getTime();
		return lSysTime;
	}

	/**
	 * Builds one PopularizeInfo per element that parses; a JSONException on an element prints a
	 * stack trace and skips only that element. jaData must not be null, and an empty array yields
	 * an empty list.
	 */
	public static List<PopularizeInfo> obetainArrayFromJson(JSONArray jaData) {
		List<PopularizeInfo> list = new ArrayList<PopularizeInfo>();
		for (int i = 0; i < jaData.length(); i++) {
			try {
				JSONObject jsonObjTemp = jaData.getJSONObject(i);
				if (jsonObjTemp != null) {
					PopularizeInfo popularizeInfo = new PopularizeInfo();
					// Integer keys are optional and stay 0 when absent or JSON null. The string
					// keys below are required, and a missing one drops the entry. A JSON null
					// string value is stored as the text "null".
					if (jsonObjTemp.has("id") && !jsonObjTemp.isNull("id")) {
						popularizeInfo.setId(jsonObjTemp.getInt("id"));
					}
					popularizeInfo.setPopularizeName(jsonObjTemp.getString("popularizeName"));
					popularizeInfo.setPopularizeDescript(jsonObjTemp.getString("popularizeDescript"));
					popularizeInfo.setPopularizeBanner(jsonObjTemp.getString("popularizeBanner"));
					if (jsonObjTemp.has("popularizeStatus")
							&& !jsonObjTemp.isNull("popularizeStatus")) {
						popularizeInfo.setPopularizeStatus(jsonObjTemp
								.getInt("popularizeStatus"));
					}
					popularizeInfo.setPopularizeCreateTime(jsonObjTemp
							.getString("popularizeCreateTime"));
					popularizeInfo.setPopularizeModifyTime(jsonObjTemp
							.getString("popularizeModifyTime"));
					if (jsonObjTemp.has("popularizeSort")
							&& !jsonObjTemp.isNull("popularizeSort")) {
						popularizeInfo.setPopularizeSort(jsonObjTemp
								.getInt("popularizeSort"));
					}
					if (jsonObjTemp.has("popularizeType")
							&& !jsonObjTemp.isNull("popularizeType")) {
						popularizeInfo.setPopularizeType(jsonObjTemp
								.getInt("popularizeType"));
					}
					popularizeInfo.setPopularizeLinkUrl(jsonObjTemp
							.getString("popularizeLinkUrl"));
					popularizeInfo.setPopularizePlace(jsonObjTemp
							.getString("popularizePlace"));
					if (jsonObjTemp.has("popularizePresent")
							&& !jsonObjTemp.isNull("popularizePresent")) {
						popularizeInfo.setPopularizePresent(jsonObjTemp
								.getInt("popularizePresent"));
					}

					list.add(popularizeInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
