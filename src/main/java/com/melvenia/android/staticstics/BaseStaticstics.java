/*
 * Collects usage statistics in an Android app and sends them as named events through the
 * MobileAnalytics class; crash reports come back in through the ErrorListener callback. Callers
 * run initStaticstics first, forward resume and pause, and call one event method per user action.
 * Each event method builds a map of string fields (fixed codes, the user identity from UserInfoDP,
 * device and network details) and passes it to MobileAnalytics.onEvent. Timed events take two
 * steps: a setLastDate..., setStartTime... or setResponseTime... method stores a timestamp in one
 * of three static maps, and the matching event method later reads it, derives durations, sends,
 * and removes the entry. All state is static, so every instance shares the same pending
 * timestamps.
 */
package com.melvenia.android.staticstics;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.melvenia.android.proxy.log.LogUtil;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.ShareToEnum;
import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.PageLogUtil;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SettingConfig;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.net.NetworkHelp;
import com.brinevik.android.net.NetworkTypeEnum;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.Utils;
import com.brinevik.plugin.utils.NetworkUtils;
import com.zenvira.android.ErrorListener;
import com.zenvira.android.MobileAnalytics;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements ErrorListener so that initStaticstics can register this object through
 * MobileAnalytics.onError and receive crash callbacks in onErrorDetected.
 */
public class BaseStaticstics implements ErrorListener {
	
	/**
	 * Names accepted by channelClickEventForPBS and setLastDateForChannelClickEvent(String).
	 * pbsNameToPbsChannelId turns each name into a numeric channel id, and channelIdToLogId then
	 * maps that id; for example HOT_PBS gives 124, which becomes 51.
	 */
	public static final String BRAND_HALL_PBS = "brandhallpbs";
	public static final String HE_YU_LE_PBS = "heyulepbs";
	public static final String HOT_PBS = "hotpbs";
	public static final String STAR_PROJECT_PBS = "pbs_xingjihua";
	public static final String HOT_SPORT_PBS = "hotsportpbs";
	public static final String MOTHLY_PBS = "mothlypbs";
	public static final String MANSHANG_PBS = "manshangpbs";
	
	/**
	 * Read once when the class loads, from the system property with the same qualified name, with
	 * a built-in host and port as the fallback; initStaticstics passes the current value to
	 * MobileAnalytics.setServerUrl.
	 */
	public static String SERVER_ADDRESS = System.getProperty("com.melvenia.android.staticstics.BaseStaticstics.SERVER_ADDRESS", "203.0.113.10:80");
    public static String SUCCESS = "1";
    public static String FAIL = "0";

    // 服务监控接口
    public static String REGISTER = "1";
    public static String LOGIN = "2";
    public static String PLAY_FREE_OPUS = "3";
    public static String PLAY_PAY_OPUS = "4";
    public static String ORDER_PACKAGE = "5";
    public static String DOWNLOAD = "6";
    public static String SINGLE_BUY = "7";

    // 网络类型
    private static NetworkTypeEnum netWorkType = NetworkTypeEnum.NONE;

    // 用户收藏类
    public static String COLLECT = "01";
    /**
     * getOperationType returns COLLECT for operation type 1 and this value for any other number.
     */
    public static String CANCEL_COLLECT = "02";

    //异常信息
    public static String NETWORK_EXCEPTION = "1";
    public static String INTERFACE_EXCEPTION = "2";

    public static String NEW_YEAR_ACTIVITY = "1";

    //是否中奖
    public static String LOTTERY = "1";
    /**
     * Sent as the isdrawing field: activityDrawingLotteryEvent uses LOTTERY and
     * activityDrawingNoLotteryEvent uses this value.
     */
    public static String UN_LOTTERY = "0";

    // 分享渠道
    public static String WECHAT_FRIENDS_CIRCLE = "1";   // 微信朋友圈
    public static String WECHAT_FRIENDS = "2";			// 微信好友
    public static String SINA_WEIBO = "3"; 				// 新浪微博
    /**
     * getShareChannel produces these same digit strings as literals, and any ShareToEnum value it
     * does not list falls back to "4".
     */
    public static String OTHER = "4";				 	// 其他渠道

    /**
     * Start timestamps in epoch milliseconds, keyed by the strings that the getKeyFor... helpers
     * return. A setLastDate... call stores the current time, and the matching event reads it for
     * dtime and a load time and then removes it, so each stored time feeds at most one event. A
     * second store under the same key before the event overwrites the earlier time.
     */
    private static HashMap<String, Long> lastDateHashMap = new HashMap<String, Long>();

    /**
     * Pending online-play records keyed by getKeyForOnlinePlay. setStartTimeForOnlinePlay creates
     * or resets an entry, setResponseTimeForOnlinePlay adds the response time, and the public
     * onlinePlayEvent reports the entry and removes it.
     */
    private static HashMap<String, StaticsticsInfo> mOnlinePlayHashMap = new HashMap<String, StaticsticsInfo>();

    /**
     * Pending download records keyed by getKeyForDownload(contentAutoid). setStartTimeForDownload
     * and setPauseForDownload write them; contentDownloadEvent reads a record and removes it once
     * the event is sent.
     */
    private static HashMap<String, StaticsticsInfo> mDownloadHashMap = new HashMap<String, StaticsticsInfo>();

	private static BaseStaticstics instance = null;
	
	/**
	 * Creates the shared instance on the first call. The class has no instance fields, so this
	 * object mainly serves as the ErrorListener that initStaticstics registers.
	 */
	public static BaseStaticstics getInstance() {
		if (instance == null) {
			instance = new BaseStaticstics();
		}
		return instance;
	}


	/**
	 * Calls run in this order: the server URL is set before statistics are enabled, then automatic
	 * events are disabled, crash flagging, the session timeout and crash reporting are switched
	 * on, and this object is registered last as the error listener.
	 */
	public void initStaticstics(Context context) {

		MobileAnalytics.setServerUrl(SERVER_ADDRESS);

		MobileAnalytics.enableStatistics(context);
		MobileAnalytics.isStatisticsEnabled(context);
		MobileAnalytics.disableEvents();
		MobileAnalytics.enableCrashFlag();
		MobileAnalytics.setSessionTimeout();
		MobileAnalytics.enableCrashReport(context);
		MobileAnalytics.onError(context, this);
        PrintLog.i("StaticsticsSDK", "数取SDK初始化成功");
	}


	/**
	 * Forwards the resume of the given Context to MobileAnalytics.onResume; onPauseStaticstics
	 * below is its counterpart for onPause.
	 */
	public void onResumeStaticstics(Context context) {
		MobileAnalytics.onResume(context);
	}


	public void onPauseStaticstics(Context context) {
		MobileAnalytics.onPause(context);
	}


    /**
     * 内容点击
     */

    public void contentClickEvent(Context context, String contentTypecode, String contentId) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();

