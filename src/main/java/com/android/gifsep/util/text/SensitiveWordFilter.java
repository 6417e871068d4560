/*
 * Loads a word list once from the raw resource R.raw.word into a static list, one trimmed
 * non-empty line per entry. findMatchingWord then reports the first entry that occurs anywhere in
 * a message. loadWords must run first, or the list is empty and every lookup returns null.
 */
package com.android.gifsep.util.text;

import android.content.Context;

import com.android.gifsep.sdk.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SensitiveWordFilter {
	private static SensitiveWordFilter instance = new SensitiveWordFilter();// 单例对象
	private static List<String> words = new ArrayList<String>();

	private SensitiveWordFilter() {
	}

	public static SensitiveWordFilter loadWords(Context context) {
		// Loading runs only while the list is empty. After an exception, the lines read so far
		// stay, and an empty list is read again on the next call.
		if (words == null || words.size() == 0) {
			try {
				InputStreamReader inputReader = new InputStreamReader(context.getResources().openRawResource(R.raw.word));
				BufferedReader bufReader = new BufferedReader(inputReader);
				String line = "";
				while ((line = bufReader.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0) {
						words.add(line);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * 返回第一个在消息中匹配到的词，没有则返回null
	 * @param msg
	 * @return
	 */
	public static String findMatchingWord(String msg) {
		if (msg == null || msg.trim().length() == 0) {
			return null;
		}
		for (String word : words) {
			// Each entry is compiled as a regular expression, so its special characters act as
			// regex syntax, and an invalid entry throws PatternSyntaxException. The file's line
			// order decides which match is returned.
			Pattern pattern = Pattern.compile(word);
			Matcher mch = pattern.matcher(msg);
			if (mch.find()) {
				return word;
			}
		}
		return null;
	}
}
