/*
 * Converts between three-character smiley codes in text and inline ImageSpans, using static maps
 * reached through a singleton handle. textToSmileySpannable replaces each known code with an image
 * whose source is its number. spansToText maps those numbers back to text through idToText.
 * toJsonSegments turns spanned text into a comma-separated list of single-quoted JSON-like
 * objects, putting the tag strings from idToTag between text runs. countSmileys counts the codes
 * found in a string.
 */
package com.android.gifsep.util.text;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SmileyCodec {
	
	private static SmileyCodec instance = new SmileyCodec();// 单例对象
	// 注册表对象
	private static Map<Integer, String> idToText = new HashMap<Integer, String>();
	private static Map<Integer, String> idToTag = new HashMap<Integer, String>();
	private static Map<String, Integer> textToCode = new HashMap<String, Integer>();
	private static Map<Integer, Integer> codeToValue = new HashMap<Integer, Integer>();
	private static final String TAG = SmileyCodec.class.getSimpleName();
	private static List<Integer> codes = new ArrayList<Integer>();
	
	private SmileyCodec() {
	}

	public static SmileyCodec getInstance() {
		return instance;
	}

	/**
	 * Scans codeToValue for a key whose value equals the argument. If several keys share that
	 * value, HashMap iteration order decides which one is returned.
	 */
	public static Integer findCode(Integer value) {
		if (value != null) {
			for (Map.Entry<Integer, Integer> entry : codeToValue.entrySet()) {
				if (entry.getValue().intValue() == value.intValue()) {
					return entry.getKey();
				}
			}
		}

		return null;
	}

	public static String getText(Integer code) {
		return idToText.get(code);
	}

	/**
	 * Only Spanned one-character pieces are appended, so a plain String argument yields an empty
	 * result.
	 */
	public static String spansToText(CharSequence temp0) {
		int size = temp0.length();
		StringBuilder builder = new StringBuilder("");
		String strValue = "";
		for (int i = 0; i < size; i++) {
			CharSequence temp = temp0.subSequence(i, i + 1);
			if (temp instanceof Spanned) {
				// Spanned.
				Spanned outSpanned = (Spanned) temp;
				ImageSpan[] spans = outSpanned.getSpans(0, temp.length(), ImageSpan.class);
				if ((spans != null) && (spans.length > 0)) {
					// Bitmap.
					strValue = SmileyCodec.getInstance().getText(Integer.parseInt(spans[0].getSource()));
					if ((strValue != null) && (!"".equals(strValue.trim()))) {
						builder.append(strValue);
					}

				} else {
					builder.append(temp.toString());
				}
			}
		}

		return builder.toString();
	}

	public static String toJsonSegments(CharSequence charSequence, String defaultFont, String style, String color) {
		if ((charSequence == null) || (charSequence.length() == 0)) {
			return "";
		}

		String strValue = "";
		String strTemp = "";
		StringBuilder builder = new StringBuilder("");
		try {
			new JSONObject(defaultFont);
		} catch (Exception e) {
			// parse result is ignored
		}

		try {
			StringBuilder finalBuilder = new StringBuilder("");
			int size = charSequence.length();
			if ((charSequence == null) || (charSequence.length() <= 0)) {
				return "";
			}

			for (int i = 0; i < size; i++) {
				CharSequence temp = charSequence.subSequence(i, i + 1);
				if (temp instanceof Spanned) {
					// Spanned.
					Spanned outSpanned = (Spanned) temp;
					ImageSpan[] spans = outSpanned.getSpans(0, temp.length(), ImageSpan.class);
					if ((spans != null) && (spans.length > 0)) {
						// Bitmap.
						strValue = "";
						Integer tempCode = Integer.parseInt(spans[0].getSource());
						// A pending text run is written before the tag so that output order
						// follows the input. The tag string is appended as is, followed by ",".
						strTemp = SmileyCodec.getInstance().idToTag.get(tempCode);
						if ((strTemp != null) && (!"".equals(strTemp.trim()))) {
							strValue = strTemp;
							// JSON Builder.
							if (finalBuilder.length() > 0) {
								// Every segment and tag ends in ",". For example, "ab", an image,
								// then "c" gives a text segment, the tag and another text segment,
								// and the last comma is removed further down.
								builder.append(buildStyleSegment(finalBuilder, style, color));
								finalBuilder.delete(0, finalBuilder.length());
							}
							builder.append(strValue);
							builder.append(",");
						}

					} else {
						// Line breaks are dropped. Backslashes are doubled and single quotes
						// escaped because the run ends up inside single quotes.
						if ((temp != null) && (!temp.toString().equals("\n")) && (!temp.toString().equals("\r")))
							finalBuilder.append(temp.toString().replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'"));
					}

				} else {
					if ((temp != null) && (!temp.toString().equals("\n")) && (!temp.toString().equals("\r")))
						finalBuilder.append(temp.toString().replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'"));
				}
			}

			if (finalBuilder.length() > 0) {
				builder.append(buildStyleSegment(finalBuilder, style, color));
			}
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * 返回JSON字符串片段
	 */
	private static Object buildStyleSegment(StringBuilder builder, String defaultFont, String style) {
		return "{" + "'text':'" + builder.toString() + "'," + "'style':'plain'," + "'family':'"
				+ defaultFont + "'," + "'color':'" + style + "'"
				+ ",'size':'12'}" + ",";
	}

	/**
	 * 统计文本中表情代码的个数
	 */
	public static int countSmileys(String wholeText) {
		int result = 0;
		// A string whose trimmed length is under 3 cannot hold a code, so the result is 0.
		if (wholeText == null || wholeText.trim().length() < 3) {
			return 0;
		}
		int len = wholeText.length();
		int i = 0;
		Set<String> set = textToCode.keySet();
		int end = len - 2;
		for (i = 0; i < end; i++) {
			// The three-character window moves past a match by adding 2 here and 1 from the loop,
			// so matches never overlap. With "abc" as a key, "abcabc" counts 2 and "xabc" counts
			// 1.
			if (set.contains(wholeText.substring(i, i + 3))) {
				result++;
				i = i + 2;
			}
		}
		return result;
	}
	
	/**
	 * 解析输入字符串转到表情图片
	 */
	public static CharSequence textToSmileySpannable(String text, Html.ImageGetter imageGetter) {
		SpannableStringBuilder result = new SpannableStringBuilder("");
		String strCode = null;
		char aChar;
		// The text must not be null, since its length is read at once.
		int strLen = text.length();
		int i = 0;
		while (i < strLen) {
			// Fewer than three characters remain, e.g. length 5 at i=3 gives 5 > 4. That tail is
			// appended unchanged, without the width conversion below.
			if (i + 2 > strLen - 1) {
				result.append(text.substring(i));
				break;
			}
			strCode = text.substring(i, i + 3);
			Integer value = SmileyCodec.getInstance().textToCode.get(strCode);
			if (value != null && value > 0) {
				// Only positive codes become images. The number in src is what imageGetter
				// receives and what spansToText later reads back through getSource().
				result.append(Html.fromHtml("<img src=" + value + " />", imageGetter, null));
				i += 2;
			} else {
				aChar = text.charAt(i);
				// A full-width space becomes ASCII space. Full-width forms U+FF01 to U+FF5E are
				// shifted down by 65248, e.g. 'Ａ' (65313) becomes 'A' (65).
				if (aChar == '　') {
					aChar = ' ';
				} else if ((aChar > 65280) && (aChar < 65375)) {
					aChar = (char) (aChar - 65248);
				}
				result.append(aChar);
			}
			i++;
		}

		return result;
	}
}