        // Sends contentClick only if setLastDateForContentClickEvent stored a time for the same
        // type code and id; otherwise the method only logs how long it ran. The stored time
        // becomes dtime and the time since then becomes loadtime, e.g. a timestamp 1500 ms old
        // gives "1.500".
        try {

            // contentTypecode must be the numeric code that getContentType parses; a non-numeric
            // value throws NumberFormatException, the catch below takes it, and no event is sent.
            String dateKey = getKeyForContentClick(contentTypecode, contentId);

            if (getLastDate(dateKey) != null) {

                long startTime = getLastDate(dateKey);
                long endTime = System.currentTimeMillis();

                HashMap<String, String> eventMap = new HashMap<String, String>();
                // The first three fields carry the same fixed codes in every event this class
                // sends.
                eventMap.put("platform", "04");
                eventMap.put("portal", "09");
                eventMap.put("companyid", "02");
                eventMap.put("ucid", getUcid());
                eventMap.put("logintype", getLoginType());
                eventMap.put("msisdn", getMsisdn());
                eventMap.put("mail", getMail());
                eventMap.put("contentid", contentId);
                eventMap.put("contenttype", getContentType(contentTypecode));
                eventMap.put("dtime", getDate(startTime));
                eventMap.put("loadtime", getLoadTime(startTime, endTime));
                // Both pchanelid and columnid come from the last navigation target held by
                // LogUtil; pchanelid is its first two characters, e.g. "1205" gives "12".
                eventMap.put("pchanelid", getPChanelId(LogUtil.getsLastTarget()));
                eventMap.put("columnid", LogUtil.getsLastTarget());
                eventMap.put("channelid", getChannelId());
                eventMap.put("connecttype", getConnectType());
                eventMap.put("clientversion", getClientVersion(context));
                eventMap.put("generation", getGeneration());
                eventMap.put("mediaid", getMediaId());
                eventMap.put("ua", getUserAgent());
                eventMap.put("imei", getIMEI());
                eventMap.put("imsi", getIMSI());
                eventMap.put("virtualid", getCustomAccount());

                printLogHashMap("contentClick", eventMap);

                // The timestamp is removed only after onEvent returns; if the send throws, the key
                // stays and a later call can still report it.
                MobileAnalytics.onEvent(context, "contentClick", eventMap);

                // 事件发送完毕后，需要将时间戳清除
                removeDate(dateKey);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }
    /**
     * 栏目点击（某个频道代码）
     */
    public void channelClickEvent(Context context, int tagetid) {
    	// The raw channel id is mapped through channelIdToLogId before the key is built, the same
    	// way setLastDateForChannelClickEvent(int) maps it, so both sides must receive the raw id.
    	// For example 2 maps to 12 and the key becomes "channelClickEvent_channelId_12". Unmapped
    	// ids become 0, the setter never stores a time for 0, and so no event is sent.
    	tagetid = channelIdToLogId(tagetid);
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        try {

            String dateKey = getKeyForChannelClick(tagetid+"");

            if (getLastDate(dateKey) != null) {

                long startTime = getLastDate(dateKey);
                long endTime = System.currentTimeMillis();

                HashMap<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("platform", "04");
                eventMap.put("portal", "09");
                eventMap.put("companyid", "02");
                eventMap.put("ucid", getUcid());
                eventMap.put("logintype", getLoginType());
                eventMap.put("msisdn", getMsisdn());
                eventMap.put("mail", getMail());
                eventMap.put("dtime", getDate(startTime));
                eventMap.put("loadtime", getLoadTime(startTime, endTime));
                eventMap.put("channelid", getChannelId());
                // pchanelid carries the mapped log id, not the raw id the caller passed.
                eventMap.put("pchanelid", tagetid + "");
                eventMap.put("connecttype", getConnectType());
                eventMap.put("clientversion", getClientVersion(context));
                eventMap.put("generation", getGeneration());
                eventMap.put("mediaid", getMediaId());
                eventMap.put("ua", getUserAgent());
                eventMap.put("imei", getIMEI());
                eventMap.put("imsi", getIMSI());
                eventMap.put("virtualid",getCustomAccount());

                printLogHashMap("channelClick", eventMap);

                MobileAnalytics.onEvent(context, "channelClick", eventMap);
                // 事件发送完毕后，需要将时间戳清除
                removeDate(dateKey);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }
    
    /**
     * 频道点击
     * @param context
     * @param channelName
     */
    public void channelClickEventForPBS(Context context,String channelName){
    	// Null or unknown names give 0 and are dropped here. Known names go through
    	// channelClickEvent, which maps the id again, e.g. "mothlypbs" gives 120 and then 38.
    	int channelId = pbsNameToPbsChannelId(channelName);
    	if (channelId != 0) {
			channelClickEvent(context, channelId);
		}
    }

    /**
     * Shared sender for the column-click variants below. Unlike the channel and content clicks, it
     * needs no stored timestamp, sends on every call, and stamps dtime with the current time.
     */
    private void columnClickEvent(Context context,String columnId) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("dtime", DateUtil.getStringToday24H());
            eventMap.put("channelid", getChannelId());
            // columnId arrives already shaped as "<logId>#<suffix>" by the public callers.
            eventMap.put("columnid", columnId);
            eventMap.put("connecttype", getConnectType());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("generation", getGeneration());
            eventMap.put("mediaid", getMediaId());
            eventMap.put("ua", getUserAgent());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("virtualid",getCustomAccount());
            printLogHashMap("columnClick", eventMap);

            MobileAnalytics.onEvent(context, "columnClick", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }

    /**
     * 热点单击
     */
    public void columnClickEventForHot(Context context,int channelId) {
    	// Hot columns use "<logId>#1"; e.g. channel 4 maps to 13 and gives "13#1". An unmapped
    	// channel yields "0#1".
    	channelId = channelIdToLogId(channelId);
    	String columnId = channelId+"";
    	columnId += "#1";
    	columnClickEvent(context, columnId);
    	
    }

    /**
     * 最新单击
     */
    public void columnClickEventForLatest(Context context,int channelId) {
        // Latest columns use the "#5" suffix; e.g. channel 7 maps to 30 and gives "30#5".
        channelId = channelIdToLogId(channelId);
        String columnId = channelId + "";
        columnId += "#5";
        columnClickEvent(context, columnId);
    }


    /**
     * 排行单击
     */
    public void columnClickEventForRank(Context context,int channelId) {
       	// Rank columns use the "#2" suffix; e.g. channel 6 maps to 14 and gives "14#2".
       	channelId = channelIdToLogId(channelId);
    	String columnId = channelId+"";
    	columnId += "#2";
       	columnClickEvent(context, columnId);
    }

    /**
     * 分类单击
     */
    public void columnClickEventCategoryForCCQTC(Context context,int channelId,String  params) {
        // getCategoryId builds a "<logId>#3#..." id from the query-style params, or falls back to
        // "12#1" when params are empty or the channel is unmapped.
        String columnId = getCategoryId(channelId, params);
        columnClickEvent(context, columnId);
    }
    
    /**
     * 教材、彩音专有接口 （最新、热点）
     */
    public void columnClickEventForTeachOrCaiyin(Context context,int channelId,String type){
    	// type is appended verbatim after '#', so passing "1" or "5" gives the same form as the
    	// hot or latest variants; e.g. channel 9 maps to 54 and "5" gives "54#5".
    	channelId = channelIdToLogId(channelId);
    	String columnId = channelId+"";
    	columnId+= "#"+type;
        columnClickEvent(context, columnId);
    }
    

    /**
     * 在线使用的事件接口
     * @param context
     * @param contentId
     * @param channelId
     * @param dtime     开始播放的时间
     * @param etime     结束播放的时间
     * @param rtime     服务器响应的时间
     * @param pageCount 该篇内容一共可以看多少页
     * @param playTime  本次实际播了多少页（或者看到图文内容的页数）
     * @param loadtime  (Rtime-Stime)/1000，小数点后保留3位
     * @param viewmode  浏览模式。1：全屏，0：正常模式
     */
    private void onlinePlayEvent(Context context, String contentId, String channelId,
                                        long dtime, long etime, long rtime,
                                        String pageCount, String playTime, String loadtime, String viewmode) {
        // Sends onlinePlay from values the public overload has already worked out. channelId is
        // the numeric code that getContentType turns into contenttype, so a non-numeric code makes
        // the send fail inside the catch.
        long startTime = System.currentTimeMillis();
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("contentid", contentId);
            eventMap.put("contenttype", getContentType(channelId));
            // getDate turns a zero time into an empty string, so an unset time shows up as an
            // empty dtime, etime or rtime.
            eventMap.put("dtime", getDate(dtime));
            eventMap.put("etime", getDate(etime));
            eventMap.put("rtime", getDate(rtime));
            eventMap.put("pagecount", pageCount);
            eventMap.put("playtime", playTime);
            eventMap.put("playdelay", loadtime);
            eventMap.put("channelid", getChannelId());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("generation", getGeneration());
            eventMap.put("viewmode", viewmode);
            eventMap.put("mediaid", getMediaId());
            eventMap.put("ua", getUserAgent());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("virtualid",getCustomAccount());
            printLogHashMap("onlinePlay", eventMap);

            MobileAnalytics.onEvent(context, "onlinePlay", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long endTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (endTime - startTime));
    }
    
    /**
     * Reports one play session that setStartTimeForOnlinePlay recorded, and optionally
     * setResponseTimeForOnlinePlay, looked up by the same channel, opus and content ids; with no
     * record, nothing is sent.
     */
    public void onlinePlayEvent(Context context, String channelId, String opusId, String contentId, String readPageCount, String pageCount, boolean isFullScreen){
        String dateKey = "";
        // loadTime starts as the empty string (dateKey is still "" at this point) and stays empty
        // unless a valid response time exists.
        String loadTime = dateKey;
        // Full screen becomes viewmode "1" and normal mode becomes "0".
        String viewModel = isFullScreen == true ? "1" : "0";
        dateKey = getKeyForOnlinePlay(channelId, opusId, contentId );
    	StaticsticsInfo staticsticsInfo = getStaticsticsInfo(dateKey, mOnlinePlayHashMap);
    	 if (staticsticsInfo != null) {
            long startTime = staticsticsInfo.getStartTime();
            long endTime = System.currentTimeMillis();
            long resTime = staticsticsInfo.getResponseTime();
            // playdelay is computed only when setResponseTimeForOnlinePlay ran (success flag set)
            // and the response came strictly after the start; e.g. start 10000 and response 10750
            // give "0.750". Otherwise playdelay is sent empty.
            if(staticsticsInfo.isSuccess() && startTime > 0 && resTime > 0 && resTime > startTime){
            	loadTime = getLoadTime(startTime, resTime);	
            }
            // readPageCount is passed as playTime and pageCount as pageCount. The recorded start
            // and response become dtime and rtime, and the current time becomes etime.
            onlinePlayEvent(context, contentId, channelId, startTime, endTime, resTime ,pageCount, readPageCount, loadTime, viewModel + "");
            // The private sender catches its own exceptions, so the record is always removed here,
            // and a new play needs a fresh setStartTimeForOnlinePlay.
            removeMap(dateKey, mOnlinePlayHashMap);
        } 
    }
    
    /**
     * 下载的事件接口
     *
     * @param context
     * @param contentAutoId
     * @param fileSize  文件大小
     */

    public void contentDownloadEvent(Context context, String contentAutoId, String fileSize) {
        // 统计开始 请勿删除
        long startTime = System.currentTimeMillis();
        try {
        	// Looks up the record that setStartTimeForDownload made for this contentAutoId; with
        	// no record, nothing is sent and only the run time is logged.
        	StaticsticsInfo staticsticsInfo = getStaticsticsInfo(getKeyForDownload(contentAutoId),mDownloadHashMap);
            if (staticsticsInfo != null) {
            	
            	long dTime = staticsticsInfo.getStartTime(); 
            	long eTime = System.currentTimeMillis();
            	String loadTime = "";
            	String download_rate = "";
                //没有暂停过，计算下载时间
            	if(!staticsticsInfo.isPause()){
            		loadTime = getLoadTime(dTime, eTime);
            		// getLoadTime returns "0" when the end is not after the start, and the rate is
            		// then skipped; averageRate itself also returns "" for a zero time.
            		if(!"0".equals(loadTime)){
            			 // fileSize must be a whole number of bytes; e.g. 2048000 bytes over
            			 // "2.000" seconds gives 2048000 / 2 / 1024 = 1000.0. A non-numeric size
            			 // throws inside averageRate, and the catch drops the event.
            			 download_rate =  averageRate(fileSize + "", loadTime);
            		}
            	}
                HashMap<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("platform", "04");
                eventMap.put("portal", "09");
                eventMap.put("companyid", "02");
                eventMap.put("ucid", getUcid());
                eventMap.put("logintype", getLoginType());
                eventMap.put("msisdn", getMsisdn());
                eventMap.put("mail", getMail());
                // contentid and contenttype come from the stored record, not from the arguments;
                // the channel id saved at start time feeds getContentType.
                eventMap.put("contentid", staticsticsInfo.getContentId());
                eventMap.put("contenttype", getContentType(staticsticsInfo.getChannelId()));
                eventMap.put("dtime", getDate(dTime));
                eventMap.put("etime", getDate(eTime));
                eventMap.put("download_rate", download_rate);
                eventMap.put("channelid", getChannelId());
                eventMap.put("connecttype", getConnectType());
                eventMap.put("clientversion", getClientVersion(context));
                eventMap.put("generation", getGeneration());
                eventMap.put("mediaid", getMediaId());
                eventMap.put("ua", getUserAgent());
                eventMap.put("imei", getIMEI());
                eventMap.put("imsi", getIMSI());
                eventMap.put("virtualid",getCustomAccount());

                printLogHashMap("contentDownload", eventMap);

                MobileAnalytics.onEvent(context, "contentDownload", eventMap);

                // The record is removed only after a successful send, through the same key helper
                // used at start time.
                removeDownloadContent(contentAutoId);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long endTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (endTime - startTime));
    }
    /**
     * 搜索点击 -- userSearch
     */
    public void userSearchEvent(Context context, String key, String searchLength) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        try {
        	
            // All searches share one fixed key, so only the latest setLastDateForUserSearchEvent
            // time counts and only one pending search can be measured at a time.
            String dateKey = getKeyForUserSearch();
            if (getLastDate(dateKey) != null) {
                long startTime = getLastDate(dateKey);
                long endTime = System.currentTimeMillis();
                HashMap<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("platform", "04");
                eventMap.put("portal", "09");
                eventMap.put("companyid", "02");
                eventMap.put("ucid", getUcid());
                eventMap.put("logintype", getLoginType());
                eventMap.put("msisdn", getMsisdn());
                eventMap.put("mail", getMail());
                eventMap.put("searchkey", key);
                eventMap.put("dtime", getDate(startTime));
                // searchdelay is the time in seconds from the stored start to now, with three
                // decimals, or "0" when the clock did not move forward.
                eventMap.put("searchdelay", getLoadTime(startTime, endTime));
                eventMap.put("channelid", getChannelId());
                // searchresult carries the caller's searchLength string unchanged.
                eventMap.put("searchresult", searchLength);
                eventMap.put("connecttype", getConnectType());
                eventMap.put("clientversion", getClientVersion(context));
                eventMap.put("generation", getGeneration());
                eventMap.put("mediaid", getMediaId());
                eventMap.put("ua", getUserAgent());
                eventMap.put("imei", getIMEI());
                eventMap.put("imsi", getIMSI());
                eventMap.put("virtualid",getCustomAccount());

                printLogHashMap("userSearch", eventMap);

                MobileAnalytics.onEvent(context, "userSearch", eventMap);
                // 事件发送完毕后，需要将时间戳清除
                removeDate(dateKey);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }

    /**
     * 功能按键操作 keyOperation
     *
     * @param context
     * @param keyOperation
     * @param status       0：失败；1：成功
     */

    public void keyOperationEvent(Context context, String keyOperation, String status) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // Needs no stored timestamp: dtime is the current time and status is passed through as
        // given ("0" failure, "1" success).
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("dtime", DateUtil.getStringToday24H());
            eventMap.put("keyOperation", keyOperation);
            eventMap.put("status", status);
            eventMap.put("channelid", getChannelId());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("generation", getGeneration());
            eventMap.put("mediaid", getMediaId());
            eventMap.put("ua", getUserAgent());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("virtualid",getCustomAccount());

            printLogHashMap("keyOperation", eventMap);

            MobileAnalytics.onEvent(context, "keyOperation", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }
    /**
     * login 登录统计
     */
    public void loginEvent(Context context) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        try {
        	String dateKey = getKeyForLoginClick();
        	String loadTime = "";
        	// Unlike the other timed events, login is sent even without a stored start time, and
        	// loadtime is then empty. When setLastDateForLoginEvent ran earlier, loadtime is the
        	// seconds since then, e.g. 3200 ms gives "3.200".
        	if(getLastDate(dateKey) != null){
        		loadTime = getLoadTime(getLastDate(dateKey), System.currentTimeMillis());
        	}
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("dtime", DateUtil.getStringToday24H());
            eventMap.put("channelid", getChannelId());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("ua", getUserAgent());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("generation", getGeneration());
            eventMap.put("mediaid", getMediaId());
            eventMap.put("loadtime", loadTime); 
            eventMap.put("virtualid",getCustomAccount());
            
            printLogHashMap("login", eventMap);
            MobileAnalytics.onEvent(context, "login", eventMap);
            // Clearing the key keeps an old start time from feeding into the next login's
            // loadtime.
            removeDate(dateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }

    /**
     * 用户注册统计
     */
    public void userRegisterEvent(Context context) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // Sends at once; the registration moment goes out as registertime rather than dtime.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("registertime", DateUtil.getStringToday24H());
            eventMap.put("channelid", getChannelId());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("connecttype", getConnectType());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("generation", getGeneration());
            eventMap.put("mediaid", getMediaId());
            eventMap.put("ua", getUserAgent());
            eventMap.put("virtualid", getCustomAccount());

            printLogHashMap("userRegister", eventMap);

            MobileAnalytics.onEvent(context, "userRegister", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }


    /**
     * 内容收藏
     *
     * @param context
     * @param contentId
     * @param operationType 1：收藏，其他：取消收藏
     */
    public void contentCollectEvent(Context context, String contentId, int operationType) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // The content id goes out under opusid, and getOperationType collapses the operation to
        // COLLECT for 1 and CANCEL_COLLECT for anything else.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("opusid", contentId);
            eventMap.put("dtime", DateUtil.getStringToday24H());
            eventMap.put("channelid", getChannelId());
            eventMap.put("opertype", getOperationType(operationType));
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("generation", getGeneration());
            eventMap.put("mediaid", getMediaId());
            eventMap.put("ua", getUserAgent());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("virtualid", getCustomAccount());

            printLogHashMap("contentCollect", eventMap);

            MobileAnalytics.onEvent(context, "contentCollect", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }

    /**
     * 用户签到(当天签到)
     *
     * @param context
     */
    public void checkInEvent(Context context) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // Sends the check-in with a fixed pointamount of "2" and the current time as checktime.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("checktime", DateUtil.getStringToday24H());
            eventMap.put("pointamount", "2");
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("generation", getGeneration());
            eventMap.put("mediaid", getMediaId());
            eventMap.put("ua", getUserAgent());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("channelid", getChannelId());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("virtualid",getCustomAccount());

            printLogHashMap("checkIn", eventMap);

            MobileAnalytics.onEvent(context, "checkIn", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));

    }

    /**
     * 用户补签
     *
     * @param context
     * @param forTime 用户补签签到的时间
     */
    public void reSignInEvent(Context context, String forTime) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // forTime is the day being made up and is passed through as given; recheckintime is the
        // moment of the call. pointamount is fixed at "2" as in checkInEvent.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("recheckintime", DateUtil.getStringToday24H());
            eventMap.put("fortime", forTime);
            eventMap.put("pointamount", "2");
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("generation", getGeneration());
            eventMap.put("mediaid", getMediaId());
            eventMap.put("ua", getUserAgent());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("channelid", getChannelId());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("virtualid",getCustomAccount());

            printLogHashMap("reSignIn", eventMap);

            MobileAnalytics.onEvent(context, "reSignIn", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));

    }

    /**
     * 非登录用户访问
     *
     * @param context
     */
    public void unloginUserEvent(Context context) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // This event omits the ucid, logintype, msisdn, mail and mediaid fields. virtualid comes
        // from getVirtualId, the stored anonymous id, instead of the getCustomAccount value the
        // other events send.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("visittime", DateUtil.getStringToday24H());
            eventMap.put("channelid", getChannelId());
            eventMap.put("virtualid", getVirtualId());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("generation", getGeneration());
            eventMap.put("ua", getUserAgent());
            eventMap.put("connecttype", getConnectType());

            printLogHashMap("unloginUser", eventMap);

            MobileAnalytics.onEvent(context, "unloginUser", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));

    }

