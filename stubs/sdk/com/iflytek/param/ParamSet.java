/*
 * Stand-in for iFlytek's ParamSet (com.iflytek.param), which no registry serves: session
 * parameters, given as text "key=value,key=value".
 */
package com.iflytek.param;

import android.text.TextUtils;

import java.util.HashMap;

public class ParamSet {

	private final HashMap<String, String> values = new HashMap<String, String>();

	public void put(String params, ParamMode mode) {
		if (TextUtils.isEmpty(params)) {
			return;
		}
		for (String pair : params.split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
	}

	public ParamSet copy() {
		ParamSet copy = new ParamSet();
		copy.values.putAll(values);
		return copy;
	}

	/** "1" and "true" are true, any other value false; a missing key gives the default. */
	public boolean getBoolean(String key, boolean defaultValue) {
		String v = values.get(key);
		if (v == null) {
			return defaultValue;
		}
		return "1".equals(v) || "true".equalsIgnoreCase(v);
	}

	/** A missing key or a value that is no number gives the default. */
	public int getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(values.get(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
