/*
 * Wraps android.util.Log so that a message is written only while SettingConfig.printLog is true.
 * It also offers named stopwatches kept in sTimeStamps, which time the span between startTimeTrack
 * and endTimeTrack. The three-argument String overloads ignore their printLog argument.
 */
package com.brinevik.android.help;

import android.util.Log;

import java.util.HashMap;

/**
 * PrintLog tool class
 *
 */
public class PrintLog {

    /**
     * Start times in milliseconds, keyed by the caller's track name; endTimeTrack removes the
     * entry it reads.
     */
    private final static HashMap<String, Long> sTimeStamps =  new HashMap<String, Long>();
    
    public static void i(String tag, String info, String printLog) {
    	if (SettingConfig.printLog) {
    		Log.i(tag, info);
    	}
    }
    
	public static void i(String tag, String info) {
		if (SettingConfig.printLog) {
    		Log.i(tag, info);
    	}
	}
	
	public static void v(String tag, String info, String printLog) {
		if (SettingConfig.printLog) {
			Log.v(tag, info);
		}
	}
	
	public static void v(String tag, String info) {
		if (SettingConfig.printLog) {
			Log.v(tag, info);
		}
	}
	
	public static void d(String tag, String info, String printLog) {
		if (SettingConfig.printLog) {
			Log.d(tag, info);
		}
	}
	
	public static void d(String tag, String info) {
		if (SettingConfig.printLog) {
			Log.d(tag, info);
		}
	}

	public static void w(String tag, String info, String printLog) {
		if (SettingConfig.printLog) {
			Log.w(tag, info);
		}
	}
	
	public static void w(String tag, String info) {
		if (SettingConfig.printLog) {
			Log.w(tag, info);
		}
	}
	
	public static void w(String tag, String info, Throwable tr) {
		if (SettingConfig.printLog) {
			Log.w(tag, info, tr);
		}
	}

	public static void e(String tag, String info, String printLog) {
		if (SettingConfig.printLog) {
			Log.e(tag, info);
		}
	}
	
	public static void e(String tag, String info) {
		if (SettingConfig.printLog) {
			Log.e(tag, info);
		}
	}
	
	public static void e(String tag, String info, Throwable tr) {
		if (SettingConfig.printLog) {
			Log.e(tag, info, tr);
		}
	}
   
	/**
	 * 记录时间
	 * @param key
	 * @return
	 */
	public static long startTimeTrack(String key) {
	    // Returns the previous start for the same key, or -1 when there was none or logging is
	    // off; the new start overwrites the old one.
	    if (SettingConfig.printLog) {
			long last = -1;
			if(sTimeStamps.containsKey(key)) {
				last = sTimeStamps.get(key);
			}
			long now = System.currentTimeMillis();
			sTimeStamps.put(key, now);
			return last;
		}
		return -1;
	}
	
	/**
	 * 打印区间时间, 和 startTimeTrack 配合使用
	 * @param key
	 * @param tag
	 * @return
	 */
	public static long endTimeTrack(String key, String tag) {
	   if (SettingConfig.printLog) {
			long last = -1;
			if(sTimeStamps.containsKey(key)) {
				// Removing the entry means a second endTimeTrack for the same key finds no start.
				// For example, a start at 5000 and an end at 5250 log and return 250.
				last = sTimeStamps.remove(key);
			}
			long now = System.currentTimeMillis();
			Log.v("TimeTrack", key + "  ," + tag + " :" + (now - last));
			return now - last;
		}
		return -1;
	}
	/**
	 * 打印区间时间, 和 startTimeTrack 配合使用
	 * @param key
	 * @return
	 */
	public static long endTimeTrack(String key) {
		return endTimeTrack(key, "");
	}
}
