package com.jalleren.eduapp.utils;

/** 与 SharedPrefsHelper 同一份存储 */
public class PreferencesUtils extends SharedPrefsHelper {
}