    /**
     * Wappush
     *
     * @param context
     * @param url     触发wappush带的页面url
     */
    public void wapPushEvent(Context context, String url) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // url is passed through unchanged, alongside the current time as dtime.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("dtime", DateUtil.getStringToday24H());
            eventMap.put("channelid", getChannelId());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("ua", getUserAgent());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("generation", getGeneration());
            eventMap.put("url", url);
            eventMap.put("mediaid", getMediaId());
            eventMap.put("virtualid",getCustomAccount());

            printLogHashMap("wappush", eventMap);

            MobileAnalytics.onEvent(context, "wappush", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }


    /**
     * 活动中各个按键点击统计
     *
     * @param context
     * @param type
     */
    public void activityClickEvent(Context context, String type) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // type is passed through unchanged with the current time; no stored timestamp is involved.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("dtime", DateUtil.getStringToday24H());
            eventMap.put("channelid", getChannelId());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("ua", getUserAgent());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("generation", getGeneration());
            eventMap.put("type", type);
            eventMap.put("mediaid", getMediaId());
            eventMap.put("virtualid",getCustomAccount());

            printLogHashMap("ActivityClick", eventMap);

            MobileAnalytics.onEvent(context, "ActivityClick", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }

    /**
     * 活动分享点击统计
     *
     * @param context
     * @param type
     * @param shareTo 分享目标（ShareToEnum）
     */
    public void activityShareEvent(Context context, String type, int shareTo) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("dtime", DateUtil.getStringToday24H());
            eventMap.put("channelid", getChannelId());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("ua", getUserAgent());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("generation", getGeneration());
            eventMap.put("type", type);
            // getShareChannel maps the ShareToEnum int to "1", "2" or "3", and any other value to
            // "4".
            eventMap.put("sharechannel", getShareChannel(shareTo));
            eventMap.put("mediaid", getMediaId());
            eventMap.put("virtualid",getCustomAccount());


