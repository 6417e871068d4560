package com.brinevik.android.help;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the server and the screens write them.
 */
public class DateUtil {

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Now, as yyyy-MM-dd HH:mm:ss.
	 */
	public static String getStringToday24H() {
		return dateToStrLong(new Date());
	}

	public static String getNowDateToStrLong() {
		return dateToStrLong(new Date());
	}

	/**
	 * Today, as yyyy-MM-dd.
	 */
	public static String getNowDateToStrShort() {
		return format("yyyy-MM-dd", new Date());
	}

	public static String dateToStrLong(Date date) {
		return format("yyyy-MM-dd HH:mm:ss", date);
	}

	public static String longDateToStrLong(long time) {
		return dateToStrLong(new Date(time));
	}

	/**
	 * yyyyMMddHHmmss
	 */
	public static String dateToStrLongNoLine(Date date) {
		return format("yyyyMMddHHmmss", date);
	}

	/**
	 * The clock of the reader's status line, HH:mm.
	 */
	public static String getCurrentDate() {
		return format("HH:mm", new Date());
	}

	/**
	 * How long ago a yyyy-MM-dd HH:mm:ss time was: 刚刚, N分钟前, N小时前, N天前; the text as
	 * given when it does not parse.
	 */
	public static String getTimeInterval(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}
}
