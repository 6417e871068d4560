/*
 * Builds pipe-separated operation-log records and queues each one as an OPERATION_LOG LogNode in
 * LogArrayList. The addLog overloads turn LogId, LogAction and LogTarget into ints and strings.
 * They then call startLogAction, which runs getActionLogString and add2Stack on the
 * ExecutorServiceHelp worker. The static sLastTarget holds the previous source and is appended
 * when useSrc is set; it is written on both the caller and the worker thread. Separate static type
 * strings, built from Constants.sQueryConditionString or a rank id, are read back by
 * getTypeStringByColumn.
 */
package com.melvenia.android.proxy.log;

import android.text.TextUtils;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.Constants;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.UserStatusEnum;
import com.melvenia.common.log.LogAction;
import com.melvenia.common.log.LogId;
import com.melvenia.common.log.LogTarget;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.help.AuthParameterConfig;
import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.utils.Utils;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;

public class LogUtil {
	static String sLastTarget;
	public static String sCategoryTypeString = null;
	public static String sRankTypeString = null;

	public static void addLog(LogId logId, LogAction action, LogTarget target, LogTarget src){
		// Set on the caller thread before the task is queued, so this record's trailing source
		// field is this call's own source unless another call overwrites sLastTarget first; the
		// string joins logId and source, e.g. 12 and "_a" give "12_a".
		sLastTarget=logId.toInt()+src.getSrc();
		startLogAction(logId.toInt(), action.toString(), target.getTarget(), sLastTarget,true);
	}
	public static void addLog(LogId logId, LogAction action, LogTarget target,boolean useSrc){
		// Target and src are the same joined string, so after queueing it becomes the sLastTarget
		// for later records.
		startLogAction(logId.toInt(), action.toString(), logId.toInt()+target.getSrc(), logId.toInt()+target.getSrc(),useSrc);
	}
	public static void addLog(LogId logId, LogAction action, LogTarget target){
		// A null src leaves sLastTarget unchanged after this record.
		startLogAction(logId.toInt(), action.toString(), logId.toInt()+target.getSrc(), null,false);
	}
	public static void addLog(LogId logId, LogAction action){
		startLogAction(logId.toInt(), action.toString(), logId.toString(), logId.toString(),false);
	}
	public static void startLogAction(int logId, String action, String target){
		startLogAction(logId, action, target, null,false);
	}
	public static void addLogForWapPush(LogId logId, LogAction action, String target){
		// The extra target is folded into the action field after a "|", so it lands between logId
		// and the logId-string target.
		startLogAction(logId.toInt(), action.toString()+"|"+target, logId.toString(), logId.toString(),false);
	}
	public static void startLogAction(final int logId, final String action, final String target, final String src,final boolean useSrc){
		// The record is built on the worker, so its timestamp comes from the time the task runs,
		// not the time of the call.
		ExecutorServiceHelp.baseLogicEexecute(new Runnable() {
			@Override
			public void run() {
				String strLog = "";
				strLog = getActionLogString(logId, action, target,useSrc);

				add2Stack(strLog);
				// A null or empty src keeps the old sLastTarget, which then carries over to the
				// next useSrc record.
				if(!TextUtils.isEmpty(src)){
					sLastTarget=src;
				}
			}
		});
	}
	/**
	 * Output layout is time|login|user|logId|action|target, followed by either |sLastTarget or an
	 * empty trailing field.
	 */
	static String getActionLogString(int logId, String action, String target,boolean useSrc){
		StringBuffer log = new StringBuffer();
		setTimeUserIdLoginType(log);
		log.append(logId);
		log.append("|");
		log.append(action);

		log.append("|");
		log.append(target);
		if(useSrc && null!=sLastTarget){
			log.append("|").append(sLastTarget);
		}else{
             // Actions starting with "pro" that have no source get no trailing "|", so their
             // record ends at the target.
             if(!action.startsWith("pro")){
            	 log.append("|");
			}
		}
		if(action.startsWith("pro")){
			try {
				// For "pro" actions the current sLastTarget, even when null, is copied into
				// AuthParameterConfig.locationId.
				AuthParameterConfig.locationId=sLastTarget;
				PrintLog.d("addlog", "locationId="+AuthParameterConfig.locationId);
			} catch (Exception e) {
				AuthParameterConfig.locationId="";
			}
		}

		return log.toString();
	}
	/**
	 * 设置时间:用户登陆状态
	 */
	public static void setTimeUserIdLoginType(StringBuffer log) {
		//分别为 Time Login Uid
		log.append(DateUtil.longDateToStrLong(Utils.getServiceTime()));
		log.append("|");
		// The login field is -1 for UserStatusEnum.None, 1 for Login and 0 for any other status.
		if (NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.None) {
			log.append("-1");
		} else if (NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.Login) {
			log.append("1");
		} else {
			log.append("0");
		}
		log.append("|");
		// The user field is the mobile number when logged in and the userId otherwise. With no
		// UserInfo the IMEI is used instead. Each value is AES-encrypted under the user key.
		UserInfo ui = UserInfoDP.getUserInfo();
		String userName = "";
		if (ui != null) {
			if (NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.Login) {
				userName = ui.mobileNum;
			} else {
				userName = ui.userId;
			}
		} else {
			userName = DeviceHelp.getIMEI();
		}
		log.append(AESUtils.encrypt(EncryptManager.getUserKey(), userName));
		// The trailing "|" lets the caller append logId straight after.
		log.append("|");
	}

	public static void add2Stack(String l) {
		LogNode node = new LogNode(l,LogNodeEnum.OPERATION_LOG.toInt());
		LogArrayList.AddLog(node);
	}
	
