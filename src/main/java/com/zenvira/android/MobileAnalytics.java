/*
 * Static entry points the host app calls to switch statistics and crash reporting on, record
 * sessions and custom events, report stored errors and resend a crash, plus flags and settings
 * that other classes read. The statistics and crash states start as unknown and are loaded once
 * from AgentDatabase on first query, then cached in volatile fields. Work that may block, such as
 * session tracking, event recording and crash resending, is handed to new threads. Most entry
 * points catch exceptions so the host application is not brought down.
 */
package com.zenvira.android;

import android.content.Context;

import com.zenvira.android.util.AgentConfig;
import com.zenvira.android.util.AgentLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 移动分析API
 */
public final class MobileAnalytics {
    public static boolean debugMode = false;
    /**********     状态 ON/OFF/UNKNOWN     ************/
    
    private static int STATE_UNKNOWN = 1;
    /**
     * STATE_UNKNOWN means the database has not been consulted yet; ON and OFF are the cached
     * answer used from then on.
     */
    private static int STATE_ON = 2;
    private static int STATE_OFF = 3;

    // Whether listening for statistics is allowed
    private static volatile int statisticsState = STATE_UNKNOWN;
    // Whether crash is allowed
    private static volatile int crashState = STATE_UNKNOWN;

    public static boolean logEnabled = false;
    /**
     * Separate from crashState. It is set only by enableCrashFlag and read only by isCrashFlagSet,
     * and neither touches the database.
     */
    private static volatile boolean crashReportEnabled = false;
    // When set, messages are only sent over Wi-Fi
    public static boolean eventEnabled = false;

    /**
     * The default comes from a system property with a built-in fallback; setServerUrl replaces it
     * for the rest of the process.
     */
    private static String serverUrl = System.getProperty("com.zenvira.android.MobileAnalytics.serverUrl", "203.0.113.15:8081");

	private static String channel = "";
	private static boolean sendOnLaunch = true;

    private static boolean sessionActive = false;

    private static int TYPE_NONE = 0;
    private static int TYPE_ONE = 1;
    private static int TYPE_TWO = 2;
    private static int TYPE_THREE = 3;
    private static int TYPE_FOUR = 4;

    /** 
     * 开启事件监听
     * @param context
     */
    public static void enableStatistics(Context context) 
    {
        // The state is set before the database call, so later isStatisticsEnabled calls return
        // true without reading the opt-in record.
        statisticsState = STATE_ON;
        // the feedback screen finds its layouts and database through the app's context
        FeedbackActivity.appContext = context.getApplicationContext();
        AgentDatabase.getInstance(context).clearOptOut();
    }

    /** 
     * 判断事件监听是否允许
     * @param context
     */
    public static boolean isStatisticsEnabled(Context context)
    {
        // The database is read only while the state is unknown. Once it is ON or OFF, later calls
        // return the cached value until an enable method changes it.
        if (statisticsState == STATE_UNKNOWN) {
            if (AgentDatabase.getInstance(context).isOptedIn())
                statisticsState = STATE_ON;
            else
                statisticsState = STATE_OFF;
        }
        return (statisticsState == STATE_ON);
    }
  
    /** 
     * 开启事件报错监听
     * @param context
    */ 
    public static void enableCrashReport(Context context)
    {
    	// As with statistics, the cached state is set first, so isCrashReportEnabled answers true
    	// without a database read.
    	crashState = STATE_ON;
    	AgentDatabase.getInstance(context).clearBreakdownOptOut();
    }

    /** 
     * 判断事件报错监听是否允许
     * @param context
     */
    public static boolean isCrashReportEnabled(Context context)
    {
    	if (crashState == STATE_UNKNOWN) 
        {
            if (AgentDatabase.getInstance(context).isBreakdownOptedIn())
                crashState = STATE_ON;
            else
                crashState = STATE_OFF;
        }
        return (crashState == STATE_ON);
    }

    /** 
     * 关闭事件标志
     */
    public static void disableEvents()
    {
    	// Clearing this flag lifts MessageSender's Wi-Fi-only restriction, so sends are attempted
    	// on any known network.
    	eventEnabled = false;
    }
    
    /** 
     * 开启事件报错监听
     */
    public static void enableCrashFlag()
    {
    	crashReportEnabled = true;
    }

    /** 
     * 判断事件报错监听是否允许
     */
    public static boolean isCrashFlagSet()
    {
        return crashReportEnabled;
    }


    /** 
     * 设置服务器地址
     * @param url
     */
    public static void setServerUrl(String url)
    {
    	serverUrl = url;
    }

    /** 
     * 获取服务器地址
     */
    public static String getServerUrl()
    {
        return serverUrl;
    }


