/*
 * Static helpers that build share query URLs and name ShareSDK action codes for log output.
 */
package com.brinevik.android.share;

import com.brinevik.android.sdk.HdmManager;

/**
 * 分享相关的工具方法
 * 
 */
public class ShareUtil {

	public static String getDaiYanUrl(String baseUrl,String rootCateId,String cataId,
			String contentId,int shareTo){
		String urlPrifex = baseUrl;
		StringBuilder sb = new StringBuilder();
		// Values are appended as given. For example, province P, channel C, content O and shareTo
		// 2 give baseUrl?province_id=P&chann_id=C&opus_id=O&share_to=2.
		sb.append(urlPrifex).append("?").append("province_id=").
		append(HdmManager.currentProvinceId).append("&").append("chann_id=")
		.append(cataId).append("&").append("opus_id=").append(contentId).
		append("&").append("share_to=").append(shareTo);
		return sb.toString();
	}
	
	/**
	 * 拼装领取后分享地址
	 * @param baseUrl
	 * @param provinceId
	 * @param shareTo
	 * @return
	 */
	public static String getLingQuUrl(String baseUrl,String provinceId ,int shareTo){
		String urlPrifex = baseUrl;
		StringBuilder sb = new StringBuilder();
		// Gives baseUrl?province_id=provinceId&share_to=shareTo, using the passed province rather
		// than HdmManager's current one.
		sb.append(urlPrifex).append("?").append("province_id=").
		append(provinceId).append("&").append("share_to=").append(shareTo);
		return sb.toString();
	}
	

	public static String actionToString(int action) {
		switch (action) {
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 7:
			return "ACTION_TIMELINE";
		case 8:
			return "ACTION_USER_INFOR";
		case 9:
			return "ACTION_SHARE";
		}
		// Codes 3, 4 and any other unlisted value end here.
		return "UNKNOWN";
	}
	
}