            printLogHashMap("ActivityShare", eventMap);

            MobileAnalytics.onEvent(context, "ActivityShare", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }

    /**
     * 活动领取奖励提交
     *
     * @param context
     * @param type
     * @param transId
     * @param openType
     * @param flow
     */
    public void activityPrizeEvent(Context context, String type, String transId, String openType, String flow) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // transId, openType and flow are passed through unchanged under transid, opentype and
        // flow.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("dtime", DateUtil.getStringToday24H());
            eventMap.put("channelid", getChannelId());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("ua", getUserAgent());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("generation", getGeneration());
            eventMap.put("type", type);
            eventMap.put("transid", transId);
            eventMap.put("opentype", openType);
            eventMap.put("flow", flow);
            eventMap.put("mediaid", getMediaId());
            eventMap.put("virtualid",getCustomAccount());

            printLogHashMap("ActivityPrize", eventMap);

            MobileAnalytics.onEvent(context, "ActivityPrize", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }

    /**
     * 抽奖按钮点击
     *
     * @param context
     * @param clickTime 按钮点击时间
     * @param isDrawing 是否中奖  0：未中奖，1：中奖
     * @param dtime     领取奖励时间
     * @param type
     * @param drawType
     * @param reward
     */
    private void activityDrawingEvent(Context context, String clickTime, String isDrawing, String dtime, String type, String drawType, String reward) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // Shared sender for both drawing outcomes. clickTime is the formatted time that
        // setLastDateForShowLotteryClickEvent stored; dtime is the prize-claim time, which is
        // empty on a losing draw.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("clicktime", clickTime);
            eventMap.put("isdrawing", isDrawing);
            eventMap.put("dtime", dtime);
            eventMap.put("channelid", getChannelId());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("ua", getUserAgent());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("generation", getGeneration());
            eventMap.put("type", type);
            eventMap.put("drawtype", drawType);
            eventMap.put("reward", reward);
            eventMap.put("mediaid", getMediaId());
            eventMap.put("virtualid",getCustomAccount());

