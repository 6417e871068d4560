package com.zenvira.android;

import org.json.JSONObject;

/**
 * 一次事件的记录
 */
public final class EventRecord {
	/** 事件类型 */
	private EventType type;
	/** 事件时间 */
    private long time;
    /** 事件内容 */
    JSONObject data;
    /**
     * 事件记录的构造函数.
     * 
     * @param et 事件类型
     * 
     * @param ts 事件发生时间
     * 
     * @param data 事件内容
     */
    public EventRecord(EventType et,final long ts, JSONObject data) {
    	// Holds an event's type, time and JSON data; data has package access while type and time
    	// are read through getters.
    	type = et;
    	time = ts;
        this.data = data;
    }
    
    public final EventType getType() {
   		return type;
   	}
    
    public final long getTime() {
   		return time;
   	}
}
