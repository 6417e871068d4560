package com.melvenia.loginsdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.melvenia.loginsdk.sdk.SettingDP;

import java.util.HashMap;

/**
 * 打印日志的工具类
 */
public class PrintLog {
	
	private static final HashMap<String,Long> sTimeStamps = new HashMap<String,Long>();
	public static void i(String msg, String tag1, String tag2) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag2))
				Log.i(msg, "NULL");
			else
				Log.i(msg, tag1 + "==========" + tag2);
		}
	}

	/**
	 * 输出info日志
	 * @param msg 日志输出的标签
	 * @param tag 日志输出的实体
	 */
	public static void i(String msg, String tag) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag))
				Log.i(msg, "NULL");
			else
				Log.i(msg, tag);
		}
	}

	/**
	 * 输出verbose日志
	 * @param msg 日志输出的标签
	 * @param tag1 日志输出的参数标签
	 * @param tag2 日志输出的参数
	 */
	public static void v(String msg, String tag1, String tag2) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag2))
				Log.v(msg, "NULL");
			else
				Log.v(msg, tag1 + "==========" + tag2);
		}
	}

	/**
	 * 输出verbose日志
	 * @param msg 日志输出的标签
	 * @param tag 日志输出的实体
	 */

	public static void v(String msg, String tag) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag))
				Log.v(msg, "NULL");
			else
				Log.v(msg, tag);
		}
	}

	/**
	 * 输出debug日志
	 * @param msg 日志输出的标签
	 * @param tag1 日志输出的参数标签
	 * @param tag2 日志输出的参数
	 */
	public static void d(String msg, String tag1, String tag2) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag2))
				Log.d(msg, "NULL");
			else
				Log.d(msg, tag1 + "==========" + tag2);
		}
	}

	/**
	 * 输出debug日志
	 * @param msg 日志输出的标签
	 * @param tag 日志输出的实体
	 */
	public static void d(String msg, String tag) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag))
				Log.d(msg, "NULL");
			else
				Log.d(msg, tag);
		}
	}

	/**
	 * 输出warn日志
	 * @param msg 日志输出的标签
	 * @param tag1 日志输出的参数标签
	 * @param tag2 日志输出的参数
	 */
	public static void w(String msg, String tag1, String tag2) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag2))
				Log.w(msg, "NULL");
			else
				Log.w(msg, tag1 + "==========" + tag2);
		}
	}

	/**
	 * 输出warn日志
	 * @param msg 日志输出的标签
	 * @param tag 日志输出的实体
	 */
	public static void w(String msg, String tag) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag))
				Log.w(msg, "NULL");
			else
				Log.w(msg, tag);
		}
	}

	/**
	 * 输出warn日志
	 * @param msg 日志输出的标签
	 * @param tag 日志输出的参数标签
	 * @param tr 日志输出的参数
	 */
	public static void w(String msg, String tag, Throwable tr) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag))
				Log.w(msg, "NULL");
			else
				Log.w(msg, tag, tr);
		}
	}

	/**
	 * 输出error日志
	 * @param msg 日志输出的标签
	 * @param tag1 日志输出的参数标签
	 * @param tag2 日志输出的参数
	 */
	public static void e(String msg, String tag1, String tag2) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag2))
				Log.e(msg, "NULL");
			else
				Log.e(msg, tag1 + "==========" + tag2);
		}
	}

	/**
	 * 输出error日志
	 * @param msg 日志输出的标签
	 * @param tag 日志输出的实体
	 */
	public static void e(String msg, String tag) {
		if (SettingDP.printLog) {
			if (TextUtils.isEmpty(tag))
				Log.e(msg, "NULL");
			else
				Log.e(msg, tag);
		}
	}

	/**
	 * 开始计算一个操作的执行时间，注意下endTimeTrack须成对调用
	 * @return 开始执行的时间戳，如果非调试模式则返回-1
	 * @see #endTimeTrack
	 */
	public static long startTimeTrack(String id) {
		if (SettingDP.printLog) {
			long currentTimeMillis = System.currentTimeMillis();
			// 覆盖之前未结束的同名记录
			sTimeStamps.put(id, currentTimeMillis);
			return currentTimeMillis;
		} else {
			return -1;
		}
	}
	
	/**
	 * 结束一个操作的执行时间，注意下此函数须成对调用
	 * @return 如果非调试模式或者没有匹配的开始调用，返回值为-1
	 */
	public static long endTimeTrack(String id, String extra) {
		if(SettingDP.printLog) {
			Long startTime = sTimeStamps.get(id);
			if (startTime != null) {
				long timeCost = System.currentTimeMillis() - startTime;
				String tag = "TimeCost#" + extra + "#" + id;
				String msg = timeCost + "";
				d(tag, msg);
				sTimeStamps.remove(id);
				return timeCost;
			}
		}
		return -1;
	}
	
    public static long endTimeTrack(String id) {
    	return endTimeTrack(id,"");
    }

}