            printLogHashMap("ActivityDrawing", eventMap);

            // After a successful send, the single lottery-click key is cleared, so each stored
            // click is reported once; a failure leaves the key in place.
            MobileAnalytics.onEvent(context, "ActivityDrawing", eventMap);
            // 事件发送完毕后，需要将时间戳清除
            removeDate(getKeyForShowLotteryClick());

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }
    
    /**
     * 抽奖没有中奖
     */
    public void activityDrawingNoLotteryEvent(Context context){
    	try{
    		String dateKey = getKeyForShowLotteryClick();
    		 // Reports a losing draw only if a click time was stored. type is fixed to "1", and
    		 // drawtype, reward and dtime are sent empty.
    		 if (getLastDate(dateKey) != null) {
                 long startTime = getLastDate(dateKey);
                 activityDrawingEvent(context, getDate(startTime), UN_LOTTERY, "", "1", "", "");
    		 }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

	/**
	 * 抽奖并中奖的时候
	 * 
	 * @param context
	 */
    public void activityDrawingLotteryEvent(Context context, int drawType, String amount) {
    	try{
    		String dateKey = getKeyForShowLotteryClick();
    		if (getLastDate(dateKey) != null) {
    			long startTime = getLastDate(dateKey);
    			// For draw types 1 and 2, only the numeric part of the prize text is kept, e.g.
    			// "50 coins" becomes "50"; other types send amount as given.
    			if (drawType == 1 || drawType == 2) {
    				amount = getAmount(amount);
    			}
    			// A win sends the current time as dtime and the draw type as its decimal string.
    			activityDrawingEvent(context, getDate(startTime), LOTTERY, DateUtil.getStringToday24H(), "1", drawType+"", amount);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }


    /**
     * 加载（全部）
     */
    public void launchEvent(Context context) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // Sends launch with launchtime set to the moment of the call; no stored timestamp is
        // needed.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("channelid", getChannelId());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("ua", getUserAgent());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("generation", getGeneration());
            eventMap.put("mediaid", getMediaId());
            eventMap.put("launchtime", DateUtil.getStringToday24H());
            eventMap.put("virtualid",getCustomAccount());

            printLogHashMap("launch", eventMap);

            MobileAnalytics.onEvent(context, "launch", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }


    /**
     * 退出(全部)
     */
    public void quitEvent(Context context) {
    	
    }

    
    /**
     * 服务监控
     * 1：注册监控  2：登录监控  3：免费浏览内容的业务监控  4：计费浏览内容的业务监控 5：包月订购接口监控  6：下载监控 7：提交单次计费
     */
    public void serviceMonitorEvent(Context context, String code) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        // code is sent unchanged; the public constants REGISTER through SINGLE_BUY hold the digit
        // codes listed above.
        try {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("platform", "04");
            eventMap.put("portal", "09");
            eventMap.put("companyid", "02");
            eventMap.put("ucid", getUcid());
            eventMap.put("logintype", getLoginType());
            eventMap.put("msisdn", getMsisdn());
            eventMap.put("mail", getMail());
            eventMap.put("dtime", DateUtil.getStringToday24H());
            eventMap.put("code", code);
            eventMap.put("channelid", getChannelId());
            eventMap.put("connecttype", getConnectType());
            eventMap.put("clientversion", getClientVersion(context));
            eventMap.put("generation", getGeneration());
            eventMap.put("mediaid", getMediaId());
            eventMap.put("ua", getUserAgent());
            eventMap.put("imei", getIMEI());
            eventMap.put("imsi", getIMSI());
            eventMap.put("virtualid",getCustomAccount());

            printLogHashMap("ServiceMonitor", eventMap);

            MobileAnalytics.onEvent(context, "ServiceMonitor", eventMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }


    /**
     * 错误信息
     */
    private void errorRecordEvent(long id, String detail) {
        // 统计开始 请勿删除
        long lStartTime = System.currentTimeMillis();
        try {
            // Builds a JSON object instead of a string map and sends it with
            // MobileAnalytics.resendCrashInfo, using the application context from HdmManager
            // because the error callback supplies no Context.
            WeakReference<Context> weakReference = PageLogUtil.getContextReference();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", "04");
            jsonObject.put("portal", "09");
            jsonObject.put("companyid", "02");
            jsonObject.put("ucid", getUcid());
            jsonObject.put("logintype", getLoginType());
            jsonObject.put("msisdn", getMsisdn());
            jsonObject.put("mail", getMail());
            jsonObject.put("channelid", getChannelId());
            jsonObject.put("dtime", DateUtil.getStringToday24H());
            // cause carries the numeric error id that the callback received.
            jsonObject.put("cause", id);

            // The page comes from the weak reference that PageLogUtil keeps; if none was set or
            // the page has already been collected, currPage is empty, and context below follows
            // the same rule.
            if (weakReference != null && weakReference.get() != null) {
                jsonObject.put("currPage", weakReference.get().toString());
            } else {
                jsonObject.put("currPage", "");
            }

            jsonObject.put("connecttype", getConnectType());
            // Only the hash code of detail is sent, not the text, which is printed in full to the
            // local log below. A null detail throws here, and the catch means nothing is sent.
            jsonObject.put("hash", detail.hashCode());

            jsonObject.put("time", DateUtil.getStringToday24H());
            if (weakReference != null && weakReference.get() != null) {
                jsonObject.put("context", weakReference.get().toString());
            } else {
                jsonObject.put("context", "");
            }

            jsonObject.put("clientversion", getClientVersion(HdmManager.getAppcationContext()));
            jsonObject.put("generation", getGeneration());
            PrintLog.i("StaticsticsSDK", "onErrorDetected：id---> " + id + "; detail---> " + detail);
            PrintLog.i("StaticsticsSDK", jsonObject.toString());
            MobileAnalytics.resendCrashInfo(HdmManager.getAppcationContext(), id, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //　统计结束，请勿删除。
        long lEndTime = System.currentTimeMillis();
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (lEndTime - lStartTime));
    }


    /**
     * 错误信息
     */
    @Override
    public void onErrorDetected(long id, String detail) {
        // Registered in initStaticstics through MobileAnalytics.onError; it forwards straight to
        // errorRecordEvent.
        errorRecordEvent(id, detail);
    }


    /**
     * getUcid
     */
    private String getUcid() {
        // The user id is sent only while the user is logged in; otherwise ucid is empty.
        return	UserInfoDP.getUserInfo().isUserLogin()?UserInfoDP.getUserInfo().userId:"";
    }

    /**
     * login_type
     *
     */
    private String getLoginType() {
        // Checked in the order phone, email, virtual, giving "1", "2" or "6"; a user matching none
        // gets "", and getMsisdn then falls back to the anonymous id.
        return UserInfoDP.getUserInfo().isPhoneUser() ? "1" : UserInfoDP.getUserInfo().isEmailUser() ? "2" : UserInfoDP.getUserInfo().isVirtualUser() ? "6": "";
    }
    /**
     * msisdn
     *
     */
    private String getMsisdn() {
        //过滤登录类型
        return getLoginType().equals("1") ? UserInfoDP.getUserInfo().mobileNum : getLoginType().equals("2") ? (UserInfoDP.getUserInfo().isEmailUserWithOutBinding() ? "" : UserInfoDP.getUserInfo().bindingMobile) : getLoginType().equals("6")?"":getVirtualId();
    }
    /**
     * mail
     *
     * login type 2 mail
     */
    private String getMail() {
        // Only email logins (type "2") send an address; every other type sends "".
        return getLoginType().equals("2") ? UserInfoDP.getUserInfo().email : "";
    }

    /**
     * For virtual accounts (type "6"), the user's mobileNum goes into the virtualid field; every
     * other login type sends an empty virtualid.
     */
    private String getCustomAccount(){
        return getLoginType().equals("6")?UserInfoDP.getUserInfo().mobileNum:"";
    }

    /**
     * connecttype
     *
     */
    private String getConnectType() {
        // Refreshes the shared netWorkType field on each call, then maps CMWAP, CMNET and WIFI to
        // lowercase names and any other type to "none".
        netWorkType = NetworkHelp.getNetworkType();
        return netWorkType.equals(NetworkTypeEnum.CMWAP) ? "cmwap" : netWorkType.equals(NetworkTypeEnum.CMNET) ? "cmnet" : netWorkType.equals(NetworkTypeEnum.WIFI) ? "wifi" : "none";
    }
    /**
     * channelid
     *
     */
    private String getChannelId() {
        // Every event except errorRecordEvent takes channelid from SettingConfig through this
        // method, and errorRecordEvent uses it as well.
        return SettingConfig.getChannelId();
    }

    /**
     * 获取客户端版本号
     * @param context
     * @return
     */
    private String getClientVersion(Context context) {
    	// Version name comes from Utils.getVersionName for the given Context; errorRecordEvent
    	// passes the application context here.
    	return Utils.getVersionName(context);
    }

    /**
     * pchanelid
     *
     * @param target
     */
    private String getPChanelId(String target) {
        // Takes the first two characters, e.g. "1205" gives "12"; null or shorter values give an
        // empty string.
        if (target != null && target.length() >= 2) {
            return target.substring(0, 2);
        } else {
            return "";
        }
    }

    /**
     * contenttype
     *
     * @param channelid
     */
    private String getContentType(String channelid) {
        // Parses the code as a decimal int, so a non-numeric value throws NumberFormatException to
        // the caller. Codes 2, 4, 6, 7, 9 and 13 map to names, and every other number maps to the
        // empty string.
        int typeId = Integer.parseInt(channelid);
        String type = "";
        switch (typeId) {
            case 2:
                type = "comic";
                break;
            case 4:
                type = "cartoon";
                break;
            case 6:
                type = "theme";
                break;
            case 7:
                type = "qbook";// 文学
                break;
            case 9:
                type = "caiyin";// 彩音
                break;
            case 13:
                type = "coloredcomic";
                break;
            default:
                type = "";
        }
        return type;
    }

    /**
     * generation
     *
     */
    private String getGeneration() {
        // NetworkUtils codes 2, 3 and 4 become "2G", "3G" and "4G"; code 1 and any other value
        // give an empty string.
        int networkType = NetworkUtils.getNetworkType();
        return 1 == networkType ? "" : 2 == networkType ? "2G" : 3 == networkType ? "3G" : 4 == networkType ? "4G" : "";
    }

    /**
     * mediaid
     */
    private String getMediaId(){
    	
    	if (getLoginType().equals("1")) {
    		return "";
		}else if( getLoginType().equals("2") ){
		}
    	
    	return "";
    }

    /**
     * ua
     *
     */
    private String getUserAgent() {
        String ua = DeviceHelp.getUserAgent();
        // Any value StringHelp.isEmpty reports as empty is sent as "".
        return StringHelp.isEmpty(ua) ? "" : ua;
    }

    /**
     * imei
     *
     */
    private String getIMEI() {
        // Reads the device id through the TelephonyManager obtained from HdmManager. Without
        // phone-state permission, the platform throws SecurityException, and the calling event's
        // catch drops the event.
        TelephonyManager telephonyManager = (TelephonyManager) HdmManager.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        return StringHelp.isEmpty(imei) ? "" : imei;
    }

    /**
     * imsi
     *
     */
    private String getIMSI() {
        // Same source as getIMEI but reads the subscriber id; an empty result becomes "".
        TelephonyManager telephonyManager = (TelephonyManager) HdmManager.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();
        return StringHelp.isEmpty(imsi) ? "" : imsi;
    }
    /**
     * opertype
     *
     * @param operationType 1：收藏，其他：取消收藏
     */
    private String getOperationType(int operationType) {
        String opertype = CANCEL_COLLECT;
        // 1 gives COLLECT ("01"); any other value, including 0 or negatives, gives CANCEL_COLLECT
        // ("02").
        opertype = operationType == 1 ? COLLECT : CANCEL_COLLECT;

        return opertype;
    }
    /**
     * virtualid
     *
     */
    private String getVirtualId() {
        // Anonymous id kept by SharedPreferencesHelp; null becomes "".
        String temp = SharedPreferencesHelp.getAnonymousId();
        return temp == null ? "" : temp;
    }

    /**
     * 取出奖励中的数字部分
     *
     * @param reward
     */
    private String getAmount(String reward) {
        // Returns the first run of digits and dots, e.g. "50 coins" gives "50" and "1.5GB" gives
        // "1.5"; text with no digit or dot is returned unchanged.
        Pattern p= Pattern.compile("[0-9\\.]+");
        Matcher m = p.matcher(reward);
        if (m.find()) {
            return m.group();
        } else {
            return reward;
        }
    }

    /**
     * sharechannel
     *
     */
    private String getShareChannel(int shareChannel){
        // Starts at "4", the OTHER value; only the three ShareToEnum values compared below change
        // it.
        String sharechannel = "4";
        if (shareChannel == ShareToEnum.WXMonent.toInt()) {
            sharechannel = "1";
        } else if(shareChannel == ShareToEnum.WX.toInt()) {
            sharechannel = "2";
        } else if(shareChannel == ShareToEnum.WBSina.toInt()) {
            sharechannel = "3";
        }
        return sharechannel;
    }
    
    
    private int channelIdToLogId(int channelId){
    	// Translates app channel ids to the ids used in statistics, e.g. 2 gives 12, 7 gives 30,
    	// 124 gives 51, and 55 maps to itself. Any id not listed returns 0, which
    	// setLastDateForChannelClickEvent and getCategoryId treat as unknown.
    	int logId = 0;
    	switch (channelId) {
		case 2:
			logId = 12;
			break;
    	case 7:
			logId = 30;
			break;
		case 4:
			logId = 13;
			break;
		case 6:
			logId = 14;
			break;
		case 13:
			logId = 27;
			break;
		case 55:
			logId = 55;
			break;
		case 126:
			logId = 56;
			break;
		case 125:
			logId = 57;
			break;
		case 9:
			logId = 54;
			break;
		case 124:
			logId = 51;
			break;	
		case 123:
			logId = 50;
			break;
		case 122:
			logId = 39;
			break;	
		case 120:
			logId = 38;
			break;
		case 5:
			logId = 52;
			break;

		default:
			break;
		}
    	
    	return logId;
    }
    
    /**
     * Exact, case-sensitive match against the PBS constants; null or any other name, including
     * HOT_SPORT_PBS, gives 0. Every id returned here has an entry in channelIdToLogId.
     */
    private int pbsNameToPbsChannelId(String channelName){
    	if (channelName != null) {
			if (channelName.equals(MOTHLY_PBS)) {
				return 120;
			}else if (channelName.equals(MANSHANG_PBS)) {
				return 125;
			}else if (channelName.equals(BRAND_HALL_PBS)) {
				return 122;
			}else if (channelName.equals(HE_YU_LE_PBS)) {
				return 123;
			}else if (channelName.equals(HOT_PBS)) {
				return 124;
			}else if (channelName.equals(STAR_PROJECT_PBS)) {
				return 126;
			}
		}
    	
    	return 0;
    }
    

    /**
     * 根据不同业务获取categoryId
     * @param channelId
     * @param params
     * @return
     */
    private String getCategoryId(int channelId,String params){
    	
    	int logId = channelIdToLogId(channelId);
		String categoryid = "12#1";
		// Empty params or an unmapped channel return the default "12#1" unchanged.
		if (StringHelp.isEmpty(params)||logId == 0) {
			return categoryid;
		}
		// Each value is the digits after "name=" in params, or "" when the name is absent.
		String status = getCategoryIdByParameter("status", params);
		String area = getCategoryIdByParameter("area", params);
		String theme = getCategoryIdByParameter("theme", params);
		String price = getCategoryIdByParameter("price", params);
		String seriesId = getCategoryIdByParameter("series_id", params);
		String figureId = getCategoryIdByParameter("figure_id", params);
		String themeId = getCategoryIdByParameter("theme_id", params);
		// Example: channel 2 with params "theme=5&area=3&status=1&price=0" gives log id 12 and
		// "12#3#5-3-1-0". A missing value leaves an empty slot, e.g. "12#3#5--1-0". Mapped
		// channels other than 2, 4, 6, 7 and 13 keep "12#1".
		if (channelId == 2 || channelId==4) {
			categoryid = logId+"#3#"+theme+"-"+area+"-"+status+"-"+price;
		}else if (channelId == 7) {
			categoryid = logId+"#3#"+theme+"-"+area+"-"+status;
		}else if (channelId == 6) {
			categoryid = logId+"#3#"+seriesId+"-"+theme+"-"+price;
		}else if (channelId == 13) {
			categoryid = logId+"#3#"+themeId+"-"+figureId;
		}
		
		return categoryid;
    }
    
    /**
     * 根据参数名称获取给定参数列表中的值
     * @param paramName
     * @param params
     * @return
     */
    private String getCategoryIdByParameter(String paramName,String params){
    	// paramName goes into the regex as is. "theme=" does not match inside "theme_id=" because
    	// the '=' must follow the name directly.
    	Pattern p = Pattern.compile(paramName+"=\\d+");
    	Matcher m = p.matcher(params);
    	// Only the first match counts, and only digits are accepted, so "price=-1" or "price=a"
    	// yields "".
    	if (m.find()) {
    		return m.group().replace(paramName+"=", "");
    	}
    	return "";
    }
    
    
    
    /**
     * 事件开始时间
     * @param t
     * @return
     */
    private String getDate(Long t){
    	// A zero time means unset and becomes ""; any other value is formatted by
    	// DateUtil.dateToStrLongNoLine.
    	if (t == 0) {
    		return "";
		}
    	return DateUtil.dateToStrLongNoLine(new Date(t))+"";
    }

    private void printLogHashMap(String eventId, HashMap<String, String> map) {
        // Joins each entry as "[key : value];" in HashMap iteration order, which is unspecified,
        // and logs the result on one line after the event name.
        Iterator<String> it = map.keySet().iterator();
        String info = "";
        PrintLog.i("StaticsticsSDK", "触发事件---> " + eventId);
        while (it.hasNext()) {
            String key = it.next();
            info += "[" + key + " : " + map.get(key) + "];";
        }
        PrintLog.i("StaticsticsSDK", info);
    }
    /**
     * 根据文件大小和下载时间算平均速度
     * @param fileSize 文件大小 字节
     * @param downloadTime 下载用时 秒
     * @return 下载用时为0时返回空串
     */
    private String averageRate(String fileSize , String downloadTime){
    	String rate = "";
    	// Both strings must be numeric; a parse failure throws to the caller.
    	long fileSizelong = Long.parseLong(fileSize);
    	double downloadTimedouble = Double.parseDouble(downloadTime);
    	if (downloadTimedouble != 0) {
			// 保留1位小数，四舍五入
			BigDecimal bigDecimalScale = new BigDecimal(fileSizelong / downloadTimedouble / 1024).setScale(1, BigDecimal.ROUND_HALF_UP);
			PrintLog.i("StaticsticsSDK", "文件大小--->"+fileSizelong+"; 下载用时--->"+downloadTimedouble+"; 速率--->"+bigDecimalScale);
			rate = "" + bigDecimalScale;
		}
    	return rate;
    }
    
    private String getLoadTime(long startTime, long endTime){
    	String loadTime = "0";
    	DecimalFormat df = new DecimalFormat("0.000");
    	// Both times must be positive and the end strictly later, or "0" is returned. The
    	// difference is converted to seconds with three decimals, e.g. 1000 and 2500 give "1.500".
    	if (startTime > 0 && endTime > 0 && endTime > startTime) {
			loadTime = df.format(((double) endTime - (double) startTime)/1000);
			PrintLog.i("StaticsticsSDK", "startTime--->"+startTime+" ; endTime--->"+endTime+" ; loadTime--->"+loadTime);
		}
    	return loadTime;
    }
    
    /**
     * 存事件事发使的时间戳
     */
    private void setLastDate(String dateKey) {
    	// Overwrites any earlier time under the same key, so only the latest start counts.
    	lastDateHashMap.put(dateKey,System.currentTimeMillis());
    }
    
    /**
     * Returns null when no start is pending; the event methods test for null before unboxing.
     */
    private Long getLastDate(String dateKey){
    	return lastDateHashMap.get(dateKey);
    }
    
    private void removeDate(String dateKey){
    	lastDateHashMap.remove(dateKey);
    }
    
    //每个接口都必须在事件触发之前设置此触发事件的开始时间 
    public void setLastDateForChannelClickEvent(int channelId){
    	// Maps the raw id the same way channelClickEvent does, so the keys match; unmapped ids
    	// store nothing.
    	channelId = channelIdToLogId(channelId);
    	if (channelId != 0) {
			setLastDate(getKeyForChannelClick(channelId+""));
		}
    }
    
    
    public void setLastDateForChannelClickEvent(String channelName){
		// Resolves the PBS name first; the resulting id is mapped again inside the int overload.
		int channelId = pbsNameToPbsChannelId(channelName);
		if (channelId != 0) {
			setLastDateForChannelClickEvent(channelId);
		}
    }
    
    public void setLastDateForContentClickEvent(String contenttype,String opusId){
    	// contenttype goes through getContentType to build the key, so a non-numeric code throws
    	// NumberFormatException straight to the caller, since there is no catch here.
    	setLastDate(getKeyForContentClick(contenttype, opusId));
    }
    
    public void setLastDateForUserSearchEvent(){
    	// Stores the start of a search under the single fixed search key.
    	setLastDate(getKeyForUserSearch());
    }
    
    public void setLastDateForShowLotteryClickEvent(){
    	// Stores the click time that both drawing events later send as clicktime.
    	setLastDate(getKeyForShowLotteryClick());
    }
    
    public void setLastDateForLoginEvent(){
    	// Stores the start whose distance to the later loginEvent becomes loadtime.
    	setLastDate(getKeyForLoginClick());
    }
    
    

    //onlinePlayEvent--------------------------------------------------------------------

    //设置开始时间
    public void setStartTimeForOnlinePlay(String channelID,String opusID, String contentID){
    	String key = getKeyForOnlinePlay(channelID, opusID, contentID);
    	StaticsticsInfo staticsticsInfo = mOnlinePlayHashMap.get(key);
    	// An existing record is reused, so calling this again restarts timing.
    	if (staticsticsInfo == null) {
    		staticsticsInfo = new StaticsticsInfo();
    		staticsticsInfo.setOpusId(opusID);
    		staticsticsInfo.setContentId(contentID);
		}
    	staticsticsInfo.setStartTime(System.currentTimeMillis());
    	// Clearing the success flag stops a response time from an earlier attempt from being used
    	// for this one.
    	staticsticsInfo.setSuccess(false);
    	mOnlinePlayHashMap.put(key, staticsticsInfo);
    }

    
    //设置响应的真实时间
    public void setResponseTimeForOnlinePlay(String channelID,String opusID, String contentID){
    	
    	String key = getKeyForOnlinePlay(channelID, opusID, contentID);
    	StaticsticsInfo staticsticsInfo = mOnlinePlayHashMap.get(key);
    	// Has no effect without a prior setStartTimeForOnlinePlay for the same three ids.
    	if (staticsticsInfo != null) {
    		staticsticsInfo.setResponseTime(System.currentTimeMillis());
        	staticsticsInfo.setSuccess(true);
        	mOnlinePlayHashMap.put(key, staticsticsInfo);
		}
    }

    public void setStartTimeForDownload(String contentAutoid,String contentId,String channelId){
    	
    	String key = getKeyForDownload(contentAutoid);
    	StaticsticsInfo staticsticsInfo = mDownloadHashMap.get(key);
    	// With no record yet, a new one is created here.
    	if (staticsticsInfo == null) {
    		staticsticsInfo = new StaticsticsInfo();
		}
    	// A paused record keeps its original start time, content and channel, and stays paused, so
    	// a resumed download does not restart the clock and the final event still omits the rate.
    	if (!staticsticsInfo.isPause()) {
        	staticsticsInfo.setStartTime(System.currentTimeMillis());
        	staticsticsInfo.setPause(false);
        	staticsticsInfo.setContentId(contentId);
        	staticsticsInfo.setChannelId(channelId);
		}
    	mDownloadHashMap.put(key, staticsticsInfo);
    }

    public void setPauseForDownload(String contentAutoid){
    	String key = getKeyForDownload(contentAutoid);
    	StaticsticsInfo staticsticsInfo = mDownloadHashMap.get(key);
    	// Only marks an existing record. Nothing in this class clears the flag; the record is
    	// simply removed.
    	if (staticsticsInfo != null) {
        	staticsticsInfo.setPause(true);
        	mDownloadHashMap.put(key, staticsticsInfo);
		}
    }
    
    /**
     * Drops the pending record; contentDownloadEvent calls this after sending.
     */
    public void removeDownloadContent(String contentAutoid){
    	String key = getKeyForDownload(contentAutoid);
    	mDownloadHashMap.remove(key);
    }
    
    private StaticsticsInfo getStaticsticsInfo(String key,HashMap<String, StaticsticsInfo> hashMap){
    	return hashMap.get(key);
    }
    
    private void removeMap(String key,HashMap<String, StaticsticsInfo> hashMap){
    	hashMap.remove(key);
    }
    
    
    //获取在线播放事件所需要的键
    private String getKeyForOnlinePlay(String channelID,String opusID, String contentID){
    	// Concatenates all three ids, e.g. ("2","10","99") gives
    	// "onlinePlayEvent_channelId_2_opusId_10_contentId_99"; a null id appears as the text
    	// "null".
    	return "onlinePlayEvent" + "_channelId_" + channelID + "_opusId_" +opusID+ "_contentId_" +contentID;
    }

    private String getKeyForDownload(String contentAutoid){
    	// Download records are keyed by the content auto id alone.
    	return "contentDownloadEvent"+"_contentAutoId_"+contentAutoid;
    }
    //userSearch  ---------------------------------------------------------------------------
    private String getKeyForUserSearch(){
    	// One constant key, so pending searches cannot overlap.
    	return "userSearchEvent" + "_search";
    }

    //contentclick -------------------------------------------------------------------------
    private String getKeyForContentClick(String contentType,String opusId){
    	// Maps the type code to its name before appending the id with no separator, e.g.
    	// ("2","100") gives "contentClickEvent_contentType_comic100". Unlisted codes give "", so
    	// their keys differ only by id.
    	return "contentClickEvent"+"_contentType_"+getContentType(contentType)+opusId;
    }
    
    //cahnnelClick---------------------------------------------------------------------------
    private String getKeyForChannelClick(String key){
    	// key is the already-mapped log id as a string.
    	return "channelClickEvent" + "_channelId_" + key;
    }
    
    //抽奖按钮点击---------------
    private String getKeyForShowLotteryClick(){
    	// One constant key shared by the click setter and both drawing outcomes.
    	return "activityDrawingEvent"+"_clicktime_"+"clicktime";
    }
    
    //登录----------------------------------------------
    private String getKeyForLoginClick(){
    	// One constant key shared by setLastDateForLoginEvent and loginEvent.
    	return "loginEvent"+"_loadtime_"+"clicktime";
    }

}
