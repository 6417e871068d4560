package com.brinevik.android.help;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinevik.android.sdk.HdmManager;

/**
 * Reads and writes one value of a named preferences file of the SDK's context.
 */
public class SharedPreferencesUtil {

	private static SharedPreferences getPreferences(String name) {
		return HdmManager.getAppcationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void WriteSharedPreferences(String name, String key, String value) {
		getPreferences(name).edit().putString(key, value).commit();
	}

	public static void WriteSharedPreferences(String name, String key, boolean value) {
		getPreferences(name).edit().putBoolean(key, value).commit();
	}

	public static void WriteSharedPreferencesInt(String name, String key, int value) {
		getPreferences(name).edit().putInt(key, value).commit();
	}

	public static void WriteSharedPreferencesLong(String name, String key, long value) {
		getPreferences(name).edit().putLong(key, value).commit();
	}

	public static void WriteSharedPreferencesFloat(String name, String key, float value) {
		getPreferences(name).edit().putFloat(key, value).commit();
	}

	/**
	 * "" when the key was never written.
	 */
	public static String ReadSharedPreferencesString(String name, String key) {
		return getPreferences(name).getString(key, "");
	}

	/**
	 * false when the key was never written.
	 */
	public static boolean ReadSharedPreferencesBoolean(String name, String key) {
		return getPreferences(name).getBoolean(key, false);
	}

	public static boolean ReadSharedPreferencesBoolean(String name, String key, boolean defValue) {
		return getPreferences(name).getBoolean(key, defValue);
	}

	/**
	 * true when the key was never written.
	 */
	public static boolean ReadSharedPreferencesBooleanTrue(String name, String key) {
		return getPreferences(name).getBoolean(key, true);
	}

	public static int ReadSharedPreferencesInt(String name, String key, int defValue) {
		return getPreferences(name).getInt(key, defValue);
	}

	/**
	 * 0 when the key was never written.
	 */
	public static long ReadSharedPreferencesLong(String name, String key) {
		return getPreferences(name).getLong(key, 0);
	}

	public static long ReadSharedPreferencesLong(String name, String key, long defValue) {
		return getPreferences(name).getLong(key, defValue);
	}

	public static float ReadSharedPreferencesFloat(String name, String key, float defValue) {
		return getPreferences(name).getFloat(key, defValue);
	}

	public static void registerListener(String name,
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getPreferences(name).registerOnSharedPreferenceChangeListener(listener);
	}

	public static void unregisterListener(String name,
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getPreferences(name).unregisterOnSharedPreferenceChangeListener(listener);
	}
}
