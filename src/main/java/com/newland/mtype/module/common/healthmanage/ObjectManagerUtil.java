/*
 * Converts activity, sleep, alarm and consumption records between hex or digit strings and the
 * objects that hold them. The deal* methods build strings from alarm and sitting-reminder objects.
 * The return* methods cut fixed-width fields from a string and fill AlarmClockObject,
 * SittingRemindObject, LocalConsumeRecords and the per-hour sport and sleep records. Two of the
 * parsers read back exactly what a deal* method writes. Day-of-week masks are ORed from
 * getPerDayBit when writing and expanded by chooseWitchDays when reading. Each parser returns a
 * fresh empty object (or empty map) for null input, and logs and returns null for a string of the
 * wrong length.
 */
package com.newland.mtype.module.common.healthmanage;

import android.util.Log;

import com.newland.mtype.module.common.cardpackageinfo.LocalConsumeRecords;
import com.newland.mtype.util.ISOUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectManagerUtil {
	/**
	 * Shared log text for every length check below; it does not say which parser failed or what
	 * length arrived.
	 */
	private static final String errorMsg = "The length of the input parameters is incorrect";

	private static final String TAG = "ObjectManagerUtil";
	// 将表示每日哪些天具有闹钟的按位表示和每日哪些天表示的枚举联系起来
	public static List<DaysOfPerWeek> chooseWitchDays(int bitVal) {
		// Checks run Monday through Sunday, so the list always comes out in that order whatever
		// the bit values are. Bits matching no day are ignored, and 0 yields an empty list.
		List<DaysOfPerWeek> rtn = new ArrayList<DaysOfPerWeek>();
		if ((bitVal & DaysOfPerWeek.MONDAY.getPerDayBit()) != 0) {
			rtn.add(DaysOfPerWeek.MONDAY);
		}
		if ((bitVal & DaysOfPerWeek.TUESDAY.getPerDayBit()) != 0) {
			rtn.add(DaysOfPerWeek.TUESDAY);
		}
		if ((bitVal & DaysOfPerWeek.WEDNESDAY.getPerDayBit()) != 0) {
			rtn.add(DaysOfPerWeek.WEDNESDAY);
		}
		if ((bitVal & DaysOfPerWeek.TURSDAY.getPerDayBit()) != 0) {
			rtn.add(DaysOfPerWeek.TURSDAY);
		}
		if ((bitVal & DaysOfPerWeek.FRIDAY.getPerDayBit()) != 0) {
			rtn.add(DaysOfPerWeek.FRIDAY);
		}
		if ((bitVal & DaysOfPerWeek.SATURDAY.getPerDayBit()) != 0) {
			rtn.add(DaysOfPerWeek.SATURDAY);
		}
		if ((bitVal & DaysOfPerWeek.SUNDAY.getPerDayBit()) != 0) {
			rtn.add(DaysOfPerWeek.SUNDAY);
		}
		return rtn;
	}

	/**
	 * Output is the time as given, the day mask as two hex digits, the tip length as two hex digits,
	 * then the tip bytes in hex. A null alarm gives null.
	 */
	public static String dealAlarmClock(AlarmClockObject alarm) {
		String alarmclock = null;
		if (alarm != null) {
			StringBuffer sb = new StringBuffer();
			// The time is appended unchanged, and returnAlarmClockObject takes the first four
			// characters as the time, so only a four-character time keeps the later fields at the
			// offsets it reads.
			sb.append(alarm.getTime());
			int whichday = 0;
			for (DaysOfPerWeek temp : alarm.getRepeatDays()) {
				whichday = whichday | temp.getPerDayBit();
			}
			// The day mask is padded to two digits because
			// returnAlarmClockObject reads this field as two characters.
			sb.append(ISOUtils.padleft(Integer.toHexString(whichday), 2, '0'));
			// The tip length comes from getTipsLength and is not computed here from the tip text.
			sb.append(ISOUtils.padleft(
					Integer.toHexString(alarm.getTipsLength()), 2, '0'));
			// The tip text is encoded as GBK and each byte is written as two hex digits, the
			// inverse of the decoding in returnAlarmClockObject.
			sb.append(ISOUtils.hexString(alarm.getTip().getBytes(Charset.forName("GBK"))));
			alarmclock = sb.toString();
		}
		return alarmclock;
	}

	/**
	 * Each field is written as two hex digits. A null object gives an empty string rather than null.
	 */
	public static String dealSittingRemindObject(SittingRemindObject sittingremindobject) {

		StringBuffer sb = new StringBuffer();
		if (sittingremindobject != null) {

			// The field order is start, end, day mask, interval, which is the order
			// returnSittingRemindObject reads back from an 8-character string.
			sb.append(ISOUtils.padleft(Integer.toHexString(sittingremindobject.getStartTime()), 2, '0'));
			sb.append(ISOUtils.padleft(Integer.toHexString(sittingremindobject.getEndTime()), 2, '0'));

			int whichday = 0;
			for (DaysOfPerWeek temp : sittingremindobject.getWhichDays()) {
				whichday = whichday | temp.getPerDayBit();
			}
			sb.append(ISOUtils.padleft(Integer.toHexString(whichday), 2, '0'));

			sb.append(ISOUtils.padleft(Integer.toHexString(sittingremindobject.getIntervalTime()), 2, '0'));
			// 久坐提醒返回一个表示时间段的字符串
		}
		return sb.toString();
	}

	public static AlarmClockObject returnAlarmClockObject(String str) {
		AlarmClockObject rtn = new AlarmClockObject();
		if (str != null) {
			// At least 8 characters are needed: chars 0-3 are the time, 4-5 the hex day mask, 6-7
			// the hex tip length, and anything after is the hex GBK tip. For example, "07300205"
			// gives time "0730", mask 0x02 and tip length 5.
			if (str.length() < 8) {
				Log.e(TAG, errorMsg);
				rtn = null;
			} else {
				rtn.setTime(str.substring(0, 4));
				rtn.setRepeatDays(chooseWitchDays(Integer.parseInt(str
						.substring(4, 6), 16)));
				rtn.setTipsLength(Integer.parseInt(str.substring(6, 8), 16));
				// With exactly 8 characters no tip is set. If decoding fails, the exception is
				// only printed and the tip stays unset.
				if (str.length() > 8) {
					try {
						rtn.setTip(new String(ISOUtils.hex2byte(str.substring(
								8, str.length())), "GBK"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return rtn;
	}

	/**
	 * Hour keys for returnHisSleepRecords: byte i of the record goes under perHours[i].
	 */
	public static final String[] perHours = { "hour0", "hour1", "hour2", "hour3",
			"hour4", "hour5", "hour6", "hour7",
			"hour8", "hour9", "hour10", "hour11",
			"hour12", "hour13", "hour14", "hour15",
			"hour16", "hour17", "hour18", "hour19",
			"hour20", "hour21", "hour22", "hour23" };

	/**
	 * Quarter keys are indexed by shift/2, so quarter1 comes from the two lowest bits of each
	 * byte.
	 */
	public static final String[] perQuarters = { "quarter1", "quarter2",
			"quarter3", "quarter4" };

	// 将每日为一组的单个小时内，每个1/4小时的睡眠类型封装在一个map中，每个1/4小时之间用byte的位将类型区别开来刚好合乎四个状态
	public static Map<String, Map<String, SleepType>> returnHisSleepRecords(
			String str) {
		Map<String, Map<String, SleepType>> rtn = new HashMap<String, Map<String, SleepType>>();
		if (str != null) {
			// 48 hex characters make 24 bytes, one for each hour key in perHours.
			if (str.length() != 48) {
				Log.e(TAG, errorMsg);
				rtn = null;
			} else {
				byte[] srcBuf = ISOUtils.hex2byte(str);
				for (int i = 0; i < srcBuf.length; i++) {
					Map<String, SleepType> sub = new HashMap<String, SleepType>();
					for (int j = 0; j < 8; j += 2) {
						// Shifting by 0, 2, 4 and 6 moves quarter j/2 into the low bits. The types
						// are tried in a fixed order and the first whose bit is set wins, so a
						// quarter matching none gets no entry in its hour map.
						byte temp = (byte) (srcBuf[i] >>> j);
						if ((SleepType.ACTIVITY.getBit() & temp) != 0) {
							sub.put(perQuarters[j / 2], SleepType.ACTIVITY);
						} else if ((SleepType.CONSCIOUSNESS_SLEEP.getBit() & temp) != 0) {
							sub.put(perQuarters[j / 2],
									SleepType.CONSCIOUSNESS_SLEEP);
						} else if ((SleepType.SHALLOW_SLEEP.getBit() & temp) != 0) {
							sub.put(perQuarters[j / 2],
									SleepType.SHALLOW_SLEEP);
						} else if ((SleepType.DEEP_SLEEP.getBit() & temp) != 0) {
							sub.put(perQuarters[j / 2], SleepType.DEEP_SLEEP);
						}
					}
					rtn.put(perHours[i], sub);
				}
			}
		}
		return rtn;
	}

	public static LocalConsumeRecords returnLocalConsumeRecords(String str) {
		LocalConsumeRecords localConsumeRecords = new LocalConsumeRecords();
		if (str != null) {
			// The 92 characters split as index 0-1, date 2-5, time 6-11, amount 12-23, other
			// amount 24-35, nation code 36-39, coin code 40-43, merchant name 44-83, trans type
			// 84-85, trans times 86-89, and a 2-character end flag.
			if (str.length() != 92) {
				Log.e(TAG, errorMsg);
				localConsumeRecords = null;
			} else {
				localConsumeRecords
						.setIndex(Integer.parseInt(str.substring(0, 2)));
				localConsumeRecords.setDate((str.substring(2, 6)));
				localConsumeRecords.setTime(str.substring(6, 12));
				localConsumeRecords.setAmount(str.substring(12, 24));
				localConsumeRecords.setOtherAmount(str.substring(24, 36));
				localConsumeRecords.setNationCode(str.substring(36, 40));
				localConsumeRecords.setCoinCode(str.substring(40, 44));
				localConsumeRecords.setMerchantName(str.substring(44, 84));
				localConsumeRecords.setTransType(str.substring(84, 86));
				localConsumeRecords.setTransTimes(str.substring(86, 90));
				// Only "00" marks the end; any other value gives false.
				localConsumeRecords.setEnd("00".equals(str.substring(90, 92)) ? true
						: false);
			}
		}
		return localConsumeRecords;
	}

	public static PerHoursSportRecords returnPerHoursSportRecords(String str) {
		PerHoursSportRecords rtn = new PerHoursSportRecords();
		if (str != null) {
			if (str.length() != 24) {
				Log.e(TAG, errorMsg);
				rtn = null;
			} else {
				// The string holds six 4-character decimal fields. For example, "0012..." gives a
				// walk count of 12, and any hex letter makes parseInt throw.
				rtn.setWalkCount(Integer.parseInt(str.substring(0, 4)));
				rtn.setRunCount(Integer.parseInt(str.substring(4, 8)));
				rtn.setWalkDistance(Integer.parseInt(str.substring(8, 12)));
				rtn.setRunDistance(Integer.parseInt(str.substring(12, 16)));
				rtn.setWalkTime(Integer.parseInt(str.substring(16, 20)));
				rtn.setRunTime(Integer.parseInt(str.substring(20, 24)));
			}
		}
		return rtn;
	}

	public static SittingRemindObject returnSittingRemindObject(String str) {
		SittingRemindObject rtn = new SittingRemindObject();
		if (str != null) {
			// This is the 8-character hex layout that dealSittingRemindObject writes, read back in
			// the same field order.
			if (str.length() != 8) {
				Log.e(TAG, errorMsg);
				rtn = null;
			} else {
				rtn.setStartTime(Integer.parseInt(str.substring(0, 2), 16));
				rtn.setEndTime(Integer.parseInt(str.substring(2, 4), 16));
				rtn.setWhichDays(chooseWitchDays(Integer.parseInt(str
						.substring(4, 6), 16)));
				rtn.setIntervalTime(Integer.parseInt(str.substring(6, 8), 16));
			}
		}
		return rtn;
	}

	public static HisSportRecordsObject returnSportRecordsObject(String str) {
		HisSportRecordsObject rtn = new HisSportRecordsObject();
		if (str != null) {
			// 40 is the 16-character date plus one 24-character hour block.
			if (str.length() < 40) {
				Log.e(TAG, errorMsg);
				rtn = null;
			} else {
				rtn.setDate(str.substring(0, 16));
				List<PerHoursSportRecords> list = new ArrayList<PerHoursSportRecords>();
				String temp = str.substring(16, str.length());
				// Only whole 24-character blocks are parsed. A 70-character string leaves 54,
				// which gives blocks at 0 and 24 and drops the last 6 characters. Each block has
				// length 24, so returnPerHoursSportRecords never returns null here.
				for (int i = 0; i + 24 <= temp.length(); i += 24) {
					list.add(returnPerHoursSportRecords(temp
							.substring(i, i + 24)));
				}
				rtn.setPerHoursSportRecordsList(list);
			}
		}
		return rtn;
	}

}