	private static int getLogActionIdByChannelId(int channelId){
		// Channels not listed keep 12; for example, 4 gives 13 and 99 gives 12.
		int ret =12;
		switch(channelId){
		case 4:
			ret = 13;
			break;
		case 5:
			ret = 29;
			break;
		case 6:
			ret = 14;
			break;
		case 7:
			ret = 30;
			break;
		case 13:
			ret = 27;
			break;
		default:
			break;
		}
		return ret;
	}
	/**
	 * 根据栏目能获取对应的类型字符串
	 * @param topColumn
	 * @param currentBottomColumn
	 * @return
	 */
	public static String getTypeStringByColumn(int topColumn, int currentBottomColumn) {
		// Unknown columns give "1". The category and rank columns fall back to "---" and "2#3-1"
		// until their setters have run.
		String typeString = "1";
		switch (topColumn) {
		case ActivityConstants.JUMP_2_DETAIL_GALLERY:
			typeString = "1#1";
			break;
		case ActivityConstants.JUMO_2_CATEGORY_INFO_DETAIL:
			// 三级列表页，格式为 :"3#" + theme+"-"+area+"-status"+"-"+price;
			typeString = sCategoryTypeString != null ? sCategoryTypeString : "---";
			break;
		case ActivityConstants.INIT_ACTION_2:
			typeString = "5";
			break;
		case ActivityConstants.ACTION_SHOW_DETAIL:
			typeString = sRankTypeString != null ? sRankTypeString : "2#3-1" ;
			break;
		case ActivityConstants.JUMP_2_CUSTOM_SCROLL_RECOM:
			typeString = "1";
			break;
		default:
			break;
		}
		
		return typeString;
	}
	
	public static void setRankTypeString(String rankListId, String order) {
		StringBuilder sb = new StringBuilder();
		// For example, rankListId "8" and order "2" give "2#8-2".
		sb.append("2#").append(rankListId).append("-").append(order);
		sRankTypeString = sb.toString();
	}
	public static void getCategoryTypeString(int key) {
		StringBuilder sb = new StringBuilder();
		// Despite the getter name, this method stores its result in sCategoryTypeString. Keys not
		// listed store "---", and keys 2 and 4 share one layout. A missing parameter leaves an
		// empty segment; with only a theme of x present, key 7 gives "3#x--".
		String type = "---";
		switch (key) {
			case 2:
			case 4:
				String theme = getOneCategoryValue("theme=",6);
				String area = getOneCategoryValue("area=",5);
				String status = getOneCategoryValue("status=",7);
				String price = getOneCategoryValue("price=",6);
				sb.append("3#").append(theme).append("-").append(area).append("-")
				.append(status).append("-").append(price);
				type = sb.toString();
				break;
			case 5:
				String age = getOneCategoryValue("age=",4);
				String themeStage= getOneCategoryValue("theme=",6);
				sb.append("3#").append(age).append("-").append(themeStage);
				type = sb.toString();
				break;
			case 6:
				String series_id = getOneCategoryValue("series_id=",10);
				String themeVoice = getOneCategoryValue("theme=",6);
				String feeVoice = getOneCategoryValue("price=",6);
				sb.append("3#").append(series_id).append("-").append(themeVoice).append("-")
				.append(feeVoice);
				type = sb.toString();
				break;
			case 7:
				String themeHappy= getOneCategoryValue("theme=",6);
				String areaHappy= getOneCategoryValue("area=",5);
				String statusHappy= getOneCategoryValue("status=",7);
				sb.append("3#").append(themeHappy).append("-").append(areaHappy).append("-")
				.append(statusHappy);
				type = sb.toString();
				break;
			case 13:
				String theme_id = getOneCategoryValue("theme_id=",9);
				String figure_id= getOneCategoryValue("figure_id=",10);
				sb.append("3#").append(theme_id).append("-").append(figure_id);
				type = sb.toString();
				break;
		}
		sCategoryTypeString = type;
	}
	/**
	 * 从Constants.sQueryConditionString中获取相应的参数值
	 * @param startString
	 * @param length
	 * @return
	 */
	private static String getOneCategoryValue(String startString,int length){
		String value = "";
		String condition = Constants.sQueryConditionString;
		if (!Utils.isStringNullOrEmpty(condition)) {
			// The length argument is the prefix length, e.g. 5 for "area=". With "theme=5&area=2",
			// the match starts at 8 and the value starts at 13; no "&" follows, so the value is
			// "2".
			int startIndex = condition.indexOf(startString);
			if (startIndex >= 0) {
				startIndex = startIndex + length;
				int endIndex = condition.indexOf("&", startIndex);
				// Any "&" found lies at or after startIndex, which is positive, so the else branch
				// runs only when the value is the last one.
				if (endIndex > 0) {
					value = condition.substring(startIndex, endIndex);
				}else {
					value = condition.substring(startIndex);
				}
			}
		}
		
		return value;
	}
	/**
	 * 将点击推荐的channelId转换为对应的logId
	 * @param channelId
	 */
	public static int channelIdToLogId(int channelId){
		
		switch (channelId) {
		case 2:
			return 12;
		case 4:
			return 13;
		case 5:
			return 52;
		case 6:
			return 14;
		case 7:
			return 30;
		case 9:
			return 54;
		case 13:
			return 27;
		case 120:
			return 38;
		case 122:
			return 39;
		}
		// Unmapped channels return 0.
		return 0;
	}
	/**
	 * @return the sLastTarget
	 */
	public static String getsLastTarget() {
		// Can be written by executor tasks, so this value may change between reads.
		return sLastTarget;
	}
}
