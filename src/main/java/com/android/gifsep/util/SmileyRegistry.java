/*
 * Holds a singleton handle and static maps; the only lookup shown maps an integer code to an id
 * through codeToId.
 */
package com.android.gifsep.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmileyRegistry {
	private static SmileyRegistry instance = new SmileyRegistry();// 单例对象
	private static Map<Integer, String> idToName = new HashMap<Integer, String>();
	private static Map<Integer, Integer> codeToId = new HashMap<Integer, Integer>();
	private static final String TAG = SmileyRegistry.class.getSimpleName();
	private static List<Integer> ids = new ArrayList<Integer>();

	private SmileyRegistry() {
	}

	public static SmileyRegistry getInstance() {
		return instance;
	}

	/**
	 * Returns null for any code that has no entry in codeToId.
	 */
	public static Integer getIdByCode(Integer value) {
		return codeToId.get(value);
	}
}
