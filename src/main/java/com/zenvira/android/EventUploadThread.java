/*
 * Builds one event record and writes it to AgentDatabase. run reads the current session id from
 * the "state" preferences and stamps the current date and time. It turns the parameter map into
 * key-value pairs and inserts the result as a common event.
 */
package com.zenvira.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvira.android.util.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将事件数据写入数据库的线程类
 */
public final class EventUploadThread extends Thread{
	private Context context;
	/**事件名-由开发者定义*/
	private String eventId;
	/**事件参数-由开发者定义*/
	private Map<String, String> params;
	
	/**执行事件的持续时间*/
	private long duration;
	
	/**
     * 搜集事件信息的对象
     * 
     * @param context 上下文
     * 
     * @param eid 事件名称
     * 
     * @param tag 事件参数
     */
	public EventUploadThread(
			Context context, 
			String eid, 
			Map<String, String> tag){
		this.context = context;
		this.eventId = eid;
		this.params = tag;
		this.duration = 0;
	}
	
	@Override
	public final void run() {
    	SharedPreferences sp = SharedPrefsHelper.getPrefs(context, "state");
    	// Falls back to an empty session id when none has been stored.
    	String sessionId = sp.getString("session_id", "");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        String date = str.split(" ")[0];
        String time = str.split(" ")[1];
        final JSONArray properties;
        //取得参数并生成json数组
    	JSONObject obj = new JSONObject();
    	try {
    		properties = new JSONArray();
    		if(params != null) {
    			// Each entry becomes a two-element array, so {"level":"3"} gives [["level","3"]];
    			// entries with a null value are skipped.
    			for (final String key : params.keySet()) {
    				final String cTag = params.get(key);
    				if (cTag != null) {
    					final JSONArray keyvalue = new JSONArray();
    					keyvalue.put(key);
    					keyvalue.put(cTag);
    					properties.put(keyvalue);
    				}
	        	}
        	}
    		obj.put("session_id", sessionId);
    		obj.put("date", date);
    		obj.put("time", time);
    		obj.put("id", eventId);
    		obj.put("params", properties);
    		// duration is always 0 here, since only the constructor sets it.
    		obj.put("duration", duration);
		} catch (JSONException e) {
			// A JSON failure drops the event without writing anything.
			return ;
		}
    	
    	//将内容写入数据库
    	AgentDatabase.getInstance(context).insertEvent(obj, EventType.CommonEvent);
	}
}
