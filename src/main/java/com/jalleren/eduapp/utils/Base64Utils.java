/*
 * Encodes a string's UTF-8 bytes as Base64 on one line. NO_WRAP suppresses the line breaks that
 * Android's default Base64 flags insert.
 */
package com.jalleren.eduapp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    public static String encodeBase64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
