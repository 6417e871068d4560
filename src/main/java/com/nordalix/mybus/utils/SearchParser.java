package com.nordalix.mybus.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * 为站名、线路名生成检索关键字：汉字取拼音首字母（GB2312 一级汉字按拼音排序，按区位码区间
 * 定字母），其余字符原样保留。例如“火车站”得到 "hcz"。
 */
public final class SearchParser {
	private static final int[] SECTION_START = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
			3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final char[] SECTION_LETTER = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	public static Set<String> parseWord(String word) {
		Set<String> keys = new HashSet<String>();
		StringBuilder initials = new StringBuilder();
		for (int i = 0; i < word.length(); i++) {
			initials.append(initialOf(word.charAt(i)));
		}
		keys.add(initials.toString());
		return keys;
	}

	private static char initialOf(char c) {
		if (c < 0x80) {
			return Character.toLowerCase(c);
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
				for (int i = 0; i < SECTION_LETTER.length; i++) {
					if (code >= SECTION_START[i] && code < SECTION_START[i + 1]) {
						return SECTION_LETTER[i];
					}
				}
			}
		} catch (Exception e) {
		}
		return c;
	}
}
