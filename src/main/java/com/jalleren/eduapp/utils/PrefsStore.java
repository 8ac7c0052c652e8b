/*
 * Stores strings, booleans and objects in SharedPreferences in two separate ways. The instance
 * methods, reached through the getInstance singleton, open one file through the application
 * object. They catch every exception and fall back to the caller's default. The static methods
 * take a Context and use a second, differently named file. They store objects as JSON strings made
 * by the shared Gson instance, and a null value deletes the key.
 */
package com.jalleren.eduapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.http.GsonHolder;

/**
 * 
 同步存储器
 */
public class PrefsStore {

	/**
	 * 存储引用实例本身
	 */
	private static PrefsStore instance = new PrefsStore();

	/**
	 * 保证并发下创建单过实例
	 */
	private static synchronized void ensureInstance() {
		// The instance is created when the class loads, so this branch runs only if instance has
		// become null; synchronized stops two threads from each creating one.
		if (instance == null)
			instance = new PrefsStore();
	}

	/**
	 * 唯一的获取方法
	 * 
	 * @return 唯一实例
	 */
	public static PrefsStore getInstance() {
		if (instance == null)
			ensureInstance();
		return instance;
	}

	/**
	 * The file is looked up again on every call, and it is not the file that the static object
	 * methods use.
	 */
	private SharedPreferences getPrefs() {
		return ClientApplication.getInstance().getSharedPreferences("souyue", Context.MODE_PRIVATE);
	}

	private static final String PREF_STR = "pref_cyapp_store";

	/** * 以下方法是系统含有的存储方法 
	 * 
	 * getString 
	 * putString
	 * getBoolean
	 * putBoolean
	 */
	public String getString(String key, String defval) {
		// If opening or reading fails, for example because a value of another type is stored under
		// this key, the default is returned.
		String val = defval;
		try {
			SharedPreferences prefs = getPrefs();
			if (prefs != null) {
				val = prefs.getString(key, defval);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return val;
	}

	/** * 以下方法是系统自带的存储方法 
	 * @param key 键名
	 * @param val 值
	 */
	public void putString(String key, String val) {
		try {
			SharedPreferences prefs = getPrefs();
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(key, val);
				// commit writes synchronously; its success flag is ignored, and any exception is
				// only printed.
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean getBoolean(String key, boolean defval) {
		boolean val = defval;
		try {
			SharedPreferences prefs = getPrefs();
			if (prefs != null) {
				val = prefs.getBoolean(key, defval);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return val;
	}

	public void putBoolean(String key, boolean val) {
		try {
			SharedPreferences prefs = getPrefs();
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(key, val);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 以下方法是将对象转成json存入SharedPreferences中
	 * @param context 上下文
	 * @param key 键
	 * @param value 值
	 */
	public static void putObject(Context context, String key, Object value) {
		// A null value, or an object that Gson fails to serialize (toJson then returns null),
		// reaches putStoreString as null and removes the key.
		String val = null;
		if (value != null)
			val = toJson(value);
		putStoreString(context, key, val);
	}

	/**
	 * @param context 上下文
	 * @param key 键
	 * @param clazz 要转成的对象类
	 * @return
	 */
	public static Object getObject(Context context, String key, Class clazz) {
		Object result = null;
		// The result is null both for a missing key and for JSON that cannot be parsed. Callers
		// must cast the result to clazz.
		String var = getStoreString(context, key);
		if (var != null) {
			result = fromJson(var, clazz);
		}
		return result;
	}

	/**
	 * @param obj 将要转成json的对象
	 * @return 返回json字符串
	 */

	public static String toJson(Object obj) {
		String result = null;
		try {
			result = GsonHolder.gson.toJson(obj);
		} catch (Exception e) {

		}
		return result;
	}

	public static void putStoreString(Context context, String key, String val) {

		SharedPreferences prefs = context.getSharedPreferences(PREF_STR, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		if (val == null) {

			editor.remove(key);
			editor.commit();
		} else {
			editor.putString(key, val);
			editor.commit();
		}
	}

	/**
	 * 获取
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getStoreString(Context context, String key) {

		SharedPreferences prefs = context.getSharedPreferences(PREF_STR, Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}

	/**
	 * 将json字符串转成所对应的类的对象
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static Object fromJson(String json, Class clazz) {
		Object result = null;
		try {
			if (json != null) {
				result = GsonHolder.gson.fromJson(json, clazz);
			}
		} catch (Exception e) {

		}
		return result;
	}

}
