/*
 * Records app session state on a background thread: the constructor used fixes a mode (pause,
 * resume or close), and run() sends that mode to one method while holding a class-wide lock. Every
 * action reads and rewrites the same "state" SharedPreferences keys (appkey, session_id,
 * start_millis, end_millis, duration, activities). Resume opens a new session when the gap since
 * the last pause exceeds AgentConfig.requestTimeout; otherwise it only restarts the clock. Pause
 * adds the elapsed seconds to a per-activity list. Close stores the terminate event, resets the
 * state and stops TimerService.
 */
package com.zenvira.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zenvira.android.apps.CardSession;
import com.zenvira.android.util.AgentConfig;
import com.zenvira.android.util.AgentLog;
import com.zenvira.android.util.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SessionTracker extends Thread
{

    private String extra;
    private Context context;
    private String appKey;
    /**
     * Fixed by the constructor. saveTerminateEvent and uploadData also read it: mode 3 makes them
     * ignore the statistics and crash-report switches.
     */
    private int mode;           // 0:pause 1:resume 3:close
    /**
     * Static, so every tracker instance shares it and their read-modify-write passes over the
     * preferences never interleave. The synchronized methods lock only their own instance.
     */
    private static final Object LOCK = new Object();


    /**
     * Resume constructor (mode 1). It is the only constructor that also keeps the extra string.
     */
    SessionTracker(Context context, String appKey, String extra) {
        this.context = context;
        this.mode = 1;
        this.appKey = appKey;
        this.extra = extra;
    }

    /**
     * Pause constructor (mode 0) takes no appKey. pauseSession needs only the context, whose class
     * name becomes the activity name.
     */
    SessionTracker(Context context) {
        this.context = context;
        this.mode = 0;
    }

    /**
     * Close constructor. It sets mode 3, and run() will record the terminate event, reset the
     * stored session and stop the timer service.
     */
    SessionTracker(Context context, String appKey) {
        this.context = context;
        this.mode = 3;
        this.appKey = appKey;
    }

    @Override
    public final void run()
    {
        // This outer catch logs any exception thrown by resume or close, so the thread ends
        // quietly. Pause has its own catch with a fixed message.
        try{
            synchronized(LOCK)
            {
                if (mode==0){ // mode == 0
                    try
                    {
                        if(this.context==null){
                            AgentLog.error("MobileAgent", "unexpected null context");
                        } else {
                            pauseSession(this.context);
                        }
                    }
                    catch(Exception e)
                    {
                        AgentLog.error("MobileAgent", "Exception occurred in onPause(). ");
                    }
                }
                else if (mode==1){  // mode == 1
                    resumeSession(context, appKey);
                }else if(mode==3){   //mode==3
                    closeSession(context,appKey);
                }
            }
        }
        catch(Exception e){
            AgentLog.error("MobileAgent", "Exception occurred when recording usage." + e);
        }
    }

    private synchronized void closeSession(Context context, String appKey){
        AgentLog.info("MobileAgent", "closeSession");
        this.context = context;
        SharedPreferences prefs = SharedPrefsHelper.getPrefs(context, "state");
        if (prefs==null){
            return;
        }
        
        // save terminate event
        saveTerminateEvent(context, prefs);

        // update session info
        SharedPreferences.Editor ed = prefs.edit();
        // This runs after saveTerminateEvent, which must read the old session_id, duration and
        // activities before they are cleared here. With start_millis at -1 a later pause returns
        // early. With end_millis at -1 a later resume sees a huge gap and opens a new session.
        ed.putString("appkey", appKey);
        ed.putString("session_id", "");
        ed.putLong("start_millis", -1l);
        ed.putLong("end_millis", -1l);
        ed.putLong("duration", 0l);
        ed.putString("activities", "");
        ed.commit();

        // In mode 3, uploadData posts event and crash uploads whatever the switches say. The timer
        // service is stopped only after those posts are queued.
        uploadData();
        context.stopService(new Intent(context, TimerService.class));
    }

    private synchronized void resumeSession(Context context, String appKey) {
        AgentLog.info("MobileAgent", "resumeSession");
        this.context = context;
        SharedPreferences prefs = SharedPrefsHelper.getPrefs(context, "state");
        if(prefs==null){
            return;
        }
        // The default of -1 means no pause has been recorded since the last resume or reset.
        long endTime = prefs.getLong("end_millis", -1l);
        long curTime = System.currentTimeMillis();
        AgentLog.info("MobileAgent", "Timeout:" + (curTime-endTime));
        if(curTime-endTime>AgentConfig.requestTimeout){
            AgentLog.error("MobileAgent", "session 超期，endMillis = "+endTime);
        }
        // Worked example: with a timeout of 30000, a pause stored 10 s ago gives a gap of 10000,
        // so the session is extended. An end_millis of -1 gives a gap of curTime + 1, which opens
        // a new session unless the timeout is larger than that.
        boolean isNewSession = (curTime-endTime > AgentConfig.requestTimeout.longValue()+0);
        if(isNewSession){ //start new session
            // This must come before the commit below, because it reads the previous session's id,
            // duration and activities from prefs.
            saveTerminateEvent(context, prefs);
            long startMillis = System.currentTimeMillis();
            // The id is appKey followed by the decimal millisecond start time, so two resumes in
            // the same millisecond with the same key collide.
            String sessionId = appKey + String.valueOf(startMillis); 
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("appkey", appKey);
            ed.putString("session_id", sessionId);
            ed.putLong("start_millis", startMillis);
            ed.putLong("end_millis", -1l);
            ed.putLong("duration", 0l);
            ed.putString("activities", "");
            ed.commit();
            // Called after commit() because it reads the new session_id back from prefs.
            saveLaunchEvent(context, prefs);
            // Old rows are pruned before uploadData queues the senders.
            AgentDatabase.getInstance(context).deleteDataOlderThanMonth();
            AgentLog.info("MobileAgent","==uploadClientData==");
            uploadData();
            context.startService(new Intent(context, TimerService.class));
            AgentLog.info("MobileAgent", "Start new session: " + sessionId);
        } else{  // in current session and update startmillis
            // The extend branch keeps session_id, duration and activities. It resets start_millis
            // so the next pause measures only from now, and clears end_millis.
            long startMillis = System.currentTimeMillis();
            SharedPreferences.Editor ed = prefs.edit();
            ed.putLong("start_millis", startMillis);
            ed.putLong("end_millis", -1l);
            ed.commit();
            AgentLog.info("MobileAgent", "Extend current session: " + prefs.getString("session_id", null));
        }
    }

    private synchronized void pauseSession(Context context) {
        AgentLog.info("MobileAgent", "pauseSession");
        if (this.context != context) {
            AgentLog.error("MobileAgent", "onPause() called without context from corresponding onResume()");
        } else {
            this.context = context;
            SharedPreferences prefs = SharedPrefsHelper.getPrefs(context, "state");
            if (prefs==null){
                return;
            }
            long startMillis = prefs.getLong("start_millis", -1l);
            // A value of -1 means no resume since the last pause or close, so there is no interval
            // to measure.
            if (startMillis == -1l) {
                // onPause called before onResume
                AgentLog.info("MobileAgent", "onEndSession called before onStartSession");
                return;
            }
            long endMillis = System.currentTimeMillis();
            long sessionDuration = endMillis - startMillis;
            long totalDuration = prefs.getLong("duration", 0);
            SharedPreferences.Editor ed = prefs.edit();

            if(MobileAnalytics.isStatisticsEnabled(context)){
                // record activity info
                String activities = prefs.getString("activities", "");
                AgentLog.info("MobileAgent", "read activities from cache ,content is :" + activities);
                // The activity name is the runtime class of the context passed in.
                String curActivity = context.getClass().getName();

                // Stored format is "[class,seconds]" entries joined by ";", for example
                // "[a.Main,17];[a.Other,3]".
                if (!"".equals(activities)) {
                    // split all avtivities
                    String []activityList = activities.split(";");
                    AgentLog.info("MobileAgent","activityList.length = " + activityList.length);
                    // parse and get last activity and duration info
                    String lastActivityInfo = activityList[activityList.length - 1];
                    String []lastActivity = lastActivityInfo.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                    String lastActivityName = lastActivity[0].trim();
                    String lastActivityDurationStr = lastActivity[1].trim();
                    // accumulate activity time
                    if(lastActivityName.equals(curActivity)){
                        // Example: activities "[a.Main,5]" and a 12345 ms interval for a.Main give
                        // 12 s, so the result is "[a.Main,17]". lastIndexOf finds the duration
                        // because only "]" follows it in the last entry.
                        long lastActivityDuration = Long.parseLong(lastActivityDurationStr);
                        int begin = activities.lastIndexOf(lastActivityDurationStr);
                        activities = activities.substring(0, begin)
                                    + String.valueOf(lastActivityDuration + sessionDuration/1000L)
                                    + activities.substring(begin + lastActivityDurationStr.length(), activities.length());
                    } else {
                        // For a different class a new entry is appended, for example
                        // "[a.Main,17];[a.Other,3]".
                        activities += ";";
                        activities += "[" + curActivity + "," + sessionDuration/1000L +"]";
                    }
                } else {
                    activities +="[" + curActivity + "," + sessionDuration/1000L +"]";
                }

                ed.remove("activities");
                AgentLog.info("MobileAgent", "write activities to cache ,content is : " + activities);

                ed.putString("activities", activities);
                // Total duration is kept in milliseconds and grows only while statistics are
                // enabled.
                ed.putLong("duration", sessionDuration + totalDuration);
            }else{
                AgentLog.warn("MobileAgent", "statistics function off, ignore page info");
            }
            // This runs whether or not statistics are enabled. end_millis is what resumeSession
            // compares against the timeout, and resetting start_millis makes a second pause
            // without a resume return early.
            ed.putLong("start_millis", -1l);
            ed.putLong("end_millis", endMillis);
            if(!ed.commit())
                AgentLog.error("MobileAgent", "保存SharedPreferences文件失败");
        }
    }

    private void saveLaunchEvent(Context context, SharedPreferences pref){
        // save app use event
        if(MobileAnalytics.isStatisticsEnabled(context)==false){
            AgentLog.warn("MobileAgent", "ignore start event, statistics funtion off");
            return;
        }
        // Null only when the key was never written; closeSession stores "" rather than removing
        // it.
        String curSession = pref.getString("session_id", null);
        if(curSession==null){
            AgentLog.error("MobileAgent", "Missing session_id, ignore message");
            return;
        }
        String time = currentDateTime();
        String date = time.split(" ")[0];
        time = time.split(" ")[1];
        JSONObject launchInfo = new JSONObject();
        try {
            launchInfo.put("type", "launch");
            launchInfo.put("session_id", curSession);
            launchInfo.put("date", date);
            launchInfo.put("time", time);
        } catch (JSONException e) {
            AgentLog.info("MobileAgent", "save event encountered exception :" + e.toString());
            return;
        }
        AgentLog.info("MobileAgent", "launchInfo = " + launchInfo);
        
        // save launch event
        AgentLog.info("MobileAgent","==saveEvent.launchInfo==");
        AgentDatabase.getInstance(this.context).insertEvent(launchInfo, EventType.LaunchEvent);
        
        
        // build app list
        JSONObject appList = new JSONObject();
        try{
            JSONArray apps = new JSONArray();
            List<PackageInfo> packages = CardSession.getInstalledApps(context);
            for (PackageInfo packageInfo : packages) {
                ApplicationInfo aif = packageInfo.applicationInfo;
                String appName = context.getPackageManager().getApplicationLabel(aif).toString();
                JSONArray app = new JSONArray();
                app.put(appName);
                app.put(packageInfo.packageName);
                app.put(packageInfo.versionName);
                app.put(packageInfo.versionCode);
                apps.put(app);
            }
            appList.put("apps", apps);
            appList.put("type", "apps");
        }catch(JSONException e){
            AgentLog.warn("MobileAgent", "onLaunch: JSONException." + e);
        }
    }

    private void saveTerminateEvent(Context context, SharedPreferences pref){
        // save app use event
        if(!MobileAnalytics.isStatisticsEnabled(context)  && mode!=3){
            AgentLog.warn("MobileAgent", "ignore close event, statistics funtion off");
            return;
        }
        String curSession = pref.getString("session_id", null);
        if(curSession==null){
            AgentLog.warn("MobileAgent", "Missing session_id, ignore message");
            return;
        }
        long sessionDuration = pref.getLong("duration", -1l);
        // Missing or non-positive durations become 0. The value is sent in whole seconds, so 65400
        // ms becomes "65".
        sessionDuration = (sessionDuration>0)?sessionDuration:0;
        String time = currentDateTime();
        String date = time.split(" ")[0];
        time = time.split(" ")[1];

        JSONObject terminateInfo = new JSONObject();
        try {
            terminateInfo.put("type", "terminate");
            terminateInfo.put("session_id", curSession);
            terminateInfo.put("date", date);
            terminateInfo.put("time", time);
            terminateInfo.put("duration", String.valueOf(sessionDuration/1000L));

            // 添加acitivities 统计信息
            String activities = pref.getString("activities", "");
            if (activities == "") {
                return;
            }
            // Each "[class,seconds]" entry is parsed as a JSON array. A JSONException on any entry
            // drops the whole terminate event.
            String []activityList = activities.split(";");
            JSONArray activityArray = new JSONArray();
            for (int index = 0; index < activityList.length; index++){
                activityArray.put(new JSONArray(activityList[index]));
                AgentLog.warn("MobileAgent", "onTerminate: " + activityList[index]);
            }
            terminateInfo.put("activities", activityArray);

        } catch (JSONException e) {
            AgentLog.warn("MobileAgent", "onTerminate: JSONException." + e);
            return;
        }
        AgentLog.info("MobileAgent", "==saveEvent.terminateInfo==");
        AgentDatabase.getInstance(this.context).insertEvent(terminateInfo, EventType.CloseEvent);
    }

    private static String currentDateTime() {
        // The single space in the pattern lets callers split the result into a date part and an
        // HH:mm:ss part. The default time zone applies.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        return dateFormat.format(curDate);
    }

    /**
     * Posts the upload jobs to the shared handler. Feedback is always posted; the sender clears it
     * once it is sent.
     */
    private void uploadData() {
        // Mode 3 bypasses both switches so that close always queues event and crash uploads. The
        // feedback sender below is posted unconditionally in every mode.
        if(MobileAnalytics.isStatisticsEnabled(this.context) || mode==3){
            AgentLog.info("MobileAgent","send statistics data, statistics  funtion on");
            AgentConfig.getHandler().post(new MessageSender(this.context, MessageType.sendEvent));
        }else{
            AgentLog.info("MobileAgent","do not send statistics data, statistics  funtion off");
        }
        if(MobileAnalytics.isCrashReportEnabled(this.context) || mode==3){
            AgentLog.info("MobileAgent"," send crash data, crash  funtion on");
            AgentConfig.getHandler().post(new MessageSender(this.context, MessageType.sendCrashInfo));
        }else{
            AgentLog.info("MobileAgent","do not send crash data, crash  funtion off");
        }
        AgentConfig.getHandler().post(new MessageSender(this.context, MessageType.sendUserFeedback));
    }
    
}