    /**
     *  监听 Activity 暂停.
     *  
     * @param context
     */
    public static void onPause(Context context)
    {
    	try 
    	{
            if (context == null) 
            {
                AgentLog.error("MobileAgent", "unexpected null contextext");
            } 
            else 
            {
                // Pausing starts a tracker thread with only the context; resuming passes the app
                // key and a channel string as well.
                new SessionTracker(context).start();
            }
        } 
    	catch (Exception e) 
        {
            AgentLog.error("MobileAgent", "Exception occurred in Mobclick.onRause(). ");
        }

    }
    
   /**
     *  监听 Activity 启动.
     *  
     * @param context
     */ 
    public static void onResume(Context context)
    {
    	// Retrieve current appkey here for checking
        String currentAppKey = AgentConfig.getAppKey(context);
        // A missing app key only logs an error, and no session is started for this resume.
        try 
        {
            if (context == null) 
            {
                AgentLog.error("MobileAgent", "unexpected null contextext");
            } 
            else if (currentAppKey == null || currentAppKey.length() == 0) 
            {
                AgentLog.error("MobileAgent", "unexpected empty appkey");
            } 
            else 
            {
                // Each resume starts its own SessionTracker thread.
                new SessionTracker(context, currentAppKey, "Channel").start();
            }
        } 
        catch (Exception e) 
        {
            // Prevent any expected exception growing upward and crash host application
            AgentLog.error("MobileAgent", "Exception occurred in Mobclick.onResume(). ");
        }
    }
    
    /**
     * 自定义事件统计，例如“按钮点击次数”、“朋友圈分享按钮点击”等。 
     * 
     * @param context
     * @param eventId 事件标识
     * @param attributes 键值对, 包含此event的属性名称及值
     */    
    public static void onEvent(Context context, String eventId,
            Map<String, String> attributes)
    {
        // This check runs before the try, so a database error while loading the opt-in state is
        // not caught here.
        if (!isStatisticsEnabled(context)) {
            AgentLog.warn("MobileAgent", "ignore common event, statistics funtion off");
            return;
        }

        try {
            String currentAppKey = AgentConfig.getAppKey(context);
            if (currentAppKey == null || currentAppKey.length() == 0) {
                AgentLog.error("MobileAgent", "unexpected empty appkey");
            } else if (context == null) {
                AgentLog.error("MobileAgent", "unexpected null context");
            } 

            else if (eventId == null || eventId == "") {
                AgentLog.error("MobileAgent", "tag is null or empty");
            } else 
            {
                if (0 < 0) 
                {
                    AgentLog.error("MobileAgent", "Illegal value of duration");
                } 
                else 
                {
                    // Each event is recorded on its own new thread, so the caller returns without
                    // waiting for the database or network.
                    EventUploadThread eventRecorder = new EventUploadThread(context, eventId, attributes);
                    eventRecorder.start();
                }
            }
        } catch (Exception e) {
            AgentLog.error("MobileAgent",
                    "Exception occurred in Mobclick.onEvent()," + "detail:  " + e);
        }
    }
    

    /**
     * 错误统计.
     * 
     * 仅发送本地存储的错误信息
     * 
     * @param context
     * @param listener 注册一个错误监听
     */
    public static void onError(Context context, ErrorListener listener)
    {

        // When crash reporting is off, the method returns before creating a CrashHandler, so
        // stored errors are not reported.
        if (!isCrashReportEnabled(context)) {
            AgentLog.warn("MobileAgent", "do not catch crash info , crash funtion off");
            return;
        }
        
        try 
        {
            // Retrieve current appkey here
            String currentAppKey = AgentConfig.getAppKey(context);
            if (currentAppKey == null || currentAppKey.length() == 0) 
            {
                AgentLog.error("MobileAgent", "unexpected empty appkey");
            } 
            else if (context == null) 
            {
                AgentLog.error("MobileAgent", "unexpected null context");
            }
            else 
            {
                // A new handler is created for each call, and the listener is handed to it before
                // the stored errors are reported.
                CrashHandler mCrashHandler = new CrashHandler(context, listener);
                mCrashHandler.reportStoredError();
            }
        } 
        catch (Exception e) 
        {
            AgentLog.error("MobileAgent", "Exception occurred in MobileAgent.onError()");
        }
    }


    /** 
     *  重新发送错误信息.
     *  
     * @param context
     * @param timestampOfCrash 将被重发的错误信息时间戳 .
     *  
     * @param extraExraData 关于该错误信息的附加数据.
     */
    public static void resendCrashInfo(Context context, long timestampOfCrash, JSONObject extraExraData) 
    {
        // Runs on a new thread because CrashResender touches the database before it posts the
        // actual upload onto the AgentConfig handler.
        new Thread(new CrashResender(timestampOfCrash, context, extraExraData)).start();

    }


    public static void setSessionTimeout()
    {
        // 300000 ms is 5 minutes.
        AgentConfig.sessionTimeout = 300000L;
    }

}
