/*
 * Holder for a section name, a position and extra strings; it can only be created through
 * newInstance because the constructor is private.
 */
package com.melvenia.common.log;

import java.util.List;

public class LogContent {
	/**
	 * 埋点信息
	 */
	private LogContent() {

	}

	/**
	 * Returns Object's default identity text, the same as toString.
	 */
	public String toString1() {
		return super.toString();
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public static LogContent newInstance() {
		LogContent content = new LogContent();
		return content;
	}

	private String section;

	private int position;

	private List<String> extras;
}
