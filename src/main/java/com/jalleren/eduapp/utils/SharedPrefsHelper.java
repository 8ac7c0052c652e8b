/*
 * Static wrappers over one SharedPreferences file, whose name is held in prefsFileName. Every
 * method opens that file in private mode. Each write commits synchronously and returns whether the
 * commit succeeded.
 */
package com.jalleren.eduapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
	/**
	 * This is public and can be changed: assigning a new name sends all later reads, writes and
	 * clearAll to a different file.
	 */
	public static String prefsFileName = "TS_ZDD";

	/**
	 * 写入
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static boolean putString(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * 获取
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getString(Context context, String key) {
		return getStringWithDefault(context, key, null);
	}

	/** 获取，默认0 */
	public static int getInt2(Context context, String key) {
		// Differs from getInt only in the default for a missing key, which is 0 here and -1 there.
		return getIntWithDefault(context, key, 0);
	}

	/**
	 * 获取,指定默认值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getStringWithDefault(Context context, String key,
			String defValue) {
		SharedPreferences preferences = context.getSharedPreferences(
				prefsFileName, Context.MODE_PRIVATE);
		return preferences.getString(key, defValue);
	}

	/**
	 * 写入
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static boolean putInt(Context context, String key, int value) {
		SharedPreferences preferences = context.getSharedPreferences(
				prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	/**
	 * 获取
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getInt(Context context, String key) {
		return getIntWithDefault(context, key, -1);
	}

	/**
	 * 获取,指定默认值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getIntWithDefault(Context context, String key,
			int defValue) {
		SharedPreferences preferences = context.getSharedPreferences(
				prefsFileName, Context.MODE_PRIVATE);
		// If the key holds a value that is not an int, this throws ClassCastException instead of
		// returning defValue.
		return preferences.getInt(key, defValue);
	}

	/**
	 * 清除全部存储内容
	 * 
	 * @param context
	 */
	public static boolean clearAll(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Removes every key in the file currently named by prefsFileName.
		editor.clear();
		return editor.commit();
	}

}
